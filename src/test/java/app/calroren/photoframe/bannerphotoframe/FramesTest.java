/*
 * Tests the editor's download of new frames against a local HTTP server that each test starts from
 * the default data folder and stops afterwards. The test clicks the frame gallery's last entry,
 * waits for the toast, then counts adapter items and checks the file in framesFolderPath. A second
 * click on the new last entry finds nothing new, and a third, with no active network, shows the
 * no-internet message.
 */
package app.calroren.photoframe.bannerphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.StandInServer;

/**
 * New frames: the editor's last frame entry fetches the server's list and downloads what is new.
 */
@RunWith(RobolectricTestRunner.class)
public class FramesTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // A fresh server per test on the default port; stopServer frees the port for the next
        // test.
        server = StandInServer.start(StandInServer.DEFAULT_PORT, new File(StandInServer.DEFAULT_DATA_DIR));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void lastEntryDownloadsOnlyNewFrames() throws Exception {
        AppHost.runSplash();
        File photo = AppHost.photo(300, 200, Color.GRAY);
        Intent open = new Intent().putExtra("pic", photo.getPath()).putExtra("index", 1);
        PhotoFrameEditorActivity editor = Robolectric.buildActivity(PhotoFrameEditorActivity.class, open).setup().get();
        assertEquals(4, editor.frameFiles.size());

        // Position 3 is the last of the four entries, the one that fetches the list.
        editor.frameGallery.performItemClick(null, 3, 3);
        AppHost.waitFor(() -> "3 New Frames Downloaded.".equals(ShadowToast.getTextOfLatestToast()));
        // Four entries plus three downloaded frames give seven items.
        assertEquals(7, editor.frameGallery.getAdapter().getCount());
        assertTrue(new File(editor.framesFolderPath, "frame_server_2.png").length() > 0);

        // After the download the fetching entry has moved to position 6.
        editor.frameGallery.performItemClick(null, 6, 6);
        AppHost.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("No more frames"));
        // The count stays at seven, so frames already on the device are not fetched again.
        assertEquals(7, editor.frameFiles.size());

        ConnectivityManager connectivity = (ConnectivityManager) editor.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the editor sees no connection; the toast is checked at once, with
        // no wait, so the message comes on the click itself.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        editor.frameGallery.performItemClick(null, 6, 6);
        assertEquals(editor.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
    }
}
