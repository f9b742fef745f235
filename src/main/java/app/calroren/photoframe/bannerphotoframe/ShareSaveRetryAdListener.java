/*
 * Google ad listener for the after-save share screen that handles a failed load in one of two
 * ways, depending on the error code.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class ShareSaveRetryAdListener extends AdListener {
    final ShareAfterSaveActivity activity;
    final LinearLayout layout;

    ShareSaveRetryAdListener(ShareAfterSaveActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // A no-fill result retries the rotating banner without counting. Any other code increments
        // adCounter and switches to showBanner.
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
