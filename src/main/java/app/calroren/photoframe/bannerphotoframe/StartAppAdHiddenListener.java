/*
 * Implements the StartApp display listener for the photo frame editor with one active callback:
 * adHidden calls proceedAfterAd. The displayed, clicked and not-displayed events are left empty,
 * so only a hide moves the editor on.
 */
package app.calroren.photoframe.bannerphotoframe;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

/**
 * Once the StartApp ad closes, the pending navigation goes on.
 */
class StartAppAdHiddenListener implements AdDisplayListener {
    final PhotoFrameEditorActivity activity;

    StartAppAdHiddenListener(PhotoFrameEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void adHidden(Ad ad) {
        activity.proceedAfterAd();
    }

    @Override
    public void adDisplayed(Ad ad) {
    }

    @Override
    public void adClicked(Ad ad) {
    }

    @Override
    public void adNotDisplayed(Ad ad) {
    }
}
