package app.calroren.photoframe.bannerphotoframe;

import android.app.ProgressDialog;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Frame list taps: the last entry fetches new frames, any other entry applies that frame.
 */
class FrameListItemClickListener implements AdapterView.OnItemClickListener {

    final PhotoFrameEditorActivity activity;

    FrameListItemClickListener(PhotoFrameEditorActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any tap clears the custom frame flag, including the check-for-new-frames entry.
        activity.customFrameSelected = false;
        try {
            // The final position is a check-for-new-frames entry rather than a frame file.
            if ((activity.frameFiles.size() - 1) == position) {

                if (activity.adHelper.isNetworkAvailable()) {

                    activity.progressDialog = new ProgressDialog(activity);
                    activity.progressDialog.setMessage("Please wait... Checking for new frames..");
                    activity.progressDialog.setIndeterminate(true);
                    activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    activity.progressDialog.setCancelable(false);
                    // The list is reset before checking so earlier results are not mixed in.
                    activity.frameItems = new ArrayList<>();
                    activity.fetchFrameList();

                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            } else {

                activity.frameIndex = position;
                // The file name from frameFiles is joined onto framesFolderPath; a missing file
                // decodes to a null bitmap.
                BitmapDrawable abc = new BitmapDrawable(activity.getResources(), BitmapFactory.decodeFile(activity.framesFolderPath + "/" + activity.frameFiles.get(position)));
                activity.frameImageView.setBackground(abc);
                activity.customFrame = null;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
