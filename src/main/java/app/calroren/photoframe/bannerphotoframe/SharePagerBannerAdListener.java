package app.calroren.photoframe.bannerphotoframe;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;

/**
 * Banner failure handler: error code 3 moves to rotation, other errors advance the counter and
 * retry.
 */
class SharePagerBannerAdListener extends com.google.android.gms.ads.AdListener {

    final ShareFromPagerActivity activity;
    final LinearLayout layout;

    SharePagerBannerAdListener(ShareFromPagerActivity activity, LinearLayout layout)
    {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdFailedToLoad(int i) {
        if(i == AdRequest.ERROR_CODE_NO_FILL) {
            activity.showRotatingBanner(layout);
        } else  {
            // The counter is raised before the retry so repeated failures move it toward the
            // rotation limit.
            activity.adCounter++;
            activity.showBanner(layout);
        }
    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdLeftApplication() {

    }
}
