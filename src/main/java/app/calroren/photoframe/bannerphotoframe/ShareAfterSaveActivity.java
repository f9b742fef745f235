/*
 * Shows one saved image, whose path comes from the launching intent's "ImagePath" extra, and
 * attaches wallpaper, share and delete listener objects that each receive this activity. onCreate
 * also builds the share caption and, when a network is available and ad settings exist, puts one
 * banner into the llAds container. The network is picked by the shared
 * Global.getInstance().currentBannerNetwork value (1 AdMob, 2 Facebook, 3 StartApp). Each show
 * call moves that value on to the next enabled network, so the next call starts from another
 * network. The lifecycle callbacks forward pause, resume and destroy to the banner objects held in
 * fields, and the three shareTo methods send one image URI plus text to a fixed target app.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.File;

import app.calroren.photoframe.bannerphotoframe.utils.AdHelper;
import app.calroren.photoframe.bannerphotoframe.utils.AdUnit;

public class ShareAfterSaveActivity extends Activity {

    // Variables
    ViewPager pager;
    ImageView singlePhotoView, setWallpaperButton, facebookButton, instagramButton, whatsappButton, moreButton, deleteButton;
    LinearLayout adsLayout;
    /**
     * imagePath is the raw ImagePath extra, used both as a File path and parsed as a URI;
     * shareText is set once in onCreate.
     */
    String imagePath, shareText;
    WallpaperManager wallpaperManager;
    File imageFile;
    /**
     * Pixel size of the default display, read once in onCreate.
     */
    int screenWidth, screenHeight;

    private Context appContext;

    /**
     * Set in onCreate before any banner call; showBanner, showRotatingBanner and
     * loadStartAppBanner call isNetworkAvailable on it, and a null here would throw inside their
     * try blocks and only be printed.
     */
    AdHelper adHelper = null;

    // Tagging
    String facebookBannerId, admobBannerId;
    /**
     * Appended to the banner resource strings to form the Global.adConfig lookup keys, and also
     * used as the StartApp banner tag, so changing it changes which config entries are found.
     */
    String adTag = "ShareAfterSaveActivity";

    private StartAppAd startAppAd = null;

    private Banner startAppBanner = null;
    /**
     * These hold the most recently created banners so the lifecycle methods can pause, resume or
     * destroy them.
     */
    private com.google.android.gms.ads.AdView admobBannerView = null;
    private AdView facebookBannerView = null;

    /**
     * Compared against the configured rotation limit in showRotatingBanner, which sets it back to
     * 0 once reached.
     */
    int adCounter = 0;


    /**
     * Empties the container and adds a StartApp banner that fills the width and wraps its height;
     * does nothing when offline, and any exception is only printed.
     */
    public void loadStartAppBanner(LinearLayout llBannerContainer) {
        try {
            if (adHelper.isNetworkAvailable()) {
                llBannerContainer.removeAllViews();
                startAppBanner = new Banner(this, new ShareSaveBannerListener(this, llBannerContainer));
                startAppBanner.setAdTag(adTag);
                LinearLayout.LayoutParams bannerParameters = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                llBannerContainer.addView(startAppBanner, bannerParameters);
            }
        } catch (Exception excep) {
            excep.printStackTrace();
        }
    }


    /**
     * Builds a fixed 320 by 50 AdMob banner for admobBannerId, which the caller must set first,
     * and requests an ad for it.
     */
    public void loadAdMobBanner(LinearLayout llBannerContainer) {
        llBannerContainer.removeAllViews();
        admobBannerView = new com.google.android.gms.ads.AdView(this);
        com.google.android.gms.ads.AdSize bannerSize = new com.google.android.gms.ads.AdSize(320, 50);
        admobBannerView.setAdSize(bannerSize);
        // Set the ad unit ID for the banner.
        admobBannerView.setAdUnitId(admobBannerId);
        // removeAllViews above keeps at most one banner in the container; the view is added before
        // loadAd is called.
        llBannerContainer.addView(admobBannerView);
        // Initiate a generic request to load it with an ad.
        AdRequest adRequest;
        // Both request variants register the test device ID from resources; only this one adds the
        // non-personalized extras bundle.
        if (Global.nonPersonalizedAds) {
            AdRequest.Builder builder = new AdRequest.Builder();
            // Pass the npa bundle
            //noinspection deprecation
            builder.addNetworkExtrasBundle(AdMobAdapter.class, Global.getNonPersonalizedExtras());
            builder.addTestDevice(this.getResources().getString(R.string.a_TestDeviceID));
            adRequest = builder.build();
        } else {
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addTestDevice(this.getResources().getString(R.string.a_TestDeviceID));
            adRequest = builder.build();
        }
        admobBannerView.loadAd(adRequest);

        // set ad listener
        admobBannerView.setAdListener(new ShareSaveAdListener(this, llBannerContainer));
    }


    /**
     * Same request building as loadAdMobBanner, but with SMART_BANNER size and a
     * ShareSaveRetryAdListener; showBanner uses this variant, showRotatingBanner the fixed-size
     * one.
     */
    public void loadAdMobLargeBanner(LinearLayout llBannerContainer) {
        llBannerContainer.removeAllViews();
        admobBannerView = new com.google.android.gms.ads.AdView(this);
        // Set the ad size and ad unit ID for the banner.
        admobBannerView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
        admobBannerView.setAdUnitId(admobBannerId);
        llBannerContainer.addView(admobBannerView);
        // Initiate a generic request to load it with an ad.
        AdRequest adRequest;
        if (Global.nonPersonalizedAds) {
            AdRequest.Builder builder = new AdRequest.Builder();
            // Pass the npa bundle
            //noinspection deprecation
            builder.addNetworkExtrasBundle(AdMobAdapter.class, Global.getNonPersonalizedExtras());
            builder.addTestDevice(this.getResources().getString(R.string.a_TestDeviceID));
            adRequest = builder.build();
        } else {
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addTestDevice(this.getResources().getString(R.string.a_TestDeviceID));
            adRequest = builder.build();
        }
        admobBannerView.loadAd(adRequest);

        // set ad listener
        admobBannerView.setAdListener(new ShareSaveRetryAdListener(this, llBannerContainer));
    }

    /**
     * Uses the 90-height Facebook size when Global.largeBanner is true, otherwise the 50-height
     * size. It has no network check or try block of its own and relies on the caller's try block.
     */
    public void loadFacebookBanner(LinearLayout llBannerContainer) {
        llBannerContainer.removeAllViews();
        if (Global.largeBanner) {
            facebookBannerView = new AdView(this, this.facebookBannerId, AdSize.BANNER_HEIGHT_90);
        } else {
            facebookBannerView = new AdView(this, this.facebookBannerId, AdSize.BANNER_HEIGHT_50);
        }

        llBannerContainer.addView(facebookBannerView);
        facebookBannerView.loadAd();
        // Listener is attached after loadAd and receives the container.
        facebookBannerView.setAdListener(new ShareSaveFbAdListener(this, llBannerContainer));
    }

    // Shows a banner from the current network, then moves on to the next enabled network
    public void showBanner(LinearLayout llBannerContainer) {
        try {
            if (adHelper.isNetworkAvailable()) {
                // Each branch needs both the network's master flag and its banner flag. If the
                // current network's flags are off, no branch runs, nothing loads and
                // currentBannerNetwork is left as it is.
                if (Global.getInstance().currentBannerNetwork == 1 && Global.adSettings.isAdMobEnabled() && Global.adSettings.isAdMobBannerEnabled()) {

                    // Key is resource string plus adTag; a missing unit or empty ID skips loading,
                    // but the network still advances below.
                    AdUnit banner = Global.adConfig.find(getResources().getString(R.string.admob_banner) + adTag);
                    if (banner != null) {
                        if (!banner.getUnitId().equalsIgnoreCase("")) {
                            this.admobBannerId = banner.getUnitId();
                            this.admobBannerId = admobBannerId.trim();
                            loadAdMobLargeBanner(llBannerContainer);
                        }
                    }

                    // From AdMob, Facebook is preferred; the second line only fires if the first
                    // left the value at 1. Example: Facebook off and StartApp on keeps 1 on the
                    // first line, then sets 3. With neither on, it stays 1.
                    Global.getInstance().currentBannerNetwork = Global.getInstance().currentBannerNetwork == 1 && Global.adSettings.isFacebookEnabled() && Global.adSettings.isFacebookBannerEnabled() ? 2 : Global.getInstance().currentBannerNetwork;
                    Global.getInstance().currentBannerNetwork = Global.getInstance().currentBannerNetwork == 1 && Global.adSettings.isStartAppEnabled() && Global.adSettings.isStartAppBannerEnabled() ? 3 : Global.getInstance().currentBannerNetwork;
                } else if (Global.getInstance().currentBannerNetwork == 2 && Global.adSettings.isFacebookEnabled() && Global.adSettings.isFacebookBannerEnabled()) {
                    AdUnit banner = Global.adConfig.find(getResources().getString(R.string.fb_banner) + adTag);
                    if (banner != null) {
                        if (!banner.getUnitId().equalsIgnoreCase("")) {
                            this.facebookBannerId = banner.getUnitId();
                            this.facebookBannerId = facebookBannerId.trim();
                            loadFacebookBanner(llBannerContainer);
                        }
                    }

                    // From Facebook, StartApp comes first and then AdMob, so with all three
                    // enabled the sequence is 1, 2, 3, 1.
                    Global.getInstance().currentBannerNetwork = Global.getInstance().currentBannerNetwork == 2 && Global.adSettings.isStartAppEnabled() && Global.adSettings.isStartAppBannerEnabled() ? 3 : Global.getInstance().currentBannerNetwork;
                    Global.getInstance().currentBannerNetwork = Global.getInstance().currentBannerNetwork == 2 && Global.adSettings.isAdMobEnabled() && Global.adSettings.isAdMobBannerEnabled() ? 1 : Global.getInstance().currentBannerNetwork;
                } else if (Global.getInstance().currentBannerNetwork == 3 && Global.adSettings.isStartAppEnabled() && Global.adSettings.isStartAppBannerEnabled()) {
                    // StartApp needs no unit ID lookup; loadStartAppBanner checks the network
                    // again itself.
                    loadStartAppBanner(llBannerContainer);
                    // From StartApp, AdMob comes first and then Facebook.
                    Global.getInstance().currentBannerNetwork = Global.getInstance().currentBannerNetwork == 3 && Global.adSettings.isAdMobEnabled() && Global.adSettings.isAdMobBannerEnabled() ? 1 : Global.getInstance().currentBannerNetwork;
                    Global.getInstance().currentBannerNetwork = Global.getInstance().currentBannerNetwork == 3 && Global.adSettings.isFacebookEnabled() && Global.adSettings.isFacebookBannerEnabled() ? 2 : Global.getInstance().currentBannerNetwork;
                }
            }
        } catch (Exception excep) {
            // A failure anywhere above is only printed, and any network advance that already ran
            // is kept.
            excep.printStackTrace();
        }
    }

    // Like showBanner, but resets the counter once it reaches the configured limit instead of showing a banner
    public void showRotatingBanner(LinearLayout llBannerContainer) {
        try {
            if (adHelper.isNetworkAvailable()) {
                // At the limit the counter is zeroed and this call shows nothing. Example: limit 3
                // and adCounter 3 gives 0, and the container is left unchanged. With adCounter at
                // 0, a limit of 0 or less also takes this branch.
                if (adCounter >= Global.adSettings.getBannerRotationLimit()) {
                    adCounter = 0;
                } else {
                    if (Global.getInstance().currentBannerNetwork == 1 && Global.adSettings.isAdMobEnabled() && Global.adSettings.isAdMobBannerEnabled()) {

                        AdUnit banner = Global.adConfig.find(getResources().getString(R.string.admob_banner) + adTag);
                        if (banner != null) {
                            if (!banner.getUnitId().equalsIgnoreCase("")) {
                                this.admobBannerId = banner.getUnitId();
                                this.admobBannerId = admobBannerId.trim();
                                // The rotating path loads the fixed 320 by 50 AdMob banner.
                                loadAdMobBanner(llBannerContainer);
                            }
                        }

                        // Advance rules match showBanner: AdMob goes to Facebook, otherwise to
                        // StartApp.
                        Global.getInstance().currentBannerNetwork = Global.getInstance().currentBannerNetwork == 1 && Global.adSettings.isFacebookEnabled() && Global.adSettings.isFacebookBannerEnabled() ? 2 : Global.getInstance().currentBannerNetwork;
                        Global.getInstance().currentBannerNetwork = Global.getInstance().currentBannerNetwork == 1 && Global.adSettings.isStartAppEnabled() && Global.adSettings.isStartAppBannerEnabled() ? 3 : Global.getInstance().currentBannerNetwork;
                    } else if (Global.getInstance().currentBannerNetwork == 2 && Global.adSettings.isFacebookEnabled() && Global.adSettings.isFacebookBannerEnabled()) {
                        AdUnit banner = Global.adConfig.find(getResources().getString(R.string.fb_banner) + adTag);
                        if (banner != null) {
                            if (!banner.getUnitId().equalsIgnoreCase("")) {
                                this.facebookBannerId = banner.getUnitId();
                                this.facebookBannerId = facebookBannerId.trim();
                                loadFacebookBanner(llBannerContainer);
                            }
                        }

                        // From Facebook, StartApp comes first and then AdMob.
                        Global.getInstance().currentBannerNetwork = Global.getInstance().currentBannerNetwork == 2 && Global.adSettings.isStartAppEnabled() && Global.adSettings.isStartAppBannerEnabled() ? 3 : Global.getInstance().currentBannerNetwork;
                        Global.getInstance().currentBannerNetwork = Global.getInstance().currentBannerNetwork == 2 && Global.adSettings.isAdMobEnabled() && Global.adSettings.isAdMobBannerEnabled() ? 1 : Global.getInstance().currentBannerNetwork;
                    } else if (Global.getInstance().currentBannerNetwork == 3 && Global.adSettings.isStartAppEnabled() && Global.adSettings.isStartAppBannerEnabled()) {
                        loadStartAppBanner(llBannerContainer);
                        // From StartApp, AdMob comes first and then Facebook.
                        Global.getInstance().currentBannerNetwork = Global.getInstance().currentBannerNetwork == 3 && Global.adSettings.isAdMobEnabled() && Global.adSettings.isAdMobBannerEnabled() ? 1 : Global.getInstance().currentBannerNetwork;
                        Global.getInstance().currentBannerNetwork = Global.getInstance().currentBannerNetwork == 3 && Global.adSettings.isFacebookEnabled() && Global.adSettings.isFacebookBannerEnabled() ? 2 : Global.getInstance().currentBannerNetwork;
                    }
                }
            }
        } catch (Exception excep) {
            excep.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the superclass, so results from the share choosers launched with
        // request code 11 are not handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_after_save);

        // Holds this activity itself, not the application context.
        this.appContext = this;

        // Build the share text, using the configured link when there is one
        if (Global.adSettings != null) {
            String shareLink = Global.adSettings.getShareLink();
            if (shareLink != null) {
                // Caption shape: "Made with #" plus app name plus "android app." and a newline,
                // then "Download now" and the link.
                shareText = "Made with #" + getResources().getString(R.string.app_name) + " android app. \n Download now " + shareLink;
            } else {
                shareText = "Made with #" + getResources().getString(R.string.app_name) + " android app. \n Download now https://play.google.com/store/apps/details?id=" + getPackageName();
            }
        } else {
            shareText = "Made with #" + getResources().getString(R.string.app_name) + " android app. \n Download now https://play.google.com/store/apps/details?id=" + getPackageName();
        }

        // Single container that every banner loader empties and refills.
        this.adsLayout = (LinearLayout) findViewById(R.id.llAds);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.screenHeight = metrics.heightPixels;
        this.screenWidth = metrics.widthPixels;

        // Created before the showBanner call below, which depends on it.
        adHelper = new AdHelper(getApplicationContext());

        // Load ads if enabled.
        if (adHelper.isNetworkAvailable()) {
            // showBanner reads Global.adSettings without a null check inside the flag tests, so it is
            // only called when a config exists.
            if (Global.adSettings != null) {
                showBanner(this.adsLayout);
            }
        }

        setWallpaperButton = (ImageView) findViewById(R.id.done_setwallpaper);
        facebookButton = (ImageView) findViewById(R.id.facebook);

        instagramButton = (ImageView) findViewById(R.id.instagram);
        whatsappButton = (ImageView) findViewById(R.id.whatsapp);
        moreButton = (ImageView) findViewById(R.id.more);

        pager = (ViewPager) findViewById(R.id.pager);
        // Only the one saved image is shown, so the pager is hidden and the single image view made
        // visible.
        pager.setVisibility(View.GONE);
        singlePhotoView = (ImageView) findViewById(R.id.photo_single);
        singlePhotoView.setVisibility(View.VISIBLE);
        // The extra is required: new File throws NullPointerException when it is missing.
        imagePath = this.getIntent().getStringExtra("ImagePath");
        imageFile = new File(imagePath);
        // The same path string is parsed as a URI for the image view.
        singlePhotoView.setImageURI(Uri.parse(imagePath));

        // Get the wallpaper manager instance
        wallpaperManager = WallpaperManager.getInstance(this);

        // Listeners are attached last, after the image fields and wallpaperManager have been set
        // in this method.
        setWallpaperButton.setOnClickListener(new ShareSaveSetAsClickListener(this));

        facebookButton.setOnClickListener(new ShareSaveFacebookClickListener(this));

        instagramButton.setOnClickListener(new ShareSaveInstagramClickListener(this));

        whatsappButton.setOnClickListener(new ShareSaveWhatsAppClickListener(this));

        moreButton.setOnClickListener(new ShareSaveSendClickListener(this));

        deleteButton = (ImageView) findViewById(R.id.done_delete);
        // Delete goes through DeleteDialogOpener, which receives this activity.
        deleteButton.setOnClickListener(new DeleteDialogOpener(this));
    }

    @Override
    public void onDestroy() {
        // Releases the last AdMob banner; its reference is not cleared.
        if (this.admobBannerView != null) {
            this.admobBannerView.destroy();
        }

        if (this.facebookBannerView != null) {
            this.facebookBannerView.destroy();
            // Cleared so the destroyed Facebook view is not referenced again.
            this.facebookBannerView = null;
        }

        super.onDestroy();    // Always call the superclass
    }

    @Override
    public void onPause() {
        // Ad objects are paused before the superclass call and, in onResume, resumed before it.
        if (this.admobBannerView != null) {
            this.admobBannerView.pause();
        }

        // Forwarded only when a StartApp ad object is held.
        if (this.startAppAd != null) {
            this.startAppAd.onPause();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        if (this.admobBannerView != null) {
            this.admobBannerView.resume();
        }

        if (this.startAppAd != null) {
            this.startAppAd.onResume();
        }
        super.onResume();
    }


    // Share to Facebook
    final void shareToFacebook(String type, Uri uriResult, String text) {

        // Sends the URI as the stream and the text as caption under the given MIME type. The read
        // grant lets the receiving app open a content URI, and setPackage limits the send to that
        // one app.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(type);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uriResult);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setPackage("com.facebook.katana"); //Facebook app package

        try {
            // Wrapped in a chooser; request code 11 is used by all three share methods. If no
            // activity handles it, a short toast is shown instead of a crash.
            startActivityForResult(Intent.createChooser(shareIntent, "Share to Facebook"), 11);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(ShareAfterSaveActivity.this, "Failded to Share", Toast.LENGTH_SHORT).show();
        }
    }

    // Share to Instagram
    final void shareToInstagram(String type, Uri uriResult, String text) {

        // Same intent as shareToFacebook except for the target package and the chooser title.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(type);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uriResult);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setPackage("com.instagram.android"); //Instagram app package

        try {
            // Shares request code 11 and the same failure toast.
            startActivityForResult(Intent.createChooser(shareIntent, "Share to Instagram"), 11);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(ShareAfterSaveActivity.this, "Failded to Share", Toast.LENGTH_SHORT).show();
        }
    }

    // Share to Whatsapp
    final void shareToWhatsApp(String type, Uri uriResult, String text) {

        // Same intent as the other share methods, aimed at the WhatsApp package.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(type);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uriResult);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setPackage("com.whatsapp");        //WhatsApp app package

        try {
            // A missing handler falls back to the same short toast.
            startActivityForResult(Intent.createChooser(shareIntent, "Share to WhatsApp"), 11);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(ShareAfterSaveActivity.this, "Failded to Share", Toast.LENGTH_SHORT).show();
        }
    }
}
