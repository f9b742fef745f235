/*
 * Hides the galleries, then hands whatever FrameFileLoader.load returns for the gallery image
 * layout to saveImage.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.view.View;

import app.calroren.photoframe.bannerphotoframe.utils.FrameFileLoader;

class SaveClickListener implements View.OnClickListener {
    final PhotoFrameEditorActivity activity;
    SaveClickListener(PhotoFrameEditorActivity a){
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        try {
            this.activity.hideGalleries();
            this.activity.saveImage(FrameFileLoader.load(this.activity.galleryImageLayout));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
