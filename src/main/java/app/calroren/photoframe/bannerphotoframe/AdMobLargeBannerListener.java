package app.calroren.photoframe.bannerphotoframe;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * A no-fill result goes to the rotating banner; any other error counts the attempt and asks for a banner again.
 */
class AdMobLargeBannerListener extends AdListener {
    final PhotoFrameEditorActivity activity;
    final LinearLayout layout;

    AdMobLargeBannerListener(PhotoFrameEditorActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // No fill does not count as an attempt; only the other errors raise adCounter before
        // showBanner is called again.
        if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
            activity.showRotatingBanner(layout);
        } else {
            activity.adCounter++;
            activity.showBanner(layout);
        }
    }
}
