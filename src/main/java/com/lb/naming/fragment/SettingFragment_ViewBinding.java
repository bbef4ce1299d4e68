/*
 * Connects SettingFragment to its layout. Required views are looked up by id into eight fragment
 * fields, and eight clickable views get listeners that forward to onViewClick. Three of the
 * clickable views also fill fragment fields, while the other five are bound only for clicks. Each
 * clickable view is also kept in its own view field, so unbind can remove the listeners after
 * nulling the fragment's fields; calling unbind twice throws.
 */
package com.lb.naming.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lb.naming.R;
import com.ms.banner.Banner;

public class SettingFragment_ViewBinding implements Unbinder {
  public SettingFragment target;

  /**
   * Holds the view after target.rly_moreapp is nulled, so unbind can still clear its listener; the
   * other view fields below serve the same purpose.
   */
  public View viewRlyMoreapp;

  public View viewIvMoreAppClose;

  public View viewIvSettingPro;

  public View viewRlyLCollect;
  public View viewRlyLAbout;
  public View viewRlyShare;
  public View viewRlyScore;
  public View viewRlyFeedback;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another type, so
    // construction fails instead of leaving a null field.
    target.wb = Utils.findRequiredViewAsType(source, R.id.wv_setting, "field 'wb'", WebView.class);
    target.ll_setting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'll_setting'", LinearLayout.class);
    // Clickable views are found as a plain View and then cast, so one lookup serves both the field
    // and setOnClickListener.
    View view = Utils.findRequiredView(source, R.id.rly_moreapp, "field 'rly_moreapp' and method 'onViewClick'");
    target.rly_moreapp = Utils.castView(view, R.id.rly_moreapp, "field 'rly_moreapp'", ConstraintLayout.class);
    viewRlyMoreapp = view;
    // Every listener forwards to onViewClick, which tells the views apart by id; this debounce is
    // separate from the 500 ms currentTime check inside the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.banner_more = Utils.findRequiredViewAsType(source, R.id.banner_more, "field 'banner_more'", Banner.class);
    View view1 = Utils.findRequiredView(source, R.id.iv_more_app_close, "field 'iv_more_app_close' and method 'onViewClick'");
    target.iv_more_app_close = Utils.castView(view1, R.id.iv_more_app_close, "field 'iv_more_app_close'", ImageView.class);
    viewIvMoreAppClose = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.iv_more_app_ad = Utils.findRequiredViewAsType(source, R.id.iv_more_app_ad, "field 'iv_more_app_ad'", ImageView.class);
    View view2 = Utils.findRequiredView(source, R.id.iv_setting_pro, "field 'iv_setting_pro' and method 'onViewClick'");
    target.iv_setting_pro = Utils.castView(view2, R.id.iv_setting_pro, "field 'iv_setting_pro'", ImageView.class);
    viewIvSettingPro = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.iv_policy_tips = Utils.findRequiredViewAsType(source, R.id.iv_policy_tips, "field 'iv_policy_tips'", ImageView.class);
    // view2 is reused for the five click-only rows; their messages name only the method, since no
    // field receives them.
    view2 = Utils.findRequiredView(source, R.id.rly_l_collect, "method 'onViewClick'");
    viewRlyLCollect = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view2 = Utils.findRequiredView(source, R.id.rly_l_about, "method 'onViewClick'");
    viewRlyLAbout = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view2 = Utils.findRequiredView(source, R.id.rly_share, "method 'onViewClick'");
    viewRlyShare = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view2 = Utils.findRequiredView(source, R.id.rly_score, "method 'onViewClick'");
    viewRlyScore = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view2 = Utils.findRequiredView(source, R.id.rly_feedback, "method 'onViewClick'");
    viewRlyFeedback = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target first makes a repeated unbind hit the exception above instead of
    // running again.
    this.target = null;
    target.wb = null;
    target.ll_setting = null;
    target.rly_moreapp = null;
    target.banner_more = null;
    target.iv_more_app_close = null;
    target.iv_more_app_ad = null;
    target.iv_setting_pro = null;
    target.iv_policy_tips = null;

    // Listeners are removed after the fields are cleared; each removal drops the anonymous
    // listener's hold on the fragment.
    viewRlyMoreapp.setOnClickListener(null);
    viewRlyMoreapp = null;
    viewIvMoreAppClose.setOnClickListener(null);
    viewIvMoreAppClose = null;
    viewIvSettingPro.setOnClickListener(null);
    viewIvSettingPro = null;
    viewRlyLCollect.setOnClickListener(null);
    viewRlyLCollect = null;
    viewRlyLAbout.setOnClickListener(null);
    viewRlyLAbout = null;
    viewRlyShare.setOnClickListener(null);
    viewRlyShare = null;
    viewRlyScore.setOnClickListener(null);
    viewRlyScore = null;
    viewRlyFeedback.setOnClickListener(null);
    viewRlyFeedback = null;
  }
}
