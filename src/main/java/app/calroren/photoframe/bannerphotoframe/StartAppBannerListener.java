package app.calroren.photoframe.bannerphotoframe;

import android.view.View;
import android.widget.LinearLayout;

import com.startapp.android.publish.ads.banner.BannerListener;

/**
 * When the banner fails, the activity goes on to the next banner for this layout.
 */
class StartAppBannerListener implements BannerListener {
    /**
     * The layout is handed back to showBanner so the next network's banner takes the same place.
     */
    final PhotoFrameEditorActivity activity;
    final LinearLayout layout;

    StartAppBannerListener(PhotoFrameEditorActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    /**
     * A received ad and a click need nothing here; only a failure moves on.
     */
    @Override
    public void onReceiveAd(View view) {
    }

    @Override
    public void onFailedToReceiveAd(View view) {
        activity.showBanner(layout);
    }

    @Override
    public void onClick(View view) {
    }
}
