/*
 * Opens the text color dialog for the selected text sticker.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.view.View;
import android.widget.Toast;

import com.xiaopo.flying.sticker.TextSticker;

class TextStickerClickListener implements View.OnClickListener{
    final PhotoFrameEditorActivity activity;
    TextStickerClickListener(PhotoFrameEditorActivity a){
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        this.activity.saved = false;
        this.activity.frameGallery.setVisibility(View.GONE);
        this.activity.effectGallery.setVisibility(View.GONE);
        // A null or non-text sticker fails this check, so the user is asked to select text
        // instead.
        if (this.activity.stickerView.getCurrentSticker() instanceof TextSticker) {
            // The sticker goes in a static field, which the color dialog code can read.
            PhotoFrameEditorActivity.selectedTextSticker = (TextSticker) this.activity.stickerView.getCurrentSticker();
            this.activity.showColorDialog();
            return;
        }
        Toast.makeText(this.activity, "Select Text", Toast.LENGTH_SHORT).show();
    }
}
