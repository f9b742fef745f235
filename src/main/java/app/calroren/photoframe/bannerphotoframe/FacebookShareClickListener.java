package app.calroren.photoframe.bannerphotoframe;

import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Shares the image on screen through Facebook.
 */
class FacebookShareClickListener implements View.OnClickListener {
    final ShareFromPagerActivity activity;

    FacebookShareClickListener(ShareFromPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The path is read from the static list at index unusedCountA, so that index must lie
        // within imagePaths.
        activity.unusedText = DisplayYourWorkActivity.imagePaths.get(activity.unusedCountA);
        File file = new File(activity.unusedText);
        // The authority must match the manifest's FileProvider, or getUriForFile throws.
        Uri documentUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", file);
        activity.shareToFacebook("image/*", documentUri, activity.shareMessage);
    }
}
