/*
 * Supplies list rows that each show an item's title and its image, loaded through Glide.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.calroren.photoframe.bannerphotoframe.utils.ImageItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;

public class ImageItemAdapter extends BaseAdapter {

    Context context;
    ArrayList<ImageItem> items = new ArrayList<>();
    LayoutInflater inflater;
    ImageView imageView;
    TextView textView;

    public ImageItemAdapter(Context context2, ArrayList<ImageItem> arr) {
        this.context = context2;
        this.items = arr;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is looked up again on every call.
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row is reused as it is, and only its text and image are rebound below.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.items, parent, false);
        }
        // These fields are overwritten on each call, so they only refer to the row bound most
        // recently.
        this.imageView = (ImageView) convertView.findViewById(R.id.image_orignal);
        this.textView = (TextView) convertView.findViewById(R.id.text);
        this.textView.setText(this.items.get(position).getTitle());
        // The logo placeholder and fit-center scaling are set on the builder before into() starts
        // loading the item image into this row.
        RequestBuilder<Drawable> requestBuilder = Glide.with(this.context).load(this.items.get(position).getImage());
        requestBuilder.placeholder(R.drawable.logo);
        requestBuilder.fitCenter();
        requestBuilder.into(this.imageView);
        return convertView;
    }

}
