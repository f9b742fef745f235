/*
 * Tests two start rules. First, each consent status, whether from the status listener or from the
 * consent form's closed callback, must set Global.nonPersonalizedAds, the status the consent SDK
 * stores and the "npa" extra on the AdMob interstitial request in agreement. Second, the splash
 * asks again for storage permissions while any are denied with a rationale, closes on a final
 * denial, and once all are granted copies the webp assets into the app's .picture folder without
 * overwriting files already there. RequestExtras shadows the request builder so the extras can be
 * read.
 */
package app.calroren.photoframe.bannerphotoframe;

import static com.google.ads.consent.ConsentStatus.NON_PERSONALIZED;
import static com.google.ads.consent.ConsentStatus.PERSONALIZED;
import static com.google.ads.consent.ConsentStatus.UNKNOWN;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start rules: the consent status picks the ads, and the splash's permission and asset branches. */
@RunWith(RobolectricTestRunner.class)
public class StartRulesTest {

    /** Keeps the extras the app attaches to an AdMob request (the stand-in request does not expose them). */
    @Implements(AdRequest.Builder.class)
    public static class RequestExtras {
        /**
         * Static because Robolectric makes one shadow per builder; assertAds clears it before each
         * request.
         */
        static Bundle extras;
        @RealObject
        AdRequest.Builder builder;

        @Implementation
        protected AdRequest.Builder addNetworkExtrasBundle(Class<?> adapter, Bundle bundle) {
            extras = bundle;
            return builder;
        }
    }

    /**
     * The start screen shared by the first test and its helpers arrange and assertAds.
     */
    private AskUserToStartActivity start;

    @Test
    @Config(instrumentedPackages = "com.google.android.gms.ads", shadows = RequestExtras.class)
    public void eachConsentStatusPicksTheAdsAndNonPersonalizedRequestsCarryNpa() {
        start = Robolectric.buildActivity(AskUserToStartActivity.class).setup().get();
        // No status stored yet: the listener hears UNKNOWN and loads the form; its non-personalized button closes it.
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        // Per the comment above, the negative button is the form's non-personalized choice, so ads
        // must be non-personalized.
        form.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertAds(true);

        for (ConsentStatus status : new ConsentStatus[] {PERSONALIZED, NON_PERSONALIZED}) {
            // Each round first sets the opposite state (non-personalized before PERSONALIZED,
            // personalized before NON_PERSONALIZED), so the call has to change both the flag and
            // the stored status.
            arrange(status == PERSONALIZED);
            new ConsentStatusListener(start).onConsentInfoUpdated(status);
            assertAds(status == NON_PERSONALIZED);
        }
        // The form's closed callback (NON_PERSONALIZED was the click above); an unresolved choice counts as non-personalized.
        for (ConsentStatus status : new ConsentStatus[] {PERSONALIZED, UNKNOWN}) {
            arrange(status == PERSONALIZED);
            new ConsentFormCallback(start).onConsentFormClosed(status, false);
            assertAds(status != PERSONALIZED);
        }
        // An ad-free preference changes nothing.
        for (boolean npa : new boolean[] {false, true}) {
            arrange(npa);
            // With the ad-free preference true, the state stays as arranged: arranged npa true and
            // closed with PERSONALIZED stays non-personalized.
            new ConsentFormCallback(start).onConsentFormClosed(npa ? PERSONALIZED : NON_PERSONALIZED, true);
            assertAds(npa);
        }
    }

    /**
     * Sets the flag and the stored consent status together.
     */
    private void arrange(boolean npa) {
        Global.nonPersonalizedAds = npa;
        ConsentInformation.getInstance(start).setConsentStatus(npa ? NON_PERSONALIZED : PERSONALIZED);
    }

    /** The flag, the status the consent SDK keeps, and the extras of the start screen's AdMob request agree. */
    private void assertAds(boolean npa) {
        assertEquals(npa, Global.nonPersonalizedAds);
        // A one-element array lets the anonymous listener hand back the status it hears.
        ConsentStatus[] stored = new ConsentStatus[1];
        ConsentInformation.getInstance(start).requestConsentInfoUpdate(new String[0], new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus status) {
                stored[0] = status;
            }

            @Override
            public void onFailedToUpdateConsentInfo(String error) {
            }
        });
        // The consent update is answered on the main looper, so it is run before the stored status
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(npa ? NON_PERSONALIZED : PERSONALIZED, stored[0]);
        RequestExtras.extras = null;
        start.loadAdMobInterstitial();
        // Non-personalized requests carry "npa" set to "1"; personalized ones add no extras
        // bundle.
        if (npa) {
            assertEquals("1", RequestExtras.extras.getString("npa"));
        } else {
            assertNull(RequestExtras.extras);
        }
    }

    @Test
    public void splashAsksUntilAllAreGrantedThenCopiesOnlyNewWebpAssets() throws Exception {
        QuickSplashActivity splash = Robolectric.buildActivity(QuickSplashActivity.class).setup().get();
        // The splash's first request, code 1, asks for both storage permissions and internet.
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertEquals(1, asked.requestCode);
        String[] storage = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.INTERNET"};
        assertArrayEquals(storage, asked.requestedPermissions);
        // With a rationale to show, a denial is not final.
        shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(storage[0], true);
        for (int denied = 0; denied < 3; denied++) {
            int[] results = {0, 0, 0};
            results[denied] = -1;
            splash.onRequestPermissionsResult(1, storage, results);
            // Compares the previous request with the new one while storing the new one, so every
            // denied round must produce a fresh request.
            assertNotSame(asked, asked = shadowOf(splash).getLastRequestedPermission());
        }
        assertFalse(splash.isFinishing());
        // A final denial (never ask again, or not granted by the platform) closes the splash.
        QuickSplashActivity denied = Robolectric.buildActivity(QuickSplashActivity.class).setup().get();
        // With no rationale, two denials in one answer end the splash without asking again.
        shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(storage[0], false);
        ShadowActivity.PermissionsRequest once = shadowOf(denied).getLastRequestedPermission();
        denied.onRequestPermissionsResult(1, storage, new int[] {-1, -1, 0});
        assertSame(once, shadowOf(denied).getLastRequestedPermission());
        assertTrue(denied.isFinishing());

        File pictures = new File(Environment.getExternalStorageDirectory(), "Android/data/" + splash.getPackageName() + "/.picture");
        // The .picture folder under the package's Android/data folder is made ahead, with
        // frame_red.webp already holding "mine".
        assertTrue(pictures.mkdirs());
        File mine = new File(pictures, "frame_red.webp");
        Files.write(mine.toPath(), "mine".getBytes());
        AppHost.grantStorage();
        // Granting all three starts the copy in the background; the splash finishes when it is
        // done.
        splash.onRequestPermissionsResult(1, storage, new int[] {0, 0, 0});
        AppHost.waitFor(splash::isFinishing);

        String[] copied = pictures.list();
        Arrays.sort(copied);
        // The two missing assets are copied beside the existing file, whose content stays "mine",
        // so files already there are not overwritten.
        assertArrayEquals(new String[] {"frame_blue.webp", "frame_green.webp", "frame_red.webp"}, copied);
        assertEquals("mine", new String(Files.readAllBytes(mine.toPath())));
        // A copied file holds the same bytes as its asset.
        try (InputStream asset = splash.getAssets().open("frame_blue.webp")) {
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(new File(pictures, "frame_blue.webp").toPath()));
        }
    }
}
