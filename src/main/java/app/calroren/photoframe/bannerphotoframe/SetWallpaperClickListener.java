/*
 * On click, decodes the file at index unusedCountA of DisplayYourWorkActivity.imagePaths, which is
 * also stored in unusedText, and hands the bitmap to the activity's wallpaperManager. The
 * "Wallpaper set" toast appears only if setBitmap returns; an IOException is printed and answered
 * with the msg_failed_operation toast instead.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;

/**
 * Sets the image on screen as the wallpaper.
 */
class SetWallpaperClickListener implements View.OnClickListener {
    final ShareFromPagerActivity activity;

    SetWallpaperClickListener(ShareFromPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.unusedText = DisplayYourWorkActivity.imagePaths.get(activity.unusedCountA);
        try {
            activity.wallpaperManager.setBitmap(BitmapFactory.decodeFile(activity.unusedText));
            Toast.makeText(activity, "Wallpaper set", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(activity, activity.getResources().getString(R.string.msg_failed_operation), Toast.LENGTH_SHORT).show();
        }
    }
}
