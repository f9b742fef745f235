/*
 * Chooses which ad network serves interstitials and which serves banners, then starts the SDKs for
 * the enabled networks. The AdMob, Facebook and StartApp flags are checked in that order, and the
 * first network whose placement flag and network flag are both on wins. Network codes are 0 for
 * none, then 1, 2 and 3 in that same order. A type that is already nonzero is kept, so calling
 * applyConfig again cannot replace an earlier choice. A null config only stores the null and
 * returns, leaving the chosen types as they were.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.content.Context;

import app.calroren.photoframe.bannerphotoframe.utils.AdHelper;
import app.calroren.photoframe.bannerphotoframe.utils.AppConfig;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;

public class AdsInitializer {

    public AppConfig adConfig;
    Context context;
    /**
     * Interstitial network code. 0 means none is chosen yet; only applyConfig changes it.
     */
    int adType = 0;
    int bannerType = 0;
    AdHelper networkChecker = null;

    public AdsInitializer(Context context) {
        this.context = context;
        this.networkChecker = new AdHelper(this.context);
    }

    public void applyConfig(AppConfig adConfig) {
        this.adConfig = adConfig;
        if (this.adConfig == null) {
            return;
        }
        // Example: AdMob off, and Facebook interstitial and Facebook both on. adType stays 0 on
        // this line and becomes 2 two lines below. The StartApp line then sees a nonzero value and
        // leaves it at 2.
        this.adType = (this.adType == 0 && this.adConfig.isAdMobInterstitialEnabled().booleanValue() && this.adConfig.isAdMobEnabled().booleanValue()) ? 1 : this.adType;
        this.bannerType = (this.bannerType != 0 || !this.adConfig.isAdMobBannerEnabled().booleanValue() || !this.adConfig.isAdMobEnabled().booleanValue()) ? this.bannerType : 1;
        this.adType = (this.adType == 0 && this.adConfig.isFacebookInterstitialEnabled().booleanValue() && this.adConfig.isFacebookEnabled().booleanValue()) ? 2 : this.adType;
        this.bannerType = (this.bannerType != 0 || !this.adConfig.isFacebookBannerEnabled().booleanValue() || !this.adConfig.isFacebookEnabled().booleanValue()) ? this.bannerType : 2;
        this.adType = (this.adType == 0 && this.adConfig.isStartAppInterstitialEnabled().booleanValue() && this.adConfig.isStartAppEnabled().booleanValue()) ? 3 : this.adType;
        this.bannerType = (this.bannerType != 0 || !this.adConfig.isStartAppBannerEnabled().booleanValue() || !this.adConfig.isStartAppEnabled().booleanValue()) ? this.bannerType : 3;
        if (this.adConfig.isAdMobEnabled().booleanValue()) {
            initGoogleAds();
        }
        // Audience Network is started only when Facebook is enabled and the current process is not
        // its separate ads process.
        if (!this.adConfig.isFacebookEnabled().booleanValue() || AudienceNetworkAds.isInAdsProcess(this.context)) {
            return;
        }
        AudienceNetworkAds.initialize(this.context);
    }

    private void initGoogleAds() {
        // The AdMob app id comes from a string resource, so changing it needs no code change.
        MobileAds.initialize(this.context, this.context.getResources().getString(R.string.g_app_id));
    }
}
