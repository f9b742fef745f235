/*
 * Facebook ad listener for a ShareFromPagerActivity layout that handles only errors; its load,
 * click and impression callbacks are empty.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class ShareFacebookBannerListener implements AdListener {

    final ShareFromPagerActivity activity;

    final LinearLayout layout;

    ShareFacebookBannerListener(final ShareFromPagerActivity act, final LinearLayout layout) {
        this.activity = act;
        this.layout = layout;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // adCounter is raised before showBanner runs again with the same layout, so the retry sees
        // the new count.
        activity.adCounter++;
        activity.showBanner(this.layout);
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
