/*
 * Grid adapter over the static DisplayYourWorkActivity.imagePaths list. addPath and clearPaths
 * change that list, while the count, the items and the views read from it. Each cell shows the
 * image file at its path and reuses recycled views.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.File;

public class PhotoGridAdapter extends BaseAdapter {
    private final LayoutInflater inflater;

    public PhotoGridAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * This does not call notifyDataSetChanged, so after adding, the caller must do so for the grid
     * to update.
     */
    void addPath(String path) {
        DisplayYourWorkActivity.imagePaths.add(path);
    }

    @Override
    public int getCount() {
        return DisplayYourWorkActivity.imagePaths.size();
    }

    @Override
    public String getItem(int position) {
        return DisplayYourWorkActivity.imagePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when paths are cleared or reordered.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v = view;
        ImageView picture;

        if (v == null) {
            v = inflater.inflate(R.layout.grid_item, viewGroup, false);
            // The ImageView is cached in the tag under its own id, so recycled cells skip
            // findViewById.
            v.setTag(R.id.picture, v.findViewById(R.id.picture));
        }
        picture = (ImageView) v.getTag(R.id.picture);

        picture.setImageURI(Uri.fromFile(new File(getItem(i))));

        return v;
    }

    void clearPaths() {
        DisplayYourWorkActivity.imagePaths.clear();
    }
}
