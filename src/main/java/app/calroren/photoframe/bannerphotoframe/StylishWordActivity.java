/*
 * Runs the text-entry screen. The font gallery is filled from the family_names array, the colour
 * picker starts at AppSettings.frameColor, and the done button, with the activity itself as click
 * listener, packs the result and finishes. Only AdMob banners are used: loadBanner asks for a
 * SMART_BANNER, and loadBannerFallback asks for a fixed 320x50 one, bounded by adFailureCount
 * against the rotation limit. Both go through loadAdMobBanner, which returns without touching the
 * layout when the network, the AdMob switches or the placement unit is missing. The banner view is
 * destroyed with the activity.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.LinearLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.larswerkman.holocolorpicker.ColorPicker;

import app.calroren.photoframe.bannerphotoframe.utils.AdHelper;
import app.calroren.photoframe.bannerphotoframe.utils.AdUnit;

/**
 * Stylish word: the user types a text, picks a font and a colour; the editor gets them back as
 * "text", "textTypeface" (the font's index in family_names) and "textColor".
 */
public class StylishWordActivity extends Activity implements View.OnClickListener {
    EditText wordText;
    Gallery fontGallery;
    ColorPicker colorPicker;
    LinearLayout adContainer;
    AdHelper adHelper = null;
    String adTag = "StylishWordActivity";
    private AdView adMobView = null;
    /**
     * Compared with getBannerRotationLimit in loadBannerFallback and reset to 0 there; this class
     * never raises it.
     */
    int adFailureCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stylish_word);
        wordText = (EditText) findViewById(R.id.edit_text);
        fontGallery = (Gallery) findViewById(R.id.font_gallery);
        fontGallery.setAdapter(new TextGalleryAdapter(this, getResources().getStringArray(R.array.family_names)));
        colorPicker = (ColorPicker) findViewById(R.id.picker);
        colorPicker.setColor(AppSettings.frameColor);
        findViewById(R.id.btn_done).setOnClickListener(this);
        adContainer = (LinearLayout) findViewById(R.id.llAds);
        adHelper = new AdHelper(getApplicationContext());
        // Nothing is requested offline or before the server's settings are saved, because
        // loadAdMobBanner reads Global.adSettings directly.
        if (adHelper.isNetworkAvailable() && Global.adSettings != null) {
            loadBanner(adContainer);
        }
    }

    @Override
    public void onClick(View view) {
        Intent result = new Intent();
        result.putExtra("text", wordText.getText().toString());
        // This is the index into family_names, the same array the gallery adapter was given;
        // AdapterView returns INVALID_POSITION (-1) when nothing is selected.
        result.putExtra("textTypeface", fontGallery.getSelectedItemPosition());
        result.putExtra("textColor", colorPicker.getColor());
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onDestroy() {
        if (adMobView != null) {
            adMobView.destroy();
        }
        super.onDestroy();
    }

    /**
     * The large AdMob banner; a no-fill asks again, other errors go to the fallback banner.
     */
    public void loadBanner(LinearLayout layout) {
        loadAdMobBanner(layout, com.google.android.gms.ads.AdSize.SMART_BANNER, new StylishWordAdCallback(this, layout));
    }

    /**
     * The 320x50 AdMob banner, until adFailureCount reaches the rotation limit.
     */
    public void loadBannerFallback(LinearLayout layout) {
        // With a limit of 3, the call made when adFailureCount is 3 resets it to 0 and loads
        // nothing; the call after that loads again.
        if (adFailureCount >= Global.adSettings.getBannerRotationLimit()) {
            adFailureCount = 0;
        } else {
            loadAdMobBanner(layout, new com.google.android.gms.ads.AdSize(320, 50), new StylishWordAdDismissListener(this, layout));
        }
    }

    private void loadAdMobBanner(LinearLayout layout, com.google.android.gms.ads.AdSize size, AdListener listener) {
        // The key is the admob_banner string plus adTag, which AdConfig.find looks up as
        // "placement_" + key.
        AdUnit adUnit = Global.adConfig.find(getResources().getString(R.string.admob_banner) + adTag);
        // Every failed condition returns before removeAllViews, so any banner already in the
        // layout stays.
        if (!adHelper.isNetworkAvailable() || !Global.adSettings.isAdMobEnabled() || !Global.adSettings.isAdMobBannerEnabled()
                || adUnit == null || adUnit.getUnitId().equalsIgnoreCase("")) {
            return;
        }
        layout.removeAllViews();
        adMobView = new AdView(this);
        adMobView.setAdSize(size);
        adMobView.setAdUnitId(adUnit.getUnitId().trim());
        layout.addView(adMobView);
        AdRequest.Builder builder = new AdRequest.Builder();
        // The npa=1 extras bundle asks the AdMob adapter for non-personalized ads.
        if (Global.nonPersonalizedAds) {
            builder.addNetworkExtrasBundle(AdMobAdapter.class, Global.getNonPersonalizedExtras());
        }
        builder.addTestDevice(getResources().getString(R.string.a_TestDeviceID));
        adMobView.loadAd(builder.build());
        adMobView.setAdListener(listener);
    }
}
