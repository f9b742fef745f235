// Stand-in for the StartApp SDK's AdDisplayListener: hears what happened to a shown ad, including
// its closing (adHidden); the stand-in SDK never calls it, since no ad is ever shown.
package com.startapp.android.publish.adsCommon.adListeners;

import com.startapp.android.publish.adsCommon.Ad;

public interface AdDisplayListener {
    void adHidden(Ad ad);

    void adDisplayed(Ad ad);

    void adClicked(Ad ad);

    void adNotDisplayed(Ad ad);
}
