/*
 * Google ad listener for the work gallery screen that handles a failed load in one of two ways,
 * depending on the error code; all other events do nothing.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class DisplayWorkRetryAdListener extends AdListener {
    final DisplayYourWorkActivity activity;
    final LinearLayout layout;

    DisplayWorkRetryAdListener(DisplayYourWorkActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // A no-fill result retries the rotating banner without counting. Any other code, such as a
        // network error, increments adCounter and switches to showBanner.
        if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
            activity.showRotatingBanner(layout);
        } else {
            activity.adCounter++;
            activity.showBanner(layout);
        }
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdOpened() {
    }
}
