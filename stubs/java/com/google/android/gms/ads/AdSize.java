// Stand-in for the Google Mobile Ads SDK's AdSize: a width and height in dp, nothing more.
package com.google.android.gms.ads;

public final class AdSize {
    /** The banner size the app calls its smart/large banner: full width (-1), automatic height (-2). */
    public static final AdSize g = new AdSize(-1, -2);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
