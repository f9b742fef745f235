package app.calroren.photoframe.bannerphotoframe;

import android.content.DialogInterface;

/**
 * Resets the editor, reloads frames from framesFolderPath, then closes the dialog.
 */
class ResetEditorDialogListener implements DialogInterface.OnClickListener {
    final PhotoFrameEditorActivity activity;

    ResetEditorDialogListener(PhotoFrameEditorActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.resetEditor();
        // Frames are reloaded after the reset so the list reflects the folder again.
        activity.frameFiles = activity.frameFileLoader.getFileNames(activity.framesFolderPath);
        // The trailing empty entry is the gallery's add-frames item, as after every reload.
        activity.frameFiles.add("");
        dialog.dismiss();
    }
}
