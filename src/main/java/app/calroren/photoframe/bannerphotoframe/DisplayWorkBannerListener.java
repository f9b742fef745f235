/*
 * StartApp banner listener for the work gallery screen. When no ad arrives it calls showBanner on
 * the same layout without touching adCounter, unlike the Google and Facebook failure handlers.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.view.View;
import android.widget.LinearLayout;

import com.startapp.android.publish.ads.banner.BannerListener;

class DisplayWorkBannerListener implements BannerListener {
    final DisplayYourWorkActivity activity;
    final LinearLayout layout;

    DisplayWorkBannerListener(DisplayYourWorkActivity activity, LinearLayout layout) {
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
