/*
 * Checks the settings flow against a local HTTP server started and stopped around each test: the
 * splash saves the settings, the start screen loads and applies them, and the main screen shows
 * its banner. Waits cover the background requests between each step.
 */
package app.calroren.photoframe.bannerphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.StandInServer;

/**
 * Settings from the server: the splash asks, the start screen loads and applies them, and the
 * main screen's banner comes from the first network with the unit the server gave that screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerSettingsTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(StandInServer.DEFAULT_PORT, new File(StandInServer.DEFAULT_DATA_DIR));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void splashSavesStartAppliesMainRotates() throws Exception {
        AppHost.runSplash();
        // The splash's request runs in the background; the test waits until loadSettings returns
        // saved settings.
        AppHost.waitFor(() -> Global.adConfig.loadSettings() != null);

        AskUserToStartActivity start = Robolectric.buildActivity(AskUserToStartActivity.class).setup().get();
        // The start button loads the settings before starting the main screen, so the test waits
        // for the started intent.
        start.findViewById(R.id.txt_start).performClick();
        AppHost.waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        Intent main = shadowOf(start).getNextStartedActivity();
        assertEquals(MainOptionChoiceActivity.class.getName(), main.getComponent().getClassName());
        assertNotNull(Global.adSettings);
        assertEquals(1, Global.getInstance().currentAdNetwork);
        assertEquals(1, Global.getInstance().currentBannerNetwork);
        // The ad network, banner network and rotation limit of 3 come from the server's data,
        // applied by the start screen.
        assertEquals(3, Global.adSettings.getBannerRotationLimit());

        MainOptionChoiceActivity screen = Robolectric.buildActivity(MainOptionChoiceActivity.class, main).setup().get();
        // The main screen's banner unit id is the one the server gave for that screen.
        assertEquals("ca-app-pub-0000000000000000/1002", screen.admobBannerId);
        assertTrue(screen.adLayout.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        // Showing the banner moves currentBannerNetwork from 1 to 2 for the next screen.
        assertEquals(2, Global.getInstance().currentBannerNetwork);
        // The main screen also saves the server's four app entries.
        assertEquals(4, Global.adConfig.getApps().size());
    }
}
