package app.calroren.photoframe.bannerphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.widget.GridView;
import android.widget.ListView;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The screens opened from the main and start screens: my work with its pager, the gallery pick,
 * and the exit screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {

    @Test
    public void myWorkOpensThePagerAndReloadsAfterADelete() throws Exception {
        AppHost.grantStorage();
        MainOptionChoiceActivity main = Robolectric.buildActivity(MainOptionChoiceActivity.class).setup().get();
        File first = AppHost.photo(60, 40, Color.RED);
        assertTrue(first.renameTo(new File(MainOptionChoiceActivity.appDirectory, "1_Image.jpg")));
        assertTrue(AppHost.photo(60, 40, Color.GREEN).renameTo(new File(MainOptionChoiceActivity.appDirectory, "2_Image.jpg")));

        main.findViewById(R.id.btn_gallery1).performClick();
        Intent work = shadowOf(main).getNextStartedActivity();
        DisplayYourWorkActivity grid = Robolectric.buildActivity(DisplayYourWorkActivity.class, work).setup().get();
        GridView photos = grid.findViewById(R.id.gridView);
        assertEquals(2, photos.getAdapter().getCount());

        photos.performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult open = shadowOf(grid).getNextStartedActivityForResult();
        assertEquals(5, open.requestCode);
        String path = open.intent.getStringExtra("IMG_PATH");
        ShareFromPagerActivity pager = Robolectric.buildActivity(ShareFromPagerActivity.class, open.intent).setup().get();
        assertEquals(1, pager.photoPager.getCurrentItem());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        pager.findViewById(R.id.done_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(new File(path).exists());
        assertEquals(Activity.RESULT_OK, shadowOf(pager).getResultCode());

        shadowOf(grid).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(pager).getResultIntent());
        assertEquals(1, photos.getAdapter().getCount());
    }

    @Test
    public void galleryButtonPicksAnImage() {
        MainOptionChoiceActivity main = Robolectric.buildActivity(MainOptionChoiceActivity.class).setup().get();
        main.findViewById(R.id.btn_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(2, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
    }

    @Test
    public void exitScreenListsTheSavedAppsAndYesQuits() throws Exception {
        Global.adConfig.saveApp(new JSONObject().put("title", "Garden").put("image", "http://127.0.0.1:8089/apps/garden_frames.png"), 0);
        Global.adConfig.saveApp(new JSONObject().put("title", "Love").put("image", "http://127.0.0.1:8089/apps/love_frames.png"), 1);
        AskUserToStartActivity start = Robolectric.buildActivity(AskUserToStartActivity.class).setup().get();
        start.onBackPressed();
        ShadowActivity.IntentForResult exit = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(5, exit.requestCode);

        ExitOurAppActivity screen = Robolectric.buildActivity(ExitOurAppActivity.class, exit.intent).setup().get();
        ListView apps = screen.findViewById(R.id.list_apps);
        assertEquals(2, apps.getAdapter().getCount());
        screen.findViewById(R.id.btn_yes).performClick();
        assertEquals("11", shadowOf(screen).getResultIntent().getStringExtra("code"));

        shadowOf(start).receiveResult(exit.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertTrue(start.isFinishing());
    }
}
