/*
 * Tracks up to capacity touch points from MotionEvents, each in a slot indexed by pointer id.
 * After each event, startPoints holds the current position and lastPoints holds the position from
 * the event before. getDelta gives the step between them, and the pair methods give the vector
 * between two fingers. Callers must feed every event through onTouchEvent before reading deltas.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.view.MotionEvent;

public class MultiTouchTracker {
    private final Vector2D[] lastPoints;
    private final int capacity;
    private final Vector2D[] startPoints;

    public MultiTouchTracker(int i) {
        this.capacity = i;
        this.startPoints = new Vector2D[i];
        this.lastPoints = new Vector2D[i];
    }

    public boolean isActive(int i) {
        // Ids at or beyond capacity always count as inactive.
        return i < this.capacity && this.startPoints[i] != null;
    }

    public int countActive() {
        int i = 0;
        for (Vector2D vector2D : this.startPoints) {
            if (vector2D != null) {
                i++;
            }
        }
        return i;
    }

    public Vector2D getDelta(int i) {
        if (isActive(i)) {
            // With no previous point the delta is measured against itself, so it is zero.
            Vector2D vector2D = this.lastPoints[i] != null ? this.lastPoints[i] : this.startPoints[i];
            return Vector2D.difference(this.startPoints[i], vector2D);
        }
        return new Vector2D();
    }

    private static Vector2D subtractPoints(Vector2D vector2D, Vector2D vector2D2) {
        if (vector2D == null || vector2D2 == null) {
            // The pair methods rely on this to reject a slot that has no point.
            throw new RuntimeException("can't do this on nulls");
        }
        // The argument order makes the result the second point minus the first.
        return Vector2D.difference(vector2D2, vector2D);
    }

    public Vector2D getStartDelta(int i, int i2) {
        Vector2D[] vector2DArr = this.startPoints;
        return subtractPoints(vector2DArr[i], vector2DArr[i2]);
    }

    public Vector2D getLastDelta(int i, int i2) {
        // If either finger has no previous point, both start points are used, so the two points
        // always come from the same event.
        if (this.lastPoints[i] == null || this.lastPoints[i2] == null) {
            Vector2D[] vector2DArr = this.startPoints;
            return subtractPoints(vector2DArr[i], vector2DArr[i2]);
        }
        Vector2D[] vector2DArr2 = this.lastPoints;
        return subtractPoints(vector2DArr2[i], vector2DArr2[i2]);
    }

    public void onTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
        Vector2D vector2D;
        // A lifting pointer clears only its slot. For ACTION_UP the index bits are 0, so slot 0 is
        // cleared.
        if (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP) {
            int pointerIndex = motionEvent.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
            if (pointerIndex < this.capacity) {
                this.startPoints[pointerIndex] = null;
                this.lastPoints[pointerIndex] = null;
                return;
            }
            return;
        }
        for (int i = 0; i < this.capacity; i++) {
            if (i < motionEvent.getPointerCount()) {
                int pointerId = motionEvent.getPointerId(i);
                Vector2D vector2D2 = new Vector2D(motionEvent.getX(i), motionEvent.getY(i));
                if (pointerId < this.capacity) {
                    // Example: the first event at (100,100) sets the start. An event at (110,100)
                    // creates last as a copy of (110,100), and start moves there. An event at
                    // (120,105) copies (110,100) into last and moves start, so getDelta is (10,5).
                    if (this.startPoints[pointerId] == null) {
                        this.startPoints[pointerId] = vector2D2;
                    } else if (this.lastPoints[pointerId] != null) {
                        this.lastPoints[pointerId].copyFrom(this.startPoints[pointerId]);
                    } else {
                        this.lastPoints[pointerId] = new Vector2D(vector2D2);
                    }
                    // A move of 64 or more in one event leaves start where it was, while last is
                    // already set to the old start, so the delta for that event is zero.
                    if (Vector2D.difference(this.startPoints[pointerId], vector2D2).length() < 64.0f) {
                        this.startPoints[pointerId].copyFrom(vector2D2);
                    }
                }
            } else {
                // Slots at or beyond the pointer count are cleared in both arrays.
                Vector2D[] vector2DArr = this.lastPoints;
                vector2D = this.startPoints[i] = null;
                vector2DArr[i] = vector2D;
            }
        }
    }
}
