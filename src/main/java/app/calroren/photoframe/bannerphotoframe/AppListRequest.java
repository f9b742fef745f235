/*
 * Volley string request that sends the package name given at construction and a fixed count of 15
 * as form parameters, with the response and any error going to the listeners passed in.
 */
package app.calroren.photoframe.bannerphotoframe;

import java.util.HashMap;
import java.util.Map;

final class AppListRequest extends com.android.volley.toolbox.StringRequest {
    final String packageName;

    AppListRequest(int method, String url, com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener, String packageName) {

        super(method, url, listener, errorListener);
        this.packageName = packageName;
    }

    /**
     * Volley reads these parameters only for methods that carry a body, such as POST.
     */
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_package", packageName);
        params.put("no_apps", "15");
        return params;
    }
}
