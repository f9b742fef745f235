package app.calroren.photoframe.bannerphotoframe;

import android.view.View;

/**
 * Toggles the secondary panel and always hides the options panel.
 */
class ToggleViewClickListener implements View.OnClickListener {
    final PhotoFrameEditorActivity activity;
    ToggleViewClickListener(PhotoFrameEditorActivity a){
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        // 8 equals View.GONE.
        this.activity.optionsPanel.setVisibility(8);
        if (this.activity.secondaryPanel.getVisibility() == View.VISIBLE) {
            this.activity.secondaryPanel.setVisibility(View.GONE);
        } else {
            this.activity.secondaryPanel.setVisibility(View.VISIBLE);
        }
        this.activity.panelToggled = true;
    }
}
