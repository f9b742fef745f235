/*
 * Closes the exit screen with RESULT_OK and the extra code "11". The no button also returns
 * RESULT_OK, so the caller has to read the code to tell the two apart.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ExitAppYesClickListener implements View.OnClickListener {
    final ExitOurAppActivity activity;

    ExitAppYesClickListener(ExitOurAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("code", "11");
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
