package app.calroren.photoframe.bannerphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.GridView;

import com.xiaopo.flying.sticker.DrawableSticker;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The editor, as a user runs it: a photo, a frame, a filter, the flip, a sticker, then save.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    @Test
    public void framedFilteredFlippedStickeredPhotoIsSavedAndShared() throws Exception {
        AppHost.runSplash();
        File photo = AppHost.photo(400, 300, Color.BLUE);
        Intent open = new Intent().putExtra("pic", photo.getPath()).putExtra("index", 1);
        PhotoFrameEditorActivity editor = Robolectric.buildActivity(PhotoFrameEditorActivity.class, open).setup().get();
        assertNotNull(editor.originalBitmap);

        editor.findViewById(R.id.frame).performClick();
        editor.frameGallery.performItemClick(null, 0, 0);
        assertNotNull(editor.frameImageView.getBackground());
        editor.findViewById(R.id.effect).performClick();
        editor.effectGallery.performItemClick(null, 2, 2);
        editor.findViewById(R.id.flip).performClick();

        editor.findViewById(R.id.btnSticker).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(8, pick.requestCode);
        StickerForEditorActivity stickers = Robolectric.buildActivity(StickerForEditorActivity.class, pick.intent).setup().get();
        GridView grid = stickers.findViewById(R.id.gridView);
        grid.getAdapter().getView(3, null, grid).performClick();
        assertTrue(stickers.isFinishing());
        Intent picked = shadowOf(stickers).getResultIntent();
        assertEquals("1/3.png", picked.getStringExtra("imgPath"));
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        assertTrue(editor.stickerView.getCurrentSticker() instanceof DrawableSticker);
        AppHost.screenshot(editor, "3_editor");

        editor.findViewById(R.id.save).performClick();
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareAfterSaveActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("ImagePath"));
        assertEquals(new File(android.os.Environment.getExternalStorageDirectory(), editor.getString(R.string.app_name)), saved.getParentFile());
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        assertNotNull(picture);
        assertEquals(editor.galleryImageLayout.getWidth(), picture.getWidth());
    }
}
