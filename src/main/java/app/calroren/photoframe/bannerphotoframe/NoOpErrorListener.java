/*
 * Volley error listener that ignores every error, so a failed request has no effect here.
 */
package app.calroren.photoframe.bannerphotoframe;

final class NoOpErrorListener implements com.android.volley.Response.ErrorListener {
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
    }
}
