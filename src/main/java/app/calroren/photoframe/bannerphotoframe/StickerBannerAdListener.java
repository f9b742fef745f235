package app.calroren.photoframe.bannerphotoframe;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;

/**
 * Sticker screen banner handler: code 3 rotates, other failures count and retry.
 */
class StickerBannerAdListener extends com.google.android.gms.ads.AdListener {

    final StickerForEditorActivity activity;
    final LinearLayout layout;

    StickerBannerAdListener(StickerForEditorActivity activity, LinearLayout layout)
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
            activity.rotateBanner(layout);
        } else  {
            // Each non-3 failure raises rotationCount before retrying the same banner path.
            activity.rotationCount++;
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
