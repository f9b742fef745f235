package app.calroren.photoframe.bannerphotoframe;

import android.view.View;

/**
 * Shows or hides the options panel, always closing the secondary one first.
 */
class ToggleOptionsClickListener implements View.OnClickListener{

    final PhotoFrameEditorActivity activity;
    ToggleOptionsClickListener(PhotoFrameEditorActivity a){
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        // Does nothing until frame names have loaded.
        if (!(this.activity.frameNames == null)) {
            this.activity.secondaryPanel.setVisibility(View.GONE);
            if (this.activity.optionsPanel.getVisibility() == View.VISIBLE) {
                this.activity.optionsPanel.setVisibility(View.GONE);
            } else {
                this.activity.optionsPanel.setVisibility(View.VISIBLE);
            }
            this.activity.panelToggled = true;
        }
    }
}
