// Stand-in for the sticker view library com.xiaopo.flying.sticker (not served by any registry).
// StickerView: holds and draws stickers, selects the touched one and drags it; while unlocked it
// draws the selected sticker's border and corner icons and runs an icon's event when touched.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ICON = 2;

    private final List<Sticker> stickers = new ArrayList<>();
    private final List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix downMatrix = new Matrix();
    private Sticker currentSticker;
    private BitmapStickerIcon currentIcon;
    private boolean locked;
    private boolean constrained;
    private int mode = MODE_NONE;
    private float downX;
    private float downY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2f);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    /** Locks (true: no border or icons drawn, touches ignored) or unlocks (false) the view. */
    public StickerView setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
        return this;
    }

    /** Keeps stickers inside the view while they are dragged. */
    public StickerView setConstrained(boolean constrained) {
        this.constrained = constrained;
        return this;
    }

    /** Adds a sticker, centred in the view, and selects it. */
    public StickerView addSticker(Sticker sticker) {
        if (sticker == null) {
            return this;
        }
        if (getWidth() > 0 && getHeight() > 0) {
            place(sticker);
        }
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
        return this;
    }

    /** Replaces the current sticker with the given one, keeping its place. */
    public boolean replace(Sticker sticker) {
        if (currentSticker == null || sticker == null) {
            return false;
        }
        int index = stickers.indexOf(currentSticker);
        // The flip flag is not carried over, so the replacement keeps its own flip; the library's
        // replace copies the flip state along with the matrix.
        if (sticker != currentSticker) {
            sticker.getMatrix().set(currentSticker.getMatrix());
            sticker.placed = currentSticker.placed;
        }
        stickers.set(index, sticker);
        currentSticker = sticker;
        invalidate();
        return true;
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons.clear();
        if (icons != null) {
            this.icons.addAll(icons);
        }
        invalidate();
    }

    /** Removes the selected sticker (the delete icon's job). */
    public boolean removeCurrentSticker() {
        if (currentSticker == null) {
            return false;
        }
        stickers.remove(currentSticker);
        currentSticker = null;
        invalidate();
        return true;
    }

    /** Flips the selected sticker horizontally (the flip icon's job). */
    public void flipCurrentSticker() {
        if (currentSticker != null) {
            currentSticker.flip();
            invalidate();
        }
    }

    /**
     * Scales and rotates the selected sticker about its centre, from where it was at the last
     * touch-down, by how far and at what angle the finger now is from that centre compared with
     * the touch-down point (the zoom icon's job).
     */
    public void zoomAndRotateCurrentSticker(MotionEvent event) {
        if (currentSticker == null) {
            return;
        }
        float[] c = currentSticker.mappedCenter(downMatrix);
        float oldDist = (float) Math.hypot(downX - c[0], downY - c[1]);
        float newDist = (float) Math.hypot(event.getX() - c[0], event.getY() - c[1]);
        if (oldDist < 1f) {
            return;
        }
        float scale = newDist / oldDist;
        float angle = (float) Math.toDegrees(Math.atan2(event.getY() - c[1], event.getX() - c[0])
                - Math.atan2(downY - c[1], downX - c[0]));
        Matrix m = currentSticker.getMatrix();
        m.set(downMatrix);
        m.postScale(scale, scale, c[0], c[1]);
        m.postRotate(angle, c[0], c[1]);
        invalidate();
    }

    /** Centres a sticker in the view, scaled down if it would take more than 80% of it. */
    private void place(Sticker sticker) {
        float w = sticker.getWidth(), h = sticker.getHeight();
        float scale = Math.min(1f, 0.8f * Math.min(getWidth() / w, getHeight() / h));
        Matrix m = sticker.getMatrix();
        m.reset();
        m.postScale(scale, scale);
        m.postTranslate((getWidth() - w * scale) / 2f, (getHeight() - h * scale) / 2f);
        sticker.placed = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            for (Sticker s : stickers) {
                if (!s.placed) {
                    place(s);
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker s : stickers) {
            s.draw(canvas);
        }
        if (locked || currentSticker == null) {
            return;
        }
        float[] p = currentSticker.mappedCorners();
        canvas.drawLine(p[0], p[1], p[2], p[3], borderPaint);
        canvas.drawLine(p[2], p[3], p[6], p[7], borderPaint);
        canvas.drawLine(p[6], p[7], p[4], p[5], borderPaint);
        canvas.drawLine(p[4], p[5], p[0], p[1], borderPaint);
        placeIcons(p);
        for (BitmapStickerIcon icon : icons) {
            icon.draw(canvas);
        }
    }

    /** Puts each icon at its corner of the given corners (left-top, right-top, left-bottom, right-bottom). */
    private void placeIcons(float[] corners) {
        for (BitmapStickerIcon icon : icons) {
            int g = Math.max(0, Math.min(3, icon.gravity()));
            icon.x = corners[2 * g];
            icon.y = corners[2 * g + 1];
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return touchDown(event);
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_ICON && currentIcon != null && currentIcon.iconEvent() != null) {
                    currentIcon.iconEvent().onActionMove(this, event);
                } else if (mode == MODE_DRAG && currentSticker != null) {
                    Matrix m = currentSticker.getMatrix();
                    m.set(downMatrix);
                    m.postTranslate(event.getX() - downX, event.getY() - downY);
                    if (constrained) {
                        constrain(currentSticker);
                    }
                    invalidate();
                }
                return mode != MODE_NONE;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean handled = mode != MODE_NONE;
                if (mode == MODE_ICON && currentIcon != null && currentIcon.iconEvent() != null
                        && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    currentIcon.iconEvent().onActionUp(this, event);
                }
                mode = MODE_NONE;
                currentIcon = null;
                invalidate();
                return handled;
            // Second-finger events land here and only keep the current gesture going; unlike the
            // library's view, two fingers neither pinch-zoom nor rotate the sticker.
            default:
                return mode != MODE_NONE;
        }
    }

    private boolean touchDown(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        mode = MODE_NONE;
        currentIcon = null;
        if (currentSticker != null) {
            placeIcons(currentSticker.mappedCorners());
            for (BitmapStickerIcon icon : icons) {
                if (icon.hit(downX, downY)) {
                    currentIcon = icon;
                    mode = MODE_ICON;
                    downMatrix.set(currentSticker.getMatrix());
                    invalidate();
                    return true;
                }
            }
        }
        currentSticker = null;
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(downX, downY)) {
                currentSticker = stickers.get(i);
                break;
            }
        }
        invalidate();
        if (currentSticker == null) {
            return false;
        }
        downMatrix.set(currentSticker.getMatrix());
        mode = MODE_DRAG;
        return true;
    }

    /** Moves the sticker back inside the view (its centre, if it is bigger than the view). */
    private void constrain(Sticker sticker) {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        float[] p = sticker.mappedCorners();
        RectF r = new RectF(p[0], p[1], p[0], p[1]);
        for (int i = 2; i < 8; i += 2) {
            r.union(p[i], p[i + 1]);
        }
        sticker.getMatrix().postTranslate(shift(r.left, r.right, getWidth()), shift(r.top, r.bottom, getHeight()));
    }

    private static float shift(float lo, float hi, float size) {
        if (hi - lo > size) {
            lo = hi = (lo + hi) / 2f;
        }
        if (lo < 0) {
            return -lo;
        }
        if (hi > size) {
            return size - hi;
        }
        return 0f;
    }
}
