/*
 * Binds AboutActivity's views for ButterKnife. Four display views go straight into the activity's
 * fields. Four clickable views are looked up only to route their clicks to onClcik through
 * debouncing listeners, and are kept in fields so unbind can detach those listeners. Construct it
 * after the layout is set and unbind once; a second call throws.
 */
package com.lb.naming.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lb.naming.R;
import com.lb.naming.view.SYTextView;

public class AboutActivity_ViewBinding implements Unbinder {
  public AboutActivity target;

  public View view7f07001a;

  public View view7f0701fb;

  public View view7f070334;

  public View view7f07033b;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // The decor view is the search root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // These four have no handlers, so only the activity's fields hold them.
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    target.syt_app_name = Utils.findRequiredViewAsType(source, R.id.syt_app_name, "field 'syt_app_name'", SYTextView.class);
    target.iv_about_icon = Utils.findRequiredViewAsType(source, R.id.iv_about_icon, "field 'iv_about_icon'", ImageView.class);
    target.iv_policy_tips = Utils.findRequiredViewAsType(source, R.id.iv_policy_tips, "field 'iv_policy_tips'", ImageView.class);
    // Looked up but not stored in the activity; the description names only the method, and that is
    // what a missing-id error reports.
    view = Utils.findRequiredView(source, R.id.about_back, "method 'onClcik'");
    view7f07001a = view;
    // All four clickable views share one handler, which tells them apart by id; the debouncing
    // listener drops a click that comes too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClcik(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.syt_update, "method 'onClcik'");
    view7f0701fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClcik(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sytk, "method 'onClcik'");
    view7f070334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClcik(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yszc, "method 'onClcik'");
    view7f07033b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClcik(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_version = null;
    target.syt_app_name = null;
    target.iv_about_icon = null;
    target.iv_policy_tips = null;

    // Listeners are detached before the view fields are dropped, since only these fields still
    // reach the views.
    view7f07001a.setOnClickListener(null);
    view7f07001a = null;
    view7f0701fb.setOnClickListener(null);
    view7f0701fb = null;
    view7f070334.setOnClickListener(null);
    view7f070334 = null;
    view7f07033b.setOnClickListener(null);
    view7f07033b = null;
  }
}
