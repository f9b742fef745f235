package app.calroren.photoframe.bannerphotoframe;

import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Shares the image on screen through Instagram.
 */
class InstagramShareClickListener implements View.OnClickListener {
    final ShareFromPagerActivity activity;

    InstagramShareClickListener(ShareFromPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.unusedText = DisplayYourWorkActivity.imagePaths.get(activity.unusedCountA);
        File file = new File(activity.unusedText);
        Uri documentUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", file);
        // The authority must match the manifest's FileProvider, or getUriForFile throws.
        activity.shareToInstagram("image/*", documentUri, activity.shareMessage);
    }
}
