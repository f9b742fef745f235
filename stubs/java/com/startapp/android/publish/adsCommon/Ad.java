// Stand-in for the StartApp SDK's Ad: what its listeners are told about; holds nothing.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
