/*
 * Photo-framing editor screen. onCreate resolves an image path from the launching intent, decodes
 * it with a sample size chosen by file size and with EXIF rotation applied, and shows it in a
 * RotateZoomView. It also wires a frame gallery of files from a local folder, a gallery of 59
 * tinted thumbnails and a StickerView for text and image stickers, which come back through
 * onActivityResult. Banners and interstitials rotate across three ad networks through shared state
 * in Global, and startWithAd parks an intent in pending fields that proceedAfterAd later launches.
 * saveImage writes a JPEG and moves on to the share screen, and FrameDownloadTask fetches frames
 * that are not yet on disk.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;
import androidx.exifinterface.media.ExifInterface;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.crashlytics.android.Crashlytics;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.ZoomIconEvent;

import app.calroren.photoframe.bannerphotoframe.utils.AdHelper;
import app.calroren.photoframe.bannerphotoframe.utils.AdUnit;
import app.calroren.photoframe.bannerphotoframe.utils.FrameFileLoader;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class PhotoFrameEditorActivity extends Activity {
    String text;
    String fontName;
    static TextSticker selectedTextSticker;
    int galleryHeight;
    ViewGroup galleryImageLayout;
    /**
     * Size and rotation matrix of the last thumbnail decoded by loadPreviewBitmap. They are
     * static, so they hold the most recent decode from any instance, and they keep their old
     * values when EXIF reading fails.
     */
    public static int imageWidth;
    public static int imageHeight;
    public static Matrix imageMatrix;
    Button frameButton;
    Button backColorButton;
    Button effectButton;
    public Typeface textTypeface;
    Button textButton;
    Button saveButton;
    View previewView;
    String admobBannerId;
    RequestQueue requestQueue;
    int screenWidth;
    int screenHeight;
    String framesFolderPath;
    private Context context;
    String[] familyNames;
    /**
     * Number of frames FrameDownloadTask stored during its current run. It is reset to 0 when a
     * run starts and is read in onPostExecute for the toast.
     */
    public static int newFrameCount;
    ProgressDialog progressDialog;
    ImageView frameImageView;
    FrameFileLoader frameFileLoader = null;
    Button flipButton;
    String facebookBannerId;
    /**
     * Value of the intent's index extra. With 2, the pic extra is a content Uri that is resolved
     * through MediaStore; with any other value, pic is already a file path.
     */
    int pictureSource = 0;
    /**
     * True while the editing galleries are shown. onBackPressed uses it to choose between hiding
     * them and asking before exit.
     */
    boolean galleriesVisible = true;
    /**
     * Set once a save has moved on to the share screen. After that, back finishes the activity
     * without asking.
     */
    boolean saved = false;
    private Handler fontHandler = null;
    AdHelper adHelper = null;
    String adTag = "PhotoFrameEditorActivity";
    LinearLayout adsLayout;
    String admobInterstitialId;
    private com.google.android.gms.ads.AdView admobView = null;
    private AdView facebookBannerView = null;
    StickerView stickerView;
    TextSticker textSticker;
    /**
     * Frame file names found in framesFolderPath, with an empty string appended as the last entry
     * for the add-frames cell.
     */
    public ArrayList<String> frameFiles;
    int frameIndex;
    Bitmap originalBitmap;
    Bitmap previewBitmap;
    private StartAppAd startAppAd = null;
    private Banner startAppBanner = null;
    String imagePath;
    ArrayList<FrameItem> frameItems = new ArrayList<FrameItem>();
    Gallery frameGallery;
    Gallery effectGallery;
    FrameLayout cameraPreviewLayout;
    private com.google.android.gms.ads.InterstitialAd admobInterstitial = null;
    private com.facebook.ads.InterstitialAd facebookInterstitial = null;
    String facebookInterstitialId;
    private Activity activity;
    File destination;
    /**
     * Navigation parked by startWithAd until proceedAfterAd runs. A request code above 0 selects
     * startActivityForResult, and finishAfterAd closes this activity after the launch.
     */
    Intent pendingIntent = null;
    int pendingRequestCode = 0;
    Boolean finishAfterAd = false;
    /**
     * Starts true. prepareInterstitial sets it false when the current network has no configured ad
     * unit, so startWithAd skips the one-second delay and navigates at once.
     */
    Boolean adReady = true;
    /**
     * Compared with the banner rotation limit in showRotatingBanner, which resets it to 0 once the
     * limit is reached.
     */
    int adCounter = 0;
    Bitmap filteredFrameBitmap;
    Bitmap customFrame;
    boolean customFrameSelected = false;
    BitmapProcessor bitmapProcessor = new BitmapProcessor();

    /**
     * Completes whatever startWithAd parked. With a positive request code it starts for a result
     * and clears the pending fields, without finishing or loading another interstitial. With
     * finishAfterAd it starts the intent and then finishes. Otherwise it starts the intent and
     * calls prepareInterstitial, so the next network's ad is already loading for the next
     * navigation. With no pending intent it only finishes, and only when finishAfterAd is set.
     */
    public void proceedAfterAd() {
        if (pendingIntent != null) {
            if (pendingRequestCode > 0) {
                startActivityForResult(pendingIntent, pendingRequestCode);
                pendingIntent = null;
                pendingRequestCode = 0;
                try {
                    // Fade transition for the activity just started. A failure here is logged and
                    // does not stop the navigation.
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (finishAfterAd) {
                startActivity(pendingIntent);
                pendingRequestCode = 0;
                pendingIntent = null;
                finishAfterAd = false;
                try {
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
            } else {
                startActivity(pendingIntent);
                pendingRequestCode = 0;
                pendingIntent = null;
                finishAfterAd = false;
                try {
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                prepareInterstitial();
            }
        } else if (finishAfterAd) {
            finish();
        }
    }

    /**
     * Creates a new AdMob interstitial for admobInterstitialId and starts loading it. Both request
     * shapes carry the test device id. The non-personalized branch adds the extras bundle from
     * Global, which marks the request as non-personalized for AdMob. The listener is attached
     * after loadAd is called.
     */
    public void loadAdMobInterstitial() {
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        admobInterstitial.setAdUnitId(admobInterstitialId);
        AdRequest adMobRequest = null;
        if (Global.nonPersonalizedAds) {
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addNetworkExtrasBundle(AdMobAdapter.class, Global.getNonPersonalizedExtras());
            builder.addTestDevice(getResources().getString(R.string.a_TestDeviceID));
            adMobRequest = builder.build();
        } else {
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addTestDevice(getResources().getString(R.string.a_TestDeviceID));
            adMobRequest = builder.build();
        }
        admobInterstitial.loadAd(adMobRequest);
        admobInterstitial.setAdListener(new AdMobInterstitialListener(this));
    }

    /**
     * Entry point for any navigation that may show an interstitial. The pending fields are stored
     * first because every path ends in proceedAfterAd reading them. The one-second loading dialog
     * and interstitial are tried only when the network is up, at least one network has both its
     * ads and its interstitials enabled, and adReady is true; otherwise it navigates at once. When
     * an ad is actually shown, proceedAfterAd is not called from here, so the intent stays parked
     * in the fields.
     */
    public void startWithAd(Intent intent, int requestCode, boolean finishAfter) {
        try {
            pendingIntent = intent;
            pendingRequestCode = requestCode;
            finishAfterAd = finishAfter;
            if (adHelper.isNetworkAvailable()) {
                if ((Global.adSettings.isFacebookEnabled() && Global.adSettings.isFacebookInterstitialEnabled()) ||
                        (Global.adSettings.isStartAppEnabled() && Global.adSettings.isStartAppInterstitialEnabled()) ||
                        (Global.adSettings.isAdMobEnabled() && Global.adSettings.isAdMobInterstitialEnabled())) {

                    if (adReady) {
                        new AdDelayTask().execute();
                    } else {
                        proceedAfterAd();
                    }
                } else {
                    proceedAfterAd();
                }
            } else {
                proceedAfterAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Shows a short "loading ad" dialog before the interstitial
    private class AdDelayTask extends AsyncTask<Void, Void, Void> {
        /**
         * Built from the context field, which onCreate sets, so this task must not be created
         * before onCreate has run.
         */
        ProgressDialog progressDialog = new ProgressDialog(context);

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Runs on the background thread, so the loading dialog stays up for about one
                // second without blocking the UI thread.
                Thread.sleep(1 * 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                if (progressDialog != null) {
                    progressDialog.setMessage(getResources().getString(R.string.msg_ads));
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Runs on the UI thread after the dialog is dismissed. If it throws, the exception
                // is logged and the pending intent stays parked.
                showInterstitialAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads an interstitial only for the network currently selected in Global.currentAdNetwork: 1
     * loads AdMob, 2 Facebook and 3 StartApp, as the branch bodies show. AdMob and Facebook unit
     * ids are looked up by a resource prefix plus adTag, and a missing or empty unit sets adReady
     * false. When no branch matches, nothing loads and adReady keeps its previous value.
     */
    public void prepareInterstitial() {
        if (Global.adSettings.isAdMobInterstitialEnabled() && (Global.getInstance().currentAdNetwork == 1) && Global.adSettings.isAdMobEnabled()) {
            AdUnit unit = Global.adConfig.find(PhotoFrameEditorActivity.this.getResources().getString(R.string.admob_inter) + adTag);
            if (unit != null && !unit.getUnitId().equalsIgnoreCase("")) {
                admobInterstitialId = unit.getUnitId();
                // Surrounding whitespace from the configuration is removed before the id reaches
                // the SDK.
                admobInterstitialId = admobInterstitialId.trim();
                loadAdMobInterstitial();
                adReady = true;
            } else {
                adReady = false;
            }
        } else if (Global.adSettings.isFacebookInterstitialEnabled() && (Global.getInstance().currentAdNetwork == 2) && Global.adSettings.isFacebookEnabled()) {
            AdUnit unit = Global.adConfig.find(PhotoFrameEditorActivity.this.getResources().getString(R.string.fb_inter) + adTag);
            if (unit != null && !unit.getUnitId().equalsIgnoreCase("")) {
                facebookInterstitialId = unit.getUnitId();
                facebookInterstitialId = facebookInterstitialId.trim();
                loadFacebookInterstitial();
                adReady = true;
            } else {
                adReady = false;
            }
        } else if (Global.adSettings.isStartAppInterstitialEnabled() && (Global.getInstance().currentAdNetwork == 3) && Global.adSettings.isStartAppEnabled()) {
            loadStartAppInterstitial();
            adReady = true;
        }
    }

    /**
     * Each call replaces facebookInterstitial with a new instance. onDestroy destroys whichever
     * one is current.
     */
    public void loadFacebookInterstitial() {
        facebookInterstitial = new com.facebook.ads.InterstitialAd(this, facebookInterstitialId);
        facebookInterstitial.setAdListener(new FbInterstitialAdListener(this));
        facebookInterstitial.loadAd();
    }

    /**
     * StartApp needs no unit id here. The result of the load is reported to
     * StartAppInterstitialListener.
     */
    public void loadStartAppInterstitial() {
        startAppAd = new StartAppAd(this);
        startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC, new StartAppInterstitialListener(this));
    }

    /**
     * Called from AdDelayTask after the loading dialog. When the StartApp auto-interstitial
     * setting is on, automatic interstitials are disabled for the body of this method and enabled
     * again at its end.
     */
    public void showInterstitialAd() {
        if (Global.adSettings.isStartAppAutoInterstitialEnabled()) {
            StartAppAd.disableAutoInterstitial();
        }
        // Show the current network's interstitial, then rotate to the next enabled network
        if (Global.adSettings.isAdMobInterstitialEnabled() && (Global.getInstance().currentAdNetwork == 1) && Global.adSettings.isAdMobEnabled()) {
            if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                admobInterstitial.show();
            } else {
                proceedAfterAd();
            }
            // Rotation from network 1: if Facebook is enabled, the first line sets 2, and the
            // second line no longer sees 1. So StartApp is chosen only when Facebook is off, and
            // with both off the value stays 1. The network advances whether or not the ad had
            // loaded.
            Global.getInstance().currentAdNetwork = Global.getInstance().currentAdNetwork == 1 && Global.adSettings.isFacebookInterstitialEnabled().booleanValue() && Global.adSettings.isFacebookEnabled().booleanValue() ? 2 : Global.getInstance().currentAdNetwork;
            Global.getInstance().currentAdNetwork = Global.getInstance().currentAdNetwork == 1 && Global.adSettings.isStartAppInterstitialEnabled().booleanValue() && Global.adSettings.isStartAppEnabled().booleanValue() ? 3 : Global.getInstance().currentAdNetwork;
        } else if (Global.getInstance().currentAdNetwork == 2 && Global.adSettings.isFacebookInterstitialEnabled() && Global.adSettings.isFacebookEnabled()) {
            if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                facebookInterstitial.show();
            } else {
                proceedAfterAd();
            }
            // From network 2, StartApp is tried first and AdMob second, so with all three enabled
            // the sequence runs 1, 2, 3, 1.
            Global.getInstance().currentAdNetwork = Global.getInstance().currentAdNetwork == 2 && Global.adSettings.isStartAppInterstitialEnabled().booleanValue() && Global.adSettings.isStartAppEnabled().booleanValue() ? 3 : Global.getInstance().currentAdNetwork;
            Global.getInstance().currentAdNetwork = (Global.getInstance().currentAdNetwork == 2) && Global.adSettings.isAdMobInterstitialEnabled().booleanValue() && Global.adSettings.isAdMobEnabled().booleanValue() ? 1 : Global.getInstance().currentAdNetwork;
        } else if (Global.getInstance().currentAdNetwork == 3 && Global.adSettings.isStartAppInterstitialEnabled() && Global.adSettings.isStartAppEnabled()) {
            if (startAppAd != null && startAppAd.isReady()) {
                startAppAd.showAd(new StartAppAdHiddenListener(this));
            } else {
                proceedAfterAd();
            }
            // From network 3, AdMob is preferred and Facebook is the fallback.
            Global.getInstance().currentAdNetwork = Global.getInstance().currentAdNetwork == 3 && Global.adSettings.isAdMobInterstitialEnabled().booleanValue() && Global.adSettings.isAdMobEnabled().booleanValue() ? 1 : Global.getInstance().currentAdNetwork;
            Global.getInstance().currentAdNetwork = Global.getInstance().currentAdNetwork == 3 && Global.adSettings.isFacebookInterstitialEnabled().booleanValue() && Global.adSettings.isFacebookEnabled().booleanValue() ? 2 : Global.getInstance().currentAdNetwork;
        } else {
            // The selected network's interstitial is disabled, so navigation goes on and
            // currentAdNetwork is left unchanged.
            proceedAfterAd();
        }

        if (Global.adSettings.isStartAppAutoInterstitialEnabled()) {
            StartAppAd.enableAutoInterstitial();
        }
    }

    /**
     * For a plain file, returns its byte length. For a directory, returns the sum of length() over
     * every entry found by a breadth-first walk, which uses a queue instead of recursion so deep
     * trees do not grow the call stack. Subdirectories add their own length() as well as being
     * queued. Null or missing input gives 0, and folders whose listFiles returns null add nothing.
     */
    public long folderSize(File directory) {
        long length = 0;
        if (directory != null) {
            if (directory.exists()) {
                if (!directory.isDirectory()) {
                    return directory.length();
                } else {
                    LinkedList<File> foldersList = new LinkedList<>();
                    foldersList.add(directory);
                    while (!foldersList.isEmpty()) {
                        // remove(0) takes from the head, so the list works as a first-in,
                        // first-out queue.
                        directory = foldersList.remove(0);
                        if (!directory.exists()) {
                            continue;
                        }
                        File[] files = directory.listFiles();
                        if (files == null || files.length == 0) {
                            continue;
                        }
                        for (File file : files) {
                            length += file.length();
                            if (file.isDirectory()) {
                                foldersList.add(file);
                            }
                        }
                    }
                }
            }
        }
        return length;
    }

    /**
     * Chooses a sample size from the file's byte count in units of 10,000 bytes, using integer
     * division. For example, 3,000,000 bytes gives 300, which falls in 251 to 1499, so the image
     * decodes at a quarter of its width and height. Up to 509,999 bytes decodes at full size, and
     * above 45,009,999 bytes the sample is 16. A missing file measures 0 and takes the full-size
     * path.
     */
    public Bitmap loadScaledBitmap(String filePath) {
        File file = new File(filePath);

        // Larger files are decoded with a larger sample size
        long fileSize = PhotoFrameEditorActivity.this.folderSize(file);
        fileSize = fileSize / 10000;
        if (fileSize <= 50) {
            return decodeRotatedBitmap(filePath, 1);
        } else if (fileSize > 50 && fileSize <= 250) {
            return decodeRotatedBitmap(filePath, 2);
        } else if (fileSize > 250 && fileSize < 1500) {
            return decodeRotatedBitmap(filePath, 4);
        } else if (fileSize >= 1500 && fileSize < 3000) {
            return decodeRotatedBitmap(filePath, 8);
        } else if (fileSize >= 3000 && fileSize <= 4500) {
            // BitmapFactory rounds a sample size that is not a power of two down to one, so 12
            // decodes like 8.
            return decodeRotatedBitmap(filePath, 12);
        } else {
            return decodeRotatedBitmap(filePath, 16);
        }
    }

    /**
     * Decodes the file at the given sample size, then turns it upright according to the EXIF
     * orientation tag, and returns null when the file cannot be decoded. If the EXIF data cannot
     * be read or the tag is absent, the orientation counts as normal and the bitmap still passes
     * through createBitmap with a zero-degree rotation. Orientations other than the three handled
     * below, such as the mirrored ones, also get no rotation.
     */
    public Bitmap decodeRotatedBitmap(String filePath, int compression) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = compression;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return null;
        }
        ExifInterface exifInterface = null;
        String orientation = null;
        try {
            exifInterface = new ExifInterface(filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exifInterface != null) {
            orientation = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
        }
        int orientationValue = orientation != null ? Integer.parseInt(orientation) : ExifInterface.ORIENTATION_NORMAL;
        // EXIF orientation values 6, 3 and 8 mean 90, 180 and 270 degrees
        int rotationAngle = 0;
        if (orientationValue == ExifInterface.ORIENTATION_ROTATE_90) {
            rotationAngle = 90;
        } else if (orientationValue == ExifInterface.ORIENTATION_ROTATE_180) {
            rotationAngle = 180;
        } else if (orientationValue == ExifInterface.ORIENTATION_ROTATE_270) {
            rotationAngle = 270;
        }
        Matrix matrix = new Matrix();
        // The pivot does not shift the output, because createBitmap with a matrix places the
        // transformed bounds at the origin. A 90-degree turn of a 400x300 bitmap gives 300x400
        // either way. The final true turns on filtering for the rotated pixels.
        matrix.setRotate(rotationAngle, (int) bitmap.getWidth(), (int) bitmap.getHeight());
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return bitmap;
    }

    /**
     * Replaces the banner container's content with an AdMob SMART_BANNER for admobBannerId, whose
     * size follows the screen width. The request is built the same way as in
     * loadAdMobInterstitial. showBanner uses this method; showRotatingBanner uses the fixed 320x50
     * variant.
     */
    public void loadAdMobLargeBanner(LinearLayout llBanner) {
        llBanner.removeAllViews();
        admobView = new com.google.android.gms.ads.AdView(this);
        com.google.android.gms.ads.AdSize adSize = com.google.android.gms.ads.AdSize.SMART_BANNER;
        admobView.setAdSize(adSize);
        admobView.setAdUnitId(admobBannerId);
        llBanner.addView(admobView);
        AdRequest adRequest = null;
        if (Global.nonPersonalizedAds) {
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addNetworkExtrasBundle(AdMobAdapter.class, Global.getNonPersonalizedExtras());
            builder.addTestDevice(getResources().getString(R.string.a_TestDeviceID));
            adRequest = builder.build();
        } else {
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addTestDevice(getResources().getString(R.string.a_TestDeviceID));
            adRequest = builder.build();
        }
        admobView.loadAd(adRequest);
        admobView.setAdListener(new AdMobLargeBannerListener(this, llBanner));
    }

    /**
     * The banner is 90 pixels high when Global.largeBanner is set and 50 otherwise. The previous
     * view is removed from the container first, and onDestroy destroys the current one.
     */
    public void loadFacebookBanner(LinearLayout llBanner) {
        llBanner.removeAllViews();
        if (Global.largeBanner) {
            facebookBannerView = new AdView(this, facebookBannerId, AdSize.BANNER_HEIGHT_90);
        } else {
            facebookBannerView = new AdView(this, facebookBannerId, AdSize.BANNER_HEIGHT_50);
        }
        llBanner.addView(facebookBannerView);
        facebookBannerView.loadAd();
        facebookBannerView.setAdListener(new FacebookBannerListener(this, llBanner));
    }

    /**
     * Same as loadAdMobLargeBanner but with a fixed 320x50 size. admobView is replaced on each
     * call, so only the latest AdMob banner is paused, resumed and destroyed by the lifecycle
     * methods.
     */
    public void loadAdMobBanner(LinearLayout llBanner) {
        llBanner.removeAllViews();
        admobView = new com.google.android.gms.ads.AdView(this);
        com.google.android.gms.ads.AdSize adSize = new com.google.android.gms.ads.AdSize(320, 50);
        admobView.setAdSize(adSize);
        admobView.setAdUnitId(admobBannerId);
        llBanner.addView(admobView);
        AdRequest adRequest = null;
        if (Global.nonPersonalizedAds) {
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addNetworkExtrasBundle(AdMobAdapter.class, Global.getNonPersonalizedExtras());
            builder.addTestDevice(getResources().getString(R.string.a_TestDeviceID));
            adRequest = builder.build();
        } else {
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addTestDevice(getResources().getString(R.string.a_TestDeviceID));
            adRequest = builder.build();
        }
        admobView.loadAd(adRequest);
        admobView.setAdListener(new AdMobBannerListener(this, llBanner));
    }

    /**
     * StartApp banners need no unit id; adTag is attached to the banner instead. Unlike the other
     * loaders, this one checks the network itself and leaves the container untouched when offline.
     */
    public void loadStartAppBanner(LinearLayout llBanner) {
        try {
            if (adHelper.isNetworkAvailable()) {
                llBanner.removeAllViews();
                startAppBanner = new Banner(this, new StartAppBannerListener(this, llBanner));
                startAppBanner.setAdTag(adTag);
                // The banner fills the container's width and wraps its own height.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                llBanner.addView(startAppBanner, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same 1, 2, 3 network numbering and fallback order as showInterstitialAd, so each
     * call moves on to the next enabled banner network. When the AdMob or Facebook unit id is
     * missing, the container keeps its old content but the rotation still advances. Offline,
     * nothing changes, and any exception is logged and swallowed.
     */
    public void showBanner(LinearLayout llBanner) {
        try {
            if (adHelper.isNetworkAvailable()) {
                // Load the current network's banner, then rotate to the next enabled network
                if ((Global.getInstance().currentBannerNetwork == 1) && Global.adSettings.isAdMobBannerEnabled() && Global.adSettings.isAdMobEnabled()) {
                    AdUnit unit = Global.adConfig.find(getResources().getString(R.string.admob_banner) + adTag);
                    if (unit != null && !unit.getUnitId().equalsIgnoreCase("")) {
                        admobBannerId = unit.getUnitId();
                        admobBannerId = admobBannerId.trim();
                        loadAdMobLargeBanner(llBanner);
                    }
                    Global.getInstance().currentBannerNetwork = Global.getInstance().currentBannerNetwork == 1 && Global.adSettings.isFacebookBannerEnabled().booleanValue() && Global.adSettings.isFacebookEnabled().booleanValue() ? 2 : Global.getInstance().currentBannerNetwork;
                    Global.getInstance().currentBannerNetwork = Global.getInstance().currentBannerNetwork == 1 && Global.adSettings.isStartAppBannerEnabled().booleanValue() && Global.adSettings.isStartAppEnabled().booleanValue() ? 3 : Global.getInstance().currentBannerNetwork;
                } else if (Global.getInstance().currentBannerNetwork == 2 && Global.adSettings.isFacebookBannerEnabled() && Global.adSettings.isFacebookEnabled()) {
                    AdUnit unit = Global.adConfig.find(getResources().getString(R.string.fb_banner) + adTag);
                    if (unit != null && !unit.getUnitId().equalsIgnoreCase("")) {
                        facebookBannerId = unit.getUnitId();
                        facebookBannerId = facebookBannerId.trim();
                        loadFacebookBanner(llBanner);
                    }
                    Global.getInstance().currentBannerNetwork = Global.getInstance().currentBannerNetwork == 2 && Global.adSettings.isStartAppBannerEnabled().booleanValue() && Global.adSettings.isStartAppEnabled().booleanValue() ? 3 : Global.getInstance().currentBannerNetwork;
                    Global.getInstance().currentBannerNetwork = Global.getInstance().currentBannerNetwork == 2 && Global.adSettings.isAdMobBannerEnabled().booleanValue() && Global.adSettings.isAdMobEnabled().booleanValue() ? 1 : Global.getInstance().currentBannerNetwork;
                } else if (Global.getInstance().currentBannerNetwork == 3 && Global.adSettings.isStartAppBannerEnabled() && Global.adSettings.isStartAppEnabled()) {
                    loadStartAppBanner(llBanner);
                    Global.getInstance().currentBannerNetwork = Global.getInstance().currentBannerNetwork == 3 && Global.adSettings.isAdMobBannerEnabled().booleanValue() && Global.adSettings.isAdMobEnabled().booleanValue() ? 1 : Global.getInstance().currentBannerNetwork;
                    Global.getInstance().currentBannerNetwork = Global.getInstance().currentBannerNetwork == 3 && Global.adSettings.isFacebookBannerEnabled().booleanValue() && Global.adSettings.isFacebookEnabled().booleanValue() ? 2 : Global.getInstance().currentBannerNetwork;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like showBanner, but AdMob banners have a fixed 320x50 size and a gate on adCounter
     * comes first. Once adCounter has reached Global's banner rotation limit, it is reset to 0 and
     * this call loads nothing. Below the limit, a banner loads and the network rotates.
     */
    public void showRotatingBanner(LinearLayout llBanner) {
        try {
            if (adHelper.isNetworkAvailable()) {
                if (adCounter >= Global.adSettings.getBannerRotationLimit()) {
                    adCounter = 0;
                } else {
                    if ((Global.getInstance().currentBannerNetwork == 1) && Global.adSettings.isAdMobBannerEnabled() && Global.adSettings.isAdMobEnabled()) {
                        AdUnit unit = Global.adConfig.find(getResources().getString(R.string.admob_banner) + adTag);
                        if (unit != null && !unit.getUnitId().equalsIgnoreCase("")) {
                            admobBannerId = unit.getUnitId();
                            admobBannerId = admobBannerId.trim();
                            loadAdMobBanner(llBanner);
                        }
                        Global.getInstance().currentBannerNetwork = Global.getInstance().currentBannerNetwork == 1 && Global.adSettings.isFacebookBannerEnabled().booleanValue() && Global.adSettings.isFacebookEnabled().booleanValue() ? 2 : Global.getInstance().currentBannerNetwork;
                        Global.getInstance().currentBannerNetwork = Global.getInstance().currentBannerNetwork == 1 && Global.adSettings.isStartAppBannerEnabled().booleanValue() && Global.adSettings.isStartAppEnabled().booleanValue() ? 3 : Global.getInstance().currentBannerNetwork;
                    } else if (Global.getInstance().currentBannerNetwork == 2 && Global.adSettings.isFacebookBannerEnabled() && Global.adSettings.isFacebookEnabled()) {
                        AdUnit unit = Global.adConfig.find(getResources().getString(R.string.fb_banner) + adTag);
                        if (unit != null && !unit.getUnitId().equalsIgnoreCase("")) {
                            facebookBannerId = unit.getUnitId();
                            facebookBannerId = facebookBannerId.trim();
                            loadFacebookBanner(llBanner);
                        }
                        Global.getInstance().currentBannerNetwork = Global.getInstance().currentBannerNetwork == 2 && Global.adSettings.isStartAppBannerEnabled().booleanValue() && Global.adSettings.isStartAppEnabled().booleanValue() ? 3 : Global.getInstance().currentBannerNetwork;
                        Global.getInstance().currentBannerNetwork = Global.getInstance().currentBannerNetwork == 2 && Global.adSettings.isAdMobBannerEnabled().booleanValue() && Global.adSettings.isAdMobEnabled().booleanValue() ? 1 : Global.getInstance().currentBannerNetwork;
                    } else if (Global.getInstance().currentBannerNetwork == 3 && Global.adSettings.isStartAppBannerEnabled() && Global.adSettings.isStartAppEnabled()) {
                        loadStartAppBanner(llBanner);
                        Global.getInstance().currentBannerNetwork = Global.getInstance().currentBannerNetwork == 3 && Global.adSettings.isAdMobBannerEnabled().booleanValue() && Global.adSettings.isAdMobEnabled().booleanValue() ? 1 : Global.getInstance().currentBannerNetwork;
                        Global.getInstance().currentBannerNetwork = Global.getInstance().currentBannerNetwork == 3 && Global.adSettings.isFacebookBannerEnabled().booleanValue() && Global.adSettings.isFacebookEnabled().booleanValue() ? 2 : Global.getInstance().currentBannerNetwork;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the small bitmap from which the effect thumbnails are made. The first decode reads
     * only the dimensions, because inJustDecodeBounds returns no pixels. calculateInSampleSize
     * then picks a power-of-two factor for a 150x120 target, and the second decode loads the
     * pixels at that factor. Returns null when the file cannot be decoded.
     */
    public Bitmap loadPreviewBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int reqWidth = 150;
        int reqHeight = 120;
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inJustDecodeBounds = false;
        Bitmap src = BitmapFactory.decodeFile(filePath, options);
        if (src == null) {
            return null;
        }
        try {
            ExifInterface exif = new ExifInterface(filePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            Matrix matrix = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
            }
            // The rotated size and its matrix are also stored in the static imageWidth,
            // imageHeight and imageMatrix. If ExifInterface throws, the unrotated bitmap is
            // returned and those statics keep their earlier values.
            src = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
            imageWidth = src.getWidth();
            imageHeight = src.getHeight();
            imageMatrix = matrix;
        } catch (IOException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        return src;
    }

    /**
     * Index 0 and any index outside 1–58 return the input unchanged. Index 2 is grayscale, and the
     * rest apply a fixed tint. FilterThumbAdapter builds indexes 0 through 58, so a new case also
     * needs that loop bound changed.
     */
    public Bitmap applyFilter(Bitmap source, int index) {

        switch (index) {
            case 0:
                // Case 0 returns the very same Bitmap object, so the first effect thumbnail shares
                // its bitmap with the preview source.
                break;
            case 1:
                source = tintBitmap(source, Color.rgb(213, 216, 220));
                break;
            case 2:
                source = desaturate(source);
                break;
            case 3:
                source = tintBitmap(source, Color.LTGRAY);
                break;
            case 4:
                source = tintBitmap(source, Color.rgb(242, 215, 213));
                break;
            case 5:
                source = tintBitmap(source, Color.rgb(230, 176, 170));
                break;
            case 6:
                source = tintBitmap(source, Color.rgb(217, 136, 128));
                break;
            case 7:
                source = tintBitmap(source, Color.rgb(250, 219, 216));
                break;
            case 8:
                source = tintBitmap(source, Color.rgb(245, 183, 177));
                break;
            case 9:
                source = tintBitmap(source, Color.rgb(241, 148, 138));
                break;
            case 10:
                source = tintBitmap(source, Color.rgb(235, 222, 240));
                break;
            case 11:
                source = tintBitmap(source, Color.rgb(215, 189, 226));
                break;
            case 12:
                source = tintBitmap(source, Color.rgb(232, 218, 239));
                break;
            case 13:
                source = tintBitmap(source, Color.rgb(210, 180, 222));
                break;
            case 14:
                source = tintBitmap(source, Color.rgb(187, 143, 206));
                break;
            case 15:
                source = tintBitmap(source, Color.rgb(212, 230, 241));
                break;
            case 16:
                source = tintBitmap(source, Color.rgb(169, 204, 227));
                break;
            case 17:
                source = tintBitmap(source, Color.rgb(127, 179, 213));
                break;
            case 18:
                source = tintBitmap(source, Color.rgb(214, 234, 248));
                break;
            case 19:
                source = tintBitmap(source, Color.rgb(174, 214, 241));
                break;
            case 20:
                source = tintBitmap(source, Color.rgb(133, 193, 233));
                break;
            case 21:
                source = tintBitmap(source, Color.rgb(209, 242, 235));
                break;
            case 22:
                source = tintBitmap(source, Color.rgb(163, 228, 215));
                break;
            case 23:
                source = tintBitmap(source, Color.rgb(118, 215, 196));
                break;
            case 24:
                source = tintBitmap(source, Color.rgb(208, 236, 231));
                break;
            case 25:
                source = tintBitmap(source, Color.rgb(162, 217, 206));
                break;
            case 26:
                source = tintBitmap(source, Color.rgb(115, 198, 182));
                break;
            case 27:
                source = tintBitmap(source, Color.rgb(212, 239, 223));
                break;
            case 28:
                source = tintBitmap(source, Color.rgb(169, 223, 191));
                break;
            case 29:
                source = tintBitmap(source, Color.rgb(125, 206, 160));
                break;
            case 30:
                source = tintBitmap(source, Color.rgb(213, 245, 227));
                break;
            case 31:
                source = tintBitmap(source, Color.rgb(171, 235, 198));
                break;
            case 32:
                source = tintBitmap(source, Color.rgb(130, 224, 170));
                break;
            case 33:
                source = tintBitmap(source, Color.rgb(252, 243, 207));
                break;
            case 34:
                source = tintBitmap(source, Color.rgb(249, 231, 159));
                break;
            case 35:
                source = tintBitmap(source, Color.rgb(247, 220, 111));
                break;
            case 36:
                source = tintBitmap(source, Color.rgb(253, 235, 208));
                break;
            case 37:
                source = tintBitmap(source, Color.rgb(250, 215, 160));
                break;
            case 38:
                source = tintBitmap(source, Color.rgb(248, 196, 113));
                break;
            case 39:
                source = tintBitmap(source, Color.rgb(250, 229, 211));
                break;
            case 40:
                source = tintBitmap(source, Color.rgb(245, 203, 167));
                break;
            case 41:
                source = tintBitmap(source, Color.rgb(240, 178, 122));
                break;
            case 42:
                source = tintBitmap(source, Color.rgb(246, 221, 204));
                break;
            case 43:
                source = tintBitmap(source, Color.rgb(237, 187, 153));
                break;
            case 44:
                source = tintBitmap(source, Color.rgb(229, 152, 102));
                break;
            case 45:
                source = tintBitmap(source, Color.rgb(242, 243, 244));
                break;
            case 46:
                source = tintBitmap(source, Color.rgb(229, 231, 233));
                break;
            case 47:
                source = tintBitmap(source, Color.rgb(215, 219, 221));
                break;
            case 48:
                source = tintBitmap(source, Color.rgb(234, 237, 237));
                break;
            case 49:
                source = tintBitmap(source, Color.rgb(213, 219, 219));
                break;
            case 50:
                source = tintBitmap(source, Color.rgb(191, 201, 202));
                break;
            case 51:
                source = tintBitmap(source, Color.rgb(229, 232, 232));
                break;
            case 52:
                source = tintBitmap(source, Color.rgb(204, 209, 209));
                break;
            case 53:
                source = tintBitmap(source, Color.rgb(178, 186, 187));
                break;
            case 54:
                source = tintBitmap(source, Color.rgb(214, 219, 223));
                break;
            case 55:
                source = tintBitmap(source, Color.rgb(174, 182, 191));
                break;
            case 56:
                source = tintBitmap(source, Color.rgb(133, 146, 158));
                break;
            case 57:
                source = tintBitmap(source, Color.rgb(171, 178, 185));
                break;
            case 58:
                source = tintBitmap(source, Color.rgb(128, 139, 150));
                break;
            default:
                break;
        }
        return source;
    }

    /**
     * Doubles the factor while both halved dimensions, divided by it, stay above the target. For a
     * 4000x3000 image and a 150x120 target, halfWidth is 2000 and halfHeight 1500, and the loop
     * doubles at 1, 2, 4 and 8. At 16, 1500/16 = 93 is not above 120, so 16 is returned and the
     * image decodes at 250x187. An image already within the target, or with a side reported as 0,
     * returns 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * LightingColorFilter multiplies each channel by the matching tint channel divided by 255,
     * then adds the second argument's channels, and 1 adds 1 to blue only. With rgb(213, 216,
     * 220), a white pixel becomes 213, 216, 221, and black stays black apart from blue 1.
     */
    public Bitmap tintBitmap(Bitmap bitmap, int color) {

        Bitmap mutableBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth() - 1,
                bitmap.getHeight() - 1);
        Paint paint = new Paint();
        paint.setColorFilter(new LightingColorFilter(color, 1));
        Canvas canvas = new Canvas(mutableBitmap);
        canvas.drawBitmap(mutableBitmap, 0, 0, paint);
        canvas.save();
        canvas.restore();
        return mutableBitmap;
    }

    /**
     * Saturation 0 turns the colour matrix into a luminance-weighted grey mix. The pixels are
     * first copied into a new mutable ARGB_8888 bitmap, which is then drawn onto its own canvas
     * through the filter, so the source bitmap is left unchanged.
     */
    private Bitmap desaturate(Bitmap source) {
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        Bitmap b = source.copy(Bitmap.Config.ARGB_8888, true);
        Paint p = new Paint();
        p.setColorFilter(f);
        Canvas c = new Canvas(b);
        c.drawBitmap(b, 0, 0, p);
        return b;
    }

    /**
     * Starts a single background HandlerThread named fonts on first use and reuses its Handler for
     * every later font request; onDestroy quits its looper. Font callbacks therefore arrive on
     * that thread, not on the UI thread.
     */
    private Handler getFontHandler() {
        if (fontHandler == null) {
            HandlerThread handlerThread = new HandlerThread("fonts");
            handlerThread.start();
            fontHandler = new Handler(handlerThread.getLooper());
        }
        return (fontHandler);
    }

    /**
     * Asks the Google Play services font provider for fontName, which must already be set;
     * onActivityResult sets it. The certificate array lets the font contract verify the provider
     * package, and the result goes to FontLoadCallback on the font thread.
     */
    private void loadFont() {
        FontQuery query = new FontQuery(fontName);
        FontRequest request =
                new FontRequest("com.google.android.gms.fonts",
                        "com.google.android.gms", query.build(),
                        R.array.com_google_android_gms_fonts_certs);

        FontsContractCompat.requestFont(this, request, new FontLoadCallback(this), getFontHandler());
    }

    /**
     * Writes finalBitmap as a JPEG into a folder named after the app in external storage. The file
     * name is the current time to the second plus _Image.jpg. It then broadcasts a media scan and
     * opens ShareAfterSaveActivity with the path in the ImagePath extra. With network and ad
     * settings present, the share screen goes through startWithAd with request code 0 and no
     * finish, so an interstitial may show first; otherwise the screen starts directly. saved is
     * set on every path that reaches navigation.
     */
    void saveImage(Bitmap finalBitmap) {

        try {
            Toast.makeText(activity, "Please Wait, while saving Image.......", Toast.LENGTH_SHORT).show();
            String root = Environment.getExternalStorageDirectory().toString();

            SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String date = s.format(new Date());
            String mImageName = date + "_Image.jpg";
            root = root + "/" + getResources().getString(R.string.app_name) + "/" + mImageName;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Quality 100 is the JPEG maximum. The whole encoded image is held in memory before
            // anything is written to disk.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            destination = new File(root);
            scanMediaFile(destination);
            // Creates the app folder when it is missing. createNewFile does nothing for an
            // existing file, and the FileOutputStream then writes over it.
            destination.getParentFile().mkdirs();
            destination.createNewFile();
            FileOutputStream fo = new FileOutputStream(destination);
            fo.write(bytes.toByteArray());
            fo.close();

            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(destination));
            // ACTION_MEDIA_SCANNER_SCAN_FILE asks the media scanner to index the written file so
            // gallery apps can list it.
            sendBroadcast(intent);
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_save), Toast.LENGTH_SHORT).show();

            Intent fire = new Intent(getApplicationContext(), ShareAfterSaveActivity.class);
            fire.putExtra("ImagePath", root);
            if (adHelper.isNetworkAvailable()) {
                if (Global.adSettings != null) {
                    saved = true;
                    startWithAd(fire, 0, false);
                } else {
                    startActivity(fire);
                    saved = true;
                }
            } else {
                startActivity(fire);
                saved = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    /**
     * Asks MediaScannerConnection to index the file and reports completion to MediaScanListener.
     * With a null MIME type, the scanner works out the type from the file extension.
     */
    private void scanMediaFile(File photo) {
        MediaScannerConnection.scanFile(this,
                new String[]{photo.toString()}, null,
                new MediaScanListener(this));
    }

    /**
     * Switches to the preview state that back navigation uses. Both galleries disappear, the
     * StickerView is locked so stickers stop responding to touch edits, and galleriesVisible
     * becomes false. The null checks allow a call before the galleries exist.
     */
    final void hideGalleries() {
        if (frameGallery != null) {
            frameGallery.setVisibility(View.GONE);
        }
        if (effectGallery != null) {
            effectGallery.setVisibility(View.GONE);
        }
        if (stickerView != null) {
            stickerView.setLocked(true);
        }
        galleriesVisible = false;
    }

    /**
     * Takes the user back to editing: undoes what hideGalleries did.
     */
    final void resetEditor() {
        // Only the frame gallery is shown again here; the effect gallery keeps its current
        // visibility.
        if (frameGallery != null) {
            frameGallery.setVisibility(View.VISIBLE);
        }
        if (stickerView != null) {
            stickerView.setLocked(false);
        }
        galleriesVisible = true;
    }

    /**
     * Sets up the screen in a fixed order. The ad helper, frame loader and Volley queue come
     * first, since the frame list and the banner setup below use them. Then come the screen size,
     * the sticker view, the buttons and ads, the source image, and last the galleries that need
     * the decoded image.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_frame_editor);
        context = this;
        adHelper = new AdHelper(this);
        frameFileLoader = new FrameFileLoader();
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        // Frames live in a folder built from external storage, the folder_path string, the package
        // name and a dot-prefixed picture type. By Unix convention, the dot hides that folder from
        // ordinary directory listings.
        framesFolderPath = Environment.getExternalStorageDirectory().toString() + getResources().getString(R.string.folder_path) + getPackageName() + "/." + AppSettings.pictureType;

        frameFiles = frameFileLoader.getFileNames(framesFolderPath);
        // Extra entry for the "add frames" item at the end of the gallery
        if (frameFiles != null) {
            frameFiles.add("");
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        // The preview area is a 1.66:1 box. On a screen 1080 pixels wide it is 650 pixels high,
        // since 1080 / 1.66 = 650.6 is truncated.
        galleryHeight = (int) (screenWidth / 1.66);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.galleryImageLayout);
        relativeLayout.getLayoutParams().height = galleryHeight;
        relativeLayout.getLayoutParams().width = screenWidth;
        relativeLayout.requestLayout();
        activity = this;
        stickerView = (StickerView) findViewById(R.id.sticker_view);
        // Three icons drawn on a selected sticker, bound to the delete, zoom and horizontal-flip
        // events.
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp), 0);
        deleteIcon.setIconEvent(new DeleteIconEvent());
        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp), 3);
        zoomIcon.setIconEvent(new ZoomIconEvent());
        BitmapStickerIcon flipIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp), 1);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());
        List<BitmapStickerIcon> icons = Arrays.asList(deleteIcon, zoomIcon, flipIcon);
        stickerView.setIcons(icons);
        stickerView.setBackgroundColor(Color.TRANSPARENT);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
        stickerView.setOnTouchListener(new EditorTouchListener(this));
        familyNames = getResources().getStringArray(R.array.family_names);
        galleryImageLayout = (ViewGroup) findViewById(R.id.galleryImageLayout);
        cameraPreviewLayout = (FrameLayout) findViewById(R.id.camera_preview1);
        frameImageView = (ImageView) findViewById(R.id.imgFrames);
        backColorButton = (Button) findViewById(R.id.btn_BackColor);
        frameButton = (Button) findViewById(R.id.frame);
        effectButton = (Button) findViewById(R.id.effect);
        textButton = (Button) findViewById(R.id.text);
        flipButton = (Button) findViewById(R.id.flip);
        saveButton = (Button) findViewById(R.id.save);
        adsLayout = (LinearLayout) findViewById(R.id.llAds);
        // Ads are set up only when the network is up and Global.adSettings has been loaded.
        // Otherwise the banner area stays empty and no interstitial is prepared, which leaves
        // adReady at true.
        if (adHelper.isNetworkAvailable()) {
            if (Global.adSettings != null) {
                showBanner(adsLayout);
                prepareInterstitial();
            }
        }
        findViewById(R.id.btnSticker).setOnClickListener(new OpenStickerClickListener(this));
        backColorButton.setOnClickListener(new TextStickerClickListener(this));
        flipButton.setOnClickListener(new FlipClickListener(this));

        Intent intent = getIntent();
        // The intent must carry extras; index decides how the pic extra is read.
        pictureSource = intent.getExtras().getInt("index");

        if (pictureSource == 2) {
            Uri imageUri = Uri.parse(intent.getExtras().getString("pic"));

            String[] filePathColumn = {MediaStore.Images.Media._ID, MediaStore.Images.ImageColumns.ORIENTATION, MediaStore.Images.Media.DATA};
            // For a content Uri, the DATA column gives the file path behind it, and only the first
            // row is read.
            Cursor imagecursor = getContentResolver().query(imageUri, filePathColumn, null, null, null);
            imagecursor.moveToFirst();
            imagePath = imagecursor.getString(imagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            imagecursor.close();

        } else if (pictureSource == 0) {
            imagePath = intent.getExtras().getString("pic");

        } else {
            imagePath = intent.getExtras().getString("pic");

        }
        // On a missing path or an undecodable file, the user sees a failure toast and finish() is
        // requested. finish() does not leave onCreate, so the lines below still run with
        // originalBitmap null.
        if (imagePath != null) {
            if (new File(imagePath).exists()) {
                originalBitmap = loadScaledBitmap(imagePath);
            }
            if (originalBitmap == null) {
                Toast.makeText(this, getResources().getString(R.string.msg_failed_operation), Toast.LENGTH_LONG).show();
                finish();
            }
        } else {

            Toast.makeText(this, getResources().getString(R.string.msg_failed_operation), Toast.LENGTH_LONG).show();

            finish();
        }
        // Preview and original start out as the same Bitmap object.
        previewBitmap = originalBitmap;
        previewView = new RotateZoomView(this, previewBitmap);
        cameraPreviewLayout.addView(previewView);
        frameGallery = (Gallery) findViewById(R.id.myGallery);
        setupFrameGallery();
        frameButton.setOnClickListener(new ToggleOptionsClickListener(this));
        // The effect thumbnails come from a second, much smaller decode, not from originalBitmap.
        // Building the adapter filters all 59 variants on the UI thread before the gallery
        // appears.
        if (imagePath != null) {
            Bitmap bitmap = loadPreviewBitmap(imagePath);
            effectGallery = (Gallery) findViewById(R.id.myGallery1);
            if (originalBitmap != null) {
                FilterThumbAdapter imageAdapter = new FilterThumbAdapter(this, bitmap);
                effectGallery.setAdapter(imageAdapter);
                effectGallery.setOnItemClickListener(new FilterItemClickListener(this));

            }
        }
        effectButton.setOnClickListener(new ToggleViewClickListener(this));

        textButton.setOnClickListener(new OpenStylishWordClickListener(this));

        saveButton.setOnClickListener(new SaveClickListener(this));
    }

    /**
     * Request 1 returns from the text screen with the text, a font index into family_names and a
     * colour; the index and colour are stored in AppSettings, and the font download starts.
     * Request 8 returns an asset path, which is opened from the APK assets and added as a
     * DrawableSticker. Other request codes and cancelled results only reach the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == RESULT_OK) {
            text = data.getStringExtra("text");
            int fontIndex = data.getExtras().getInt("textTypeface");
            AppSettings.defaultMode = fontIndex;
            // fontIndex indexes familyNames directly, so it must lie within the array.
            fontName = familyNames[fontIndex];
            int textColor = data.getExtras().getInt("textColor");
            AppSettings.frameColor = textColor;
            loadFont();
        }
        if (requestCode == 8 && resultCode == RESULT_OK) {
            String path = data.getStringExtra("imgPath");
            Drawable drawable = null;
            try {
                drawable = Drawable.createFromStream(getAssets().open(path), null);
            } catch (IOException e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
            stickerView.addSticker(new DrawableSticker(drawable));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows a colour picker seeded with AppSettings.frameColor. The saturation/value bar and the
     * opacity bar are linked to the picker, so moving them changes its colour. Colour changes go
     * to PhotoFrameColorListener, and the button's listener receives the dialog object.
     */
    public void showColorDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getResources().getString(R.string.title_font_color));
        View v = getLayoutInflater().inflate(R.layout.color_dialog_horizontal, null);
        alert.setView(v);
        ColorPicker picker = (ColorPicker) v.findViewById(R.id.picker);
        SVBar svBar = (SVBar) v.findViewById(R.id.svbar);
        OpacityBar opacityBar = (OpacityBar) v.findViewById(R.id.opacitybar);
        Button button = (Button) v.findViewById(R.id.button1);
        final AlertDialog dialog = alert.show();
        picker.setColor(AppSettings.frameColor);
        button.setOnClickListener(new StickerDialogClickListener(this, dialog));
        picker.addSVBar(svBar);
        picker.addOpacityBar(opacityBar);
        picker.setOnColorChangedListener(new PhotoFrameColorListener(this));

    }

    /**
     * Back works in three stages. After a save it simply finishes. While the galleries are
     * showing, it hides them and locks the stickers. In the hidden state it shows a non-cancelable
     * dialog: Exit goes to FinishDialogListener, Save goes to ResetEditorDialogListener, and key
     * presses go to DismissOnBackKeyListener.
     */
    @Override
    public void onBackPressed() {

        if (saved) {
            finish();
        } else {
            if (galleriesVisible) {
                hideGalleries();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Won't be able to recover this file?");
                builder.setPositiveButton("Exit", new FinishDialogListener(this));
                builder.setNegativeButton("Save", new ResetEditorDialogListener(this));
                builder.setOnKeyListener(new DismissOnBackKeyListener(this));
                builder.setCancelable(false);
                builder.show();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Ad views and the font thread are released here. The Facebook references are cleared
        // after destroy, so they are not destroyed a second time.
        if (admobView != null) {
            admobView.destroy();
        }
        if (facebookBannerView != null) {
            facebookBannerView.destroy();
            facebookBannerView = null;
        }
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
            facebookInterstitial = null;
        }
        // Quitting the looper ends the font HandlerThread, and any font results still queued on it
        // are dropped.
        if (fontHandler != null) {
            fontHandler.getLooper().quit();
        }
        super.onDestroy();
    }

    /**
     * Ad views are paused before the activity's own pause. Only the latest admobView and
     * startAppAd are covered.
     */
    @Override
    public void onPause() {
        if (admobView != null) {
            admobView.pause();
        }

        if (startAppAd != null) {
            startAppAd.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Mirrors onPause: the ad views resume before the superclass call.
        if (admobView != null) {
            admobView.resume();
        }

        if (startAppAd != null) {
            startAppAd.onResume();
        }
        super.onResume();
    }

    /**
     * Posts to Global.appInfoUrl through the queue created in onCreate, so it must run after
     * onCreate. Replies go to FrameListResponseListener and errors to EmptyResponseListener.
     * Volley runs the request off the UI thread and delivers its callbacks on the main thread.
     */
    public void fetchFrameList() {
        try {

            AppInfoRequest appInfoRequest = new AppInfoRequest(this, Request.Method.POST,
                    Global.appInfoUrl, new FrameListResponseListener(this),
                    new EmptyResponseListener(this));

            requestQueue.add(appInfoRequest);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Adapter for the effect gallery. All thumbnails are computed once in the constructor, with
     * index i holding applyFilter(bitmap, i), so a gallery position equals the filter index.
     */
    public class FilterThumbAdapter extends BaseAdapter {
        private Context context;
        int placeholderResId;
        Bitmap sourceBitmap = null;
        ArrayList<Bitmap> filteredBitmaps;

        public FilterThumbAdapter(Context context, Bitmap bitmap) {
            this.context = context;
            sourceBitmap = bitmap;
            placeholderResId = R.drawable.box;
            buildFilteredBitmaps(bitmap);
        }

        public void buildFilteredBitmaps(Bitmap bmap) {
            filteredBitmaps = new ArrayList<>();
            // The inclusive bound gives 59 entries, so getCount returns 59.
            for (int i = 0; i <= 58; i++) {

                Bitmap b = applyFilter(bmap, i);
                filteredBitmaps.add(b);
            }
        }

        @Override
        public int getCount() {
            return filteredBitmaps.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not a bitmap.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new ImageView is built on every call, and convertView is not reused. Each cell is
            // 150x125 pixels with 10-pixel padding, and the bitmap is stretched to fill it.
            ImageView imageView = new ImageView(context);
            imageView.setImageBitmap(filteredBitmaps.get(position));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.galleryselector));
            final Gallery.LayoutParams imageViewLayoutParams = new Gallery.LayoutParams(150, 125);
            imageView.setLayoutParams(imageViewLayoutParams);
            imageView.setPadding(10, 10, 10, 10);
            imageView.setAlpha(255);
            return imageView;
        }
    }

    /**
     * Gives the frame gallery a new adapter so that a changed frameFiles list is shown. Called
     * from onCreate and after a download that added frames.
     */
    private void setupFrameGallery() {
        frameGallery.setAdapter(new FrameThumbAdapter(this));
        frameGallery.setOnItemClickListener(new FrameListItemClickListener(this));
    }

    /**
     * Downloads each frame listed in frameItems that is not yet in framesFolderPath and reports
     * progress to the activity's progressDialog. That dialog must exist before execute, because
     * onPreExecute calls show on it directly.
     */
    class FrameDownloadTask extends AsyncTask<Void, Integer, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                if (frameItems != null) {
                    int count;
                    File frameDirectory = new File(framesFolderPath);
                    if (!frameDirectory.isDirectory()) {

                        frameDirectory.mkdirs();
                    }

                    // The static counter is reset for each run, and only completed downloads add
                    // to it.
                    newFrameCount = 0;
                    int size = frameItems.size();
                    for (int i = 0; i < frameItems.size(); i++) {
                        // The title is used as the file name inside the frames folder.
                        String frameFileName = frameItems.get(i).getTitle();

                        File frame = new File(frameDirectory, frameFileName);
                        // Only frames that are not on disk yet are downloaded
                        if (isInsideDirectory(frameDirectory, frame) && !frame.exists()) {

                            // Creating the file first reserves its name; an I/O failure below
                            // deletes it again.
                            frame.createNewFile();
                            try {
                                String decodedFileUrl = frameItems.get(i).getLink();
                                // The stored link is decoded with Global.urlDecoder, trimmed, and
                                // appended to the base URL and the frames path.
                                decodedFileUrl = new String(Global.urlDecoder.decode(decodedFileUrl));

                                String frameUrl = Global.baseUrl + Global.framesPath + decodedFileUrl.trim();

                                URL fileUrl = new URL(frameUrl);
                                URLConnection connection = fileUrl.openConnection();
                                connection.connect();
                                connection.getContentLength();
                                // try-with-resources closes both streams even when a read fails.
                                // Data is copied in 1,024-byte chunks through an 8,192-byte
                                // buffered stream.
                                try (BufferedInputStream input = new BufferedInputStream(fileUrl.openStream(), 8192);
                                     FileOutputStream output = new FileOutputStream(frame)) {

                                    byte data[] = new byte[1024];
                                    while ((count = input.read(data)) != -1) {
                                        output.write(data, 0, count);
                                    }

                                    output.flush();
                                }
                                newFrameCount++;
                            } catch (IOException e) {
                                // A failed frame leaves no file behind, so the next check fetches
                                // it again; the loop goes on with the next frame.
                                e.printStackTrace();
                                frame.delete();
                            }
                        }
                        // Progress is the share of items visited before this one, skipped ones
                        // included. With 5 items it reports 0, 20, 40, 60 and 80, so 100 is never
                        // reported.
                        publishProgress((int) (i * 100 / size));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Compares canonical paths, so titles such as ../x, or symbolic links that resolve outside
         * the folder, fail the check. The separator suffix makes a sibling such as /frames2/a fail
         * against the base /frames, and the folder itself never counts as inside.
         */
        private boolean isInsideDirectory(File directory, File file) throws IOException {
            String basePath = directory.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(basePath + File.separator);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Values strictly between 40 and 80 show the fetching message and values above 80 the
            // preparing message. Exactly 40 or 80 keep the previous message.
            if (progressDialog != null) {
                progressDialog.setIndeterminate(false);
                progressDialog.setMax(100);
                if (values[0] > 40 && values[0] < 80) {
                    progressDialog.setMessage("Please wait...getting new frames..");
                }
                if (values[0] > 80) {
                    progressDialog.setMessage("Please wait...Preparing frames..");
                }
                progressDialog.setProgress(values[0]);
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (!isFinishing()) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
            // When any frame arrived, frameFiles is read from disk again, the trailing empty add
            // entry is restored, and the gallery gets a new adapter. Otherwise only a toast is
            // shown and the list is left as it was.
            if (newFrameCount > 0) {
                String frameDownloadMessage = PhotoFrameEditorActivity.newFrameCount + " New Frames Downloaded.";
                Toast toast = Toast.makeText(PhotoFrameEditorActivity.this, frameDownloadMessage, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

                frameFiles = frameFileLoader.getFileNames(framesFolderPath);
                if (frameFiles != null) {
                    frameFiles.add("");
                }
                setupFrameGallery();
            } else {
                Toast toast = Toast.makeText(PhotoFrameEditorActivity.this, "No more frames now, Check after sometimes...", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    /**
     * Adapter for the frame gallery over frameFiles. Each cell decodes its frame file at one
     * eighth of its width and height every time getView runs, with no caching between calls.
     */
    public class FrameThumbAdapter extends BaseAdapter {
        private Context context;
        int backgroundResId;

        @SuppressWarnings("deprecation")
        public FrameThumbAdapter(Context c) {
            context = c;
            TypedArray a = obtainStyledAttributes(R.styleable.Gallery1);
            // Index 0 reads the first attribute of R.styleable.Gallery1, with 1 as the
            // default if it is unset.
            backgroundResId = a.getResourceId(0, 1);
            a.recycle();
        }

        @Override
        public int getCount() {

            // Includes the trailing empty entry, so the count is the number of frame files plus
            // one.
            return frameFiles.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView frameImageView = new ImageView(context);
            BitmapFactory.Options dummyOptions = new BitmapFactory.Options();
            dummyOptions.inSampleSize = 8;
            // The last item is the "add frames" button
            if (frameFiles.size() - 1 == position) {
                frameImageView.setImageResource(R.drawable.ic_add_to_photos_black_24dp);
            } else {
                // Decoded at inSampleSize 8 straight from the frames folder. A file that cannot be
                // decoded gives a null bitmap and an empty cell.
                frameImageView.setImageBitmap(BitmapFactory.decodeFile(framesFolderPath + "/" + frameFiles.get(position), dummyOptions));
                frameImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.galleryselector));
            }
            frameImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Same 150x125 cell size as the effect thumbnails, but here the image is scaled to fit
            // without distortion.
            final Gallery.LayoutParams imageViewLayoutParams = new Gallery.LayoutParams(150, 125);
            frameImageView.setLayoutParams(imageViewLayoutParams);
            frameImageView.setPadding(10, 0, 10, 0);
            frameImageView.setAlpha(255);
            return frameImageView;
        }
    }

}
