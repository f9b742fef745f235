package app.calroren.photoframe.bannerphotoframe;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Closes the dialog on back and consumes every key, so other keys do nothing.
 */
class DismissOnBackKeyListener implements DialogInterface.OnKeyListener {
    final PhotoFrameEditorActivity activity;

    DismissOnBackKeyListener(PhotoFrameEditorActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        if(keyCode == KeyEvent.KEYCODE_BACK ) {
            dialog.dismiss();
        }
        // Returning true for all keys stops any default key handling by the dialog.
        return true;
    }
}
