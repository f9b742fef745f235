// Stand-in for the Facebook Audience Network SDK's AdView: a plain view; no ad is ever delivered.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /** Nothing is requested and the listener hears nothing. */
    public void loadAd() {
    }

    public void setAdListener(AdListener listener) {
    }

    public void destroy() {
    }

    /** Takes no room unless its parent fixes its size, since it never shows anything. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }
}
