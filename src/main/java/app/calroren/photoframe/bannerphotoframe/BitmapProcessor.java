package app.calroren.photoframe.bannerphotoframe;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * The flip button's processing: mirrors the photo left to right.
 */
class BitmapProcessor {
    Bitmap process(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // Scaling x by -1 mirrors left to right; height and vertical order stay the same.
        matrix.preScale(-1, 1);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
