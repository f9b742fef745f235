/*
 * Shows the saved photos in a swipeable pager that opens at the position passed in the launching
 * intent, with buttons to set a wallpaper, share to a chosen app or any app, and delete. Each
 * button, and the pager's touch and page-change handling, is wired to a listener object that
 * receives this activity. A share caption is built once from the remote share link, or from a
 * store URL made from the package name. One banner is placed in the llAds container at creation;
 * the network used comes from the shared Global.getInstance().currentBannerNetwork, which each
 * show call advances, and the ad views are paused, resumed and destroyed with the activity.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.app.Activity;
import android.app.WallpaperManager;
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

import app.calroren.photoframe.bannerphotoframe.utils.AdHelper;
import app.calroren.photoframe.bannerphotoframe.utils.AdUnit;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class ShareFromPagerActivity extends Activity {

	/**
	 * Created in onCreate before showBanner runs; all the banner methods call isNetworkAvailable
	 * on it, so none of them may run before onCreate.
	 */
	AdHelper adHelper = null;
	
	String shareMessage;
	ViewPager photoPager;
	ImageView deleteButton;
	ImageView setWallpaperButton;
	ImageView singlePhotoView;
	ImageView facebookButton;
	ImageView instagramButton;
	ImageView whatsappButton;
	ImageView moreButton;
	WallpaperManager wallpaperManager;

	int startPosition = 0;
	int screenWidth;
	int screenHeight;
	Bundle intentExtras;
	int unusedCountA = 0;
	int unusedCountB = 0;
	int maxAdRotations = 6;
	String unusedText;


	// Ads 
	String adTag = "ShareFromPagerActivity";
	private StartAppAd startAppAd = null;
	private Context context;
	private Banner startAppBanner = null;
	private com.google.android.gms.ads.AdView adMobView = null;
	/**
	 * Written by showBanner or showRotatingBanner just before the matching load method, which
	 * reads it, so the ID must be set before the load is called.
	 */
	String adMobBannerId;
	String facebookBannerId;
	private AdView facebookAdView = null;

	LinearLayout adContainer;
	/**
	 * Compared against the remote rotation limit in showRotatingBanner; when it is at or above the
	 * limit it is reset to 0 and that call shows nothing.
	 */
	int adCounter=0;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
    	
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_after_save);
		// Kept as a field so the listener objects that receive this activity can reach a Context.
		context = this; 
		  

		// The caption falls back to the store URL for this package whenever the settings or their
		// share link are null, so shareMessage is never left null.
		if(Global.adSettings != null){
			String insURL = Global.adSettings.getShareLink();
			if(insURL != null){
				shareMessage =  "Made with #"+ getResources().getString(R.string.app_name)+" android app. \n Download now "+ insURL;
			}else{
				shareMessage =  "Made with #"+ getResources().getString(R.string.app_name)+" android app. \n Download now "+ "https://play.google.com/store/apps/details?id="+getPackageName();
			}
		}else{
			shareMessage =  "Made with #"+ getResources().getString(R.string.app_name)+" android app. \n Download now "+ "https://play.google.com/store/apps/details?id="+getPackageName();
		}


		// getExtras() returns null when the intent carries no extras, so this screen must be
		// started with extras; if the "pos" key is absent, getInt yields 0 and the first photo is
		// shown.
		intentExtras = getIntent().getExtras();
		// The position indexes DisplayYourWorkActivity.imagePaths, the same list handed to the
		// pager adapter below.
		startPosition = intentExtras.getInt("pos");

		adContainer = (LinearLayout) findViewById(R.id.llAds);
		adHelper = new AdHelper(getApplicationContext());
		// The banner is tried only when a network is available; otherwise adContainer stays empty
		// and no ad view is created, which is why the lifecycle methods below check for null.
		if(adHelper.isNetworkAvailable()) {
			showBanner(adContainer);
		}

		photoPager = (ViewPager) findViewById(R.id.pager);
		photoPager.setVisibility(View.VISIBLE);

		singlePhotoView = (ImageView) findViewById(R.id.photo_single);
		// This layout can show either a single photo or the pager; here only the pager is visible.
		singlePhotoView.setVisibility(View.GONE);

		ImagePagerAdapter adapter = new ImagePagerAdapter(this,
				DisplayYourWorkActivity.imagePaths);

		photoPager.setAdapter(adapter);
		// Passing true scrolls to the start position with animation rather than jumping to it.
		photoPager.setCurrentItem(startPosition, true);


		// Reading metrics from getDefaultDisplay is one of the deprecated calls covered by the
		// annotation on onCreate; the pixel sizes are stored for code holding this activity.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;

		setWallpaperButton = (ImageView) findViewById(R.id.done_setwallpaper);
		facebookButton = (ImageView) findViewById(R.id.facebook);
		instagramButton = (ImageView) findViewById(R.id.instagram);
		whatsappButton = (ImageView) findViewById(R.id.whatsapp);
		moreButton = (ImageView) findViewById(R.id.more);
		deleteButton = (ImageView) findViewById(R.id.done_delete);

		// Each listener is built with this activity, so the share, wallpaper and delete actions
		// read the pager, the share message and the share methods from it.
		photoPager.setOnTouchListener(new ShareTouchIgnoreListener(this));

		// setOnPageChangeListener is deprecated in ViewPager in favour of addOnPageChangeListener,
		// and it is also covered by the deprecation suppression.
		photoPager.setOnPageChangeListener(new ShareViewPagerListener(this));

		wallpaperManager = WallpaperManager.getInstance(this);

		setWallpaperButton.setOnClickListener(new SetWallpaperClickListener(this));

		facebookButton.setOnClickListener(new FacebookShareClickListener(this));

		instagramButton.setOnClickListener(new InstagramShareClickListener(this));

		whatsappButton.setOnClickListener(new WhatsAppShareClickListener(this));

		moreButton.setOnClickListener(new ShareImageClickListener(this));

		deleteButton.setOnClickListener(new DeleteClickListener(this));
	}

	@Override
	public void onDestroy () {
		// Each ad view exists only if its network was chosen and loaded, hence the null checks;
		// the Facebook view is also cleared so a later call cannot reach a destroyed view.
		if(adMobView!=null) {
			adMobView.destroy();
		}

		if(facebookAdView!=null) {
			facebookAdView.destroy();
			facebookAdView = null;
		}

		super.onDestroy();
	}

	@Override
	public void onPause () {
		// The ad views are paused before super.onPause and resumed before super.onResume, in step
		// with the activity.
		if(adMobView!=null) {
			adMobView.pause();
		}

		if(startAppAd!=null) {
			startAppAd.onPause();
		}

		super.onPause();
	}

	@Override
	public void onResume () {
		if(adMobView!=null) {
			adMobView.resume();
		}

		if(startAppAd!=null) {
			startAppAd.onResume();
		}

		super.onResume();
	}

	/**
	 * Works like showBanner but loads the fixed 320x50 AdMob banner and is gated by adCounter, and
	 * the whole body sits in the same catch-all handler.
	 */
	public void showRotatingBanner(LinearLayout adContainer1){
		try{
			// Any exception in here, including a null Global.adSettings, is printed and the
			// banner is skipped rather than crashing the screen.
			if ( adHelper.isNetworkAvailable() ){
				// Example: with a rotation limit of 3 and adCounter at 3, the counter becomes 0
				// and no banner is loaded on this call.
				if(adCounter>=Global.adSettings.getBannerRotationLimit()) {
					adCounter = 0;
				}else{

					// Only the currently selected network is tried; if that network or its banner
					// is disabled, nothing loads and the index keeps its value.
					if( Global.getInstance().currentBannerNetwork == 1 ){
						if(Global.adSettings.isAdMobEnabled() && Global.adSettings.isAdMobBannerEnabled() ){

							// The unit is looked up by the network's resource string joined with
							// adTag, so each screen can have its own unit ID; an empty ID skips
							// loading but the network index still advances.
							AdUnit adUnit = Global.adConfig.find(getResources().getString(R.string.admob_banner) + adTag);
							if(adUnit!=null && !adUnit.getUnitId().equalsIgnoreCase("")) {
								adMobBannerId = adUnit.getUnitId();
								adMobBannerId = adMobBannerId.trim();
								loadAdMobBanner(adContainer1);
							}
							// The two assignments give an order of preference: from AdMob,
							// Facebook is chosen if it is enabled, else StartApp; if neither is
							// enabled the index stays 1.
							Global.getInstance().currentBannerNetwork = (Global.getInstance().currentBannerNetwork == 1 && Global.adSettings.isFacebookEnabled() && Global.adSettings.isFacebookBannerEnabled()) ? 2 : Global.getInstance().currentBannerNetwork;
							Global.getInstance().currentBannerNetwork = (Global.getInstance().currentBannerNetwork == 1 && Global.adSettings.isStartAppEnabled() && Global.adSettings.isStartAppBannerEnabled()) ? 3: Global.getInstance().currentBannerNetwork;

						}
					}else if( Global.getInstance().currentBannerNetwork == 2 ){
						if(Global.adSettings.isFacebookEnabled() && Global.adSettings.isFacebookBannerEnabled() ){

							AdUnit adUnit = Global.adConfig.find(getResources().getString(R.string.fb_banner) + adTag);
							if(adUnit!=null && !adUnit.getUnitId().equalsIgnoreCase("")) {
								facebookBannerId = adUnit.getUnitId();
								facebookBannerId = facebookBannerId.trim();
								loadFacebookBanner(adContainer1);


							}

							Global.getInstance().currentBannerNetwork = (Global.getInstance().currentBannerNetwork == 2 && Global.adSettings.isStartAppEnabled() && Global.adSettings.isStartAppBannerEnabled()) ? 3 : Global.getInstance().currentBannerNetwork;
							Global.getInstance().currentBannerNetwork = (Global.getInstance().currentBannerNetwork == 2 && Global.adSettings.isAdMobEnabled() && Global.adSettings.isAdMobBannerEnabled()) ? 1 : Global.getInstance().currentBannerNetwork;
						}
					}else if( Global.getInstance().currentBannerNetwork == 3 ){
						if(Global.adSettings.isStartAppEnabled() && Global.adSettings.isStartAppBannerEnabled() ){
							showStartAppBanner(adContainer1);
							Global.getInstance().currentBannerNetwork = (Global.getInstance().currentBannerNetwork == 3 && Global.adSettings.isAdMobEnabled() && Global.adSettings.isAdMobBannerEnabled() ) ? 1 : Global.getInstance().currentBannerNetwork;
							Global.getInstance().currentBannerNetwork = (Global.getInstance().currentBannerNetwork == 3 && Global.adSettings.isFacebookEnabled() && Global.adSettings.isFacebookBannerEnabled()) ? 2 : Global.getInstance().currentBannerNetwork;
						}
					}
				}
			}
		}catch(Exception e){ e.printStackTrace(); }
	}

	// Network 1 = AdMob, 2 = Facebook, 3 = StartApp; after showing one, switch to the next enabled network
	public void showBanner(LinearLayout adContainer1){
		try{
			// Starting from AdMob with Facebook disabled and StartApp enabled, the first
			// assignment below leaves 1, so the second one sets 3; from Facebook the next choice
			// is StartApp, then AdMob; from StartApp it is AdMob, then Facebook.
			if ( adHelper.isNetworkAvailable() ){
				if( Global.getInstance().currentBannerNetwork == 1 ){
					if(Global.adSettings.isAdMobEnabled() && Global.adSettings.isAdMobBannerEnabled()){
						AdUnit adUnit = Global.adConfig.find(getResources().getString(R.string.admob_banner) + adTag);
						if(adUnit!=null && !adUnit.getUnitId().equalsIgnoreCase("")) {
							adMobBannerId = adUnit.getUnitId();
							adMobBannerId = adMobBannerId.trim();
							// At creation the AdMob banner uses the smart size rather than the
							// fixed 320x50 used by the rotating path.
							loadAdMobLargeBanner(adContainer1);
						}
						Global.getInstance().currentBannerNetwork = (Global.getInstance().currentBannerNetwork == 1 && Global.adSettings.isFacebookEnabled() && Global.adSettings.isFacebookBannerEnabled()) ? 2 : Global.getInstance().currentBannerNetwork;
						Global.getInstance().currentBannerNetwork = (Global.getInstance().currentBannerNetwork == 1 && Global.adSettings.isStartAppEnabled() && Global.adSettings.isStartAppBannerEnabled()) ? 3: Global.getInstance().currentBannerNetwork;
					}
				}else if( Global.getInstance().currentBannerNetwork == 2 ){
					if(Global.adSettings.isFacebookEnabled() && Global.adSettings.isFacebookBannerEnabled() ){

						AdUnit adUnit = Global.adConfig.find(getResources().getString(R.string.fb_banner) + adTag);
						if(adUnit!=null && !adUnit.getUnitId().equalsIgnoreCase("")) {
							facebookBannerId = adUnit.getUnitId();
							facebookBannerId = facebookBannerId.trim();
							loadFacebookBanner(adContainer1);
						}
						Global.getInstance().currentBannerNetwork = (Global.getInstance().currentBannerNetwork == 2 && Global.adSettings.isStartAppEnabled() && Global.adSettings.isStartAppBannerEnabled()) ? 3 : Global.getInstance().currentBannerNetwork;
						Global.getInstance().currentBannerNetwork = (Global.getInstance().currentBannerNetwork == 2 && Global.adSettings.isAdMobEnabled() && Global.adSettings.isAdMobBannerEnabled()) ? 1 : Global.getInstance().currentBannerNetwork;
					}
				}else if( Global.getInstance().currentBannerNetwork == 3 ){
					if(Global.adSettings.isStartAppEnabled() && Global.adSettings.isStartAppBannerEnabled() ){
						showStartAppBanner(adContainer1);
						Global.getInstance().currentBannerNetwork = (Global.getInstance().currentBannerNetwork == 3 && Global.adSettings.isAdMobEnabled() && Global.adSettings.isAdMobBannerEnabled() ) ? 1 : Global.getInstance().currentBannerNetwork;
						Global.getInstance().currentBannerNetwork = (Global.getInstance().currentBannerNetwork == 3 && Global.adSettings.isFacebookEnabled() && Global.adSettings.isFacebookBannerEnabled()) ? 2 : Global.getInstance().currentBannerNetwork;
					}
				}
			}
		}catch(Exception e){ e.printStackTrace(); }
	}

	public void showStartAppBanner(LinearLayout adContainer1){
		try{
			if( adHelper.isNetworkAvailable() ){
				// The container is emptied first so that it holds only one banner; each load
				// method does the same.
				adContainer1.removeAllViews();
				startAppBanner = new Banner(this, new ShareStartAppBannerListener(this, adContainer1));
				startAppBanner.setAdTag(adTag);			

				// The banner fills the container's width and takes only the height it needs.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				adContainer1.addView(startAppBanner, params);
			}
		}catch (Exception exception) {exception.printStackTrace();}
	}
	/**
	 * The three share methods differ only in the target package and chooser title: each sends the
	 * URI as EXTRA_STREAM and the caption as EXTRA_TEXT, restricted to one app.
	 */
	final void shareToFacebook(String type, Uri uri, String caption) {
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.setType(type);

		share.putExtra(Intent.EXTRA_STREAM, uri);
		share.putExtra(Intent.EXTRA_TEXT, caption);
		// The read grant lets the receiving app open a content URI owned by this app.
		share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		share.setPackage("com.facebook.katana");
		// Request code 11 is returned to onActivityResult, which only passes it to the superclass;
		// if no activity can handle the intent, a toast is shown instead.
		try {
			startActivityForResult(Intent.createChooser(share,
					"Share to Facebook"), 11);
		} catch (android.content.ActivityNotFoundException ex) {
			Toast.makeText(this, "Failded to Share", Toast.LENGTH_SHORT).show();
		}
	}
	final void shareToInstagram(String type, Uri uri, String caption) {
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.setType(type);

		share.putExtra(Intent.EXTRA_STREAM, uri);
		share.putExtra(Intent.EXTRA_TEXT, caption);
		share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		share.setPackage("com.instagram.android");
		try {
			startActivityForResult(Intent.createChooser(share,
					"Share to Instagram"), 11);
		} catch (android.content.ActivityNotFoundException ex) {
			Toast.makeText(this, "Failded to Share", Toast.LENGTH_SHORT).show();
		}

	}
	final void shareToWhatsApp(String type, Uri uri, String caption) {
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.setType(type);

		share.putExtra(Intent.EXTRA_STREAM, uri);
		share.putExtra(Intent.EXTRA_TEXT, caption);
		share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		share.setPackage("com.whatsapp");
		try {
			startActivityForResult(Intent.createChooser(share,
					"Share to WhatsApp"), 11);
		} catch (android.content.ActivityNotFoundException ex) {
			Toast.makeText(this, "Failded to Share", Toast.LENGTH_SHORT)
					.show();
		}
	}
	public void loadAdMobBanner(LinearLayout adContainer1){
		// Replaces adMobView with a new view, so the lifecycle methods act on the most recently
		// loaded AdMob banner only.
		adContainer1.removeAllViews();
		adMobView = new com.google.android.gms.ads.AdView(this);
		// Fixed size of 320 by 50, in the units the AdSize constructor takes.
		com.google.android.gms.ads.AdSize adMobSize = new com.google.android.gms.ads.AdSize(320, 50);
		adMobView.setAdSize(adMobSize);
		adMobView.setAdUnitId(adMobBannerId);
		adContainer1.addView(adMobView);

		com.google.android.gms.ads.AdRequest admobRequest = null;
		// When the non-personalized flag is set, the extras from Global are attached for the AdMob
		// adapter; both branches also register the test device ID from resources.
		if(Global.nonPersonalizedAds){
			com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
			builder.addNetworkExtrasBundle(AdMobAdapter.class, Global.getNonPersonalizedExtras());
			builder.addTestDevice(getResources().getString(R.string.a_TestDeviceID));
			admobRequest = builder.build();
		}else {
			com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
			builder.addTestDevice(getResources().getString(R.string.a_TestDeviceID));
			admobRequest = builder.build();
		}
		// The listener is attached after loadAd and receives the container so it can act on it
		// when the load finishes or fails.
		adMobView.loadAd(admobRequest);
		adMobView.setAdListener(new SharePagerAdListener(this, adContainer1));
	}

	public void loadAdMobLargeBanner(LinearLayout adContainer1){
		adContainer1.removeAllViews();
		adMobView = new com.google.android.gms.ads.AdView(this);
		// The smart size lets the banner's width follow the screen.
		com.google.android.gms.ads.AdSize adMobSize = com.google.android.gms.ads.AdSize.SMART_BANNER;
		adMobView.setAdSize(adMobSize);
		adMobView.setAdUnitId(adMobBannerId);
		adContainer1.addView(adMobView);

		com.google.android.gms.ads.AdRequest admobRequest = null;
		if(Global.nonPersonalizedAds){
			com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
			builder.addNetworkExtrasBundle(AdMobAdapter.class, Global.getNonPersonalizedExtras());
			builder.addTestDevice(getResources().getString(R.string.a_TestDeviceID));
			admobRequest = builder.build();
		}else {
			com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
			builder.addTestDevice(getResources().getString(R.string.a_TestDeviceID));
			admobRequest = builder.build();
		}

		adMobView.loadAd(admobRequest);
		adMobView.setAdListener(new SharePagerBannerAdListener(this, adContainer1));
	}

	public void loadFacebookBanner(final LinearLayout adContainer1) {
		// facebookBannerId must already be set, because the AdView constructor reads it here.
		adContainer1.removeAllViews();
		if(Global.largeBanner){
			// The height follows Global.largeBanner: 90 when set, 50 otherwise.
			facebookAdView = new AdView(this, facebookBannerId, AdSize.BANNER_HEIGHT_90);
		}else{
			facebookAdView = new AdView(this, facebookBannerId, AdSize.BANNER_HEIGHT_50);
		}
		adContainer1.addView(facebookAdView);
		facebookAdView.loadAd();

		// As with AdMob, the listener is attached after loading starts and is given the container.
		facebookAdView.setAdListener(new ShareFacebookBannerListener(this, adContainer1));
	}
}
