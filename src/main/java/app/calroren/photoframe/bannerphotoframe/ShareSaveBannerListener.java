/*
 * StartApp banner listener for the after-save share screen. When no ad arrives it calls showBanner
 * on the same layout and leaves adCounter unchanged.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.view.View;
import android.widget.LinearLayout;

import com.startapp.android.publish.ads.banner.BannerListener;

class ShareSaveBannerListener implements BannerListener {
    final ShareAfterSaveActivity activity;
    final LinearLayout layout;

    ShareSaveBannerListener(ShareAfterSaveActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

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
