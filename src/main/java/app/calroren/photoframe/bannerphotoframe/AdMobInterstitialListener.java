package app.calroren.photoframe.bannerphotoframe;

import com.google.android.gms.ads.AdListener;

/**
 * Both ad load failure and ad close go on to the pending navigation.
 */
class AdMobInterstitialListener extends AdListener {
    final PhotoFrameEditorActivity activity;

    AdMobInterstitialListener(PhotoFrameEditorActivity activity) {
        this.activity = activity;
    }

    /**
     * A load failure continues the same way as a close, so a failed ad does not hold up
     * navigation.
     */
    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.proceedAfterAd();
    }

    @Override
    public void onAdClosed() {
        activity.proceedAfterAd();
    }
}
