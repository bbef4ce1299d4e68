/*
 * Connects a NameListActivity to its views by resource id and fills four typed fields. Clicks from
 * three views go to the activity's onClick through debounced listeners: two of these views have
 * fields and the back view does not. unbind nulls the fields, detaches the listeners and may be
 * called only once.
 */
package com.lb.naming.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lb.naming.R;
import com.lb.naming.view.SYTextView;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class NameListActivity_ViewBinding implements Unbinder {
  public NameListActivity target;

  public View viewIvTolist;

  public View viewIvNlBack;

  public View viewSytGetproDaji;

  @UiThread
  public NameListActivity_ViewBinding(NameListActivity target) {
    // The search starts from the window's decor view, so the layout must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NameListActivity_ViewBinding(final NameListActivity target, View source) {
    this.target = target;

    View view;
    target.dsv_namelist = Utils.findRequiredViewAsType(source, R.id.dsv_namelist, "field 'dsv_namelist'", DiscreteScrollView.class);
    // The view is looked up untyped so the same View can be cast into iv_tolist and kept in
    // viewIvTolist for unbind to detach.
    view = Utils.findRequiredView(source, R.id.iv_tolist, "field 'iv_tolist' and method 'onClick'");
    target.iv_tolist = Utils.castView(view, R.id.iv_tolist, "field 'iv_tolist'", ImageView.class);
    viewIvTolist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rv_namelist = Utils.findRequiredViewAsType(source, R.id.rv_namelist, "field 'rv_namelist'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.syt_getpro_daji, "field 'syt_getpro_daji' and method 'onClick'");
    target.syt_getpro_daji = Utils.castView(view, R.id.syt_getpro_daji, "field 'syt_getpro_daji'", SYTextView.class);
    viewSytGetproDaji = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.wb = Utils.findRequiredViewAsType(source, R.id.wb, "field 'wb'", WebView.class);
    // No field is bound for the back view, so viewIvNlBack is the only reference the binding keeps
    // for it.
    view = Utils.findRequiredView(source, R.id.iv_nl_back, "method 'onClick'");
    viewIvNlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NameListActivity target = this.target;
    // The first call nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dsv_namelist = null;
    target.iv_tolist = null;
    target.rv_namelist = null;
    target.syt_getpro_daji = null;
    target.wb = null;

    // The listeners captured the activity as target, so detaching them stops these views from
    // keeping it reachable.
    viewIvTolist.setOnClickListener(null);
    viewIvTolist = null;
    viewSytGetproDaji.setOnClickListener(null);
    viewSytGetproDaji = null;
    viewIvNlBack.setOnClickListener(null);
    viewIvNlBack = null;
  }
}
