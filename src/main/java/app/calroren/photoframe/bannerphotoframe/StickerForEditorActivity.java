/*
 * Shows a sticker picker: a horizontal strip of ten sticker categories above a grid that loads
 * sticker images from numbered asset folders, plus one ad banner at the bottom. onCreate builds
 * both lists through loadStickers, then calls showBanner when the device is online and ad settings
 * have loaded. showBanner and rotateBanner read the current network number from Global's instance,
 * show that network's banner if it is enabled, and then move the number on to the next enabled
 * network. Each show method clears the container, builds a new ad view with a listener tied to the
 * same container, and stores the view so lifecycle callbacks can pause, resume or destroy it.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayList;
import java.util.List;

import app.calroren.photoframe.bannerphotoframe.utils.AdHelper;
import app.calroren.photoframe.bannerphotoframe.utils.AdUnit;
import util.ImageCategory;

public class StickerForEditorActivity extends Activity {

    /**
     * Holds the category list built in loadStickers; taps on its items are handled by
     * CategoryClickListener.
     */
    private StickerCategoryAdapter categoryAdapter;
    private RecyclerView categoryRecyclerView;
    GridView stickerGrid;
    StickerGridAdapter stickerAdapter;
    /**
     * Read from the "pos" extra with a default of 1; it is only stored here.
     */
    int position;
    /**
     * File-name suffix from the "ext" extra, appended to every sticker asset path in
     * StickerGridAdapter.getView.
     */
    String extension;
    Context activityContext;
    /**
     * Container for the single visible banner; every show method empties it before adding a new ad
     * view.
     */
    LinearLayout adContainer;
    AdHelper adChecker = null;
    /**
     * Unit ids are filled in just before showFacebookBanner or showAdMob* is called, and those
     * methods read them from these fields, so they must be set first.
     */
    String fbBannerId,admobBannerId;
    /**
     * Used as the StartApp ad tag and as the suffix of every ad-unit key looked up in
     * Global.adConfig.
     */
    String adTag = "StickerForEditorActivity";
    private Banner startAppBanner = null;
    private com.google.android.gms.ads.AdView admobView = null;
    private AdView facebookAdView = null;
    private StartAppAd startAppAd = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById can return the list, grid and ad container.
        setContentView(R.layout.activity_sticker_for_editor);
        activityContext = this;

		adChecker = new AdHelper(this);
		
        // Without a "pos" extra the value is 1.
        position = getIntent().getIntExtra("pos", 1);
        extension = getIntent().getStringExtra("ext");
        categoryRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        stickerGrid = (GridView) findViewById(R.id.gridView);

        // Runs before the ad container is looked up, so the stickers are shown whether or not an
        // ad appears.
        loadStickers();

        adContainer = (LinearLayout)findViewById(R.id.llAds);

        //banner ads
        if(adChecker.isNetworkAvailable())
        {
            // A banner needs both a network connection and loaded settings, because showBanner
            // reads its enable flags from Global.adSettings.
            if(Global.adSettings != null)
                showBanner(adContainer);
        }
    }

    @Override
    public void onDestroy() {

        if (admobView != null) {
            // admobView holds only the most recently created AdMob view.
            admobView.destroy();
        }
        if (facebookAdView != null) {
            facebookAdView.destroy();
            // Cleared so a later check against null sees no live Facebook view.
            facebookAdView = null;
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (admobView != null) {
            // Each ad object is told of the pause only if it exists; AdMob and StartApp each
            // receive the call.
            admobView.pause();
        }

        if(startAppAd != null)
            startAppAd.onPause();

        super.onPause();
    }

    @Override
    public void onResume() {
        // Mirrors onPause, resuming whichever ad objects exist.
        if (admobView != null) {
            admobView.resume();
        }

        if(startAppAd != null)
            startAppAd.onResume();

        super.onResume();
    }
    /**
     * Compared against the configured rotation limit in rotateBanner; it is reset there but not
     * increased in this class.
     */
    int rotationCount = 0;
    /**
     * Shows a normal banner of the current network (1 = AdMob, 2 = Facebook, 3 = StartApp)
     * unless the rotation limit is reached, then moves the current network on to the next enabled one.
     * @param layout LinearLayout that holds the banner
     * */
    public void rotateBanner(LinearLayout layout)
    {
        try{
            if(adChecker.isNetworkAvailable())
            {
                // Once the count reaches the limit, the call only resets it to zero and shows no
                // banner, so the next call shows one again.
                if(rotationCount >= Global.adSettings.getBannerRotationLimit())
                {
                    rotationCount = 0;
                }
                else
                {
                    // If the current network's own flags are off, none of the three branches
                    // matches, nothing is shown and currentBannerNetwork stays as it was.
                    if (Global.getInstance().currentBannerNetwork == 1
                            && Global.adSettings.isAdMobEnabled() && Global.adSettings.isAdMobBannerEnabled())
                    {
                        // The lookup key is the network's banner resource string followed by
                        // adTag, so each screen can have its own unit.
                        AdUnit adUnit = Global.adConfig.find(getResources().getString(R.string.admob_banner)+adTag);
                        if(adUnit != null)
                        {
                            // The id is trimmed only after this non-empty test.
                            if(!adUnit.getUnitId().equalsIgnoreCase(""))
                            {
                                admobBannerId = adUnit.getUnitId();
                                admobBannerId = admobBannerId.trim();
                                showAdMobBanner(layout);
                            }
                        }

                        // The next-network update runs even when no unit was found. The second
                        // line only acts if the first left the value at 1, so Facebook wins over
                        // StartApp. For example, with Facebook off and StartApp on, this line
                        // keeps 1 and the next line sets 3. With both off, AdMob stays current.
                        Global.getInstance().currentBannerNetwork = Global.getInstance().currentBannerNetwork == 1 && Global.adSettings.isFacebookEnabled() && Global.adSettings.isFacebookBannerEnabled()? 2 : Global.getInstance().currentBannerNetwork;
                        Global.getInstance().currentBannerNetwork = Global.getInstance().currentBannerNetwork == 1 && Global.adSettings.isStartAppEnabled() && Global.adSettings.isStartAppBannerEnabled()? 3 : Global.getInstance().currentBannerNetwork;
                    }
                    else
                    if (Global.getInstance().currentBannerNetwork == 2
                            && Global.adSettings.isFacebookEnabled() && Global.adSettings.isFacebookBannerEnabled())
                    {
                        AdUnit adUnit = Global.adConfig.find(getResources().getString(R.string.fb_banner)+adTag);
                        if(adUnit != null)
                        {
                            if(!adUnit.getUnitId().equalsIgnoreCase(""))
                            {
                                fbBannerId = adUnit.getUnitId();
                                fbBannerId = fbBannerId.trim();
                                showFacebookBanner(layout);
                            }
                        }

                        // From Facebook the order of preference is StartApp (3), then AdMob (1);
                        // with neither enabled the value stays 2.
                        Global.getInstance().currentBannerNetwork = Global.getInstance().currentBannerNetwork == 2 && Global.adSettings.isStartAppEnabled() && Global.adSettings.isStartAppBannerEnabled()? 3 : Global.getInstance().currentBannerNetwork;
                        Global.getInstance().currentBannerNetwork = Global.getInstance().currentBannerNetwork == 2 && Global.adSettings.isAdMobEnabled() && Global.adSettings.isAdMobBannerEnabled()? 1 : Global.getInstance().currentBannerNetwork;
                    }
                    else
                    if (Global.getInstance().currentBannerNetwork == 3
                            && Global.adSettings.isStartAppEnabled() && Global.adSettings.isStartAppBannerEnabled()){
                        // StartApp needs no unit id from adConfig, so it is shown without a
                        // lookup.
                        showStartAppBanner(layout);
                        // From StartApp the order of preference is AdMob (1), then Facebook (2).
                        Global.getInstance().currentBannerNetwork = Global.getInstance().currentBannerNetwork == 3 && Global.adSettings.isAdMobEnabled() && Global.adSettings.isAdMobBannerEnabled()? 1 : Global.getInstance().currentBannerNetwork;
                        Global.getInstance().currentBannerNetwork = Global.getInstance().currentBannerNetwork == 3 && Global.adSettings.isFacebookEnabled() && Global.adSettings.isFacebookBannerEnabled()? 2 : Global.getInstance().currentBannerNetwork;
                    }
                }

            }
        }catch (Exception ex)
        {
            // Any exception, including one from missing settings or config, is printed and the
            // call ends with whatever banner was already showing.
            ex.printStackTrace();
        }
    }
    /**
     * Shows a banner of the current network (1 = AdMob smart banner, 2 = Facebook, 3 = StartApp)
     * and then moves the current network on to the next enabled one.
     * @param layout LinearLayout that holds the banner
     * */
    public void showBanner(LinearLayout layout)
    {
        // Same selection and hand-off as rotateBanner, but with no rotation limit, and AdMob is
        // shown as a smart banner instead of a fixed 320x50 one.
        try{
            if(adChecker.isNetworkAvailable())
            {
                if (Global.getInstance().currentBannerNetwork == 1
                        && Global.adSettings.isAdMobEnabled() && Global.adSettings.isAdMobBannerEnabled())
                {
                    AdUnit adUnit = Global.adConfig.find(getResources().getString(R.string.admob_banner)+adTag);
                    if(adUnit != null)
                    {
                        if(!adUnit.getUnitId().equalsIgnoreCase(""))
                        {
                            admobBannerId = adUnit.getUnitId();
                            admobBannerId = admobBannerId.trim();
                            showAdMobSmartBanner(layout);
                        }
                    }

                    // Taking the example of current value 1 with Facebook enabled: this line sets
                    // 2 and the next line leaves it alone because it no longer equals 1.
                    Global.getInstance().currentBannerNetwork = Global.getInstance().currentBannerNetwork == 1 && Global.adSettings.isFacebookEnabled() && Global.adSettings.isFacebookBannerEnabled()? 2 : Global.getInstance().currentBannerNetwork;
                    Global.getInstance().currentBannerNetwork = Global.getInstance().currentBannerNetwork == 1 && Global.adSettings.isStartAppEnabled() && Global.adSettings.isStartAppBannerEnabled()? 3 : Global.getInstance().currentBannerNetwork;
                }
                else
                if (Global.getInstance().currentBannerNetwork == 2
                        && Global.adSettings.isFacebookEnabled() && Global.adSettings.isFacebookBannerEnabled())
                {
                    AdUnit adUnit = Global.adConfig.find(getResources().getString(R.string.fb_banner)+adTag);
                    if(adUnit != null)
                    {
                        if(!adUnit.getUnitId().equalsIgnoreCase(""))
                        {
                            fbBannerId = adUnit.getUnitId();
                            fbBannerId = fbBannerId.trim();
                            showFacebookBanner(layout);
                        }
                    }

                    // Moves on from Facebook to StartApp first, falling back to AdMob.
                    Global.getInstance().currentBannerNetwork = Global.getInstance().currentBannerNetwork == 2 && Global.adSettings.isStartAppEnabled() && Global.adSettings.isStartAppBannerEnabled()? 3 : Global.getInstance().currentBannerNetwork;
                    Global.getInstance().currentBannerNetwork = Global.getInstance().currentBannerNetwork == 2 && Global.adSettings.isAdMobEnabled() && Global.adSettings.isAdMobBannerEnabled()? 1 : Global.getInstance().currentBannerNetwork;
                }
                else
                if (Global.getInstance().currentBannerNetwork == 3
                        && Global.adSettings.isStartAppEnabled() && Global.adSettings.isStartAppBannerEnabled()){
                    showStartAppBanner(layout);
                    // Moves on from StartApp to AdMob first, falling back to Facebook.
                    Global.getInstance().currentBannerNetwork = Global.getInstance().currentBannerNetwork == 3 && Global.adSettings.isAdMobEnabled() && Global.adSettings.isAdMobBannerEnabled()? 1 : Global.getInstance().currentBannerNetwork;
                    Global.getInstance().currentBannerNetwork = Global.getInstance().currentBannerNetwork == 3 && Global.adSettings.isFacebookEnabled() && Global.adSettings.isFacebookBannerEnabled()? 2 : Global.getInstance().currentBannerNetwork;
                }
            }
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Adds a full-width StartApp banner; unlike the Facebook and AdMob methods, it checks the
     * network again itself.
     */
    public void showStartAppBanner(LinearLayout layout)
    {
        try{

            if(adChecker.isNetworkAvailable())
            {
                // Drops any banner left from an earlier call so only one banner occupies the
                // container.
                layout.removeAllViews();
                // The listener receives this activity and the container, so it can act on the same
                // layout when the ad loads or fails.
                startAppBanner = new Banner(this, new StickerBannerListener(this,layout));
                startAppBanner.setAdTag(adTag);
                LinearLayout.LayoutParams layoutParams =  new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                layout.addView(startAppBanner, layoutParams);
            }
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }

    /**
     * Builds a Facebook banner with the unit id last stored in fbBannerId.
     */
    public void showFacebookBanner(LinearLayout layout)
    {
        layout.removeAllViews();
        // Global.largeBanner picks the 90-pixel-high format; otherwise the 50-pixel one is used.
        if(Global.largeBanner)
            facebookAdView = new AdView(this, fbBannerId, AdSize.BANNER_HEIGHT_90);
        else
            facebookAdView = new AdView(this, fbBannerId, AdSize.BANNER_HEIGHT_50);

        layout.addView(facebookAdView);
        // Request an ad
        facebookAdView.loadAd();

        // Set the AdListener
        facebookAdView.setAdListener(new StickerFacebookAdListener(this,layout));
    }
    /**
     * Builds an adaptive-width AdMob banner for the unit in admobBannerId and starts loading it at
     * once.
     */
    public void showAdMobSmartBanner(LinearLayout layout)
    {
        AdRequest adRequest;
        // Replaces any previous banner view in the container; admobView is reassigned so lifecycle
        // calls reach the new one.
        layout.removeAllViews();
        admobView = new com.google.android.gms.ads.AdView(this);
        admobView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
        admobView.setAdUnitId(admobBannerId);
        layout.addView(admobView);
        // When non-personalized ads are on, the request carries Global's extras bundle for the
        // AdMob adapter. Both branches register the test device id from resources.
        if (Global.nonPersonalizedAds) {
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, Global.getNonPersonalizedExtras());
            adRequestBuilder.addTestDevice(getResources().getString(R.string.a_TestDeviceID));

            adRequest = adRequestBuilder.build();
        } else {
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            adRequestBuilder.addTestDevice(getResources().getString(R.string.a_TestDeviceID));
            adRequest = adRequestBuilder.build();
        }

        // The request is sent before the listener is attached.
        admobView.loadAd(adRequest);

        // Set the AdListener.
        admobView.setAdListener(new StickerBannerAdListener(this,layout));
    }
    /**
     * Same as showAdMobSmartBanner except for the fixed 320x50 size and the use of
     * StickerAdListener rather than StickerBannerAdListener.
     */
    public void showAdMobBanner(LinearLayout layout)
    {
        AdRequest adRequest;
        layout.removeAllViews();
        admobView = new com.google.android.gms.ads.AdView(this);
        // A fixed 320 by 50 size, not the adaptive smart banner.
        com.google.android.gms.ads.AdSize banner = new com.google.android.gms.ads.AdSize(320, 50);
        admobView.setAdSize(banner);
        admobView.setAdUnitId(admobBannerId);
        layout.addView(admobView);
        if (Global.nonPersonalizedAds) {
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, Global.getNonPersonalizedExtras());
            adRequestBuilder.addTestDevice(getResources().getString(R.string.a_TestDeviceID));

            adRequest = adRequestBuilder.build();
        } else {
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            adRequestBuilder.addTestDevice(getResources().getString(R.string.a_TestDeviceID));
            adRequest = adRequestBuilder.build();
        }

        admobView.loadAd(adRequest);

        // Set the AdListener.
        admobView.setAdListener(new StickerAdListener(this,layout));
    }

    /**
     * Builds the category data, binds the horizontal category strip, and fills the grid with the
     * first category.
     */
    void loadStickers(){
        //build list of all sticker categories (thumbnail, number of stickers)
        List<ImageCategory> categories = new ArrayList<>();
        // Each entry pairs a thumbnail drawable with how many sticker files its asset folder
        // holds; the grid asks for files numbered 0 up to that count minus one.
        categories.add(new ImageCategory(R.drawable.c1, 45));
        categories.add(new ImageCategory(R.drawable.c2, 38));
        categories.add(new ImageCategory(R.drawable.c3, 51));
        categories.add(new ImageCategory(R.drawable.c4, 21));
        categories.add(new ImageCategory(R.drawable.c5, 49));
        categories.add(new ImageCategory(R.drawable.c6, 61));
        categories.add(new ImageCategory(R.drawable.c7, 44));
        categories.add(new ImageCategory(R.drawable.c8, 38));
        categories.add(new ImageCategory(R.drawable.c9, 158));
        categories.add(new ImageCategory(R.drawable.c10, 30));

        //load horizontal category list with all categories
        categoryAdapter = new StickerCategoryAdapter(categories);
        // The horizontal manager lays categories out in one scrolling row, in list order.
        RecyclerView.LayoutManager horizontalLayoutManager = new LinearLayoutManager(StickerForEditorActivity.this, LinearLayoutManager.HORIZONTAL, false);
        categoryRecyclerView.setLayoutManager(horizontalLayoutManager);
        categoryRecyclerView.setAdapter(categoryAdapter);

        //load sticker grid with stickers of first category
        stickerAdapter = new StickerGridAdapter(StickerForEditorActivity.this, categories.get(0).stickerCount,1);
        stickerGrid.setAdapter(stickerAdapter);
    }

    /**
     * Adapter for the category strip; it keeps the caller's list without copying it and binds one
     * thumbnail per entry.
     */
    public class StickerCategoryAdapter extends RecyclerView.Adapter<StickerCategoryAdapter.CategoryViewHolder> {
        List<ImageCategory> categories;
        /**
         * Reference to the enclosing activity, kept alongside the list.
         */
        StickerForEditorActivity activity = StickerForEditorActivity.this;


        public StickerCategoryAdapter(List<ImageCategory> categories) {
            this.categories = categories;
        }

        public class CategoryViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;
            public CategoryViewHolder(View view) {
                super(view);
                thumbnail = (ImageView) view.findViewById(R.id.picture);
            }
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        @Override
        public void onBindViewHolder(CategoryViewHolder holder, int position) {
            ImageCategory category = categories.get(position);
            // The thumbnail is set as the view's background rather than its image source.
            holder.thumbnail.setBackgroundResource(category.thumbnailRes);
            // A new listener is created on each bind, so a recycled holder always carries the
            // position it was last bound to.
            holder.thumbnail.setOnClickListener(new CategoryClickListener(this, position));
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.sticker_category_selection, parent, false);
            return new CategoryViewHolder(itemView);
        }

    }

    //shows the stickers of one asset folder in stickerGrid
    class StickerGridAdapter extends BaseAdapter {

        /**
         * Used by the inflater and by Glide for loading images.
         */
        Context context;
        LayoutInflater inflater;
        StickerForEditorActivity activity = StickerForEditorActivity.this;
        private class StickerViewHolder{
            ImageView image;
        }

        /**
         * extra is the index of the tapped sticker, set by ImageThumbClickListener.
         */
        int stickerCount,assetFolder,extra;

        /**
         * assetFolder is the numbered folder under the app's assets that the sticker files are
         * read from.
         */
        StickerGridAdapter(Context c, int stickerCount,int assetFolder){
            context=c;
            inflater = LayoutInflater.from(context);
            this.stickerCount = stickerCount;
            this.assetFolder = assetFolder;
        }

        @Override
        public int getCount() {
            // One cell per sticker file, so the count must match the number of files in the
            // folder.
            return stickerCount;
        }

        @Override
        public Object getItem(int i) {
            return stickerCount;
        }

        @Override
        public long getItemId(int i) {
            // The position is used as the id.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup container) {

            StickerViewHolder holder;
            // The view-holder pattern: new cells are inflated once and tagged with their holder,
            // and recycled cells reuse that holder instead of searching for the ImageView again.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.sticker_inside_grid, container, false);
                holder = new StickerViewHolder();
                holder.image = (ImageView)convertView.findViewById(R.id.imgSticker);
                convertView.setTag(holder);
            }
            else {
                holder = (StickerViewHolder) convertView.getTag();
            }

            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load("file:///android_asset/"+assetFolder+"/"+i+extension);
            // The logo is shown while the image loads; fitCenter scales it to fit inside the cell,
            // and loading into the recycled ImageView replaces its earlier request.
            requestBuilder.placeholder(R.drawable.logo);
            requestBuilder.fitCenter();
            requestBuilder.into(holder.image);

            // The click listener receives this adapter and the cell's position, which is set again
            // on every call because cells are recycled.
            convertView.setOnClickListener(new ImageThumbClickListener(this, i));

            return convertView;
        }


    }
}
