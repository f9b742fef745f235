/*
 * Facebook interstitial listener for AskUserToStartActivity. Both onInterstitialDismissed and
 * onError call launchPendingIntent, so the screen goes on whether the ad was shown and closed or
 * failed. Displayed, loaded, clicked and impression events do nothing, so a loaded ad alone never
 * launches it.
 */
package app.calroren.photoframe.bannerphotoframe;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * A failed or closed interstitial goes on to the pending navigation.
 */
class FbInterstitialListener implements InterstitialAdListener {
    final AskUserToStartActivity activity;

    FbInterstitialListener(AskUserToStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        activity.launchPendingIntent();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        activity.launchPendingIntent();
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
