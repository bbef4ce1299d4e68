package com.lb.naming.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lb.naming.application.App;

/**
 * TextView in the app's bundled typeface (App.typeface); the default one until App has loaded it.
 */
public class SYTextView extends TextView {

    public SYTextView(Context context) {
        this(context, null);
    }

    public SYTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SYTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (App.typeface != null) {
            setTypeface(App.typeface);
        }
    }
}
