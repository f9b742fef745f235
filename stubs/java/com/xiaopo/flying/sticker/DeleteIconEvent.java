// Stand-in for the sticker view library com.xiaopo.flying.sticker (not served by any registry).
// DeleteIconEvent: the delete icon's event: removes the current sticker when the finger lifts.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public class DeleteIconEvent implements StickerIconEvent {
    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.removeCurrentSticker();
    }
}
