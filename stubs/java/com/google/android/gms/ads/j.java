// Stand-in for the Google Mobile Ads SDK's start-up entry point: starts nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class j {
    private j() {
    }

    /** SDK start with the app id; a no-op. */
    public static void a(Context context, String appId) {
    }
}
