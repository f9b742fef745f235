/*
 * On the stylish word screen, counts each ad load failure and then reloads the normal banner. All
 * other ad events are ignored.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.widget.LinearLayout;

class StylishWordAdDismissListener extends com.google.android.gms.ads.AdListener {

    final StylishWordActivity activity;
    final LinearLayout layout;
    StylishWordAdDismissListener(StylishWordActivity a, LinearLayout f){
        this.activity = a;
        this.layout = f;
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdFailedToLoad(int i) {
        activity.adFailureCount++;
        // Each failure increments the counter before the retry, whatever the error code.
        activity.loadBanner(layout);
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
