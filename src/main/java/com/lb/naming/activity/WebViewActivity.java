/*
 * Activity that returns swipeback_layout from getLayout and does no view setup in initView.
 */
package com.lb.naming.activity;

import android.os.Bundle;

import com.lb.naming.R;
import com.lb.naming.base.BaseActivity;

public class WebViewActivity extends BaseActivity {


    @Override
    public int getLayout() {
        return R.layout.swipeback_layout;
    }

    @Override
    public void initView(Bundle savedInstanceState) {


    }



}
