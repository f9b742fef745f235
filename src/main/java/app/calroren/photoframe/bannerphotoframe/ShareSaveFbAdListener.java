/*
 * Facebook ad listener for the after-save share screen. On any AdError it increments adCounter and
 * calls showBanner with the same layout. Load, click and impression events are ignored.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class ShareSaveFbAdListener implements AdListener {
    final ShareAfterSaveActivity activity;
    final LinearLayout layout;

    ShareSaveFbAdListener(ShareAfterSaveActivity activity, LinearLayout layout) {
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
