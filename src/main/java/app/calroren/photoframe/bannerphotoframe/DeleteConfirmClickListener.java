/*
 * Confirm handler of the delete dialog: it deletes the file at the activity's imagePath, dismisses
 * the dialog, shows a toast and finishes the activity.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;

class DeleteConfirmClickListener implements DialogInterface.OnClickListener {
    final DeleteDialogOpener owner;

    DeleteConfirmClickListener(DeleteDialogOpener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // imagePath is read at click time, so it must already be set on the activity, and a null
        // path makes the File constructor throw.
        File f = new File(owner.activity.imagePath);
        // A failed delete shows the failure message instead of the deleted one; finish follows
        // either way.
        boolean deleted = f.delete();
        dialog.dismiss();
        Toast.makeText(owner.activity.getApplicationContext(), owner.activity.getResources().getString(deleted ? R.string.msg_delete : R.string.msg_failed_operation), Toast.LENGTH_SHORT).show();
        owner.activity.finish();

    }
}
