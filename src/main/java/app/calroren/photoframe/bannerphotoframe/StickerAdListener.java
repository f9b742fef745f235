/*
 * Listens to a Google Mobile Ads banner on the sticker screen. When the ad fails to load, it
 * counts one more rotation on the activity and asks it to rotate the banner in the same container.
 * All other ad events are ignored.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.widget.LinearLayout;

class StickerAdListener extends com.google.android.gms.ads.AdListener {
    final StickerForEditorActivity stickerActivity;
    final LinearLayout adContainer;

    StickerAdListener(StickerForEditorActivity activity, LinearLayout layout) {
        stickerActivity = activity;
        adContainer = layout;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        // The count is raised before rotateBanner runs, so that call sees the new value.
        stickerActivity.rotationCount++;
        stickerActivity.rotateBanner(adContainer);
    }

    @Override
    public void onAdClicked() {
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
