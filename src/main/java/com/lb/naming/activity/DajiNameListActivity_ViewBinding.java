/*
 * Connects DajiNameListActivity's views to its layout. The constructor looks up each required
 * view, failing if one is missing or of another type, and stores five of them on the activity.
 * Three views, iv_tolist, syt_getpro_daji and iv_nl_back, send clicks to the activity's onClick
 * through a debouncing listener that drops rapid repeats. unbind works once: it nulls the
 * activity's fields, detaches the three listeners and drops its own view references.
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

public class DajiNameListActivity_ViewBinding implements Unbinder {
  public DajiNameListActivity target;

  public View ivTolistView;

  public View sytGetproDajiView;

  public View ivNlBackView;

  @UiThread
  public DajiNameListActivity_ViewBinding(DajiNameListActivity target) {
    // The one-argument form roots lookups at the window's decor view, so it must run after the
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DajiNameListActivity_ViewBinding(final DajiNameListActivity target, View source) {
    this.target = target;

    View view;
    target.dsv_namelist = Utils.findRequiredViewAsType(source, R.id.dsv_namelist, "field 'dsv_namelist'", DiscreteScrollView.class);
    // These view references are kept only so that unbind can remove the listeners.
    view = Utils.findRequiredView(source, R.id.iv_tolist, "field 'iv_tolist' and method 'onClick'");
    target.iv_tolist = Utils.castView(view, R.id.iv_tolist, "field 'iv_tolist'", ImageView.class);
    ivTolistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rv_namelist = Utils.findRequiredViewAsType(source, R.id.rv_namelist, "field 'rv_namelist'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.syt_getpro_daji, "field 'syt_getpro_daji' and method 'onClick'");
    target.syt_getpro_daji = Utils.castView(view, R.id.syt_getpro_daji, "field 'syt_getpro_daji'", SYTextView.class);
    sytGetproDajiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.wb = Utils.findRequiredViewAsType(source, R.id.wb, "field 'wb'", WebView.class);
    view = Utils.findRequiredView(source, R.id.iv_nl_back, "method 'onClick'");
    ivNlBackView = view;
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
    DajiNameListActivity target = this.target;
    // Throws on a second call, since the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dsv_namelist = null;
    target.iv_tolist = null;
    target.rv_namelist = null;
    target.syt_getpro_daji = null;
    target.wb = null;

    ivTolistView.setOnClickListener(null);
    ivTolistView = null;
    sytGetproDajiView.setOnClickListener(null);
    sytGetproDajiView = null;
    ivNlBackView.setOnClickListener(null);
    ivNlBackView = null;
  }
}
