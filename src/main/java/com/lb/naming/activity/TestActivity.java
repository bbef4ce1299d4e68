/*
 * Test screen that shows a RadarView from activity_test; in initView it passes the view five
 * values and five labels.
 */
package com.lb.naming.activity;

import android.os.Bundle;

import butterknife.BindView;

import com.lb.naming.R;
import com.lb.naming.base.BaseActivity;
import com.lb.naming.view.RadarView;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BaseActivity {
    /**
     * TestActivity_ViewBinding fills this field, and initView dereferences it, so that binding
     * must run first.
     */
    @BindView(R.id.radarview)
    public RadarView radarview;


    @Override
    public int getLayout() {
        return R.layout.activity_test;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Both lists hold five entries, and all five labels are identical.
        List<Double> list = new ArrayList<>();
        list.add(100.00);
        list.add(80.00);
        list.add(90.00);
        list.add(70.00);
        list.add(60.00);

        List<String> titles = new ArrayList<>();

        titles.add("水：23%");
        titles.add("水：23%");
        titles.add("水：23%");
        titles.add("水：23%");
        titles.add("水：23%");

        radarview.setData(list);
        radarview.setTitles(titles);

    }


    public int oldY=0;
    public int nowY=0;

}
