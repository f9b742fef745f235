package app.calroren.photoframe.bannerphotoframe;

import android.graphics.Typeface;
import android.text.Layout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.provider.FontsContractCompat;

import com.xiaopo.flying.sticker.TextSticker;

/**
 * Builds a new centered text sticker once a downloadable font arrives and adds it to the sticker
 * view.
 */
class FontLoadCallback extends FontsContractCompat.FontRequestCallback
{
    final PhotoFrameEditorActivity activity;

    FontLoadCallback(PhotoFrameEditorActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onTypefaceRetrieved(Typeface typeface) {
        activity.textTypeface = typeface;
        // A fresh sticker is made for every retrieved typeface, so each call adds another sticker.
        activity.textSticker = new TextSticker(activity);
        activity.textSticker.setDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.sticker_transparent_background));
        activity.textSticker.setText(activity.text);
        activity.textSticker.setTypeface(activity.textTypeface);
        activity.textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        // a set shader takes the place of the plain color
        if (AppSettings.shader != null) {
            activity.textSticker.setShader(AppSettings.shader);
        }
        else {
            activity.textSticker.setTextColor(AppSettings.frameColor);
        }
        // Runs after text, typeface and color are set, before the sticker is added to the view.
        activity.textSticker.resizeText();
        activity.stickerView.addSticker(activity.textSticker);
    }

    @Override
    public void onTypefaceRequestFailed(int reason) {
        // The failure reason code is shown to the user through the request_failed format string.
        Toast.makeText(activity, activity.getString(R.string.request_failed, reason), Toast.LENGTH_LONG).show();
    }
}
