/*
 * Flips the editor photo. It hides both galleries, replaces the original bitmap with the processed
 * one, and reattaches the preview so the new bitmap is drawn.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.view.View;

class FlipClickListener implements View.OnClickListener {
    final PhotoFrameEditorActivity activity;
    FlipClickListener(PhotoFrameEditorActivity a){
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        try {
            this.activity.saved = false;
            this.activity.frameGallery.setVisibility(View.GONE);
            this.activity.effectGallery.setVisibility(View.GONE);
            // The processed result replaces originalBitmap, so later filters start from the
            // flipped image. If this throws, saved is already false and the galleries are already
            // hidden.
            this.activity.originalBitmap = this.activity.bitmapProcessor.process(this.activity.originalBitmap);

            RotateZoomView.setBitmap(this.activity.originalBitmap);
            this.activity.cameraPreviewLayout.removeView(this.activity.previewView);
            this.activity.cameraPreviewLayout.addView(this.activity.previewView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
