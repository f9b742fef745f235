/*
 * Applies the picked colour when the dialog's button is tapped. If the sticker view's current
 * sticker is a text sticker, it is stored in the editor's static selectedTextSticker. It is then
 * given AppSettings.frameColor as its text colour, has its shader removed, and is put back and
 * redrawn. The dialog closes in every case.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.app.AlertDialog;
import android.view.View;

import com.xiaopo.flying.sticker.TextSticker;

class StickerDialogClickListener implements View.OnClickListener {
    final PhotoFrameEditorActivity editorActivity;
    final AlertDialog dialog;

    StickerDialogClickListener(PhotoFrameEditorActivity activity, AlertDialog dialogArg) {
        editorActivity = activity;
        dialog = dialogArg;
    }

    @Override
    public void onClick(View view) {
        // Only a text sticker gets the colour, so other stickers are left
        // untouched and the dialog still closes.
        if (editorActivity.stickerView.getCurrentSticker() instanceof TextSticker) {
            PhotoFrameEditorActivity.selectedTextSticker = (TextSticker) editorActivity.stickerView.getCurrentSticker();
            PhotoFrameEditorActivity.selectedTextSticker.setTextColor(AppSettings.frameColor);
            // Clearing the shared shader lets the plain colour show in place of any shader set
            // earlier. Any later reader of AppSettings.shader also sees null.
            AppSettings.shader = null;
            PhotoFrameEditorActivity.selectedTextSticker.setShader(AppSettings.shader);
            // replace swaps the edited sticker in for the current one, and invalidate makes the
            // view redraw with the new colour.
            editorActivity.stickerView.replace(PhotoFrameEditorActivity.selectedTextSticker);
            editorActivity.stickerView.invalidate();
        }
        dialog.dismiss();
    }
}
