// Stand-in for the StartApp SDK's BannerListener: callbacks the app implements; the stand-in SDK
// never calls them, since no ad is ever delivered.
package com.startapp.android.publish.ads.banner;

import android.view.View;

public interface BannerListener {
    void onReceiveAd(View banner);

    void onFailedToReceiveAd(View banner);

    void onClick(View banner);
}
