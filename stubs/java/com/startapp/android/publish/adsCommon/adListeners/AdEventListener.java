// Stand-in for the StartApp SDK's AdEventListener: hears how an ad load went; the stand-in SDK
// never calls it, since no ad is ever delivered.
package com.startapp.android.publish.adsCommon.adListeners;

import com.startapp.android.publish.adsCommon.Ad;

public interface AdEventListener {
    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd(Ad ad);
}
