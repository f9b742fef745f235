/*
 * Opens the sticker picker from the editor and marks the edit as unsaved.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.content.Intent;
import android.view.View;

class OpenStickerClickListener implements View.OnClickListener{

    final PhotoFrameEditorActivity activity;
    OpenStickerClickListener(PhotoFrameEditorActivity a){
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        try {
            this.activity.saved = false;
            Intent intent = new Intent(this.activity.getApplicationContext(), StickerForEditorActivity.class);
            // The position and the PNG extension travel as extras to StickerForEditorActivity.
            intent.putExtra("pos", 1);
            intent.putExtra("ext", ".png");
            // The result comes back through onActivityResult with request code 8, so the handler
            // there must use the same value.
            this.activity.startActivityForResult(intent, 8);
            this.activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
