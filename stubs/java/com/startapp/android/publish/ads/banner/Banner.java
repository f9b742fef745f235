// Stand-in for the StartApp SDK's Banner: a plain view; no ad is ever delivered.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.view.View;

public class Banner extends View {
    public Banner(Context context, BannerListener listener) {
        super(context);
    }

    public void setAdTag(String adTag) {
    }

    /** Takes no room unless its parent fixes its size, since it never shows anything. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }
}
