package app.calroren.photoframe.bannerphotoframe;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Scan completion callback that does nothing with the scanned path or uri.
 */
class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener
{
    final PhotoFrameEditorActivity activity;

    MediaScanListener(PhotoFrameEditorActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
