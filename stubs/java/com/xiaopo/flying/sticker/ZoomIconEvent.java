// Stand-in for the sticker view library com.xiaopo.flying.sticker (not served by any registry).
// ZoomIconEvent: the zoom icon's event: scales and rotates the current sticker about its centre
// as the finger moves.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public class ZoomIconEvent implements StickerIconEvent {
    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        stickerView.zoomAndRotateCurrentSticker(event);
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
    }
}
