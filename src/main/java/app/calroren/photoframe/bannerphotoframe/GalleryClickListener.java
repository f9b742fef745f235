package app.calroren.photoframe.bannerphotoframe;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Picks an image from the gallery; the result arrives in onActivityResult with code 2.
 */
class GalleryClickListener implements View.OnClickListener {
    final MainOptionChoiceActivity activity;

    GalleryClickListener(MainOptionChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // ACTION_PICK on the external images URI returns the chosen picture's URI in the result
        // data.
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(pickIntent, 2);
    }
}
