/*
 * Binds MainActivity's views for ButterKnife. The constructor finds each required view under a
 * root view, casts it and stores it in the activity's field. It also hooks the three item images
 * to the activity's onClick through debouncing listeners, and keeps those three views here so
 * unbind can detach their listeners later. Construct it once after the activity's layout exists
 * and call unbind once; a second unbind throws.
 */
package com.lb.naming;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lb.naming.view.CustomViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  public View view7f0700fe;

  public View view7f0700ff;

  public View view7f070100;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing; the description string is what the error names.
    view = Utils.findRequiredView(source, R.id.iv_item_1, "field 'iv_item_1' and method 'onClick'");
    target.iv_item_1 = Utils.castView(view, R.id.iv_item_1, "field 'iv_item_1'", ImageView.class);
    // Kept only so unbind can remove this view's listener.
    view7f0700fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_item_2, "field 'iv_item_2' and method 'onClick'");
    target.iv_item_2 = Utils.castView(view, R.id.iv_item_2, "field 'iv_item_2'", ImageView.class);
    view7f0700ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_item_3, "field 'iv_item_3' and method 'onClick'");
    target.iv_item_3 = Utils.castView(view, R.id.iv_item_3, "field 'iv_item_3'", ImageView.class);
    view7f070100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Bound without a click handler, so no view reference is kept for unbind.
    target.vp_main = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vp_main'", CustomViewPager.class);
    target.iv_policy_tips = Utils.findRequiredViewAsType(source, R.id.iv_policy_tips, "field 'iv_policy_tips'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_item_1 = null;
    target.iv_item_2 = null;
    target.iv_item_3 = null;
    target.vp_main = null;
    target.iv_policy_tips = null;

    // Removing the listeners drops the references to the activity that the anonymous listener
    // classes hold.
    view7f0700fe.setOnClickListener(null);
    view7f0700fe = null;
    view7f0700ff.setOnClickListener(null);
    view7f0700ff = null;
    view7f070100.setOnClickListener(null);
    view7f070100 = null;
  }
}
