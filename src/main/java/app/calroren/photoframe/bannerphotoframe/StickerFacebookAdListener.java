/*
 * Listens to an Audience Network banner on the sticker screen. An error raises the activity's
 * rotationCount and calls showBanner with the same container. Load, click and impression events do
 * nothing.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class StickerFacebookAdListener implements AdListener {
    final StickerForEditorActivity stickerActivity;
    final LinearLayout adContainer;

    StickerFacebookAdListener(StickerForEditorActivity activity, LinearLayout layout) {
        stickerActivity = activity;
        adContainer = layout;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Raised before showBanner runs, so that call sees the updated count; for example, 0
        // becomes 1.
        stickerActivity.rotationCount++;
        stickerActivity.showBanner(adContainer);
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
