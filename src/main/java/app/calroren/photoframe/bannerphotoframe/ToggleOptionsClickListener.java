/*
 * Shows or hides the frame gallery, always hiding the effect gallery first.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.view.View;

class ToggleOptionsClickListener implements View.OnClickListener{

    final PhotoFrameEditorActivity activity;
    ToggleOptionsClickListener(PhotoFrameEditorActivity a){
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens until frameFiles is loaded.
        if (!(this.activity.frameFiles == null)) {
            this.activity.effectGallery.setVisibility(View.GONE);
            if (this.activity.frameGallery.getVisibility() == View.VISIBLE) {
                this.activity.frameGallery.setVisibility(View.GONE);
            } else {
                this.activity.frameGallery.setVisibility(View.VISIBLE);
            }
            // The flag is set to true even when this tap hides the gallery.
            this.activity.galleriesVisible = true;
        }
    }
}
