/*
 * On click, opens the camera through the activity when it already holds camera permission, and
 * otherwise asks the activity to request that permission.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.view.View;

class CameraClickListener implements View.OnClickListener {

    final MainOptionChoiceActivity activity;

    CameraClickListener(MainOptionChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.hasCameraPermission())
            activity.openCamera();
        else
            activity.requestCameraPermission();
    }
}
