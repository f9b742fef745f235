/*
 * Click handler that creates MainOptionChoiceActivity.appDirectory when it is not already a
 * directory, then opens DisplayYourWorkActivity.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.content.Intent;
import android.view.View;

class OpenWorkClickListener implements View.OnClickListener {


    final MainOptionChoiceActivity activity;

    OpenWorkClickListener(final MainOptionChoiceActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
        final Intent outputIntent = new Intent(activity, DisplayYourWorkActivity.class);
        if (MainOptionChoiceActivity.appDirectory.isDirectory()) {
        } else {
            // mkdir creates only the last path segment, so the parent must already exist; the
            // activity opens whatever mkdir returns.
            MainOptionChoiceActivity.appDirectory.mkdir();
        }
        activity.startActivity(outputIntent);
    }
}
