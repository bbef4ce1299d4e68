/*
 * Connects CollectActivity's view fields and clicks to its layout. The constructor finds each
 * required view, stores it on the activity, and routes clicks from syt_qk and iv_collect_back to
 * onClcik through a debouncing listener that drops rapid repeats. unbind clears the fields and
 * listeners and may run only once.
 */
package com.lb.naming.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lb.naming.R;
import com.lb.naming.view.SYTextView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class CollectActivity_ViewBinding implements Unbinder {
  public CollectActivity target;

  public View sytQkView;

  public View ivCollectBackView;

  @UiThread
  public CollectActivity_ViewBinding(CollectActivity target) {
    // Roots lookups at the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectActivity_ViewBinding(final CollectActivity target, View source) {
    this.target = target;

    View view;
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", SwipeRecyclerView.class);
    target.ll_no_collect = Utils.findRequiredViewAsType(source, R.id.ll_no_collect, "field 'll_no_collect'", LinearLayout.class);
    // syt_qk is both a stored field and a click target; iv_collect_back below is only a click
    // target and keeps no field on the activity.
    view = Utils.findRequiredView(source, R.id.syt_qk, "field 'syt_qk' and method 'onClcik'");
    target.syt_qk = Utils.castView(view, R.id.syt_qk, "field 'syt_qk'", SYTextView.class);
    sytQkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClcik(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_collect_back, "method 'onClcik'");
    ivCollectBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClcik(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectActivity target = this.target;
    // A second call throws, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.ll_no_collect = null;
    target.syt_qk = null;

    sytQkView.setOnClickListener(null);
    sytQkView = null;
    ivCollectBackView.setOnClickListener(null);
    ivCollectBackView = null;
  }
}
