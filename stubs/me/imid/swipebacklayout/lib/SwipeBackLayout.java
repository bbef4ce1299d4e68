// Stand-in for me.imid.swipebacklayout's SwipeBackLayout: dragging from the left edge closes the activity.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {

    private final Activity activity;
    private final int edgeSize;
    private final int touchSlop;
    private boolean enableGesture = true;
    private boolean tracking;
    private float downX;
    private float downY;

    public SwipeBackLayout(Activity activity) {
        super(activity);
        this.activity = activity;
        edgeSize = (int) (20 * activity.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableGesture) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                tracking = downX <= edgeSize;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                return tracking && dx > touchSlop && dx > Math.abs(ev.getY() - downY);
            default:
                tracking = false;
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enableGesture || !tracking) return super.onTouchEvent(ev);
        float dx = Math.max(0, ev.getX() - downX);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                offsetContent(dx);
                break;
            case MotionEvent.ACTION_UP:
                tracking = false;
                // Only a drag past a third of the width finishes the activity here, and a shorter
                // drag makes the content jump straight back; the library's layout settles the
                // content with an animation and also finishes on a fast fling.
                if (dx > getWidth() / 3f) {
                    activity.finish();
                } else {
                    offsetContent(0);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                offsetContent(0);
                break;
        }
        return true;
    }

    private void offsetContent(float dx) {
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setTranslationX(dx);
    }
}
