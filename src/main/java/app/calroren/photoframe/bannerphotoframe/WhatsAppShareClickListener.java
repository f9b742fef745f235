package app.calroren.photoframe.bannerphotoframe;

import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Shares the pager's current image to WhatsApp through the app's file provider.
 */
class WhatsAppShareClickListener implements View.OnClickListener
{
    final ShareFromPagerActivity activity;

    WhatsAppShareClickListener(ShareFromPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // unusedCountA indexes the shared imagePaths list; an index outside that list throws
        // before anything is shared.
        activity.unusedText = DisplayYourWorkActivity.imagePaths.get(activity.unusedCountA);
        File file = new File(activity.unusedText);

        // The authority must match the provider declared as package name plus ".provider", or
        // getUriForFile throws.
        Uri documentUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", file);

        // A content URI, not the file path, is passed so the receiving app can read the image
        // through the provider.
        activity.shareToWhatsApp("image/*", documentUri, activity.shareMessage);
    }
}
