package app.calroren.photoframe.bannerphotoframe;

import android.content.DialogInterface;

/**
 * Button handler that only closes the dialog; the held listener is not used.
 */
class DismissDialogListener implements DialogInterface.OnClickListener {


    final DeleteClickListener listener;

        DismissDialogListener(DeleteClickListener listener)
        {
            this.listener = listener;
        }

          @Override
          public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
          }
    }
