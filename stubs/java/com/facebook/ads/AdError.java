// Stand-in for the Facebook Audience Network SDK's AdError: an ad error; the app reads nothing
// from it.
package com.facebook.ads;

public class AdError {
}
