// Stand-in for Crashlytics crash reporting: logs the exception through android.util.Log instead
// of sending it anywhere.
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {
    private Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "Logged exception", throwable);
    }
}
