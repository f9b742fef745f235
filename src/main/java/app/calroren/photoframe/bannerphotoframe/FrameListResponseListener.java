/*
 * Volley success handler for the frame list request. The raw response is passed through
 * ResponseDecoder first, and its getResult() text is parsed as a JSON object whose "frames" array
 * holds objects with "title" and "link". Each entry becomes a FrameItem added to the editor's
 * frameItems, and a FrameDownloadTask is then started.
 */
package app.calroren.photoframe.bannerphotoframe;

import com.crashlytics.android.Crashlytics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import decoder.ResponseDecoder;

/**
 * Reads the server's frame list into the editor's frame items, then downloads the new ones.
 */
class FrameListResponseListener implements com.android.volley.Response.Listener<String> {
    final PhotoFrameEditorActivity activity;

    FrameListResponseListener(PhotoFrameEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        ResponseDecoder decoder = new ResponseDecoder();
        decoder.decode(response);
        try {
            JSONArray frames = new JSONObject(decoder.getResult()).getJSONArray("frames");
            for (int i = 0; i < frames.length(); i++) {
                FrameItem frameItem = new FrameItem();
                frameItem.setTitle(frames.getJSONObject(i).getString("title"));
                frameItem.setLink(frames.getJSONObject(i).getString("link"));
                // Items are appended to whatever frameItems already holds.
                activity.frameItems.add(frameItem);
            }
            activity.new FrameDownloadTask().execute();
        } catch (JSONException e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
    }
}
