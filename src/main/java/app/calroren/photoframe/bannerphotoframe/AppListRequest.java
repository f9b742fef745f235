package app.calroren.photoframe.bannerphotoframe;

import java.util.HashMap;
import java.util.Map;

final class AppListRequest extends c.b.a.a.m {
    final String packageName;

    AppListRequest(int method, String url, c.b.a.r.b_2<String> listener, c.b.a.r.a_2 errorListener, String packageName) {

        super(method, url, listener, errorListener);
        this.packageName = packageName;
    }

    @Override
    protected Map<String, String> r() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_package", packageName);
        // Asks the server for 15 apps.
        params.put("no_apps", "15");
        return params;
    }
}
