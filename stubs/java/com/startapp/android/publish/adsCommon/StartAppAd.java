// Stand-in for the StartApp SDK's StartAppAd (interstitials): never loads, so it is never shown.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd {

    public enum AdMode {
        AUTOMATIC
    }

    public StartAppAd(Context context) {
    }

    /** Nothing is requested and the listener hears nothing. */
    public void loadAd(AdMode mode, AdEventListener listener) {
    }

    /** Never ready. */
    public boolean isReady() {
        return false;
    }

    /** There is no ad, so nothing is shown and the listener hears nothing. */
    public void showAd(AdDisplayListener listener) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public static void enableAutoInterstitial() {
    }

    public static void disableAutoInterstitial() {
    }

    public static void disableSplash() {
    }
}
