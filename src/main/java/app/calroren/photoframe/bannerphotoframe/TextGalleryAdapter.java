package app.calroren.photoframe.bannerphotoframe;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

public class TextGalleryAdapter extends BaseAdapter {
    /**
     * This field is static, so each new adapter replaces the array for all instances, and getCount
     * throws NullPointerException if it is null.
     */
    public static String[] names;
    Context context;
    public TextView label;

    public TextGalleryAdapter(Context context, String[] names) {
        this.context = context;
        TextGalleryAdapter.names = names;
    }

    @Override
    public final int getCount() {
        return names.length;
    }

    /**
     * Returns null for every position, and getItemId returns 0 for every position.
     */
    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A new TextView is created on every call and stored in the public label field, which
        // therefore holds the last one built.
        label = new TextView(context);
        if (convertView == null) {
            label.setText(names[position]);
            // This replaces the name set on the line above, so the cell at position 3 reads "Aa3".
            label.setText("Aa" + position);
            label.setPadding(5, 5, 5, 5);

            label.setTextColor(Color.WHITE);
            label.setBackgroundColor(Color.BLACK);
            label.setGravity(Gravity.CENTER);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            label.setSingleLine();
            label.setLayoutParams(new Gallery.LayoutParams(180, 150));
            return label;
        }
        return null;
    }
}
