/*
 * Closes the privacy policy dialog on any button; which button was pressed is not checked.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.content.DialogInterface;

class PrivacyPolicyDismissListener implements DialogInterface.OnClickListener{
    final AskUserToStartActivity activity;
    PrivacyPolicyDismissListener(AskUserToStartActivity a){
        this.activity = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
