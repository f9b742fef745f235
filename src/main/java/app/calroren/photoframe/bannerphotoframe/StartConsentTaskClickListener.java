package app.calroren.photoframe.bannerphotoframe;

import android.view.View;

/**
 * Each tap runs a new consent task; an async task instance runs only once.
 */
class StartConsentTaskClickListener implements View.OnClickListener {

    final AskUserToStartActivity activity;

    StartConsentTaskClickListener(AskUserToStartActivity a){
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        this.activity.new ConfigLoadTask().execute();

    }
}
