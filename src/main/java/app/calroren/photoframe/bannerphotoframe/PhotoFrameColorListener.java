/*
 * Copies each colour the picker reports into the static AppSettings.frameColor. The text sticker
 * dialog later applies the last colour picked.
 */
package app.calroren.photoframe.bannerphotoframe;

import com.larswerkman.holocolorpicker.ColorPicker;

class PhotoFrameColorListener implements ColorPicker.OnColorChangedListener {
    final PhotoFrameEditorActivity activity;

    PhotoFrameColorListener(PhotoFrameEditorActivity editor) {
        activity = editor;
    }

    @Override
    public void onColorChanged(int color) {
        AppSettings.frameColor = color;
    }
}
