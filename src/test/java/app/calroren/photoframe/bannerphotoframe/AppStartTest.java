package app.calroren.photoframe.bannerphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.FontProviderStandIn;
import stubs.StandInServer;

/**
 * The start (the README's start command): with the stand-in server up and the stand-in font
 * provider installed, as a phone has its services, the launcher opens the
 * splash, which leaves for the start screen by itself; each screen is printed and drawn to
 * target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherReachesTheStartScreen() throws Exception {
        // Started first so it is listening before the splash makes its requests.
        StandInServer server = StandInServer.start(StandInServer.DEFAULT_PORT, new File(StandInServer.DEFAULT_DATA_DIR));
        Application app = RuntimeEnvironment.getApplication();
        // Installed before the launch so font requests find a provider.
        FontProviderStandIn.install(app);
        AppHost.grantStorage();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        QuickSplashActivity splash = Robolectric.buildActivity(QuickSplashActivity.class, launch).setup().get();
        AppHost.screenshot(splash, "1_splash");
        // The splash leaves on its own; this idles the main looper until it finishes.
        AppHost.waitFor(splash::isFinishing);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AskUserToStartActivity.class.getName(), next.getComponent().getClassName());
        // Built from the splash's intent so it gets what the splash passed on.
        AskUserToStartActivity start = Robolectric.buildActivity(AskUserToStartActivity.class, next).setup().get();
        AppHost.screenshot(start, "2_start");
        assertTrue(start.findViewById(R.id.txt_start).isShown());
        assertTrue(start.findViewById(R.id.imgPrivacyPolicy).isShown());
        assertEquals(View.VISIBLE, start.findViewById(R.id.imgGDPRPolicy).getVisibility());
        // Stopped so the port is free for other tests.
        server.stop();
    }
}
