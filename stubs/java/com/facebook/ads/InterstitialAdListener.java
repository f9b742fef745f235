// Stand-in for the Facebook Audience Network SDK's interstitial listener: AdListener plus the
// interstitial's shown and closed callbacks; never called, since no ad is ever delivered.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
