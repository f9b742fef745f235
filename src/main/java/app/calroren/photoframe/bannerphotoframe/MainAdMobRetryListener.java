/*
 * AdMob listener that, on any load failure, increments the activity's adCounter and calls
 * rotateBannerAd with the same layout. Unlike MainAdMobFailoverListener, it treats every error
 * code alike, and its other callbacks are empty.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;

class MainAdMobRetryListener extends AdListener {

    final MainOptionChoiceActivity activity;

    final LinearLayout layout;

    MainAdMobRetryListener(final MainOptionChoiceActivity act, final LinearLayout layout) {
        this.activity = act;
        this.layout = layout;
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdFailedToLoad(int i) {
        activity.adCounter++;
        activity.rotateBannerAd(this.layout);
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
