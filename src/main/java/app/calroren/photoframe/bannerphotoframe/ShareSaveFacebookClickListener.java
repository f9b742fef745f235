/*
 * Shares the saved image to Facebook. It builds a content URI for imageFile through the
 * FileProvider authority, made of the package name plus ".provider", and passes it with a caption
 * to shareToFacebook.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

class ShareSaveFacebookClickListener implements View.OnClickListener {
    final ShareAfterSaveActivity activity;

    ShareSaveFacebookClickListener(ShareAfterSaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Uri uri = FileProvider.getUriForFile(activity,
                activity.getApplicationContext().getPackageName() + ".provider",
                activity.imageFile);
        // With app_name X and account_name Y, the caption reads "Made with #X By Y".
        String sharingMsg = "Made with #" + activity.getResources().getString(R.string.app_name) + " By " + activity.getResources().getString(R.string.account_name);
        activity.shareToFacebook("image/*", uri, sharingMsg);
    }
}
