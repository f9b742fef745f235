/*
 * Shows the activity's privacy policy when the view is tapped.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.view.View;

class PrivacyPolicyClickListener implements View.OnClickListener{

    final AskUserToStartActivity activity;
    PrivacyPolicyClickListener(AskUserToStartActivity a){
        this.activity = a;
    }

    @Override
    public void onClick(View view) {
        this.activity.showPrivacyPolicy();
    }
}
