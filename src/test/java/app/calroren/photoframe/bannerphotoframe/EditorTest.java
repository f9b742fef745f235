/*
 * Drives the photo editor under Robolectric with native graphics, so the pixels of the saved
 * picture can be read back and compared. Each test builds the editor from an intent with a photo
 * path under "pic" and an index, after AppHost has run the splash or granted storage. The first
 * test works the frame, effect, flip and sticker controls in order, passes the sticker screen's
 * result back through receiveResult, then checks the saved file's folder, width and pixels. The
 * second taps the sticker view with synthetic touches. The third follows the back button from
 * hiding the galleries to the exit dialog.
 */
package app.calroren.photoframe.bannerphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The editor, as a user runs it: a photo, a frame, a filter, the flip, a sticker, then save.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    @Test
    public void framedFilteredFlippedStickeredPhotoIsSavedAndShared() throws Exception {
        AppHost.runSplash();
        File photo = AppHost.photo(400, 300, Color.YELLOW);
        Intent open = new Intent().putExtra("pic", photo.getPath()).putExtra("index", 1);
        // setup() takes the activity through create, start and resume, so its views, galleries and
        // originalBitmap exist before any click.
        PhotoFrameEditorActivity editor = Robolectric.buildActivity(PhotoFrameEditorActivity.class, open).setup().get();
        assertNotNull(editor.originalBitmap);

        editor.findViewById(R.id.frame).performClick();
        // The click passes no view; position 0 picks the first frame, whose asset path
        // frameFiles.get(0) is decoded at the end to check the border.
        editor.frameGallery.performItemClick(null, 0, 0);
        assertNotNull(editor.frameImageView.getBackground());
        editor.findViewById(R.id.effect).performClick();
        // Position 2 applies the third effect; later checks compare colours only within the
        // tolerance of assertClose.
        editor.effectGallery.performItemClick(null, 2, 2);
        editor.findViewById(R.id.flip).performClick();

        editor.findViewById(R.id.btnSticker).performClick();
        // The sticker button starts a screen for a result; its intent, request code 8, is reused
        // below so the sticker screen gets the same extras.
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(8, pick.requestCode);
        StickerForEditorActivity stickers = Robolectric.buildActivity(StickerForEditorActivity.class, pick.intent).setup().get();
        GridView grid = stickers.findViewById(R.id.gridView);
        // The fourth cell's view is built straight from the adapter and clicked, which must finish
        // the sticker screen with a result.
        grid.getAdapter().getView(3, null, grid).performClick();
        assertTrue(stickers.isFinishing());
        Intent picked = shadowOf(stickers).getResultIntent();
        // The expected path "1/3.png" pairs the index 1 sent to the editor with the cell position
        // 3 clicked above.
        assertEquals("1/3.png", picked.getStringExtra("imgPath"));
        // Delivering the result through the editor's shadow calls its result handler, which must
        // leave a DrawableSticker as the current sticker.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        assertTrue(editor.stickerView.getCurrentSticker() instanceof DrawableSticker);
        AppHost.screenshot(editor, "3_editor");

        // The app's folder is made again if it was removed.
        assertTrue(new File(android.os.Environment.getExternalStorageDirectory(), editor.getString(R.string.app_name)).delete());
        // Saving starts the share screen directly, not for a result, with the saved file's path
        // under "ImagePath".
        editor.findViewById(R.id.save).performClick();
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareAfterSaveActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("ImagePath"));
        assertEquals(new File(android.os.Environment.getExternalStorageDirectory(), editor.getString(R.string.app_name)), saved.getParentFile());
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        assertNotNull(picture);
        // The picture takes the width of galleryImageLayout, not the 400 pixels of the photo, so
        // it is rendered from the layout on screen.
        assertEquals(editor.galleryImageLayout.getWidth(), picture.getWidth());
        // the frame's border at the edge, the sticker in the middle
        Bitmap frame = BitmapFactory.decodeStream(editor.getAssets().open(editor.frameFiles.get(0)));
        Bitmap sticker = BitmapFactory.decodeStream(editor.getAssets().open("1/3.png"));
        // Column 2 at mid height lies in the frame's border in both images, compared at the same
        // relative height.
        assertClose(frame.getPixel(2, frame.getHeight() / 2), picture.getPixel(2, picture.getHeight() / 2));
        // The sticker's own pixel at (32, 32) must show at the picture's centre, where the sticker
        // is placed.
        assertClose(sticker.getPixel(32, 32), picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
    }

    /**
     * Ignores alpha and accepts each channel if it differs by less than 40: an expected red of 200
     * passes with 239 and fails with 240.
     */
    private static void assertClose(int expected, int actual) {
        assertTrue(Math.abs(Color.red(expected) - Color.red(actual)) < 40 && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40);
    }

    @Test
    public void stickerIsDrawnSelectedByTouchAndDeletedByItsIcon() throws Exception {
        AppHost.grantStorage();
        File photo = AppHost.photo(400, 300, Color.WHITE);
        Intent open = new Intent().putExtra("pic", photo.getPath()).putExtra("index", 1);
        PhotoFrameEditorActivity editor = Robolectric.buildActivity(PhotoFrameEditorActivity.class, open).setup().get();
        editor.findViewById(R.id.btnSticker).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("imgPath", "2/0.png"));
        StickerView view = editor.stickerView;
        Sticker sticker = view.getCurrentSticker();
        // Holds the sticker's local origin and its centre; mapPoints turns both into view
        // coordinates through the sticker's matrix.
        float[] corners = {0, 0, sticker.getWidth() / 2f, sticker.getHeight() / 2f};
        sticker.getMatrix().mapPoints(corners);
        int stickerColor = BitmapFactory.decodeStream(editor.getAssets().open("2/0.png")).getPixel(32, 32);
        // At least one pixel of the sticker's colour must be drawn before the taps.
        assertTrue(AppHost.countPixels(view, stickerColor) > 0);

        // A tap at (2, 2), off the sticker, leaves nothing selected.
        touch(view, 2, 2);
        assertNull(view.getCurrentSticker());
        // A tap at the mapped centre selects the same sticker instance again.
        touch(view, corners[2], corners[3]);
        assertSame(sticker, view.getCurrentSticker());
        // The mapped top-left corner holds the delete icon: afterwards nothing is selected and no
        // pixel of the sticker's colour is left, so the sticker is removed, not just unselected.
        touch(view, corners[0], corners[1]);
        assertNull(view.getCurrentSticker());
        assertEquals(0, AppHost.countPixels(view, stickerColor));
    }

    @Test
    public void backHidesTheGalleriesThenTheExitDialogsSaveReturnsToEditing() throws Exception {
        AppHost.runSplash();
        Intent open = new Intent().putExtra("pic", AppHost.photo(200, 100, Color.RED).getPath()).putExtra("index", 1);
        PhotoFrameEditorActivity editor = Robolectric.buildActivity(PhotoFrameEditorActivity.class, open).setup().get();
        // The first back press only hides the galleries.
        editor.onBackPressed();
        assertEquals(View.GONE, editor.frameGallery.getVisibility());
        // With the galleries hidden, the second back press opens the exit dialog.
        editor.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Running the main looper lets work posted by the dialog's button finish before the
        // checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, editor.frameGallery.getVisibility());
        assertTrue(editor.galleriesVisible);
        assertEquals("", editor.frameFiles.get(editor.frameFiles.size() - 1));
        // The frame list keeps its four entries, so going back to editing does not add a download
        // entry again.
        assertEquals(4, editor.frameFiles.size());
        assertFalse(editor.isFinishing());
    }

    /**
     * A down at time 0 and an up 10 ms later at the same point make a tap with no movement.
     */
    private static void touch(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }
}
