/*
 * A single Runnable, advance, does the paging: it is posted with a 3000 ms delay and reposts
 * itself after each run. restartLoop is the only place that posts it, and it first removes any
 * pending copy, so attaching, setLooperPic and lifting a finger never stack two timers.
 */
package com.lb.naming.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that, once setLooperPic(true) is set, advances a page by itself every few seconds
 * and wraps from the last page to the first. A touch pauses it until the finger lifts.
 */
public class LoopViewPager extends ViewPager {
    private static final long LOOP_DELAY = 3000;
    private boolean looperPic = false;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                int next = getCurrentItem() + 1;
                if (next >= adapter.getCount()) {
                    // Wrapping jumps to page 0 without animation rather than scrolling back across
                    // every page.
                    setCurrentItem(0, false);
                } else {
                    setCurrentItem(next, true);
                }
            }
            // Reposts even without an adapter or with a single page, so paging starts by itself
            // once more pages arrive.
            postDelayed(this, LOOP_DELAY);
        }
    };

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLooperPic(boolean looperPic) {
        this.looperPic = looperPic;
        restartLoop();
    }

    private void restartLoop() {
        removeCallbacks(advance);
        // Posts only while attached; onAttachedToWindow calls this method again, so a loop
        // switched on before the view is shown still starts.
        if (looperPic && isAttachedToWindow()) {
            postDelayed(advance, LOOP_DELAY);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(advance);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // dispatchTouchEvent sees every touch before child views or the pager's own interception.
        // After the finger lifts, the full delay starts again.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(advance);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            restartLoop();
        }
        return super.dispatchTouchEvent(ev);
    }
}
