/*
 * Facebook banner listener for the main option screen. onError adds one to the activity's
 * adCounter and then calls loadNextBannerAd with the layout given at construction, so the count is
 * updated before the next banner is chosen. Load, click and impression events do nothing.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/**
 * Any error counts the attempt and goes on to the next banner.
 */
class MainFacebookBannerListener implements AdListener {
    final MainOptionChoiceActivity activity;
    final LinearLayout layout;

    MainFacebookBannerListener(MainOptionChoiceActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        activity.adCounter++;
        activity.loadNextBannerAd(layout);
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
