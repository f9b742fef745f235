/*
 * Shows the JPEG files of the app directory in a grid and keeps one banner in the llAds container,
 * rotating it between AdMob, Facebook and StartApp. onCreate fills the grid through loadImages,
 * then requests a banner when a network is up and settings exist; onActivityResult rebuilds the
 * list when the share pager reports a delete. showBanner and showRotatingBanner both go through
 * loadBanner, which reads and advances currentBannerNetwork on the shared Global instance, so the
 * next banner request picks the following network. Both ad views are released in onDestroy.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.startapp.android.publish.ads.banner.Banner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.calroren.photoframe.bannerphotoframe.utils.AdHelper;
import app.calroren.photoframe.bannerphotoframe.utils.AdUnit;

/**
 * "My work": a grid of the pictures saved in the app's folder; a tap opens the share pager.
 */
public class DisplayYourWorkActivity extends Activity {
    /**
     * Static, so the share pager's click listeners can read the same list by index through
     * imagePaths.get(unusedCountA).
     */
    public static ArrayList<String> imagePaths = new ArrayList<>();
    GridView photoGrid;
    PhotoGridAdapter gridAdapter;
    LinearLayout adContainer;
    AdHelper adHelper = null;
    /**
     * Appended to each network's placement string to form the key that Global.adConfig.find looks
     * up, and given to the StartApp banner as its tag.
     */
    String adTag = "DisplayYourWorkActivity";
    private com.google.android.gms.ads.AdView adMobView = null;
    private AdView facebookAdView = null;
    /**
     * Compared with the server's banner rotation limit in showRotatingBanner, and reset to 0 there
     * once it reaches it.
     */
    int adCounter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_your_work);
        photoGrid = (GridView) findViewById(R.id.gridView);
        gridAdapter = new PhotoGridAdapter(this);
        loadImages();
        photoGrid.setAdapter(gridAdapter);
        photoGrid.setOnItemClickListener(new ImageItemClickListener(this));
        adContainer = (LinearLayout) findViewById(R.id.llAds);
        adHelper = new AdHelper(getApplicationContext());
        // No banner is requested offline or before the server's settings have been saved, because
        // loadBanner reads Global.adSettings directly.
        if (adHelper.isNetworkAvailable() && Global.adSettings != null) {
            showBanner(adContainer);
        }
    }

    /**
     * Fills imagePaths with the JPEGs of the app's folder, newest name first.
     */
    void loadImages() {
        gridAdapter.clearPaths();
        File[] files = MainOptionChoiceActivity.appDirectory.listFiles();
        // listFiles returns null when the folder is missing or cannot be read; then no path is
        // added.
        if (files != null) {
            // Files sort by path name, so walking from the end gives the reverse order: for a.jpg,
            // b.png and c.jpg the grid gets c.jpg, then a.jpg.
            Arrays.sort(files);
            for (int i = files.length - 1; i >= 0; i--) {
                // The suffix test is case-insensitive, so IMG.JPG counts, but .jpeg files and
                // directories are left out.
                if (files[i].isFile() && files[i].getName().toLowerCase().endsWith(".jpg")) {
                    gridAdapter.addPath(files[i].getAbsolutePath());
                }
            }
        }
        gridAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share pager answers RESULT_OK after a delete.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            loadImages();
        }
    }

    @Override
    public void onDestroy() {
        if (adMobView != null) {
            adMobView.destroy();
        }
        if (facebookAdView != null) {
            facebookAdView.destroy();
            facebookAdView = null;
        }
        super.onDestroy();
    }

    public void showBanner(LinearLayout layout) {
        loadBanner(layout, true);
    }

    /**
     * Once adCounter reaches the rotation limit it is reset and nothing loads on this call.
     */
    public void showRotatingBanner(LinearLayout layout) {
        if (Global.adSettings != null && adCounter >= Global.adSettings.getBannerRotationLimit()) {
            adCounter = 0;
        } else {
            loadBanner(layout, false);
        }
    }

    /**
     * Loads the current network's banner (the large AdMob one for showBanner), then moves the
     * network on to the next enabled one, as the other screens do.
     */
    private void loadBanner(LinearLayout layout, boolean large) {
        try {
            if (adHelper.isNetworkAvailable()) {
                Global global = Global.getInstance();
                // A branch loads only if its network is the current one and both that network's
                // global switch and its banner switch are on.
                if (global.currentBannerNetwork == 1 && Global.adSettings.isAdMobEnabled() && Global.adSettings.isAdMobBannerEnabled()) {
                    AdUnit adUnit = Global.adConfig.find(getResources().getString(R.string.admob_banner) + adTag);
                    // A missing or empty unit id skips the load, but the network still advances
                    // below.
                    if (adUnit != null && !adUnit.getUnitId().equalsIgnoreCase("")) {
                        loadAdMobBanner(layout, adUnit.getUnitId().trim(), large);
                    }
                    // These two lines pick the next network: Facebook if enabled, otherwise
                    // StartApp; if neither is enabled it stays 1. The second line acts only when
                    // the first left it at 1.
                    global.currentBannerNetwork = global.currentBannerNetwork == 1 && Global.adSettings.isFacebookEnabled() && Global.adSettings.isFacebookBannerEnabled() ? 2 : global.currentBannerNetwork;
                    global.currentBannerNetwork = global.currentBannerNetwork == 1 && Global.adSettings.isStartAppEnabled() && Global.adSettings.isStartAppBannerEnabled() ? 3 : global.currentBannerNetwork;
                } else if (global.currentBannerNetwork == 2 && Global.adSettings.isFacebookEnabled() && Global.adSettings.isFacebookBannerEnabled()) {
                    AdUnit adUnit = Global.adConfig.find(getResources().getString(R.string.fb_banner) + adTag);
                    if (adUnit != null && !adUnit.getUnitId().equalsIgnoreCase("")) {
                        layout.removeAllViews();
                        // Global.largeBanner, set for tablets, picks the 90-high Facebook banner;
                        // otherwise it is 50 high.
                        facebookAdView = new AdView(this, adUnit.getUnitId().trim(), Global.largeBanner ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
                        layout.addView(facebookAdView);
                        facebookAdView.loadAd();
                        facebookAdView.setAdListener(new DisplayWorkFbAdListener(this, layout));
                    }
                    // From Facebook the order is StartApp, then AdMob; from StartApp it is AdMob,
                    // then Facebook, so the enabled networks cycle 1, 2, 3.
                    global.currentBannerNetwork = global.currentBannerNetwork == 2 && Global.adSettings.isStartAppEnabled() && Global.adSettings.isStartAppBannerEnabled() ? 3 : global.currentBannerNetwork;
                    global.currentBannerNetwork = global.currentBannerNetwork == 2 && Global.adSettings.isAdMobEnabled() && Global.adSettings.isAdMobBannerEnabled() ? 1 : global.currentBannerNetwork;
                } else if (global.currentBannerNetwork == 3 && Global.adSettings.isStartAppEnabled() && Global.adSettings.isStartAppBannerEnabled()) {
                    layout.removeAllViews();
                    Banner startAppBanner = new Banner(this, new DisplayWorkBannerListener(this, layout));
                    startAppBanner.setAdTag(adTag);
                    layout.addView(startAppBanner, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    global.currentBannerNetwork = global.currentBannerNetwork == 3 && Global.adSettings.isAdMobEnabled() && Global.adSettings.isAdMobBannerEnabled() ? 1 : global.currentBannerNetwork;
                    global.currentBannerNetwork = global.currentBannerNetwork == 3 && Global.adSettings.isFacebookEnabled() && Global.adSettings.isFacebookBannerEnabled() ? 2 : global.currentBannerNetwork;
                }
            }
        } catch (Exception e) {
            // Any exception ends this attempt with a printed trace and no retry.
            e.printStackTrace();
        }
    }

    private void loadAdMobBanner(LinearLayout layout, String unitId, boolean large) {
        layout.removeAllViews();
        adMobView = new com.google.android.gms.ads.AdView(this);
        adMobView.setAdSize(large ? com.google.android.gms.ads.AdSize.SMART_BANNER : new com.google.android.gms.ads.AdSize(320, 50));
        adMobView.setAdUnitId(unitId);
        layout.addView(adMobView);
        AdRequest.Builder builder = new AdRequest.Builder();
        // The npa=1 extras bundle asks the AdMob adapter for non-personalized ads.
        if (Global.nonPersonalizedAds) {
            builder.addNetworkExtrasBundle(AdMobAdapter.class, Global.getNonPersonalizedExtras());
        }
        builder.addTestDevice(getResources().getString(R.string.a_TestDeviceID));
        adMobView.loadAd(builder.build());
        // The listener matches the caller: the retry listener for showBanner, the plain one for
        // showRotatingBanner.
        AdListener listener = large ? new DisplayWorkRetryAdListener(this, layout) : new DisplayWorkAdListener(this, layout);
        adMobView.setAdListener(listener);
    }
}
