package app.calroren.photoframe.bannerphotoframe;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;

/**
 * Applies the chosen filter to the photo and, if a frame is selected, to the frame as well.
 */
class FilterItemClickListener implements AdapterView.OnItemClickListener {

    final PhotoFrameEditorActivity activity;

    FilterItemClickListener(PhotoFrameEditorActivity a){
        this.activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.isSaved = false;
        this.activity.filteredBitmap = this.activity.applyFilter(this.activity.photoBitmap, position);
        PhotoEditView.setBitmap(this.activity.filteredBitmap);
        this.activity.photoContainer.removeView(this.activity.photoEditView);
        this.activity.photoContainer.addView(this.activity.photoEditView);
        // Cleared on every tap; this handler does not set it again.
        this.activity.filteredFrameBitmap = null;
        // Index 0 is skipped, so the first entry never gets filtered.
        if (this.activity.selectedFrameIndex > 0) {
            Bitmap decodeFile = new BitmapDrawable(this.activity.getResources(), BitmapFactory.decodeFile(this.activity.framesPath + "/" + this.activity.frameNames.get(this.activity.selectedFrameIndex))).getBitmap();
            // A frame file that fails to decode keeps the old frame background.
            if (decodeFile != null) {
                Bitmap filteredFrame = this.activity.applyFilter(decodeFile, position);
                this.activity.frameView.setBackground(new BitmapDrawable(this.activity.getResources(), filteredFrame));
            }
        }
    }
}
