/*
 * Holds the editor activity so that the touch callback can reach its sticker view.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.view.MotionEvent;
import android.view.View;

/**
 * Any touch on the editor unlocks the sticker view.
 */
class EditorTouchListener implements View.OnTouchListener {
    final PhotoFrameEditorActivity editorActivity;

    EditorTouchListener(PhotoFrameEditorActivity activity) {
        editorActivity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        editorActivity.stickerView.setLocked(false);
        // Returning false leaves the event unconsumed, so the view's normal touch handling still
        // runs after the lock is cleared.
        return false;
    }
}
