// Stand-in for the Facebook Audience Network SDK's AdListener: callbacks the app implements; the
// stand-in SDK never calls them, since no ad is ever delivered.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
