/*
 * Closes the exit screen with RESULT_OK and the string extra code "12", so the caller's
 * onActivityResult can tell this choice apart from the yes button's "11".
 */
package app.calroren.photoframe.bannerphotoframe;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ExitAppNoClickListener implements View.OnClickListener {
    final ExitOurAppActivity activity;

    ExitAppNoClickListener(ExitOurAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("code", "12");
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
