// Stand-in for the Google Mobile Ads SDK's AdSize: names a banner size; holds nothing, since no ad is shown.
package com.google.android.gms.ads;

public final class AdSize {
    /** The smart banner: full width (-1), automatic height (-2). */
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    public AdSize(int width, int height) {
    }
}
