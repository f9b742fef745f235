/*
 * Reads the ad settings kept in SharedPreferences, one getter per value. Each Boolean getter
 * passes its key to flag(), so a key never saved reads as false and that network or placement
 * stays off. FLAGS holds the same twelve keys that the Boolean getters read, in the same order.
 * Nothing is cached: every call reads the preferences again, so a later save shows on the next
 * read.
 */
package app.calroren.photoframe.bannerphotoframe.utils;

import android.content.SharedPreferences;

/**
 * The ad settings the server sent, read from the preferences the store saved them in.
 */
public class AppConfig {
    /**
     * Twelve flag keys, matching the Boolean getters below key for key.
     */
    static final String[] FLAGS = {"admob_enabled", "admob_banner_enabled", "admob_inter_enabled",
            "fb_enabled", "fb_banner_enabled", "fb_inter_enabled", "startapp_enabled",
            "startapp_banner_enabled", "startapp_inter_enabled", "startapp_auto_inter_enabled",
            "startapp_return_ads_enabled", "startapp_splash_enabled"};

    private final SharedPreferences preferences;

    public AppConfig(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * The stored primitive is boxed, so the Boolean getters never return null; a missing key gives
     * false.
     */
    private Boolean flag(String key) {
        return preferences.getBoolean(key, false);
    }

    public Boolean isAdMobEnabled() {
        return flag("admob_enabled");
    }

    public Boolean isAdMobBannerEnabled() {
        return flag("admob_banner_enabled");
    }

    public Boolean isAdMobInterstitialEnabled() {
        return flag("admob_inter_enabled");
    }

    public Boolean isFacebookEnabled() {
        return flag("fb_enabled");
    }

    public Boolean isFacebookBannerEnabled() {
        return flag("fb_banner_enabled");
    }

    public Boolean isFacebookInterstitialEnabled() {
        return flag("fb_inter_enabled");
    }

    public Boolean isStartAppEnabled() {
        return flag("startapp_enabled");
    }

    public Boolean isStartAppBannerEnabled() {
        return flag("startapp_banner_enabled");
    }

    public Boolean isStartAppInterstitialEnabled() {
        return flag("startapp_inter_enabled");
    }

    public Boolean isStartAppAutoInterstitialEnabled() {
        return flag("startapp_auto_inter_enabled");
    }

    public Boolean isStartAppReturnAdsEnabled() {
        return flag("startapp_return_ads_enabled");
    }

    public Boolean isStartAppSplashEnabled() {
        return flag("startapp_splash_enabled");
    }

    public String getStartAppId() {
        return preferences.getString("startapp_id", "");
    }

    /**
     * Unlike the other values, a missing link comes back as null, which callers must handle.
     */
    public String getShareLink() {
        return preferences.getString("share_link", null);
    }

    /**
     * A limit that was never saved reads as 0.
     */
    public int getBannerRotationLimit() {
        return preferences.getInt("banner_rotation_limit", 0);
    }
}
