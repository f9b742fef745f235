// Stand-in for the sticker view library com.xiaopo.flying.sticker (not served by any registry).
// BitmapStickerIcon: an icon drawn at one corner of the selected sticker's border (gravity 0
// left-top, 1 right-top, 2 left-bottom, 3 right-bottom) that runs its event when touched.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public class BitmapStickerIcon {
    private static final int FALLBACK_SIZE = 48;
    private static final float MIN_HIT_RADIUS = 30f;

    private final Drawable drawable;
    private final int gravity;
    private StickerIconEvent iconEvent;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Centre of the icon as last drawn/placed, in view coordinates. */
    float x;
    float y;

    public BitmapStickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
        circlePaint.setColor(Color.argb(160, 0, 0, 0));
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    StickerIconEvent iconEvent() {
        return iconEvent;
    }

    int gravity() {
        return gravity;
    }

    int size() {
        int w = drawable == null ? 0 : Math.max(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return w > 0 ? w : FALLBACK_SIZE;
    }

    float hitRadius() {
        return Math.max(size() / 2f, MIN_HIT_RADIUS);
    }

    boolean hit(float px, float py) {
        float dx = px - x, dy = py - y, r = hitRadius();
        return dx * dx + dy * dy <= r * r;
    }

    void draw(Canvas canvas) {
        int half = size() / 2;
        canvas.drawCircle(x, y, half, circlePaint);
        if (drawable != null) {
            drawable.setBounds((int) x - half, (int) y - half, (int) x + half, (int) y + half);
            drawable.draw(canvas);
        }
    }
}
