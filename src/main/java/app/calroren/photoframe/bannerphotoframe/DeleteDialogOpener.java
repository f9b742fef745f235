/*
 * On click, builds and shows the confirmation dialog for deleting the shown image. Both button
 * listeners receive this opener so they can reach the activity.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.app.AlertDialog;
import android.view.View;

class DeleteDialogOpener implements View.OnClickListener {
    final ShareAfterSaveActivity activity;

    DeleteDialogOpener(ShareAfterSaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getResources().getString(R.string.title_confirm));
        builder.setMessage(activity.getResources().getString(R.string.msg_sure_delete));
        // The positive slot carries the cancel label and only dismisses, while the negative slot
        // carries OK and runs the delete.
        builder.setPositiveButton(activity.getResources().getString(R.string.action_cancel), new DeleteDialogCancelListener(this));
        builder.setNegativeButton(activity.getResources().getString(R.string.action_ok), new DeleteConfirmClickListener(this));
        builder.setCancelable(true);
        builder.show();
    }
}
