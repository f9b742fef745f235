/*
 * Listens to a StartApp banner on the sticker screen. When no ad arrives, it hands the same
 * container back to the activity's showBanner. Received ads and clicks are ignored.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.view.View;
import android.widget.LinearLayout;

import com.startapp.android.publish.ads.banner.BannerListener;

class StickerBannerListener implements BannerListener {
    final StickerForEditorActivity stickerActivity;
    final LinearLayout adContainer;

    StickerBannerListener(StickerForEditorActivity activity, LinearLayout layout) {
        stickerActivity = activity;
        adContainer = layout;
    }

    @Override
    public void onReceiveAd(View view) {
    }

    @Override
    public void onFailedToReceiveAd(View view) {
        // Unlike the two other ad listeners, this one calls back without raising rotationCount.
        stickerActivity.showBanner(adContainer);
    }

    @Override
    public void onClick(View view) {
    }
}
