package app.calroren.photoframe.bannerphotoframe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Demonstrates multi-touch.  Allows the user to move, scale, and rotate
 * a bitmap with 1 or 2 fingers.
 *
 */
@SuppressLint("ViewConstructor")
public class RotateZoomView extends View implements View.OnTouchListener {


    /**
     * Static, so every instance draws whichever bitmap was set last, through the constructor or
     * setBitmap.
     */
    public static Bitmap bitmap;
    private Matrix matrix = new Matrix();
    private Vector2D translator = new Vector2D();
    private float scale = 1.0f;
    private float rotation = 0.0f;
    /**
     * Tracks at most two pointers. That covers one-finger drag plus two-finger scale and rotate.
     */
    private MultiTouchTracker pointerTracker = new MultiTouchTracker(2);
    private boolean initialized = false;
    private final int bitmapHeight;
    private final int bitmapWidth;


    public RotateZoomView(Context context, Bitmap bitmap) {
        super(context);

        // Load a bitmap to draw...
        RotateZoomView.bitmap = bitmap;

        if (bitmap != null) {
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();
        } else {
            // With a null bitmap the size is zero; onDraw draws nothing until a bitmap is set.
            bitmapWidth = bitmapHeight = 0;
        }
        setOnTouchListener(this);
    }

    private static float toDegrees(float radians) {
        // For example, PI radians gives 180 degrees.
        return (float) ((double) radians * 180 / Math.PI);
    }

    public static void setBitmap(Bitmap bitmap) {
        RotateZoomView.bitmap = bitmap;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // center the bitmap initially
        if (!initialized) {
            // The view size is known only after layout, so centring waits for the first draw.
            // Before layout both sizes are zero.
            int viewWidth = getWidth();
            int viewHeight = getHeight();
            if (viewWidth > 0 && viewHeight > 0)
                translator.set(viewWidth / 2, viewHeight / 2);
            else
                translator.set(viewWidth, viewHeight);
            initialized = true;
        }

        Paint paint = new Paint();


        if (bitmap == null) {
            return;
        }
        // use the matrix to transform the bitmap.
        matrix.reset();
        // Order matters: move the bitmap's centre to the origin, then rotate and scale about it,
        // then move it to the touch position. For example, a 200x100 bitmap first shifts by (-100,
        // -50). The size is read from the bitmap drawn now, which setBitmap may have replaced.
        matrix.postTranslate(-bitmap.getWidth() / 2.0f,
                -bitmap.getHeight() / 2.0f);
        matrix.postRotate(toDegrees(rotation));
        matrix.postScale(scale, scale);
        matrix.postTranslate(translator.getX(), translator.getY());
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    /**
     * Implement the OnTouchListener callback.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any tracker failure is printed and the event is still consumed, so the gesture keeps
        // coming to this view.
        try {
            // let the magic happen in the MultiTouchTracker and then
            // just use the data to move, scale and rotate the object.
            pointerTracker.onTouchEvent(event);
            if (pointerTracker.countActive() == 1) {
                translator.add(pointerTracker.getDelta(0));
            } else if (pointerTracker.countActive() == 2) {
                Vector2D v0 = pointerTracker.getStartDelta(0, 1);
                Vector2D v1 = pointerTracker.getLastDelta(0, 1);
                // The ratio of the starting finger spacing to the last spacing gives the scale
                // step. A zero spacing is skipped so there is no division by zero.
                float scaleFactor = v0.length();
                float v1Length = v1.length();
                if (v1Length != 0) {
                    scaleFactor /= v1Length;
                    scale *= scaleFactor;
                }
                // Rotation is kept in radians and turned into degrees only when drawing.
                rotation -= Vector2D.angleBetween(v0, v1);
            } 

            invalidate();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        // Always returns true to receive the rest of the gesture's events.
        return true;
    }

}
