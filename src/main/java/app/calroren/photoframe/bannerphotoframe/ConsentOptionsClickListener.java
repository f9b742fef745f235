package app.calroren.photoframe.bannerphotoframe;

import android.view.View;

/**
 * Opens the privacy policy.
 */
class ConsentOptionsClickListener implements View.OnClickListener{

    final AskUserToStartActivity activity;
    ConsentOptionsClickListener(AskUserToStartActivity a){
        this.activity = a;
    }

    @Override
    public void onClick(View view) {
        this.activity.showPrivacyPolicy();
    }
}
