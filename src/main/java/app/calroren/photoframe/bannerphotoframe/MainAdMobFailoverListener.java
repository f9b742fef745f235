/*
 * AdMob listener for a MainOptionChoiceActivity layout that reacts only to load failures; all of
 * its other callbacks are empty.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class MainAdMobFailoverListener extends AdListener {

    final MainOptionChoiceActivity activity;

    final LinearLayout layout;

    MainAdMobFailoverListener(final MainOptionChoiceActivity act, final LinearLayout layout) {
        this.activity = act;
        this.layout = layout;
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdFailedToLoad(int i) {
        // A no-fill error goes straight to rotateBannerAd; any other error code first increments
        // adCounter and then calls loadNextBannerAd, so only non-fill errors advance the counter.
        if (i == AdRequest.ERROR_CODE_NO_FILL) {
            activity.rotateBannerAd(this.layout);
        } else {
            activity.adCounter++;
            activity.loadNextBannerAd(this.layout);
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
