package app.calroren.photoframe.bannerphotoframe;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

/**
 * A failed ad load goes straight on to the pending navigation; a received ad does nothing here.
 */
class StartAppInterstitialListener implements AdEventListener {
    final PhotoFrameEditorActivity activity;

    StartAppInterstitialListener(PhotoFrameEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveAd(Ad ad) {
    }

    /**
     * Calling proceedAfterAd here keeps a failed load from leaving the pending navigation waiting
     * for an ad.
     */
    @Override
    public void onFailedToReceiveAd(Ad ad) {
        activity.proceedAfterAd();
    }
}
