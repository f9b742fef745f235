package app.calroren.photoframe.bannerphotoframe;

import android.app.AlertDialog;
import android.view.View;

/**
 * Asks for confirmation before deleting the current image.
 */
class DeleteClickListener implements View.OnClickListener {

    final ShareFromPagerActivity activity;

    DeleteClickListener(ShareFromPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setTitle(activity.getResources().getString(R.string.title_confirm));
        alert.setMessage(activity.getResources().getString(R.string.msg_sure_delete));
        // The positive button carries the cancel label and the negative the ok label; only the
        // negative button deletes.
        alert.setPositiveButton(activity.getResources().getString(R.string.action_cancel), new DismissDialogListener(this));
        alert.setNegativeButton(activity.getResources().getString(R.string.action_ok), new DeleteConfirmListener(this));
        alert.setCancelable(true);
        alert.show();
    }
}
