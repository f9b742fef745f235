/*
 * Runs the editor's text-sticker flow under Robolectric with native graphics. Clicking the text
 * button starts the stylish-word screen for a result. The test types text, picks font 1 and red,
 * presses done and checks the returned extras. It then hands that result back to the editor and
 * waits for a TextSticker to become current. Last, it recolours the sticker through the colour
 * dialog and checks that green pixels appear while the same sticker stays selected.
 */
package app.calroren.photoframe.bannerphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.Gallery;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.FontProviderStandIn;

/**
 * Text sticker: stylish word gives text, font and colour; the editor asks the font provider for
 * the font, adds the sticker, and the text-colour button recolours it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextStickerTest {

    @Before
    public void installFontProvider() throws Exception {
        FontProviderStandIn.install(RuntimeEnvironment.getApplication());
    }

    @Test
    public void stylishWordAddsARecolourableTextSticker() throws Exception {
        AppHost.grantStorage();
        File photo = AppHost.photo(300, 200, Color.WHITE);
        Intent open = new Intent().putExtra("pic", photo.getPath()).putExtra("index", 1);
        PhotoFrameEditorActivity editor = Robolectric.buildActivity(PhotoFrameEditorActivity.class, open).setup().get();

        editor.findViewById(R.id.text).performClick();
        // The next activity started for a result must be the stylish-word screen; its request
        // code, 1, is asserted so the reply replayed later matches.
        ShadowActivity.IntentForResult word = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(1, word.requestCode);
        StylishWordActivity stylish = Robolectric.buildActivity(StylishWordActivity.class, word.intent).setup().get();
        ((EditText) stylish.findViewById(R.id.edit_text)).setText("Hello");
        ((Gallery) stylish.findViewById(R.id.font_gallery)).setSelection(1);
        ((ColorPicker) stylish.findViewById(R.id.picker)).setColor(Color.RED);
        stylish.findViewById(R.id.btn_done).performClick();
        Intent result = shadowOf(stylish).getResultIntent();
        assertEquals("Hello", result.getStringExtra("text"));
        assertEquals(1, result.getIntExtra("textTypeface", -1));

        // Replays the stylish screen's own result intent to the editor with RESULT_OK, as the
        // system would on return.
        shadowOf(editor).receiveResult(word.intent, android.app.Activity.RESULT_OK, result);
        // Polls rather than asserting at once, since the sticker may be added only after
        // receiveResult returns.
        AppHost.waitFor(() -> editor.stickerView.getCurrentSticker() instanceof TextSticker);
        Sticker text = editor.stickerView.getCurrentSticker();
        assertSame(text, editor.textSticker);
        // Counts pixels of whatever colour the stylish screen returned, not the red set on the
        // picker.
        assertTrue(AppHost.countPixels(editor.stickerView, result.getIntExtra("textColor", 0)) > 0);

        editor.findViewById(R.id.btn_BackColor).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ColorPicker picker = dialog.findViewById(R.id.picker);
        // Fires the dialog picker's listener directly with green, then confirms through button1.
        picker.getOnColorChangedListener().onColorChanged(Color.GREEN);
        dialog.findViewById(R.id.button1).performClick();
        // assertSame shows the recolour kept the same sticker object selected rather than adding a
        // new one.
        assertSame(text, editor.stickerView.getCurrentSticker());
        assertTrue(AppHost.countPixels(editor.stickerView, Color.GREEN) > 0);
        AppHost.screenshot(editor, "4_text_sticker");
    }
}
