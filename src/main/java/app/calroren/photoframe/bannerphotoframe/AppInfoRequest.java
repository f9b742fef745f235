package app.calroren.photoframe.bannerphotoframe;

import java.util.HashMap;
import java.util.Map;

/**
 * String request whose form parameters identify this app by publisher name and package name.
 */
class AppInfoRequest extends com.android.volley.toolbox.StringRequest {
    final PhotoFrameEditorActivity activity;

    AppInfoRequest(PhotoFrameEditorActivity activity, int method, String url, com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {

        // Volley sends these as the body only for POST and PUT methods; a GET request ignores
        // them.
        Map<String, String> params = new HashMap<>();
        params.put("pub_name", activity.getResources().getString(R.string.account_name));
        params.put("package_name", activity.getPackageName());

        return params;
    }
}
