/*
 * Shares the saved image to Instagram by turning imageFile into a content URI through the app's
 * FileProvider and handing it to shareToInstagram.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

class ShareSaveInstagramClickListener implements View.OnClickListener {
    final ShareAfterSaveActivity activity;

    ShareSaveInstagramClickListener(ShareAfterSaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // getUriForFile throws IllegalArgumentException when imageFile lies outside the paths
        // configured for this authority.
        Uri uri = FileProvider.getUriForFile(activity,
                activity.getApplicationContext().getPackageName() + ".provider",
                activity.imageFile);
        // Same caption as the Facebook share, sent through shareToInstagram.
        String sharingMsg = "Made with #" + activity.getResources().getString(R.string.app_name) + " By " + activity.getResources().getString(R.string.account_name);
        activity.shareToInstagram("image/*", uri, sharingMsg);
    }
}
