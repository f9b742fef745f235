/*
 * Passes ad-load results from the StartApp SDK to the owning activity. Only a failed load does
 * anything: it makes the activity launch its pending intent.
 */
package app.calroren.photoframe.bannerphotoframe;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

class AdEventHandler implements AdEventListener {

    final AskUserToStartActivity activity;

    AdEventHandler(AskUserToStartActivity a){
        this.activity = a;
    }


    @Override
    public void onReceiveAd(Ad ad) {
    }

    @Override
    public void onFailedToReceiveAd(Ad ad) {
        activity.launchPendingIntent();
    }
}
