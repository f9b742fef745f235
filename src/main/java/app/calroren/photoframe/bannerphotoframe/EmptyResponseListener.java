package app.calroren.photoframe.bannerphotoframe;

/**
 * Volley error listener that ignores every failure, so a failed request leaves the editor
 * unchanged.
 */
class EmptyResponseListener implements com.android.volley.Response.ErrorListener {
    final PhotoFrameEditorActivity activity;

    EmptyResponseListener(PhotoFrameEditorActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
        // do nothing
    }
}
