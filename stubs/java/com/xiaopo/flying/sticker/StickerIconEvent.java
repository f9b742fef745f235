// Stand-in for the sticker view library com.xiaopo.flying.sticker (not served by any registry).
// StickerIconEvent: what a sticker icon does when it is touched.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public interface StickerIconEvent {
    void onActionMove(StickerView stickerView, MotionEvent event);

    void onActionUp(StickerView stickerView, MotionEvent event);
}
