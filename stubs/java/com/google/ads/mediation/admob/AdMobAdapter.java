// Stand-in for the Google Mobile Ads SDK's AdMobAdapter: only used as the key class of network
// extras, so it holds nothing.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
