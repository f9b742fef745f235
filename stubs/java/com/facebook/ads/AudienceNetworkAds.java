// Stand-in for the Facebook Audience Network SDK's start-up entry points: starts nothing.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }

    /** There is no separate ads process. */
    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}
