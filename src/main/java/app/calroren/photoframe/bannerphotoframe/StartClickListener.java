package app.calroren.photoframe.bannerphotoframe;

import android.view.View;

/**
 * Each tap runs a new config load task; an async task instance runs only once.
 */
class StartClickListener implements View.OnClickListener {

    final AskUserToStartActivity activity;

    StartClickListener(AskUserToStartActivity a){
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        // A new task each time, since calling execute again on a task that has already run throws.
        this.activity.new ConfigLoadTask().execute();

    }
}
