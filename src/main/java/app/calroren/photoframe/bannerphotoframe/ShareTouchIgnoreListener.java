/*
 * Touch listener whose down, move and up cases are empty. It always returns false, so the event is
 * not consumed and the view's own touch handling, such as paging, still runs.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.view.MotionEvent;
import android.view.View;

class ShareTouchIgnoreListener implements View.OnTouchListener {

    final ShareFromPagerActivity activity;

    ShareTouchIgnoreListener(final ShareFromPagerActivity act) {
        this.activity = act;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return false;
    }
}
