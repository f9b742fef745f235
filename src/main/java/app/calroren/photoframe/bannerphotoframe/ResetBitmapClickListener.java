package app.calroren.photoframe.bannerphotoframe;

import android.view.View;

/**
 * Reprocesses the photo and swaps the result into the editor view.
 */
class ResetBitmapClickListener implements View.OnClickListener {
    final PhotoFrameEditorActivity activity;
    ResetBitmapClickListener(PhotoFrameEditorActivity a){
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        try {
            this.activity.isSaved = false;
            this.activity.optionsPanel.setVisibility(View.GONE);
            this.activity.secondaryPanel.setVisibility(View.GONE);
            // The processed bitmap replaces the stored one, so a second tap works on the already
            // processed image.
            this.activity.photoBitmap = this.activity.bitmapProcessor.process(this.activity.photoBitmap);

            PhotoEditView.setBitmap(this.activity.photoBitmap);
            // Removing and re-adding the view makes it pick up the new static bitmap.
            this.activity.photoContainer.removeView(this.activity.photoEditView);
            this.activity.photoContainer.addView(this.activity.photoEditView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
