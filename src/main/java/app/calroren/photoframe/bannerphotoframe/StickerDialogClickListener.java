package app.calroren.photoframe.bannerphotoframe;

import android.app.AlertDialog;
import android.view.View;

class StickerDialogClickListener implements View.OnClickListener {
    final PhotoFrameEditorActivity editorActivity;
    final AlertDialog dialog;

    StickerDialogClickListener(PhotoFrameEditorActivity activity, AlertDialog dialogArg) {
        editorActivity = activity;
        dialog = dialogArg;
    }

    @Override
    public void onClick(View view) {
        // Only a sticker of the library's l type gets the colour, so other stickers are left
        // untouched and the dialog still closes.
        if (editorActivity.stickerView.getCurrentSticker() instanceof com.xiaopo.flying.sticker.l) {
            PhotoFrameEditorActivity.stickerConfig = (com.xiaopo.flying.sticker.l) editorActivity.stickerView.getCurrentSticker();
            PhotoFrameEditorActivity.stickerConfig.a(AppSettings.frameColor);
            // The shared shader is cleared before being applied, so the plain frame colour shows
            // instead of any earlier shader.
            AppSettings.shader = null;
            PhotoFrameEditorActivity.stickerConfig.a(AppSettings.shader);
            // Hands the recoloured sticker back to the view, then invalidate forces a redraw so
            // the change shows at once.
            editorActivity.stickerView.d(PhotoFrameEditorActivity.stickerConfig);
            editorActivity.stickerView.invalidate();
        }
        dialog.dismiss();
    }
}
