/*
 * Google Mobile Ads listener for the start screen. When an ad fails to load or is closed, the
 * activity launches its pending intent. Every other ad event is ignored.
 */
package app.calroren.photoframe.bannerphotoframe;

class AskUserAdCallback extends com.google.android.gms.ads.AdListener {
    final AskUserToStartActivity activity;
    AskUserAdCallback(AskUserToStartActivity a){
        this.activity = a;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        activity.launchPendingIntent();
    }

    @Override
    public void onAdLeftApplication() {

    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdClosed() {
        // Closing the ad resumes the same path as a failed load.
        activity.launchPendingIntent();
    }
}
