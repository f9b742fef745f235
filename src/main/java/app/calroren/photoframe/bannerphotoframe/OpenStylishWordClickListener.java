/*
 * Hides both galleries and opens the stylish word screen for a result. The edit is marked unsaved
 * first.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.content.Intent;
import android.view.View;

class OpenStylishWordClickListener implements View.OnClickListener {
    final PhotoFrameEditorActivity activity;
    OpenStylishWordClickListener(PhotoFrameEditorActivity a){
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.saved = false;
        activity.frameGallery.setVisibility(View.GONE);
        activity.effectGallery.setVisibility(View.GONE);
        Intent intent = new Intent(activity.getApplicationContext(), StylishWordActivity.class);
        // The result arrives under request code 1.
        activity.startActivityForResult(intent, 1);
    }
}
