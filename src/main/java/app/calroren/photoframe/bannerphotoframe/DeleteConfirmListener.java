package app.calroren.photoframe.bannerphotoframe;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import java.io.File;

/**
 * Deletes the file at the paged image path, then finishes with RESULT_OK so the caller can
 * refresh.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {


    final DeleteClickListener listener;

            DeleteConfirmListener(DeleteClickListener listener)
            {
                this.listener = listener;
            }

              @Override
              public void onClick(DialogInterface dialog, int which) {

                  listener.activity.unusedText = DisplayYourWorkActivity.imagePaths.get(listener.activity.unusedCountA);
                  File file = new File(listener.activity.unusedText);

                  // A failed delete shows the failure message instead of the deleted one.
                  boolean deleted = file.delete();

                  dialog.dismiss();
                  Toast.makeText(listener.activity.getApplicationContext(),listener.activity.getResources().getString(deleted ? R.string.msg_delete : R.string.msg_failed_operation),Toast.LENGTH_SHORT).show();
                  Intent resultIntent = new Intent();
                  listener.activity.setResult(Activity.RESULT_OK, resultIntent);
                  listener.activity.finish();
              }
        }
