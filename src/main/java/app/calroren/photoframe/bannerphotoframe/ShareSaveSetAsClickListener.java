/*
 * Offers the saved image to apps that accept "set as" data, such as contacts or wallpaper pickers,
 * through a chooser started under request code 11. The outer catch covers URI creation and other
 * failures with a generic toast, and the inner catch covers the case where no handler is found.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;
import android.widget.Toast;

class ShareSaveSetAsClickListener implements View.OnClickListener {
    final ShareAfterSaveActivity activity;

    ShareSaveSetAsClickListener(ShareAfterSaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            Uri imageUri = FileProvider.getUriForFile(activity,
                    activity.getApplicationContext().getPackageName() + ".provider",
                    activity.imageFile);

            Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
            attachIntent.setType("image/*");
            attachIntent.addCategory(Intent.CATEGORY_DEFAULT);
            // setDataAndType replaces the type set above and also attaches the URI as the data,
            // which ACTION_ATTACH_DATA receivers read.
            attachIntent.setDataAndType(imageUri, "image/*");

            attachIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            attachIntent.putExtra("mimeType", "image/*");
            // This grants read access so the chosen app can open the content URI.
            attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


            try {
                activity.startActivityForResult(Intent.createChooser(attachIntent, "Set as Profile Pic"), 11);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(activity, "Failed to take action.", Toast.LENGTH_SHORT).show();
            }
        }

        catch (Exception ex)
        {
            ex.printStackTrace();
            Toast.makeText(activity.getApplicationContext(), "Sorry! An error occurred.", Toast.LENGTH_SHORT).show();
        }

    }
}
