/*
 * StartApp banner listener that, when receiving an ad fails, calls showBanner again on
 * ShareFromPagerActivity with the same layout. Unlike the Facebook listener, it leaves adCounter
 * unchanged; receive and click do nothing.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.view.View;
import android.widget.LinearLayout;

import com.startapp.android.publish.ads.banner.BannerListener;

class ShareStartAppBannerListener implements BannerListener {

    final ShareFromPagerActivity activity;
    final LinearLayout layout;

    ShareStartAppBannerListener(final ShareFromPagerActivity act, final LinearLayout linearLayout) {
        this.activity = act;
        this.layout = linearLayout;
    }

    @Override
    public void onReceiveAd(View view) {

    }

    @Override
    public void onFailedToReceiveAd(View view) {
        activity.showBanner(this.layout);
    }

    @Override
    public void onClick(View view) {

    }
}
