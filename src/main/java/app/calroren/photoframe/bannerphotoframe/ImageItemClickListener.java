/*
 * Opens ShareFromPagerActivity for the tapped grid item, passing its path from the static
 * imagePaths list and its position, and waits for a result under request code 5.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ImageItemClickListener implements AdapterView.OnItemClickListener {
    final DisplayYourWorkActivity activity;

    ImageItemClickListener(DisplayYourWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Intent shareIntent = new Intent(activity, ShareFromPagerActivity.class);
        // position indexes imagePaths directly, so the list must still match what the adapter
        // showed.
        shareIntent.putExtra("IMG_PATH", DisplayYourWorkActivity.imagePaths.get(position));
        shareIntent.putExtra("pos", position);
        activity.startActivityForResult(shareIntent, 5);
    }
}
