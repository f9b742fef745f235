// Stand-in for the Google Mobile Ads SDK's AdListener: callbacks the app overrides; the stand-in
// SDK never calls them, since no ad is ever delivered.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** The ad was closed. */
    public void a() {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }

    public void H() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
