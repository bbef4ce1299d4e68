package com.lb.naming.wheelview;

/**
 * Hears a wheel start moving and come to rest on an item.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
