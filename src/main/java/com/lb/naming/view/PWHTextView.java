package com.lb.naming.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * PWTextView in three sizes: the detail's (default), the list's (setType(1)) and the card's
 * (setType(2)).
 */
public class PWHTextView extends PWTextView {

    public PWHTextView(Context context) {
        this(context, null);
    }

    public PWHTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        charSize = 30;
        pinyinSize = 14;
    }

    /**
     * 1 for the list size, 2 for the card size; applies to the next setName.
     */
    public void setType(int type) {
        if (type == 1) {
            charSize = 22;
            pinyinSize = 11;
        } else if (type == 2) {
            charSize = 28;
            pinyinSize = 13;
        }
    }
}
