/*
 * Applies the tapped filter to the editor photo and, when a frame is chosen, to that frame as
 * well. The filter always runs on the unfiltered original, so picking a second filter replaces the
 * first instead of stacking on it.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;

class FilterItemClickListener implements AdapterView.OnItemClickListener {

    final PhotoFrameEditorActivity activity;

    FilterItemClickListener(PhotoFrameEditorActivity a){
        this.activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any filter change marks the edit as unsaved.
        this.activity.saved = false;
        // position is the filter index passed straight to applyFilter.
        this.activity.previewBitmap = this.activity.applyFilter(this.activity.originalBitmap, position);
        RotateZoomView.setBitmap(this.activity.previewBitmap);
        // Removing and re-adding the preview view attaches it again, so it is drawn with the
        // bitmap just set.
        this.activity.cameraPreviewLayout.removeView(this.activity.previewView);
        this.activity.cameraPreviewLayout.addView(this.activity.previewView);
        this.activity.filteredFrameBitmap = null;
        // Frame index 0 is skipped, so no frame file is read or filtered for it.
        if (this.activity.frameIndex > 0) {
            // The frame is decoded again from disk on every tap. decodeFile returns null for an
            // unreadable file, which the check below handles.
            Bitmap decodeFile = new BitmapDrawable(this.activity.getResources(), BitmapFactory.decodeFile(this.activity.framesFolderPath + "/" + this.activity.frameFiles.get(this.activity.frameIndex))).getBitmap();
            if (decodeFile != null) {
                Bitmap filteredFrame = this.activity.applyFilter(decodeFile, position);
                this.activity.frameImageView.setBackground(new BitmapDrawable(this.activity.getResources(), filteredFrame));
            }
        }
    }
}
