/*
 * Pages through image files given by path, showing each one scaled down to fit the pager.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class ImagePagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    /**
     * The field is static, so creating a new adapter replaces the paths used by every existing
     * adapter.
     */
    public static ArrayList<String> paths;
    Activity context;

    public ImagePagerAdapter(Activity ctx, ArrayList<String> arr) {
        paths = arr;
        this.context = ctx;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ImageView imageView = new ImageView(this.context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // When the file does not exist, the image view is returned without being added to the
        // container.
        if (new File(paths.get(position)).exists()) {
            imageView.setImageBitmap(decodeSampledBitmap(paths.get(position), 600, 440));
            ((ViewPager) container).addView(imageView, 0);
        }
        return imageView;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    /**
     * Decodes an image at a power-of-two reduction chosen so that both sides stay at or above the
     * requested size. It returns null when the file cannot be opened.
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass reads only the dimensions and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(new FileInputStream(path), null, options);
            int inSampleSize = 1;
            // Example for a 2400x1800 image with 600x440 requested: the loop goes 1, then 2, then
            // 4 and stops, because 2400/4/2 = 300 is below 600. The decoded image is 600x450. A
            // file that is not an image reports no usable size, so the factor stays 1.
            while (options.outWidth / inSampleSize / 2 >= reqWidth && options.outHeight / inSampleSize / 2 >= reqHeight) {
                inSampleSize *= 2;
            }
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inSampleSize = inSampleSize;
            // A second stream is opened because the first was consumed by the bounds pass.
            return BitmapFactory.decodeStream(new FileInputStream(path), null, options2);
        } catch (FileNotFoundException e) {
            // The missing file is reported to Crashlytics, and null is returned instead of an
            // exception being thrown.
            com.crashlytics.android.Crashlytics.logException(e);
            return null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Pages are matched by identity with the ImageView returned from instantiateItem.
        return view == o;
    }

    @Override
    public Parcelable saveState() {
        // No pager state is saved or restored.
        return null;
    }
}
