/*
 * Start screen that gathers ad consent, offers privacy and consent dialogs, and routes navigation
 * through interstitial ads from three networks, chosen by Global.getInstance().currentAdNetwork
 * (1, 2 or 3). queuePendingIntent stores a navigation as a pending intent, request code and finish
 * flag. When an interstitial network is enabled and adsReady holds, AdWaitTask shows a wait dialog
 * for one second, and then showInterstitialAd either shows the current network's ad or calls
 * launchPendingIntent at once. loadInterstitialByType preloads an ad for the current network, and
 * showInterstitialAd moves currentAdNetwork on to the next enabled network after each attempt.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.InterstitialAd;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import app.calroren.photoframe.bannerphotoframe.utils.AdHelper;
import app.calroren.photoframe.bannerphotoframe.utils.AdUnit;

public class AskUserToStartActivity extends Activity {

    /**
     * Set in onCreate to the external storage root, then the folder_path resource, the package
     * name and a dot-prefixed picture-type folder, so the folder is hidden by the Unix naming
     * convention.
     */
    public String hiddenFolderPath;
    /**
     * Volley request queue, built from the application context in onCreate.
     */
    RequestQueue adManager;
    /**
     * Set to this activity in onCreate; AdWaitTask builds its ProgressDialog from it when the task
     * is constructed, so no AdWaitTask may be created before onCreate.
     */
    private Context appContext;
    private ConsentForm consentForm;

    /**
     * Created in onCreate and used for every network-availability check before an ad is loaded or
     * shown.
     */
    AdHelper networkChecker = null;

    ArrayList<FrameItem> items = new ArrayList<FrameItem>();

    /**
     * Suffix of the keys used to look up ad unit ids
     * */
    String adTag = "ShareFromPagerActivity";

    private StartAppAd startAppAd = null;

    private InterstitialAd fbInterstitialAd = null;

    /**
     * Navigation held back until the interstitial step is done: launchPendingIntent uses
     * startActivityForResult when pendingRequestCode is above zero and plain startActivity
     * otherwise, and after the plain launch it finishes this activity when pendingFinish is set.
     */
    Intent pendingIntent = null;

    int pendingRequestCode = 0;

    Boolean pendingFinish = false;

    /**
     * loadInterstitialByType clears this when the current AdMob or Facebook slot has no unit id,
     * which makes queuePendingIntent launch without waiting for an ad.
     */
    Boolean adsReady = true;

    /**
     * Holds the last unit id read from Global.adConfig, trimmed of surrounding whitespace.
     */
    String fbInterstitialId;

    String adMobInterstitialId;

    private com.google.android.gms.ads.InterstitialAd adMobInterstitial = null;

    /**
     * Log tag for consent-form messages.
     */
    public static String consentTag="GDPR";

    /**
     * Pauses for one second behind a non-cancelable dialog, then runs showInterstitialAd on the
     * main thread.
     */
    private class AdWaitTask extends AsyncTask<Void, Void, Void> {

        ProgressDialog progressDialog = new ProgressDialog(appContext);

        @Override
        protected Void doInBackground(final Void... arg0) {

            try {
                // An interruption only cuts the wait short, because the task still returns and
                // onPostExecute still runs.
                Thread.sleep(1000);
            } catch (final Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressDialog != null) {
                progressDialog.setMessage(getResources().getString(R.string.msg_ads));
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        }

        @Override
        protected void onPostExecute(final Void result) {

            super.onPostExecute(result);
            if (progressDialog != null) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
           // Runs after the dialog is dismissed, so the interstitial does not open under the wait
           // dialog.
           showInterstitialAd();
        }
    }

    /**
     * Loads ad settings off the main thread, then goes on to the main screen whether or not
     * loading produced settings.
     */
    class ConfigLoadTask extends AsyncTask<Void, Void, Void> {

        ProgressDialog progressDialog = new ProgressDialog(AskUserToStartActivity.this);

        @Override
        protected Void doInBackground(final Void... arg0) {

            // With no network nothing is loaded and Global.adSettings keeps its earlier value;
            // when adConfig is null, settings are applied only if an earlier load left them set.
            if (networkChecker.isNetworkAvailable()) {
                if (Global.adConfig != null)
                    Global.adSettings = Global.adConfig.loadSettings();
                if (Global.adSettings != null) {
                    Global.getInstance().applySettings(Global.adSettings);
                }
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressDialog != null) {
                progressDialog.setMessage(getResources().getString(R.string.wait_msg));
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        }

        @Override
        protected void onPostExecute(final Void result) {

            super.onPostExecute(result);
            // The dialog is touched only while the activity is not finishing; proceedToMain runs
            // in both cases.
            if (!isFinishing()) {
                if (progressDialog != null) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            }
            proceedToMain();
        }
    }

    /**
     * Preloads the current network's interstitial, then opens MainOptionChoiceActivity; finish is
     * not called, so this screen stays on the back stack.
     */
    private void proceedToMain() {
        if (networkChecker.isNetworkAvailable()) {
            if (Global.adSettings != null) {
                loadInterstitialByType();
            }
        }
        Global.isTablet = getResources().getBoolean(R.bool.isTablet);
        final Intent startMainAct = new Intent(AskUserToStartActivity.this, MainOptionChoiceActivity.class);
        startActivity(startMainAct);
    }

    /**
     * Must run after setContentView, because every view is looked up by id in the inflated layout.
     */
    private void setupViews() {
        View tv = findViewById(R.id.txt_start);

        tv.setOnClickListener(new StartClickListener(this));

        View imgPrivacy = findViewById(R.id.imgPrivacyPolicy);

        imgPrivacy.setOnClickListener(new PrivacyPolicyClickListener(this));

        // The GDPR button is shown only when the consent library's
        // isRequestLocationInEeaOrUnknown() check holds; otherwise it is hidden.
        if (ConsentInformation.getInstance(getBaseContext()).isRequestLocationInEeaOrUnknown()) {
            findViewById(R.id.imgGDPRPolicy).setVisibility(View.VISIBLE);
            View imgGDPR = findViewById(R.id.imgGDPRPolicy);

            imgGDPR.setOnClickListener(new StartConsentClickListener(this));
        } else {
            findViewById(R.id.imgGDPRPolicy).setVisibility(View.GONE);
        }
    }

    /**
     * Builds the consent form with both the personalized and the non-personalized choice and
     * starts loading it; ConsentFormCallback receives the form's events.
     */
    final void loadConsentForm(){
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(
                    "https://policy.example/privacy");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        consentForm = new ConsentForm.Builder(AskUserToStartActivity.this, privacyUrl)
                .withListener(new ConsentFormCallback(this))
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
        consentForm.load();
    }
    /**
     * If the form was never built, this only logs; a finishing activity is skipped so no window is
     * shown on it.
     */
    final void showConsentForm() {
        if (consentForm == null) {
            Log.d(consentTag, "Consent form is null");
        }
        if (consentForm != null) {
            Log.d(consentTag, "Showing consent form");
            if (!isFinishing())
                consentForm.show();
        } else {
            Log.d(consentTag, "Not Showing consent form");
        }
    }

    /**
     * Stores the choice in the consent SDK and copies it to Global.nonPersonalizedAds, which
     * loadAdMobInterstitial reads when it builds a request.
     */
    final void setNonPersonalizedAds() {
        ConsentInformation.getInstance(this).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        Global.nonPersonalizedAds = true;
    }
    final void setPersonalizedAds() {
        ConsentInformation.getInstance(this).setConsentStatus(ConsentStatus.PERSONALIZED);
        Global.nonPersonalizedAds = false;
    }

    /**
     * Shows the licesense_one HTML string in a dialog; LinkMovementMethod makes its links
     * clickable, and PrivacyPolicyDismissListener handles the yes button.
     */
    final void showPrivacyPolicy() {
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.privacy_policy, null);
        TextView txtHTML =  dialogView.findViewById(R.id.txtHTML);
        txtHTML.setText(Html.fromHtml(getResources().getString(R.string.licesense_one)));
        txtHTML.setMovementMethod(LinkMovementMethod.getInstance());
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Privacy Policy");
        alertDialogBuilder.setView(dialogView);
        alertDialogBuilder.setPositiveButton(android.R.string.yes, new PrivacyPolicyDismissListener(this));
        final AlertDialog alertD = alertDialogBuilder.create();
        alertD.show();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        // Result from the exit screen
        if (requestCode == 5) {
            if (resultCode == RESULT_OK) {
                // A "code" extra of "11" finishes this screen; any other OK result, or a non-OK
                // result, preloads a fresh interstitial when the network and settings allow.
                if (data.getStringExtra("code").equals("11")) {
                    finish();
                } else {
                    if (networkChecker.isNetworkAvailable()) {
                        if (Global.adSettings != null)
                            loadInterstitialByType();
                    }
                }
            } else {
                if (Global.adSettings != null) {
                    if (networkChecker.isNetworkAvailable()) {
                        loadInterstitialByType();
                    }
                }
            }
        }
    }

    /**
     * Opens ExitOurAppActivity with request code 5, at once when there is no network or no
     * settings. When AdMob is current with interstitials on, the exit screen is queued only if the
     * AdMob ad has loaded and opened directly otherwise. In every other settings case it is
     * queued, and queuePendingIntent decides. Example: with currentAdNetwork 2,
     * queuePendingIntent(exitIntent, 5, false) leads to AdWaitTask and then the Facebook branch of
     * showInterstitialAd.
     */
    @Override
    public void onBackPressed() {
        final Intent exitIntent = new Intent(AskUserToStartActivity.this, ExitOurAppActivity.class);
        if (networkChecker.isNetworkAvailable()) {
            if (Global.adSettings != null) {
                if (Global.getInstance().currentAdNetwork == 1) {
                    if (Global.adSettings.isAdMobEnabled()) {
                        if (Global.adSettings.isAdMobInterstitialEnabled()) {
                            if (adMobInterstitial != null) {
                                if (adMobInterstitial.isLoaded()) {
                                    queuePendingIntent(exitIntent, 5, false);
                                } else {
                                    startActivityForResult(exitIntent, 5);
                                }
                            } else {
                                startActivityForResult(exitIntent, 5);
                            }
                        } else {
                            queuePendingIntent(exitIntent, 5, false);
                        }
                    } else {
                        queuePendingIntent(exitIntent, 5, false);
                    }
                } else {
                    queuePendingIntent(exitIntent, 5, false);
                }
            } else {
                startActivityForResult(exitIntent, 5);
            }
        } else {
            startActivityForResult(exitIntent, 5);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sends the asynchronous consent-status request before the layout exists;
        // ConsentStatusListener receives the answer.
        requestConsentInfo();
        networkChecker = new AdHelper(this);

        hiddenFolderPath = Environment.getExternalStorageDirectory().toString() + getResources().getString(R.string.folder_path) + getPackageName() + "/." + AppSettings.pictureType;

        adManager = Volley.newRequestQueue(getApplicationContext());
        setContentView(R.layout.activity_ask_user_to_start);

        // Must be set before any AdWaitTask is created.
        appContext = this;
        setupViews();
    }

    @Override
    public void onDestroy() {
        // Releases the Facebook interstitial before the activity is torn down.
        if (fbInterstitialAd != null) {
            fbInterstitialAd.destroy();
            fbInterstitialAd = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pause and resume are forwarded to StartApp only once loadStartAppAd has created the ad.
        if (startAppAd != null) {
            startAppAd.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (startAppAd != null) {
            startAppAd.onResume();
        }
        super.onResume();
    }

    /**
     * Shows the current network's interstitial if it is loaded, and otherwise launches the pending
     * intent at once; then, when that network's interstitial is enabled, currentAdNetwork advances
     * in the order 1, 2, 3, 1, skipping networks whose interstitial is off. Example: after AdMob
     * (1), with Facebook off and StartApp on, the value becomes 3, and with both off it stays 1. A
     * disabled current network, or a value outside 1 to 3, only launches the pending intent.
     * Global.adSettings is read without a null check.
     */
    public void showInterstitialAd() {
        // StartApp's automatic interstitial is turned off while the chosen ad is handled and
        // turned back on at the end.
        if (Global.adSettings.isStartAppAutoInterstitialEnabled()) {
            StartAppAd.disableAutoInterstitial();
        }
        if (Global.getInstance().currentAdNetwork == 1) {
            if (Global.adSettings.isAdMobEnabled()) {
                if (Global.adSettings.isAdMobInterstitialEnabled()) {
                    if (adMobInterstitial != null) {
                        // A loaded ad is shown, and its callback launches the pending intent on
                        // close.
                        if (adMobInterstitial.isLoaded()) {
                            adMobInterstitial.show();
                        } else {
                            launchPendingIntent();
                        }
                    } else {
                        launchPendingIntent();
                    }
                    // Re-checking the value makes the StartApp switch below apply only when
                    // Facebook did not take over.
                    if (Global.getInstance().currentAdNetwork == 1) {
                        if (Global.adSettings.isFacebookEnabled()) {
                            if (Global.adSettings.isFacebookInterstitialEnabled()) {
                                Global.getInstance().currentAdNetwork = 2;
                            }
                        }
                    }
                    if (Global.getInstance().currentAdNetwork == 1) {
                        if (Global.adSettings.isStartAppEnabled()) {
                            if (Global.adSettings.isStartAppInterstitialEnabled()) {
                                Global.getInstance().currentAdNetwork = 3;
                            }
                        }
                    }
                } else {
                    launchPendingIntent();
                }
            } else {
                launchPendingIntent();
            }
        } else if (Global.getInstance().currentAdNetwork == 2) {
            if (Global.adSettings.isFacebookEnabled()) {
                if (Global.adSettings.isFacebookInterstitialEnabled()) {
                    if (fbInterstitialAd != null) {
                        if (fbInterstitialAd.isAdLoaded()) {
                            fbInterstitialAd.show();
                        } else {
                            launchPendingIntent();
                        }
                    } else {
                        launchPendingIntent();
                    }
                    if (Global.getInstance().currentAdNetwork == 2) {
                        if (Global.adSettings.isStartAppEnabled()) {
                            if (Global.adSettings.isStartAppInterstitialEnabled()) {
                                Global.getInstance().currentAdNetwork = 3;
                            }
                        }
                    }
                    if (Global.getInstance().currentAdNetwork == 2) {
                        if (Global.adSettings.isAdMobEnabled()) {
                            if (Global.adSettings.isAdMobInterstitialEnabled()) {
                                Global.getInstance().currentAdNetwork = 1;
                            }
                        }
                    }
                } else {
                    launchPendingIntent();
                }
            } else {
                launchPendingIntent();
            }

        } else if (Global.getInstance().currentAdNetwork == 3) {
            if (Global.adSettings.isStartAppEnabled()) {
                if (Global.adSettings.isStartAppInterstitialEnabled()) {
                    if (startAppAd != null) {
                        if (startAppAd.isReady()) {
                            startAppAd.showAd(new AskUserAdHiddenListener(this));
                        } else {
                            launchPendingIntent();
                        }
                    } else {
                        launchPendingIntent();
                    }
                    if (Global.getInstance().currentAdNetwork == 3) {
                        if (Global.adSettings.isAdMobEnabled()) {
                            if (Global.adSettings.isAdMobInterstitialEnabled()) {
                                Global.getInstance().currentAdNetwork = 1;
                            }
                        }
                    }
                    if (Global.getInstance().currentAdNetwork == 3) {
                        if (Global.adSettings.isFacebookEnabled()) {
                            if (Global.adSettings.isFacebookInterstitialEnabled()) {
                                Global.getInstance().currentAdNetwork = 2;
                            }
                        }
                    }
                } else {
                    launchPendingIntent();
                }
            } else {
                launchPendingIntent();
            }
        } else {
            launchPendingIntent();
        }
        if (Global.adSettings.isStartAppAutoInterstitialEnabled()) {
            StartAppAd.enableAutoInterstitial();
        }
    }

    /**
     * Has three outcomes: a request code above zero starts the activity for a result; otherwise it
     * starts the activity and, when pendingFinish is set, finishes this one; with no pending
     * intent, only a pending finish is carried out. Example: queuePendingIntent(exitIntent, 5,
     * false) ends in startActivityForResult(exitIntent, 5). The intent is cleared right after it
     * starts, so a second call does not start it again.
     */
    public void launchPendingIntent() {
        if (pendingIntent != null) {
            if (pendingRequestCode > 0) {
                startActivityForResult(pendingIntent, pendingRequestCode);
                pendingIntent = null;
                pendingRequestCode = 0;
                try {
                    // The fade applies to the launch just made; a failure here is only logged.
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                if (pendingFinish) {
                    startActivity(pendingIntent);
                    pendingRequestCode = 0;
                    pendingIntent = null;
                    pendingFinish = false;
                    try {
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    finish();
                } else {
                    startActivity(pendingIntent);
                    pendingRequestCode = 0;
                    pendingIntent = null;
                    pendingFinish = false;
                    try {
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } else {
            if (pendingFinish) {
                finish();
            }
        }
    }

    /**
     * Asks the consent SDK to refresh the status for the publisher id stored in resources;
     * ConsentStatusListener receives the result asynchronously.
     */
    private void requestConsentInfo() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {getResources().getString(R.string.a_PublisherID)};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentStatusListener(this));
    }

    /**
     * Each call builds a new AdMob interstitial that replaces the previous object and loads it
     * with adMobInterstitialId, so that field must already be set, as loadInterstitialByType does.
     * Both request variants register the test device id from resources.
     */
    public void loadAdMobInterstitial() {
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        adMobInterstitial.setAdUnitId(adMobInterstitialId);

        AdRequest adRequest;
        AdRequest.Builder adRequestBuilder;

        if (Global.nonPersonalizedAds) {
            // Requests non-personalized ads.
            adRequestBuilder = new AdRequest.Builder();
            adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, Global.getNonPersonalizedExtras());
            adRequestBuilder.addTestDevice(getResources().getString(R.string.a_TestDeviceID));
            adRequest = adRequestBuilder.build();
        } else {
            // Generates ads that may or may not be personalized.
            adRequestBuilder = new AdRequest.Builder();
            adRequestBuilder.addTestDevice(getResources().getString(R.string.a_TestDeviceID));
            adRequest = adRequestBuilder.build();
        }
        adMobInterstitial.loadAd(adRequest);
        adMobInterstitial.setAdListener(new AskUserAdCallback(this));
    }

    /**
     * Loads an interstitial ad for the current ad network
     */
    public void loadInterstitialByType() {
        // Loads only for the network now current; the unit id key is the network's resource prefix
        // plus adTag.
        if (Global.adSettings.isAdMobEnabled() && Global.getInstance().currentAdNetwork == 1 && Global.adSettings.isAdMobInterstitialEnabled()) {
            // The lookup key is the admob_inter resource followed by "ShareFromPagerActivity". A
            // missing entry or an empty unit id sets adsReady to false, so queuePendingIntent
            // skips the wait.
            AdUnit adCodeResult = Global.adConfig.find(getResources().getString(R.string.admob_inter) + adTag);
            if (adCodeResult != null && !adCodeResult.getUnitId().equalsIgnoreCase("")) {
                adMobInterstitialId = adCodeResult.getUnitId();
                adMobInterstitialId = adMobInterstitialId.trim();
                loadAdMobInterstitial();
                adsReady = true;
            } else {
                adsReady = false;
            }
        } else if (Global.adSettings.isFacebookEnabled() && Global.getInstance().currentAdNetwork == 2 && Global.adSettings.isFacebookInterstitialEnabled()) {
            AdUnit adCodeResult = Global.adConfig.find(getResources().getString(R.string.fb_inter) + adTag);
            if (adCodeResult != null && !adCodeResult.getUnitId().equalsIgnoreCase("")) {
                fbInterstitialId = adCodeResult.getUnitId();
                fbInterstitialId = fbInterstitialId.trim();
                loadFbInterstitial();
                adsReady = true;
            } else {
                adsReady = false;
            }
        } else if (Global.adSettings.isStartAppEnabled() && Global.getInstance().currentAdNetwork == 3 && Global.adSettings.isStartAppInterstitialEnabled()) {
            // StartApp needs no unit id here, so this branch always marks ads ready; if no branch
            // matches, adsReady keeps its earlier value.
            loadStartAppAd();
            adsReady = true;
        }
    }

    public void loadFbInterstitial() {
        // The ad loaded before is released, as only the current one is released in onDestroy.
        if (fbInterstitialAd != null) {
            fbInterstitialAd.destroy();
        }
        // Instantiate an InterstitialAd object.
        fbInterstitialAd = new InterstitialAd(this, fbInterstitialId);
        fbInterstitialAd.setAdListener(new FbInterstitialListener(this));
        fbInterstitialAd.loadAd();
    }

    /**
     * Each call creates a new StartAppAd in automatic mode; AdEventHandler gets its load events,
     * and onPause and onResume forward to this latest instance.
     */
    public void loadStartAppAd() {
        // Create the interstitial.
        startAppAd = new StartAppAd(this);
        startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC, new AdEventHandler(this));
    }

    /**
     * Stores the navigation first. It then waits for an ad only when the network is up, at least
     * one network has its interstitial enabled, and adsReady holds; in every other case it
     * launches at once. Global.adSettings must be non-null here, which onBackPressed checks before
     * calling.
     */
    public void queuePendingIntent(final Intent intent, final int requestCode, final boolean finish) {
        pendingIntent = intent;
        pendingRequestCode = requestCode;
        pendingFinish = finish;
        if (networkChecker.isNetworkAvailable()) {
            if ((Global.adSettings.isFacebookInterstitialEnabled() && Global.adSettings.isFacebookEnabled()) || (Global.adSettings.isStartAppInterstitialEnabled() && Global.adSettings.isStartAppEnabled()) || (Global.adSettings.isAdMobInterstitialEnabled() && Global.adSettings.isAdMobEnabled())) {
                if (adsReady) {
                    new AdWaitTask().execute();
                } else {
                    launchPendingIntent();
                }
            } else {
                launchPendingIntent();
            }
        } else {
            launchPendingIntent();
        }
    }
}
