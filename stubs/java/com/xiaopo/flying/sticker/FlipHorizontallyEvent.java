// Stand-in for the sticker view library com.xiaopo.flying.sticker (not served by any registry).
// FlipHorizontallyEvent: the flip icon's event: flips the current sticker horizontally when the finger lifts.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public class FlipHorizontallyEvent implements StickerIconEvent {
    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.flipCurrentSticker();
    }
}
