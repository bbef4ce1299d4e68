// Stand-in for the vendor SDK's base activity (com.bafenyi.zh.bafenyilib.base): the creation steps BaseActivity fills in, and swipe-back.
package com.bafenyi.zh.bafenyilib.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public abstract class BFYBaseActivity extends FragmentActivity {

    private SwipeBackLayout swipeBackLayout;

    public abstract int getBaseLayout();

    public abstract void initBaseView(Bundle savedInstanceState);

    public abstract void onPrepareCreate();

    public abstract void initAnylayerShow();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onPrepareCreate();
        super.onCreate(savedInstanceState);
        setContentView(getBaseLayout());
        // The layout is moved into the swipe-back layout, which then fills the content frame.
        ViewGroup content = findViewById(android.R.id.content);
        swipeBackLayout = new SwipeBackLayout(this);
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            swipeBackLayout.addView(child);
        }
        content.addView(swipeBackLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initBaseView(savedInstanceState);
        initAnylayerShow();
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }
}
