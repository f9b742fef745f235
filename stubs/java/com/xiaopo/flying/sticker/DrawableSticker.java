// Stand-in for the sticker view library com.xiaopo.flying.sticker (not served by any registry).
// DrawableSticker: a sticker showing a Drawable at its intrinsic size (a null drawable gives an
// empty 200x200 sticker).
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class DrawableSticker extends Sticker {
    private static final int FALLBACK_SIZE = 200;
    private final Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public int getWidth() {
        int w = drawable == null ? 0 : drawable.getIntrinsicWidth();
        return w > 0 ? w : FALLBACK_SIZE;
    }

    @Override
    public int getHeight() {
        int h = drawable == null ? 0 : drawable.getIntrinsicHeight();
        return h > 0 ? h : FALLBACK_SIZE;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        if (drawable != null) {
            drawable.setBounds(0, 0, getWidth(), getHeight());
            drawable.draw(canvas);
        }
    }
}
