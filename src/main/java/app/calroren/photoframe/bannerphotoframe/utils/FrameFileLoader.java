/*
 * Gives the sorted names of the plain files in a folder, and draws a laid-out view into a new ARGB
 * bitmap.
 */
package app.calroren.photoframe.bannerphotoframe.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the frame files of a folder, and draws a view into a bitmap.
 */
public class FrameFileLoader {

    public ArrayList<String> getFileNames(String folder) {
        ArrayList<String> names = new ArrayList<>();
        File[] files = new File(folder).listFiles();
        // A missing folder or a path that is not a directory gives null here, and so an empty
        // list.
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile()) {
                    names.add(file.getName());
                }
            }
        }
        return names;
    }

    public static Bitmap load(View view) {
        // The view must already have a size; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
