/*
 * Drives the photo editor under Robolectric with native graphics to pin down the rules beneath its
 * screens. The tests cover which downloaded frames land in the frames folder and how the progress
 * message changes, how picture files are sampled and turned upright, and how filters treat the
 * original bitmap. They also cover how touches move, scale and turn a picture in RotateZoomView,
 * and what a failed font request does. Most tests open the editor through editor() on a generated
 * JPEG that is red on its left half. Results are checked by drawing views into bitmaps and reading
 * their pixels.
 */
package app.calroren.photoframe.bannerphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.provider.FontsContractCompat;
import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubs.StandInServer;

/**
 * The editor's rules underneath its screens: frame download, picture decoding, filters, touch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorRulesTest {

    @Test
    public void framesOutsideTheFolderAreSkippedAndProgressNamesTheStep() throws Exception {
        PhotoFrameEditorActivity editor = editor(1);
        File folder = new File(editor.framesFolderPath);
        // This path is the folder's path with a 2 appended, so a target resolved into it begins
        // with the same characters as the folder yet lies outside it.
        File sibling = new File(folder.getPath() + "2");
        sibling.mkdirs();
        File escaped = new File(folder.getParentFile(), "evil.png");
        // The first argument names the local file and the second the server file. Of the four
        // frames, only the last can be both fetched and kept inside the folder, so exactly one
        // download is expected.
        editor.frameItems.add(frame("../evil.png", "frame_server_1.png"));
        editor.frameItems.add(frame("../" + sibling.getName() + "/evil.png", "frame_server_1.png"));
        editor.frameItems.add(frame("frame_gone.png", "frame_gone.png"));
        editor.frameItems.add(frame("frame_server_2.png", "frame_server_2.png"));
        editor.progressDialog = new ProgressDialog(editor);
        // The count is taken before the task starts, so the wait below ends on the task's own
        // toast and not on an earlier one.
        int toasts = ShadowToast.shownToastCount();
        StandInServer server = StandInServer.start(StandInServer.DEFAULT_PORT, new File(StandInServer.DEFAULT_DATA_DIR));
        try {
            editor.new FrameDownloadTask().execute();
            AppHost.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        } finally {
            // Stopping in finally means a timeout in waitFor does not leave the server running on
            // its port.
            server.stop();
        }
        assertEquals("1 New Frames Downloaded.", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(folder, "frame_server_2.png").length() > 0);
        // The frame the server does not have leaves no empty file that would stop a later try.
        assertFalse(new File(folder, "frame_gone.png").exists());
        // The two escaping titles resolve to the folder's parent and to the sibling, and neither
        // file may appear.
        assertFalse(escaped.exists());
        assertFalse(new File(sibling, "evil.png").exists());

        // Both bounds are exclusive: 40 and 80 leave the message as it was.
        String start = "start", getting = "Please wait...getting new frames..", preparing = "Please wait...Preparing frames..";
        editor.progressDialog.setMessage(start);
        PhotoFrameEditorActivity.FrameDownloadTask task = editor.new FrameDownloadTask();
        // Each pair is a progress value and the message expected after it, applied in order to one
        // dialog. Values 41 to 79 give the getting message and 81 gives the preparing one. Values
        // 40 and 80 keep whatever was set before, so 80 after 81 still shows preparing.
        Object[][] steps = {{40, start}, {41, getting}, {80, getting}, {81, preparing}, {80, preparing}, {79, getting}};
        for (Object[] step : steps) {
            task.onProgressUpdate((Integer) step[0]);
            assertEquals("at " + step[0], step[1], shadowOf(editor.progressDialog).getMessage().toString());
        }
    }

    @Test
    public void picturesDecodeAtTheSampleSizeForTheirSizeAndTurnUpright() throws Exception {
        PhotoFrameEditorActivity editor = editor(1);
        // loadScaledBitmap: up to 50 (file size / 10000) decodes whole, 51-250 at half, 251-1499 at a quarter.
        int[][] sizes = {{509_999, 400}, {510_000, 200}, {2_510_000, 100}};
        for (int[] size : sizes) {
            // The file is written afresh on each pass, so the previous pass's padding never
            // remains.
            File file = jpeg("padded.jpg", 400, 300, 1);
            try (RandomAccessFile padded = new RandomAccessFile(file, "rw")) {
                // The padding only adds trailing bytes, changing the file size but not the 400x300
                // picture. 509,999 / 10,000 is 50, so the full 400 width stays; 510,000 gives 51
                // and a width of 200; 2,510,000 gives 251 and a width of 100.
                padded.setLength(size[0]);
            }
            Bitmap bitmap = editor.loadScaledBitmap(file.getPath());
            assertEquals("file of " + size[0], size[1], bitmap.getWidth());
            // Sampling keeps the 4:3 shape, so the height is three quarters of the width.
            assertEquals(size[1] * 3 / 4, bitmap.getHeight());
        }

        // EXIF 6, 3, 8: turned 90, 180, 270 degrees; the photo is red on its left half, blue on its right.
        int[][] turns = {{1, 400, Color.RED}, {6, 300, Color.RED}, {3, 400, Color.BLUE}, {8, 300, Color.BLUE}};
        for (int[] turn : turns) {
            Bitmap bitmap = editor.loadScaledBitmap(jpeg("turned.jpg", 400, 300, turn[0]).getPath());
            assertEquals("orientation " + turn[0], turn[1], bitmap.getWidth());
            // A quarter turn swaps the sides, so the height is 700 minus the width; orientation 6
            // gives 300 wide by 400 high.
            assertEquals(700 - turn[1], bitmap.getHeight());
            // The turn for 6 moves the red left half to the top, so the top-left pixel stays red,
            // while 3 and 8 bring blue there. The pixel at (2, 2) stays off the edge, and isRed
            // allows for JPEG colour loss.
            assertEquals("top-left at " + turn[0], turn[2] == Color.RED, isRed(bitmap.getPixel(2, 2)));
        }

        // A file that is no picture: the editor says so and closes.
        File note = new File(file("note.jpg"));
        try (FileOutputStream out = new FileOutputStream(note)) {
            out.write("not a picture".getBytes());
        }
        Intent open = new Intent().putExtra("pic", note.getPath()).putExtra("index", 1);
        // The failure happens during setup, so the activity that comes back is already finishing.
        assertTrue(Robolectric.buildActivity(PhotoFrameEditorActivity.class, open).setup().get().isFinishing());
        assertEquals(editor.getString(R.string.msg_failed_operation), ShadowToast.getTextOfLatestToast());

        // calculateInSampleSize (the effect thumbnails): doubles while both halves still exceed the target.
        assertEquals(16, PhotoFrameEditorActivity.calculateInSampleSize(bounds(4000, 3000), 150, 120));
        assertEquals(2, PhotoFrameEditorActivity.calculateInSampleSize(bounds(400, 300), 150, 120));
        // Half of 240 is 120, which equals the target height instead of exceeding it, so no
        // doubling happens.
        assertEquals(1, PhotoFrameEditorActivity.calculateInSampleSize(bounds(1000, 240), 150, 120));
        assertEquals(1, PhotoFrameEditorActivity.calculateInSampleSize(bounds(100, 80), 150, 120));

        // The pager's decode: the largest power-of-two reduction keeping both sides at least the request.
        Bitmap pager = ImagePagerAdapter.decodeSampledBitmap(jpeg("a.jpg", 1200, 900, 1).getPath(), 300, 220);
        // At a factor of 4, 1200x900 becomes 300x225, with both sides at least 300x220; a factor
        // of 8 would leave only 150 wide.
        assertEquals(300, pager.getWidth());
        assertEquals(225, pager.getHeight());
        pager = ImagePagerAdapter.decodeSampledBitmap(jpeg("b.jpg", 1200, 450, 1).getPath(), 300, 220);
        // A factor of 4 would leave 112 high, under 220, so 2 is used and the width is 600.
        assertEquals(600, pager.getWidth());
        assertNull(ImagePagerAdapter.decodeSampledBitmap(file("none.jpg"), 300, 220));
    }

    @Test
    public void filtersKeepTheOriginalGreyItOrTintItOnePixelSmaller() throws Exception {
        // A photo turned upright (EXIF 3) is a new bitmap, one a filter could change in place; red on its right.
        PhotoFrameEditorActivity editor = editor(3);
        Bitmap original = editor.originalBitmap;
        int colour = original.getPixel(390, 10);
        // Index 0 and the out-of-range -1 and 59 all leave the preview as the original object
        // itself, not a copy.
        for (int index : new int[] {0, -1, 59}) {
            editor.effectGallery.performItemClick(null, index, index);
            assertSame("filter " + index, original, editor.previewBitmap);
        }

        editor.effectGallery.performItemClick(null, 2, 2);
        int grey = editor.previewBitmap.getPixel(390, 10);
        assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));
        assertEquals(original.getWidth(), editor.previewBitmap.getWidth());
        assertEquals(colour, original.getPixel(390, 10));

        // Filter 1 tints by (213, 216, 220): each channel times it / 255, on a copy one pixel smaller.
        editor.effectGallery.performItemClick(null, 1, 1);
        Bitmap tinted = editor.previewBitmap;
        assertEquals(original.getWidth() - 1, tinted.getWidth());
        assertEquals(original.getHeight() - 1, tinted.getHeight());
        // A red channel near 255 becomes about 213; the tolerance of 2 allows for JPEG and
        // rounding differences.
        assertEquals(Color.red(colour) * 213 / 255, Color.red(tinted.getPixel(390, 10)), 2);
        assertEquals(colour, original.getPixel(390, 10));
    }

    @Test
    public void oneFingerMovesThePictureTwoSpreadToScaleAndTurnItWithThem() {
        // A drag to the right moves the picture right, not down.
        RotateZoomView view = rotateZoomView();
        float[] before = spot(view, Color.RED);
        touch(view, MotionEvent.ACTION_DOWN, 150, 150);
        // Four moves of 10 pixels after the down point make a 40-pixel drag. The check accepts a
        // shift of 20 to 40, with no vertical shift beyond half a pixel.
        for (int x = 160; x <= 190; x += 10) {
            touch(view, MotionEvent.ACTION_MOVE, x, 150);
        }
        touch(view, MotionEvent.ACTION_UP, 190, 150);
        float[] after = spot(view, Color.RED);
        assertTrue("moved " + (after[0] - before[0]), after[0] - before[0] >= 20 && after[0] - before[0] <= 40);
        assertEquals(before[1], after[1], 0.5);

        // Fingers moving apart make it bigger.
        view = rotateZoomView();
        before = spot(view, Color.RED);
        // The gap between the fingers grows from 80 to 100, 120 and then 140. The red pixel count,
        // being an area, must rise by more than half.
        twoFingers(view, 10, 0);
        assertTrue(spot(view, Color.RED)[2] > before[2] * 1.5f);

        // Fingers turning clockwise (left one up, right one down) turn it clockwise: its red left end rises.
        view = rotateZoomView();
        // After three steps the left finger is at (110, 120) and the right at (190, 180), so the
        // line between them tilts about 37 degrees, down to the right.
        twoFingers(view, 0, 10);
        // Screen y grows downward, so rising means red's mean y is more than 5 pixels above
        // blue's.
        assertTrue(spot(view, Color.RED)[1] < spot(view, Color.BLUE)[1] - 5);

        // Without a picture it draws nothing; a picture set later, of another size, is centred.
        view = rotateZoomView();
        RotateZoomView.setBitmap(null);
        // With no red pixels, spot divides by a zero count and its means are NaN, so only the
        // count is compared.
        assertEquals(0, spot(view, Color.RED)[2], 0);
        Bitmap square = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.RED);
        RotateZoomView.setBitmap(square);
        // The 40x40 square differs in size from the 80x20 picture the view was built with, yet its
        // centre lands on the view's centre (150, 150).
        assertEquals(150, spot(view, Color.RED)[0], 1);
        assertEquals(150, spot(view, Color.RED)[1], 1);
    }

    @Test
    public void aFontThatCannotBeHadAddsNoStickerAndSaysWhy() throws Exception {
        // No font provider on this device: the request fails, and the toast gives the reason.
        PhotoFrameEditorActivity editor = editor(1);
        editor.findViewById(R.id.text).performClick();
        // The text button starts the word screen for a result; its intent is kept so that a reply
        // can be fed back.
        Intent word = shadowOf(editor).getNextStartedActivityForResult().intent;
        Intent result = new Intent().putExtra("text", "Hi").putExtra("textTypeface", 0).putExtra("textColor", Color.RED);
        int toasts = ShadowToast.shownToastCount();
        shadowOf(editor).receiveResult(word, android.app.Activity.RESULT_OK, result);
        // The font request answers later, so the test idles the main looper until the toast shows.
        AppHost.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(editor.getString(R.string.request_failed, FontsContractCompat.FontRequestCallback.FAIL_REASON_PROVIDER_NOT_FOUND),
                ShadowToast.getTextOfLatestToast());
        assertNull(editor.stickerView.getCurrentSticker());
    }

    private static PhotoFrameEditorActivity editor(int orientation) throws Exception {
        AppHost.grantStorage();
        Intent open = new Intent().putExtra("pic", jpeg("photo.jpg", 400, 300, orientation).getPath()).putExtra("index", 1);
        return Robolectric.buildActivity(PhotoFrameEditorActivity.class, open).setup().get();
    }

    /**
     * The title names the file written into the frames folder. The link carries the server path
     * Base64-encoded, the form the download task fetches from.
     */
    private static FrameItem frame(String title, String path) {
        FrameItem item = new FrameItem();
        item.setTitle(title);
        item.setLink(Base64.getEncoder().encodeToString(path.getBytes()));
        return item;
    }

    private static String file(String name) {
        return new File(android.os.Environment.getExternalStorageDirectory(), name).getPath();
    }

    /** A JPEG red on its left half, blue on its right, with this EXIF orientation. */
    private static File jpeg(String name, int width, int height, int orientation) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        Canvas canvas = new Canvas(bitmap);
        // Clipping to the left half makes drawColor paint only that half red over the blue fill.
        canvas.clipRect(0, 0, width / 2, height);
        canvas.drawColor(Color.RED);
        File file = new File(file(name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // The orientation tag is added after the pixels are saved, so the pixels stay as drawn and
        // only the tag tells the loader to turn them.
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return file;
    }

    private static boolean isRed(int pixel) {
        // The thresholds are loose because JPEG compression shifts pure red slightly.
        return Color.red(pixel) > 200 && Color.blue(pixel) < 60;
    }

    /**
     * Only the out-dimensions are set; they stand in for a bounds-only decode without needing a
     * file.
     */
    private static BitmapFactory.Options bounds(int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = width;
        options.outHeight = height;
        return options;
    }

    /** A 300x300 view showing an 80x20 picture, red on its left half and blue on its right, drawn once. */
    private static RotateZoomView rotateZoomView() {
        Bitmap picture = Bitmap.createBitmap(80, 20, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        Canvas canvas = new Canvas(picture);
        canvas.clipRect(0, 0, 40, 20);
        canvas.drawColor(Color.RED);
        RotateZoomView view = new RotateZoomView(RuntimeEnvironment.getApplication(), picture);
        // The view is measured and laid out at 300x300 by hand, since no window hosts it.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);
        spot(view, Color.RED);
        return view;
    }

    /** Two fingers on either side of the centre, each step moving them apart by spread and turning them by turn. */
    private static void twoFingers(View view, int spread, int turn) {
        touch(view, MotionEvent.ACTION_DOWN, 110, 150);
        // Putting index 1 in the action's pointer-index bits marks the second finger as the one
        // going down, while both pointers report their places.
        touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 110, 150, 190, 150);
        for (int step = 1; step <= 3; step++) {
            touch(view, MotionEvent.ACTION_MOVE, 110 - step * spread, 150 - step * turn, 190 + step * spread, 150 + step * turn);
        }
    }

    private static void touch(View view, int action, float... xy) {
        // Coordinates come in x, y pairs, one pair per pointer, and each pointer's id is its
        // position in the list.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** Where the view draws this colour: {mean x, mean y, pixel count}. */
    private static float[] spot(View view, int colour) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Pixels come row by row, so index i sits at x = i % width, y = i / width; in a 300-wide
        // view, index 601 is (1, 2).
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        float x = 0, y = 0, n = 0;
        for (int i = 0; i < pixels.length; i++) {
            // Only exact matches count, so a pixel blended at an edge is left out.
            if (pixels[i] == colour) {
                x += i % bitmap.getWidth();
                y += i / bitmap.getWidth();
                n++;
            }
        }
        return new float[] {x / n, y / n, n};
    }
}
