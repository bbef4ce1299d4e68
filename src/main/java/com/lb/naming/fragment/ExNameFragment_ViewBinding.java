/*
 * ButterKnife-style binder. Its constructor looks up eight views in the given root and writes them
 * into the matching fields of ExNameFragment, and unbind clears them again. Each lookup goes
 * through Utils.findRequiredViewAsType, which throws if an id is missing from the layout or the
 * view has another type, so the layout must contain all eight. No click listeners are attached
 * here.
 */
package com.lb.naming.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lb.naming.R;

public class ExNameFragment_ViewBinding implements Unbinder {
    public ExNameFragment target;

    @UiThread
    public ExNameFragment_ViewBinding(ExNameFragment target, View source) {
        this.target = target;

        target.et_fname = Utils.findRequiredViewAsType(source, R.id.et_fname, "field 'et_fname'", EditText.class);
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        target.radio_gg = Utils.findRequiredViewAsType(source, R.id.radio_gg, "field 'radio_gg'", RadioButton.class);
        target.radio_mm = Utils.findRequiredViewAsType(source, R.id.radio_mm, "field 'radio_mm'", RadioButton.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
        target.tv_nhint = Utils.findRequiredViewAsType(source, R.id.tv_nhint, "field 'tv_nhint'", TextView.class);
        target.iv_ex = Utils.findRequiredViewAsType(source, R.id.iv_ex, "field 'iv_ex'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExNameFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling the fields drops the fragment's references to the old view hierarchy while the
        // fragment object itself lives on.
        target.et_fname = null;
        target.et_name = null;
        target.radio_gg = null;
        target.radio_mm = null;
        target.tv_date = null;
        target.tv_hint = null;
        target.tv_nhint = null;
        target.iv_ex = null;
    }
}
