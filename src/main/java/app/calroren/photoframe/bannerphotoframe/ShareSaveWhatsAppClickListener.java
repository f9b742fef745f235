/*
 * Shares the saved image to WhatsApp by passing a FileProvider content URI for imageFile and the
 * activity's shareText to shareToWhatsApp.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

class ShareSaveWhatsAppClickListener implements View.OnClickListener {
    final ShareAfterSaveActivity activity;

    ShareSaveWhatsAppClickListener(ShareAfterSaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Uri imageUri = FileProvider.getUriForFile(activity,
                activity.getApplicationContext().getPackageName() + ".provider",
                activity.imageFile);
        activity.shareToWhatsApp("image/*", imageUri, activity.shareText);
    }
}
