/*
 * Facebook banner listener for the photo frame editor. onError adds one to the editor's adCounter
 * and calls showBanner again with the layout given at construction, so each failure is both
 * counted and followed by a new attempt; the load, click and impression events are ignored.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/**
 * Any error counts the attempt and goes on to the next banner.
 */
class FacebookBannerListener implements AdListener {
    final PhotoFrameEditorActivity activity;
    final LinearLayout layout;

    FacebookBannerListener(PhotoFrameEditorActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        activity.adCounter++;
        activity.showBanner(layout);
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
