/*
 * Handles load failure of an AdMob banner in the photo frame editor: it adds one to the editor's
 * adCounter, then calls showRotatingBanner with the layout it was given.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;

class AdMobBannerListener extends AdListener {
    final PhotoFrameEditorActivity activity;
    final LinearLayout layout;

    AdMobBannerListener(PhotoFrameEditorActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.adCounter++;
        activity.showRotatingBanner(layout);
    }
}
