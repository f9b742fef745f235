/*
 * Turns a tap on a sticker thumbnail into the sticker activity's result. It builds the sticker's
 * asset path, returns it under "imgPath" with RESULT_OK and closes the activity.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ImageThumbClickListener implements View.OnClickListener {
    final StickerForEditorActivity.StickerGridAdapter imageAdapter;
    final int position;

    ImageThumbClickListener(StickerForEditorActivity.StickerGridAdapter adapter, int index) {
        imageAdapter = adapter;
        position = index;
    }

    @Override
    public void onClick(View view) {
        // Records the tapped index on the adapter before the result is built.
        imageAdapter.extra = position;
        Intent intent = new Intent();
        // The path is the folder, a slash, the index and the extension. For example, a folder
        // "stickers", position 3 and ".png" give "stickers/3.png".
        StringBuilder sb = new StringBuilder();
        sb.append(imageAdapter.assetFolder);
        sb.append("/");
        sb.append(position);
        sb.append(imageAdapter.activity.extension);
        intent.putExtra("imgPath", sb.toString());
        imageAdapter.activity.setResult(Activity.RESULT_OK, intent);
        imageAdapter.activity.finish();
    }
}
