package app.calroren.photoframe.bannerphotoframe;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;

import java.util.Base64;

import app.calroren.photoframe.bannerphotoframe.utils.AdConfig;
import app.calroren.photoframe.bannerphotoframe.utils.AppConfig;

/**
 * The application: the ad settings and their store, the server's addresses, and the networks the
 * ad rotation is on, shared by every screen.
 */
public class Global extends Application {
    /**
     * Set in onCreate; getInstance returns null before the application is created.
     */
    private static Global instance;
    /**
     * Not set in onCreate, so it is null until assigned; screens test it before showing ads.
     */
    public static AppConfig adSettings;
    public static AdConfig adConfig;
    public static SharedPreferences preferences;
    public static boolean isTablet, nonPersonalizedAds, largeBanner;
    public static String tempDirPath, baseUrl, framesPath, appInfoUrl;
    public static Base64.Decoder urlDecoder = Base64.getDecoder();
    // 1 AdMob, 2 Facebook, 3 StartApp
    int currentAdNetwork, currentBannerNetwork;

    public static Global getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = getSharedPreferences("ad_settings", Context.MODE_PRIVATE);
        adConfig = new AdConfig(preferences);
        // Tablets (R.bool.isTablet, as the start screens set Global.isTablet) get the large banners.
        largeBanner = getResources().getBoolean(R.bool.isTablet);
        // External storage root, then folder_path, then the package name, then /temp.
        tempDirPath = Environment.getExternalStorageDirectory().toString() + getResources().getString(R.string.folder_path) + getPackageName() + "/temp";
        baseUrl = getResources().getString(R.string.server_url);
        framesPath = "frames/";
        // Joined with no separator, so server_url needs its trailing slash.
        appInfoUrl = baseUrl + "frame_list";
    }

    public static Bundle getNonPersonalizedExtras() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    /**
     * Asks the server for the ad settings, placements and apps; the listener saves them.
     */
    public static void initialize(String packageName) {
        // A new Volley queue is created on each call.
        Volley.newRequestQueue(instance).add(new AppListRequest(Request.Method.POST, baseUrl + "app_list",
                new AppListResponseListener(), new NoOpErrorListener(), packageName));
    }

    public void applySettings(AppConfig settings) {
        AdsInitializer initializer = new AdsInitializer(this);
        initializer.applyConfig(settings);
        // The rotation starts from the networks the initializer chose for these settings.
        currentAdNetwork = initializer.adType;
        currentBannerNetwork = initializer.bannerType;
    }
}
