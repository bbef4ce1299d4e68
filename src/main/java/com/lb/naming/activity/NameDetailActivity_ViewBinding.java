/*
 * Connects a NameDetailActivity to its views. The constructor looks up each view by resource id
 * under a root view and stores it in the matching activity field. It also sends clicks from five
 * views to the activity's single onClick handler through debounced listeners. unbind undoes this:
 * it nulls those fields and detaches the listeners. Every lookup is required, so the binding must
 * be built after the layout is in place. unbind may run only once, because target also serves as
 * the bound or unbound flag.
 */
package com.lb.naming.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lb.naming.R;
import com.lb.naming.view.PWHTextView;
import com.lb.naming.view.RadarView;
import com.lb.naming.view.SYTextView;

public class NameDetailActivity_ViewBinding implements Unbinder {
  /**
   * The constructor sets this and unbind clears it, so null means the bindings were already
   * released.
   */
  public NameDetailActivity target;

  /**
   * The five view fields below hold the click targets apart from the activity's fields. unbind can
   * still reach them to remove listeners, including the back and share views that have no activity
   * field at all.
   */
  public View viewLlLock;

  public View viewIvDetailGetDj;

  public View viewIvDetailShare;

  public View viewIvDetailBack;

  public View viewIvDetailLove;

  @UiThread
  public NameDetailActivity_ViewBinding(NameDetailActivity target) {
    // The window's decor view is the search root, so each id is looked up across the whole window.
    // If this runs before the content view is set, the required lookups fail with an exception.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NameDetailActivity_ViewBinding(final NameDetailActivity target, View source) {
    this.target = target;

    // This variable is reused for each clickable view, so the view can be cast into a field and
    // also kept for unbind.
    View view;
    // Each required lookup throws IllegalStateException if the id is absent under source or the
    // view is not of the given class. The quoted string names the field in that message.
    target.wb = Utils.findRequiredViewAsType(source, R.id.wv_detail, "field 'wb'", WebView.class);
    target.radarview = Utils.findRequiredViewAsType(source, R.id.radarview, "field 'radarview'", RadarView.class);
    target.scroll_main = Utils.findRequiredViewAsType(source, R.id.scroll_main, "field 'scroll_main'", NestedScrollView.class);
    target.iv_sx = Utils.findRequiredViewAsType(source, R.id.iv_sx, "field 'iv_sx'", ImageView.class);
    target.syt_sx_sx = Utils.findRequiredViewAsType(source, R.id.syt_sx_sx, "field 'syt_sx_sx'", SYTextView.class);
    target.tv_sxjy = Utils.findRequiredViewAsType(source, R.id.tv_sxjy, "field 'tv_sxjy'", TextView.class);
    target.syt_fanhao = Utils.findRequiredViewAsType(source, R.id.syt_fanhao, "field 'syt_fanhao'", SYTextView.class);
    target.tv_sxxy = Utils.findRequiredViewAsType(source, R.id.tv_sxxy, "field 'tv_sxxy'", TextView.class);
    target.ll_sxxy = Utils.findRequiredViewAsType(source, R.id.ll_sxxy, "field 'll_sxxy'", LinearLayout.class);
    target.ll_sxjy = Utils.findRequiredViewAsType(source, R.id.ll_sxjy, "field 'll_sxjy'", LinearLayout.class);
    target.rg_group = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'rg_group'", RadioGroup.class);
    target.rl_group = Utils.findRequiredViewAsType(source, R.id.rl_group, "field 'rl_group'", RelativeLayout.class);
    target.rl_group_old = Utils.findRequiredViewAsType(source, R.id.rl_group_old, "field 'rl_group_old'", RelativeLayout.class);
    target.rly_detail = Utils.findRequiredViewAsType(source, R.id.rly_detail, "field 'rly_detail'", RelativeLayout.class);
    target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
    target.rl_head = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rl_head'", RelativeLayout.class);
    target.ll_mzjx = Utils.findRequiredViewAsType(source, R.id.ll_mzjx, "field 'll_mzjx'", LinearLayout.class);
    target.ll_mzzx = Utils.findRequiredViewAsType(source, R.id.ll_mzzx, "field 'll_mzzx'", LinearLayout.class);
    target.ll_mzyl = Utils.findRequiredViewAsType(source, R.id.ll_mzyl, "field 'll_mzyl'", LinearLayout.class);
    target.ll_zhfx = Utils.findRequiredViewAsType(source, R.id.ll_zhfx, "field 'll_zhfx'", LinearLayout.class);
    target.ll_bzml = Utils.findRequiredViewAsType(source, R.id.ll_bzml, "field 'll_bzml'", LinearLayout.class);
    target.ll_sxxj = Utils.findRequiredViewAsType(source, R.id.ll_sxxj, "field 'll_sxxj'", LinearLayout.class);
    target.ll_wgsl = Utils.findRequiredViewAsType(source, R.id.ll_wgsl, "field 'll_wgsl'", LinearLayout.class);
    // Clickable views are fetched untyped first and then cast for the field, because the same View
    // object is also saved in viewLlLock and given a listener.
    view = Utils.findRequiredView(source, R.id.ll_lock, "field 'll_lock' and method 'onClick'");
    target.ll_lock = Utils.castView(view, R.id.ll_lock, "field 'll_lock'", LinearLayout.class);
    viewLlLock = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // been handled. It then passes the clicked view to the activity's onClick, which lets onClick
    // tell the five sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_pro_tips = Utils.findRequiredViewAsType(source, R.id.tv_pro_tips, "field 'tv_pro_tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_detail_love, "field 'iv_detail_love' and method 'onClick'");
    target.iv_detail_love = Utils.castView(view, R.id.iv_detail_love, "field 'iv_detail_love'", ImageView.class);
    viewIvDetailLove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_cymj = Utils.findRequiredViewAsType(source, R.id.ll_cymj, "field 'll_cymj'", LinearLayout.class);
    target.tv_item = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'tv_item'", TextView.class);
    target.pwhtv_name = Utils.findRequiredViewAsType(source, R.id.pwhtv_name, "field 'pwhtv_name'", PWHTextView.class);
    target.pwhtv_name2 = Utils.findRequiredViewAsType(source, R.id.pwhtv_name2, "field 'pwhtv_name2'", PWHTextView.class);
    target.tv_jixiong = Utils.findRequiredViewAsType(source, R.id.tv_jixiong, "field 'tv_jixiong'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_detail_get_dj, "field 'iv_detail_get_dj' and method 'onClick'");
    target.iv_detail_get_dj = Utils.castView(view, R.id.iv_detail_get_dj, "field 'iv_detail_get_dj'", ImageView.class);
    viewIvDetailGetDj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back view binds only a click and no field, so viewIvDetailBack is the binding's only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.iv_detail_back, "method 'onClick'");
    viewIvDetailBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_detail_share, "method 'onClick'");
    viewIvDetailShare = view;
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
    NameDetailActivity target = this.target;
    // A second call to unbind reaches this line and throws, because the first call left target
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field resets, so the guard above trips on any later call even
    // if a step below throws.
    this.target = null;

    // Fields are reset in the same order they were bound, and activity code that touches them
    // afterwards gets null.
    target.wb = null;
    target.radarview = null;
    target.scroll_main = null;
    target.iv_sx = null;
    target.syt_sx_sx = null;
    target.tv_sxjy = null;
    target.syt_fanhao = null;
    target.tv_sxxy = null;
    target.ll_sxxy = null;
    target.ll_sxjy = null;
    target.rg_group = null;
    target.rl_group = null;
    target.rl_group_old = null;
    target.rly_detail = null;
    target.rl_top = null;
    target.rl_head = null;
    target.ll_mzjx = null;
    target.ll_mzzx = null;
    target.ll_mzyl = null;
    target.ll_zhfx = null;
    target.ll_bzml = null;
    target.ll_sxxj = null;
    target.ll_wgsl = null;
    target.ll_lock = null;
    target.tv_pro_tips = null;
    target.iv_detail_love = null;
    target.ll_cymj = null;
    target.tv_item = null;
    target.pwhtv_name = null;
    target.pwhtv_name2 = null;
    target.tv_jixiong = null;
    target.iv_detail_get_dj = null;

    // Removing each listener drops the anonymous instance that captured the activity, and then the
    // stored view reference is released.
    viewLlLock.setOnClickListener(null);
    viewLlLock = null;
    viewIvDetailLove.setOnClickListener(null);
    viewIvDetailLove = null;
    viewIvDetailGetDj.setOnClickListener(null);
    viewIvDetailGetDj = null;
    viewIvDetailBack.setOnClickListener(null);
    viewIvDetailBack = null;
    viewIvDetailShare.setOnClickListener(null);
    viewIvDetailShare = null;
  }
}
