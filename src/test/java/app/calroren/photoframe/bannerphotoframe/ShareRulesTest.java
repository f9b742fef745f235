/*
 * Tests the share screens by clicking each button and reading the chooser intent it starts, the
 * wallpaper set from the pager, and both answers of the delete dialog. FileProvider's static root
 * cache is cleared around every test, since each test gets its own storage folder. The helpers
 * shared and stream hold the checks every share button must pass: a chooser with request code 11
 * and a stream URI from the app's provider.
 */
package app.calroren.photoframe.bannerphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The share screens: each button's intent, the wallpaper, and the delete dialog's two answers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareRulesTest {
    /**
     * The fixed caption expected from the first two share buttons; the other two send the screen's
     * shareText.
     */
    private static final String CAPTION = "Made with #Banner Photo Frame By Calroren Apps";

    /**
     * FileProvider keeps its roots in a static cache, but each test has its own storage folder: the
     * cache is emptied around each test so no test meets another's roots.
     */
    @Before
    @After
    public void forgetFileProviderRoots() throws Exception {
        // sCache is private, so it is reached by reflection and made accessible before clearing.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The intent the chooser opened by the button wraps, after checking it is a chooser. */
    private static Intent shared(android.app.Activity screen, int button) {
        // Clicks the button, takes the screen started for a result, requires a chooser with
        // request code 11, and returns the intent it wraps.
        screen.findViewById(button).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        assertEquals(11, chooser.requestCode);
        return chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static Uri stream(Intent sent) {
        // The shared picture must be a URI from the app's own provider authority, not a file path.
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("app.calroren.photoframe.bannerphotoframe.provider", uri.getAuthority());
        return uri;
    }

    @Test
    public void shareAfterSaveSendsEachAppTheImageAndDeletesOnlyOnOk() throws Exception {
        File image = AppHost.photo(30, 20, Color.BLUE);
        Intent open = new Intent().putExtra("ImagePath", image.getPath());
        ShareAfterSaveActivity screen = Robolectric.buildActivity(ShareAfterSaveActivity.class, open).setup().get();
        String text = screen.shareText;
        assertTrue(text, text.startsWith("Made with #Banner Photo Frame android app. \n Download now "));

        // Each row holds a button id, the package its intent must target (null for the last
        // button, left open to any app) and the text it must send.
        Object[][] buttons = {{R.id.facebook, "com.facebook.katana", CAPTION}, {R.id.instagram, "com.instagram.android", CAPTION},
                {R.id.whatsapp, "com.whatsapp", text}, {R.id.more, null, text}};
        for (Object[] b : buttons) {
            Intent sent = shared(screen, (Integer) b[0]);
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(b[1], sent.getPackage());
            // Each URI's path ends in "photo.jpg", not in the name of the file the screen was
            // opened with.
            assertTrue(stream(sent).getPath().endsWith("/photo.jpg"));
            assertEquals(b[2], sent.getStringExtra(Intent.EXTRA_TEXT));
        }
        // The wallpaper button sends ATTACH_DATA with the same provider URI as data and a read
        // grant on it.
        Intent attach = shared(screen, R.id.done_setwallpaper);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(stream(attach), attach.getData());
        assertTrue((attach.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // The positive button, labelled Cancel, is tried first, so the file is still there for the
        // negative button, labelled OK, to delete.
        for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            screen.findViewById(R.id.done_delete).performClick();
            AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            boolean ok = which == DialogInterface.BUTTON_NEGATIVE;
            assertEquals(ok ? "OK" : "Cancel", ask.getButton(which).getText().toString());
            ask.getButton(which).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(ask.isShowing());
            // Cancel keeps the file and the screen; OK deletes the file and finishes the screen.
            assertEquals(!ok, image.exists());
            assertEquals(ok, screen.isFinishing());
        }
    }

    @Test
    public void pagerSharesAndSetsAsWallpaperThePageOnScreen() throws Exception {
        AppHost.grantStorage();
        // Building the main screen sets appDirectory before the two pictures are moved into it.
        Robolectric.buildActivity(MainOptionChoiceActivity.class).setup();
        assertTrue(AppHost.photo(30, 20, Color.RED).renameTo(new File(MainOptionChoiceActivity.appDirectory, "1_Image.jpg")));
        assertTrue(AppHost.photo(30, 20, Color.GREEN).renameTo(new File(MainOptionChoiceActivity.appDirectory, "2_Image.jpg")));
        // The work screen is set up once before the pager, as in the app's path from main to grid
        // to pager.
        Robolectric.buildActivity(DisplayYourWorkActivity.class).setup();

        // Newest name first: page 1 is the red 1_Image.jpg.
        ShareFromPagerActivity pager = Robolectric.buildActivity(ShareFromPagerActivity.class, new Intent().putExtra("pos", 1)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Clearing the captured wallpaper means the next check reads only the bitmap set by this
        // click.
        AppHost.HostWallpaperManager.wallpaper = null;
        pager.findViewById(R.id.done_setwallpaper).performClick();
        // (15, 10) is the centre of the 30 by 20 picture: red above 200 and green below 60 mean
        // the red 1_Image.jpg was used.
        int pixel = AppHost.HostWallpaperManager.wallpaper.getPixel(15, 10);
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 60);
        Intent sent = shared(pager, R.id.whatsapp);
        assertEquals("com.whatsapp", sent.getPackage());
        // The pager shares the file of the page on screen under its own name, with its
        // shareMessage as text.
        assertTrue(stream(sent).getPath().endsWith("/1_Image.jpg"));
        assertEquals(pager.shareMessage, sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
