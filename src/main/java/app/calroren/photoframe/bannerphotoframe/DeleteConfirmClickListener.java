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
        File f = new File(owner.activity.imagePath);
        // The result of delete is ignored, so the toast and finish happen even if deletion fails.
        f.delete();
        dialog.dismiss();
        Toast.makeText(owner.activity.getApplicationContext(), owner.activity.getResources().getString(R.string.msg_delete), Toast.LENGTH_SHORT).show();
        owner.activity.finish();

    }
}
