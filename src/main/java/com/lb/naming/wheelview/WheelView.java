/*
 * Lays out adapter rows as children stacked around the current item and moves them together by a
 * pixel offset. Drags, flings and tap-to-row animations all feed pixel deltas into scrollBy.
 * scrollBy shifts offset, steps currentItem whenever more than half a row passes the middle, and
 * clamps at both list ends. fillItems then rebuilds the children around the new item from a
 * recycle list, and positionItems places them using offset. A Scroller, stepped each frame by the
 * scrollStep runnable, supplies deltas for flings and animations, and onScrollerDone settles any
 * leftover offset before scroll listeners hear the finish. itemHeight is only known after
 * onMeasure, so moving and positioning do nothing before the first measure.
 */
package com.lb.naming.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker: shows visibleItems rows from the adapter around the current item, follows drag
 * and fling, and settles with the current item in the middle row.
 */
public class WheelView extends ViewGroup {
    /**
     * Milliseconds for a settle animation, and per row for a tap-to-row scroll.
     */
    private static final int SETTLE_DURATION = 200;

    private AbstractWheelTextAdapter adapter;
    /**
     * Number of rows that share the height; onMeasure divides by it, so setVisibleItems keeps it
     * at least 1.
     */
    private int visibleItems = 5;
    /**
     * Kept within 0..count-1 by setViewAdapter, setCurrentItem and scrollBy, and copied to
     * adapter.currentItem on each change.
     */
    private int currentItem = 0;
    /** Displacement in px of the current item from the middle row; positive is downwards. */
    private int offset = 0;
    /**
     * Row height in px, set in onMeasure; while it is 0, scrollBy, positionItems and tap handling
     * do nothing.
     */
    private int itemHeight = 0;

    /**
     * Both listener lists are copied before notifying, so a listener may add or remove listeners
     * during its call.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    /** Item index of each child, in child order. */
    private final List<Integer> childIndexes = new ArrayList<Integer>();
    /**
     * Detached children offered back to the adapter for reuse; fillItems pushes every child here
     * and pops from the end.
     */
    private final List<View> recycled = new ArrayList<View>();

    /**
     * Reports absolute y positions starting from 0; scrollStep turns them into per-frame deltas
     * using lastScrollerY.
     */
    private final Scroller scroller;
    private int lastScrollerY;
    /**
     * True while the scroller runs a settle or tap-to-row scroll rather than a fling; reaching a
     * list end then does not cut the animation short.
     */
    private boolean settling;
    /**
     * True from startScrolling until the finish is reported; both reporting paths check and clear
     * it, so each started scroll gets one onScrollingFinished.
     */
    private boolean scrolling;
    private VelocityTracker velocityTracker;
    private float lastTouchY;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    /**
     * Set once a move passes touchSlop, or already at ACTION_DOWN when the wheel was scrolling.
     */
    private boolean dragging;
    private float downY;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * One animation frame: passes the change since the previous frame to scrollBy and reposts
     * itself. A fling that hits a list end is stopped at once and handed to onScrollerDone. When
     * the scroller has finished, onScrollerDone either starts a settle, which runs through this
     * same runnable, or reports the finish.
     */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            if (!scroller.computeScrollOffset()) {
                onScrollerDone();
                return;
            }
            int y = scroller.getCurrY();
            int dy = y - lastScrollerY;
            lastScrollerY = y;
            if (dy != 0 && !scrollBy(dy) && !settling) {
                scroller.forceFinished(true);
                onScrollerDone();
                return;
            }
            postOnAnimation(this);
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        linePaint.setColor(0x33000000);
        // Stroke width equals the display density, so the lines are one dp thick.
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        // A ViewGroup skips onDraw by default; without this the middle-row lines are never drawn.
        setWillNotDraw(false);
    }

    public void setVisibleItems(int count) {
        // A count below 1 becomes 1, which keeps the division in onMeasure valid.
        visibleItems = Math.max(1, count);
        requestLayout();
    }

    public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
        // Any running animation is stopped and its finish reported before the adapter changes.
        stopScrolling();
        adapter = viewAdapter;
        int count = getItemsCount();
        // Keeps the old index when it fits the new list, otherwise clamps it: index 8 with 5 items
        // becomes 4, and an empty list gives 0.
        currentItem = count == 0 ? 0 : Math.min(Math.max(currentItem, 0), count - 1);
        offset = 0;
        if (adapter != null) {
            adapter.currentItem = currentItem;
        }
        // Children and recycled views came from the previous adapter, so all are dropped rather
        // than offered to the new one for reuse.
        removeAllViewsInLayout();
        childIndexes.clear();
        recycled.clear();
        fillItems();
        requestLayout();
    }

    public AbstractWheelTextAdapter getViewAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves straight to index (ignored when out of range) and tells the changing listeners.
     */
    public void setCurrentItem(int index) {
        // With no adapter or an empty one the count is 0, so every index is ignored.
        if (index < 0 || index >= getItemsCount()) {
            return;
        }
        stopScrolling();
        // A partial drag offset is dropped, so the item lands exactly in the middle row.
        offset = 0;
        if (index != currentItem) {
            changeCurrent(index);
        } else {
            // Same index: no listener call, but the children are rebuilt and placed with the
            // zeroed offset.
            fillItems();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /**
     * Stores the index on the view and on the adapter, then rebuilds the children before
     * notifying, so listeners see the new rows already in place.
     */
    private void changeCurrent(int index) {
        int old = currentItem;
        currentItem = index;
        adapter.currentItem = index;
        fillItems();
        for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            l.onChanged(this, old, index);
        }
    }

    /**
     * Moves the items by dy px, stepping the current item as rows pass the middle. Returns false
     * when an end of the list stopped the movement.
     */
    private boolean scrollBy(int dy) {
        int count = getItemsCount();
        // Nothing can move before the first measure or with no items.
        if (count == 0 || itemHeight == 0) {
            return false;
        }
        offset += dy;
        int index = currentItem;
        // Each pass moves one row while more than half a row sits past the middle. With itemHeight
        // 40, offset 0 and dy 25, offset becomes 25, which is over 20, so index drops by one and
        // offset becomes -15: the previous item is now nearest the middle.
        while (offset > itemHeight / 2 && index > 0) {
            index--;
            offset -= itemHeight;
        }
        while (offset < -itemHeight / 2 && index < count - 1) {
            index++;
            offset += itemHeight;
        }
        boolean free = true;
        // At the first item nothing may sit below the middle, and at the last nothing above it;
        // offset snaps to 0 and false tells scrollStep to stop a fling.
        if ((index == 0 && offset > 0) || (index == count - 1 && offset < 0)) {
            offset = 0;
            free = false;
        }
        // Listeners hear one change per call, even when several rows passed in a single delta.
        if (index != currentItem) {
            changeCurrent(index);
        }
        positionItems();
        return free;
    }

    /** Rebuilds the children: the current item and the rows around it that can show. */
    private void fillItems() {
        // Children go to the recycle list last child first; the loop below pops from the end, so
        // the old first child is offered first.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            recycled.add(getChildAt(i));
        }
        removeAllViewsInLayout();
        childIndexes.clear();
        int count = getItemsCount();
        if (count == 0) {
            invalidate();
            return;
        }
        // Covers one row more than half the visible count on each side, so rows sliding in during
        // a drag already exist. With visibleItems 5, half is 3, and current item 10 gives items 7
        // to 13, clamped to the list.
        int half = visibleItems / 2 + 1;
        int first = Math.max(0, currentItem - half);
        int last = Math.min(count - 1, currentItem + half);
        for (int i = first; i <= last; i++) {
            View cached = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
            View child = adapter.getItem(i, cached, this);
            // A null view is skipped with no index entry, which keeps childIndexes aligned with
            // the children.
            if (child == null) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            addViewInLayout(child, -1, lp != null ? lp : generateDefaultLayoutParams(), true);
            childIndexes.add(i);
        }
        // Before the first measure and layout there is no row size to give; onMeasure measures
        // these children later.
        if (itemHeight > 0 && getWidth() > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                measureItem(getChildAt(i), getWidth());
            }
        }
        positionItems();
    }

    private void measureItem(View child, int width) {
        child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
    }

    private void positionItems() {
        if (itemHeight > 0) {
            // The current row is centred in the height and shifted by offset, and other rows stack
            // whole row heights from it. With height 200, itemHeight 40 and offset 0, the current
            // row spans 80..120 and the next item spans 120..160.
            int top0 = (getHeight() - itemHeight) / 2 + offset;
            for (int i = 0; i < getChildCount(); i++) {
                int top = top0 + (childIndexes.get(i) - currentItem) * itemHeight;
                getChildAt(i).layout(0, top, getWidth(), top + itemHeight);
            }
        }
        invalidate();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int childWidth = 0;
        int childHeight = 0;
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // First pass: each child is measured at its natural height, with width capped at the
            // given size unless the width is unspecified, to find the widest and tallest.
            child.measure(getChildMeasureSpec(widthMode == MeasureSpec.UNSPECIFIED ? unspecified
                            : MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST), 0, lp.width),
                    getChildMeasureSpec(unspecified, 0, lp.height));
            childWidth = Math.max(childWidth, child.getMeasuredWidth());
            childHeight = Math.max(childHeight, child.getMeasuredHeight());
        }
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : widthMode == MeasureSpec.AT_MOST ? Math.min(childWidth, widthSize) : childWidth;
        int height;
        // An exact height is split evenly, so 250 px over 5 rows gives itemHeight 50. Otherwise
        // the tallest child sets the row height and the view asks for visibleItems rows, capped by
        // an AT_MOST limit; with no children itemHeight is 1.
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
            itemHeight = Math.max(1, heightSize / visibleItems);
        } else {
            itemHeight = Math.max(1, childHeight);
            height = itemHeight * visibleItems;
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }
        // Second pass: every child is fixed to the view's width and one row height, the size
        // positionItems lays them out at.
        for (int i = 0; i < getChildCount(); i++) {
            measureItem(getChildAt(i), width);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        positionItems();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (itemHeight > 0) {
            // The two lines mark the top and bottom of the middle row, where the current item
            // settles.
            float top = (getHeight() - itemHeight) / 2f;
            canvas.drawLine(0, top, getWidth(), top, linePaint);
            canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every gesture on an enabled wheel with items is taken by onTouchEvent, so children never
        // receive touches.
        return isEnabled() && getItemsCount() > 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Catching a moving wheel carries on as a drag of the same scroll.
                removeCallbacks(scrollStep);
                scroller.forceFinished(true);
                settling = false;
                downY = lastTouchY = event.getY();
                // If the wheel was scrolling, the gesture is a drag from the start: no slop is
                // needed, and lifting flings or settles.
                dragging = scrolling;
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // Slop is measured from the down point; the first move past it starts the scroll
                // and reports it to listeners.
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                    startScrolling();
                }
                if (dragging) {
                    // Each move shifts the wheel by the finger's change since the last event, cast
                    // to whole px.
                    scrollBy((int) (y - lastTouchY));
                    lastTouchY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in px per second, capped at the system maximum and read before the
                // tracker is recycled.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (!dragging) {
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && itemHeight > 0) {
                        // A tap on a row above or below the middle moves to that row.
                        int rows = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                        int target = currentItem + rows;
                        if (rows != 0 && target >= 0 && target < getItemsCount()) {
                            startScrolling();
                            settling = true;
                            lastScrollerY = 0;
                            // Moving the content up by rows row heights makes scrollBy step
                            // currentItem by rows; the duration is 200 ms per row.
                            scroller.startScroll(0, 0, 0, -rows * itemHeight, SETTLE_DURATION * Math.abs(rows));
                            postOnAnimation(scrollStep);
                        }
                    }
                    break;
                }
                dragging = false;
                // A fast release flings. Bounds of half the int range on each side leave stopping
                // at the list ends to scrollBy and scrollStep. A slow release goes straight to
                // settling.
                if (Math.abs(velocity) > minFlingVelocity) {
                    settling = false;
                    lastScrollerY = 0;
                    scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    postOnAnimation(scrollStep);
                } else {
                    onScrollerDone();
                }
                break;
        }
        return true;
    }

    private void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener l : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                l.onScrollingStarted(this);
            }
        }
    }

    /** Called when a drag or fling ends: settles on the nearest item, then reports the finish. */
    private void onScrollerDone() {
        // A leftover offset is animated back to 0, and scrollStep calls here again when that ends;
        // only then, with offset 0, is the finish reported.
        if (offset != 0) {
            settling = true;
            lastScrollerY = 0;
            scroller.startScroll(0, 0, 0, -offset, SETTLE_DURATION);
            postOnAnimation(scrollStep);
            return;
        }
        settling = false;
        if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener l : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                l.onScrollingFinished(this);
            }
        }
    }

    /**
     * Cancels any animation without settling. offset is zeroed here only when a scroll was under
     * way; the callers that reposition also zero it themselves.
     */
    private void stopScrolling() {
        removeCallbacks(scrollStep);
        scroller.forceFinished(true);
        settling = false;
        if (scrolling) {
            scrolling = false;
            offset = 0;
            for (OnWheelScrollListener l : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                l.onScrollingFinished(this);
            }
        }
    }
}
