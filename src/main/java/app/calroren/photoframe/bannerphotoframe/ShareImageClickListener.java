package app.calroren.photoframe.bannerphotoframe;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Opens a system chooser to share the current image with subject, text and stream extras.
 */
class ShareImageClickListener implements View.OnClickListener {
    final ShareFromPagerActivity activity;

    ShareImageClickListener(ShareFromPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("image/jpg");

        String shareSubject = activity.getResources().getString(R.string.app_name);


        // Same path lookup as the WhatsApp share, so both buttons share the file at unusedCountA.
        activity.unusedText = DisplayYourWorkActivity.imagePaths.get(activity.unusedCountA);
        File file = new File(activity.unusedText);

        Uri documentUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", file);

        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSubject);
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, activity.shareMessage);
        shareIntent.putExtra(Intent.EXTRA_STREAM, documentUri);
        // Request code 11 identifies this chooser if the activity handles its result.
        activity.startActivityForResult(Intent.createChooser(shareIntent, "Share Via"),11);
    }
}
