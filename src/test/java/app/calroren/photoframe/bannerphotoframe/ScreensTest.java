/*
 * Covers the screens opened from the main and start screens, each built by Robolectric from the
 * intent the previous screen started. The work test places two pictures in
 * MainOptionChoiceActivity.appDirectory, opens one in the pager, deletes it, and feeds the pager's
 * result back to the grid. The gallery test answers the pick with content URIs served by
 * CloudPictures and compares bytes. The exit test saves two app entries in Global.adConfig and
 * follows the exit screen's result back to the start screen.
 */
package app.calroren.photoframe.bannerphotoframe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.widget.GridView;
import android.widget.ListView;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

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
        // Building the main screen first sets appDirectory, which the two renames below write
        // into.
        MainOptionChoiceActivity main = Robolectric.buildActivity(MainOptionChoiceActivity.class).setup().get();
        File first = AppHost.photo(60, 40, Color.RED);
        assertTrue(first.renameTo(new File(MainOptionChoiceActivity.appDirectory, "1_Image.jpg")));
        assertTrue(AppHost.photo(60, 40, Color.GREEN).renameTo(new File(MainOptionChoiceActivity.appDirectory, "2_Image.jpg")));

        // This button starts the work grid as a plain activity; its intent is then used to build
        // the grid.
        main.findViewById(R.id.btn_gallery1).performClick();
        Intent work = shadowOf(main).getNextStartedActivity();
        DisplayYourWorkActivity grid = Robolectric.buildActivity(DisplayYourWorkActivity.class, work).setup().get();
        GridView photos = grid.findViewById(R.id.gridView);
        assertEquals(2, photos.getAdapter().getCount());

        // Position 1 opens the pager for a result with request code 5, the picture's path under
        // "IMG_PATH".
        photos.performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult open = shadowOf(grid).getNextStartedActivityForResult();
        assertEquals(5, open.requestCode);
        String path = open.intent.getStringExtra("IMG_PATH");
        ShareFromPagerActivity pager = Robolectric.buildActivity(ShareFromPagerActivity.class, open.intent).setup().get();
        // The pager starts on the page of the item clicked.
        assertEquals(1, pager.photoPager.getCurrentItem());
        // A second on the main looper lets delayed work run before the delete button is pressed.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        pager.findViewById(R.id.done_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(new File(path).exists());
        // Deleting sets RESULT_OK on the pager; passing that result to the grid makes it reload
        // and show one picture.
        assertEquals(Activity.RESULT_OK, shadowOf(pager).getResultCode());

        shadowOf(grid).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(pager).getResultIntent());
        assertEquals(1, photos.getAdapter().getCount());
    }

    @Test
    public void galleryButtonPicksAnImage() throws Exception {
        MainOptionChoiceActivity main = Robolectric.buildActivity(MainOptionChoiceActivity.class).setup().get();
        main.findViewById(R.id.btn_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        // The pick is started for a result with request code 2 and the standard pick action.
        assertEquals(2, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // A picture with no file path, or with no row at all, is opened from a copy of its bytes.
        Robolectric.setupContentProvider(CloudPictures.class, "cloud");
        // "no_path" gets a row whose one value is null, "no_row" an empty cursor; both must fall
        // back to copying the bytes from openFile.
        for (String picked : new String[] {"content://cloud/no_path", "content://cloud/no_row"}) {
            // A new picture per round, since the provider reads this static field when the file is
            // opened.
            CloudPictures.picture = AppHost.photo(60, 40, Color.RED);
            shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(picked)));
            Intent edit = shadowOf(main).getNextStartedActivity();
            // The editor is started with a file whose bytes equal the provider's picture; the URI
            // is the failure message.
            assertArrayEquals(picked, Files.readAllBytes(CloudPictures.picture.toPath()),
                    Files.readAllBytes(new File(edit.getStringExtra("pic")).toPath()));
        }
    }

    /** A cloud provider's pictures: a row without a file path, or no row, and the picture's bytes. */
    public static class CloudPictures extends ContentProvider {
        /**
         * Static because Robolectric creates the provider; the test sets it before each result.
         */
        static File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns come from the caller's projection; the one null value added below fits a
            // single-column projection.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only the path "/no_path" gets a row; every other path returns an empty cursor.
            if (uri.getPath().equals("/no_path")) {
                cursor.addRow(new Object[] {null});
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Every URI opens the same file, read-only.
            return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        /**
         * Writes are not supported: insert returns null and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void exitScreenListsTheSavedAppsAndYesQuits() throws Exception {
        // Two app entries, at indexes 0 and 1, are saved before the start screen is built, so the
        // exit screen lists exactly these two.
        Global.adConfig.saveApp(new JSONObject().put("title", "Garden").put("image", "http://127.0.0.1:8089/apps/garden_frames.png"), 0);
        Global.adConfig.saveApp(new JSONObject().put("title", "Love").put("image", "http://127.0.0.1:8089/apps/love_frames.png"), 1);
        AskUserToStartActivity start = Robolectric.buildActivity(AskUserToStartActivity.class).setup().get();
        // Back on the start screen opens the exit screen for a result with request code 5.
        start.onBackPressed();
        ShadowActivity.IntentForResult exit = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(5, exit.requestCode);

        ExitOurAppActivity screen = Robolectric.buildActivity(ExitOurAppActivity.class, exit.intent).setup().get();
        ListView apps = screen.findViewById(R.id.list_apps);
        assertEquals(2, apps.getAdapter().getCount());
        screen.findViewById(R.id.btn_yes).performClick();
        // "Yes" sets a result whose "code" extra is "11"; delivering it to the start screen makes
        // it finish.
        assertEquals("11", shadowOf(screen).getResultIntent().getStringExtra("code"));

        shadowOf(start).receiveResult(exit.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertTrue(start.isFinishing());
    }
}
