package app.calroren.photoframe.bannerphotoframe;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Finishes the editor with RESULT_OK and frees the photo bitmap.
 */
class FinishDialogListener implements DialogInterface.OnClickListener {


    final PhotoFrameEditorActivity activity;

    FinishDialogListener(PhotoFrameEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // end activity
        Intent resultIntent = new Intent();
        activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.finish();
        // Recycled after finish is requested; nothing may draw this bitmap afterwards.
        if (activity.originalBitmap != null) {
            activity.originalBitmap.recycle();
        }
    }
}
