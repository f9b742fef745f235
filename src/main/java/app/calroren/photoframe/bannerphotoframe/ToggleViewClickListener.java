package app.calroren.photoframe.bannerphotoframe;

import android.view.View;

/**
 * Shows or hides the effect gallery, always hiding the frame gallery first.
 */
class ToggleViewClickListener implements View.OnClickListener {
    final PhotoFrameEditorActivity activity;
    ToggleViewClickListener(PhotoFrameEditorActivity a){
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        this.activity.frameGallery.setVisibility(View.GONE);
        if (this.activity.effectGallery.getVisibility() == View.VISIBLE) {
            this.activity.effectGallery.setVisibility(View.GONE);
        } else {
            this.activity.effectGallery.setVisibility(View.VISIBLE);
        }
        // The flag is set to true even when this tap hides the gallery.
        this.activity.galleriesVisible = true;
    }
}
