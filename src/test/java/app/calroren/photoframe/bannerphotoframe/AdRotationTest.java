package app.calroren.photoframe.bannerphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.google.android.gms.ads.AdRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The banner rotation through the enabled networks and its limit, a failed banner going on, the
 * start screen's interstitial queue, and its stay on the exit screen's "no".
 */
@RunWith(RobolectricTestRunner.class)
public class AdRotationTest {
    /**
     * Flag groups for the three networks; each ends in a space so they can be joined with +.
     */
    static final String A = "admob_enabled admob_banner_enabled admob_inter_enabled ";
    static final String F = "fb_enabled fb_banner_enabled fb_inter_enabled ";
    static final String S = "startapp_enabled startapp_banner_enabled ";

    /** Saves the settings as the app's store does: the flags named on, all others off. */
    static void settings(int limit, String flags) throws Exception {
        JSONObject json = new JSONObject().put("banner_rotation_limit", limit);
        // Split on runs of spaces after trim, so joined groups give no empty flag.
        for (String flag : flags.trim().split(" +")) {
            json.put(flag, true);
        }
        Global.adConfig.saveSettings(json, Global.preferences);
        // Only the main screen's two banners and the share screen's interstitial get units; every
        // other screen finds none.
        for (String unit : new String[] {"admob_bannerMainOptionChoiceActivity", "fb_bannerMainOptionChoiceActivity",
                "admob_interShareFromPagerActivity"}) {
            // Each unit id is its placement name plus "-id", which the last test checks.
            Global.adConfig.savePlacement(new JSONObject().put("placement", unit).put("unit_id", unit + "-id"));
        }
        // Read back through loadSettings so the app sees exactly what the store kept.
        Global.adSettings = Global.adConfig.loadSettings();
    }

    /** The network of the banner now in the main screen's layout (1, 2, 3), or "-" for none. */
    static String loaded(MainOptionChoiceActivity main) {
        View banner = main.adLayout.getChildAt(0);
        // Cleared so the next call sees only the banner loaded since.
        main.adLayout.removeAllViews();
        return banner instanceof com.google.android.gms.ads.AdView ? "1"
                : banner instanceof com.facebook.ads.AdView ? "2"
                : banner instanceof com.startapp.android.publish.ads.banner.Banner ? "3" : "-";
    }

    /** Rotates the main screen's banner from a network; gives the networks loaded, then the next. */
    static String rotate(MainOptionChoiceActivity main, String flags, int from, int times) throws Exception {
        settings(5, flags);
        Global.getInstance().currentBannerNetwork = from;
        StringBuilder order = new StringBuilder();
        for (int i = 0; i < times; i++) {
            main.rotateBannerAd(main.adLayout);
            order.append(loaded(main));
        }
        return order + ">" + Global.getInstance().currentBannerNetwork;
    }

    @Test
    public void bannerRotatesThroughTheEnabledNetworks() throws Exception {
        MainOptionChoiceActivity main = Robolectric.buildActivity(MainOptionChoiceActivity.class).setup().get();
        // All three on: each load moves on by one and wraps from 3 to 1.
        assertEquals("1231>2", rotate(main, A + F + S, 1, 4));
        // a network is off when either of its two flags is
        assertEquals("13>1", rotate(main, A + "fb_enabled " + S, 1, 2));
        // startapp_enabled is missing, so StartApp is off and 2 goes back to 1.
        assertEquals("21>2", rotate(main, A + F + "startapp_banner_enabled", 2, 2));
        // admob_enabled is missing, so 3 goes to 2.
        assertEquals("32>3", rotate(main, "admob_banner_enabled " + F + S, 3, 2));
        // Only AdMob on: it loads every time.
        assertEquals("11>1", rotate(main, A, 1, 2));
    }

    @Test
    public void failedLargeBannerGoesOnToTheNextUntilTheLimit() throws Exception {
        settings(2, A + F + S);
        // Applied before the activity is built so its first banner, AdMob, follows these settings.
        Global.getInstance().applySettings(Global.adSettings);
        MainOptionChoiceActivity main = Robolectric.buildActivity(MainOptionChoiceActivity.class).setup().get();
        assertEquals("1", loaded(main));
        StringBuilder steps = new StringBuilder();
        // The errors alternate between 0 and no-fill, with the limit at 2.
        for (int error : new int[] {0, AdRequest.ERROR_CODE_NO_FILL, 0, AdRequest.ERROR_CODE_NO_FILL}) {
            new MainAdMobFailoverListener(main, main.adLayout).onAdFailedToLoad(error);
            // Each step records adCounter, the network of the banner loaded, then the next
            // network.
            steps.append(main.adCounter).append(loaded(main)).append(Global.getInstance().currentBannerNetwork).append(' ');
        }
        // another error counts and loads the next, past the limit too; a no-fill rotates without
        // counting, and at the limit resets the count and loads nothing
        assertEquals("123 131 212 0-2 ", steps.toString());
    }

    @Test
    public void queuedNavigationLaunchesOnceWithItsCodeAndFinish() throws Exception {
        settings(0, F);
        Global.getInstance().applySettings(Global.adSettings);
        AskUserToStartActivity start = Robolectric.buildActivity(AskUserToStartActivity.class).setup().get();
        // Back queues the exit screen behind the interstitial, so nothing starts at once.
        start.onBackPressed();
        assertNull(shadowOf(start).peekNextStartedActivity());
        // Idles the main looper until the queued launch has happened.
        AppHost.waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        ShadowActivity.IntentForResult exit = shadowOf(start).getNextStartedActivityForResult();
        // The exit screen is started for a result with request code 5.
        assertEquals(5, exit.requestCode);
        assertEquals(ExitOurAppActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        // the ad's close arriving after the launch starts nothing more
        new FbInterstitialListener(start).onInterstitialDismissed(null);
        assertNull(shadowOf(start).getNextStartedActivity());
        assertFalse(start.isFinishing());

        // no unit for this screen: nothing can load, so the queue does not wait
        start.loadInterstitialByType();
        Intent main = new Intent(start, MainOptionChoiceActivity.class);
        // true finishes the start screen after the launch.
        start.queuePendingIntent(main, 0, true);
        assertEquals(main, shadowOf(start).getNextStartedActivity());
        assertTrue(start.isFinishing());

        // no network: at once, for a result with its code
        AskUserToStartActivity offline = Robolectric.buildActivity(AskUserToStartActivity.class).setup().get();
        // No active network makes isNetworkAvailable false.
        shadowOf(offline.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        offline.queuePendingIntent(main, 7, false);
        assertEquals(7, shadowOf(offline).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void exitScreensNoKeepsTheStartScreenAndReloadsItsAd() throws Exception {
        // AdMob only, so the start screen's interstitial is AdMob's.
        settings(0, A);
        Global.getInstance().applySettings(Global.adSettings);
        AskUserToStartActivity start = Robolectric.buildActivity(AskUserToStartActivity.class).setup().get();
        start.onBackPressed();
        ShadowActivity.IntentForResult exit = shadowOf(start).getNextStartedActivityForResult();
        ExitOurAppActivity screen = Robolectric.buildActivity(ExitOurAppActivity.class, exit.intent).setup().get();
        screen.findViewById(R.id.btn_no).performClick();
        assertTrue(screen.isFinishing());
        // Before the result comes back the start screen holds no AdMob interstitial id.
        assertNull(start.adMobInterstitialId);

        // Delivers the exit screen's "no" result back to the start screen.
        shadowOf(start).receiveResult(exit.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertFalse(start.isFinishing());
        // The reloaded ad uses the share screen's unit, the only AdMob interstitial placement
        // saved.
        assertEquals("admob_interShareFromPagerActivity-id", start.adMobInterstitialId);
    }
}
