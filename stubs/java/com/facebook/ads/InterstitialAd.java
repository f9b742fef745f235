// Stand-in for the Facebook Audience Network SDK's InterstitialAd: never loads, so it is never
// shown.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    /** Nothing is requested and the listener hears nothing. */
    public void loadAd() {
    }

    /** Never loaded. */
    public boolean isAdLoaded() {
        return false;
    }

    /** There is no ad, so nothing is shown. */
    public void show() {
    }

    public void destroy() {
    }
}
