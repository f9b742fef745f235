/*
 * Dialog button handler that only dismisses the delete dialog; it stores the owner but does not
 * use it in the click.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.content.DialogInterface;

class DeleteDialogCancelListener implements DialogInterface.OnClickListener {
    final DeleteDialogOpener owner;

    DeleteDialogCancelListener(DeleteDialogOpener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
