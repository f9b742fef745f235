// Stand-in for the sticker view library com.xiaopo.flying.sticker (not served by any registry).
// Sticker: the base of every sticker: a Matrix placing it in the view, its size, drawing,
// a contains-point test and a horizontal flip.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;

public abstract class Sticker {
    private final Matrix matrix = new Matrix();
    private boolean flipped;
    /** Set once the sticker view has placed it (centred); package use only. */
    boolean placed;

    public Matrix getMatrix() {
        return matrix;
    }

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws the content in the sticker's own coordinates (0,0)-(width,height). */
    protected abstract void drawContent(Canvas canvas);

    /** Draws the sticker where its matrix places it, mirrored if flipped. */
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        if (flipped) {
            canvas.scale(-1f, 1f, getWidth() / 2f, getHeight() / 2f);
        }
        drawContent(canvas);
        canvas.restore();
    }

    /** Whether the view point (x, y) falls on the sticker. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[0] <= getWidth() && p[1] >= 0 && p[1] <= getHeight();
    }

    /** Mirrors the sticker horizontally (again to undo). */
    public void flip() {
        flipped = !flipped;
    }

    /** The four corners left-top, right-top, left-bottom, right-bottom in view coordinates. */
    float[] mappedCorners() {
        float w = getWidth(), h = getHeight();
        float[] pts = {0, 0, w, 0, 0, h, w, h};
        matrix.mapPoints(pts);
        return pts;
    }

    /** The centre in view coordinates, as placed by the given matrix. */
    float[] mappedCenter(Matrix m) {
        float[] c = {getWidth() / 2f, getHeight() / 2f};
        m.mapPoints(c);
        return c;
    }
}
