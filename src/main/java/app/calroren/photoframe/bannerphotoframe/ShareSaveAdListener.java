/*
 * Google ad listener for the after-save share screen. When a load fails it increments adCounter
 * and then calls showRotatingBanner on the same layout; all other events do nothing.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;

class ShareSaveAdListener extends AdListener {
    final ShareAfterSaveActivity activity;
    final LinearLayout layout;

    ShareSaveAdListener(ShareAfterSaveActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.adCounter++;
        activity.showRotatingBanner(layout);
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
