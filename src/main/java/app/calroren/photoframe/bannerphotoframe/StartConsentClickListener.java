/*
 * Opens the consent form when the view is tapped, the same path used for an unknown consent
 * status.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.view.View;

class StartConsentClickListener implements View.OnClickListener {

    final AskUserToStartActivity activity;
    StartConsentClickListener(AskUserToStartActivity a){
        this.activity = a;
    }

    @Override
    public void onClick(View view) {
        this.activity.loadConsentForm();
    }
}
