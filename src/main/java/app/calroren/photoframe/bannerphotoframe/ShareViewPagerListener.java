/*
 * Page-change listener for ShareFromPagerActivity's photoPager that records the pixel offset of
 * every scroll callback. Once a drag ends in settling, it compares the third recorded offset with
 * the latest one to set the pager item. It then cycles the activity's unusedCountB from 0 up to
 * maxAdRotations and back to 0.
 */
package app.calroren.photoframe.bannerphotoframe;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

class ShareViewPagerListener implements ViewPager.OnPageChangeListener {

    final ShareFromPagerActivity activity;
    /**
     * Every state change clears this except a settling state that follows a non-idle state, which
     * sets it again and raises needsPageChange.
     */
    private boolean isIdle;
    private boolean needsPageChange;
    ArrayList<Integer> scrollDeltas;

    ShareViewPagerListener(final ShareFromPagerActivity act) {
        this.activity = act;
        isIdle = true;
        needsPageChange = false;
        scrollDeltas = new ArrayList<Integer>();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, final int positionOffsetPixels) {
        // The list grows on each callback and is reset only after a page change is handled.
        scrollDeltas.add(positionOffsetPixels);
        activity.unusedCountA = position;
        // Exceptions are swallowed: with fewer than three recorded offsets get(2) throws,
        // needsPageChange stays true, and the check repeats on the next callback.
        try {
            if (needsPageChange) {
                if (scrollDeltas.get(2) < scrollDeltas.get(scrollDeltas.size() - 1)) {
                    activity.startPosition = activity.photoPager.getCurrentItem();
                    // The increment is postfix, so setCurrentItem receives the current item
                    // unchanged: item 4 is passed as 4 and startPosition becomes 5 afterwards. The
                    // decrement branch below works the same way.
                    activity.photoPager.setCurrentItem(activity.startPosition++);
                } else if (scrollDeltas.get(2) > scrollDeltas.get(scrollDeltas.size() - 1)) {
                    activity.startPosition = activity.photoPager.getCurrentItem();
                    activity.photoPager.setCurrentItem(activity.startPosition--);
                }
                needsPageChange = false;
                scrollDeltas = new ArrayList<Integer>();
                // Example with maxAdRotations 3: the counter goes 0, 1, 2, 3, then back to 0.
                if (activity.unusedCountB == activity.maxAdRotations) {
                    activity.unusedCountB = 0;
                } else {
                    activity.unusedCountB++;
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {
        // Example: a drag state sets isIdle false, and the settling state that follows sets isIdle
        // and needsPageChange true.
        if (!isIdle && i == androidx.viewpager.widget.ViewPager.SCROLL_STATE_SETTLING) {
            isIdle = true;
            needsPageChange = true;
        } else {
            isIdle = false;
        }
    }
}
