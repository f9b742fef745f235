/*
 * Shares the saved image through the system chooser. It sends an ACTION_SEND intent carrying the
 * app name as the subject, the activity's shareText as the text, and a FileProvider content URI
 * for imageFile as the stream.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;
import android.widget.Toast;

class ShareSaveSendClickListener implements View.OnClickListener {
    final ShareAfterSaveActivity activity;

    ShareSaveSendClickListener(ShareAfterSaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("image/jpg");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.app_name));
        sendIntent.putExtra(Intent.EXTRA_TEXT, activity.shareText);
        Uri imageUri = FileProvider.getUriForFile(activity,
                activity.getApplicationContext().getPackageName() + ".provider",
                activity.imageFile);
        sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        // This grants the receiving app read access to the content URI; without it, the target
        // cannot open the image.
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // The chooser starts under request code 11. If no activity can handle the intent, a
            // toast is shown instead of the exception propagating.
            activity.startActivityForResult(Intent.createChooser(sendIntent, "Share Via"), 11);
        } catch (ActivityNotFoundException ex){
            Toast.makeText(activity, "Failded to Share", Toast.LENGTH_SHORT).show();
        }
    }
}
