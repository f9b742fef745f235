// Stand-in for the Google Mobile Ads SDK's start-up entry point: starts nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    /** SDK start with the app id; a no-op. */
    public static void initialize(Context context, String appId) {
    }
}
