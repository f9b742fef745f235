/*
 * Handles banner load failures on the stylish word screen. All other ad events are ignored.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;

class StylishWordAdCallback extends com.google.android.gms.ads.AdListener {
    final StylishWordActivity activity;
    final LinearLayout layout;
    StylishWordAdCallback(StylishWordActivity a, LinearLayout f){
        this.activity = a;
        this.layout = f;
    }
    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdFailedToLoad(int i) {
        // error code 3: no ad was available to fill the request
        if(i == AdRequest.ERROR_CODE_NO_FILL){
            // A no-fill failure retries the normal banner without counting it as a failure.
            activity.loadBanner(layout);
        } else {
            // Every other error code is counted and switches to the fallback banner.
            activity.adFailureCount++;
            activity.loadBannerFallback(layout);
        }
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

    @Override
    public void onAdClicked() {

    }
}
