/*
 * Binds GetNameFragment to its layout. The constructor fetches nine required views by id into the
 * fragment's fields and routes clicks on the iv_get image to the fragment's onViewClick. That
 * image is also kept in viewIvGet, so unbind can detach its listener after clearing the fragment
 * fields. unbind must follow construction and may run only once.
 */
package com.lb.naming.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lb.naming.R;

public class GetNameFragment_ViewBinding implements Unbinder {
    public GetNameFragment target;

    /**
     * Kept apart from target.iv_get because unbind nulls that field before it removes the
     * listener.
     */
    public View viewIvGet;

    @UiThread
    public GetNameFragment_ViewBinding(final GetNameFragment target, View source) {
        this.target = target;

        target.et_fname = Utils.findRequiredViewAsType(source, R.id.et_fname, "field 'et_fname'", EditText.class);
        target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.radio_gg = Utils.findRequiredViewAsType(source, R.id.radio_gg, "field 'radio_gg'", RadioButton.class);
        target.radio_mm = Utils.findRequiredViewAsType(source, R.id.radio_mm, "field 'radio_mm'", RadioButton.class);
        target.radio_dsz_1 = Utils.findRequiredViewAsType(source, R.id.radio_dsz_1, "field 'radio_dsz_1'", RadioButton.class);
        target.radio_dsz_2 = Utils.findRequiredViewAsType(source, R.id.radio_dsz_2, "field 'radio_dsz_2'", RadioButton.class);
        // Fetched as a plain View first, so the same instance can be cast into the field and also
        // given the listener; the message names both uses in the error thrown when the id is
        // missing.
        View view = Utils.findRequiredView(source, R.id.iv_get, "field 'iv_get' and method 'onViewClick'");
        target.iv_get = Utils.castView(view, R.id.iv_get, "field 'iv_get'", ImageView.class);
        viewIvGet = view;
        // The debouncing listener filters rapid repeat clicks, then forwards the clicked view to
        // onViewClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.rly_mea_get = Utils.findRequiredViewAsType(source, R.id.rly_mea_get, "field 'rly_mea_get'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GetNameFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.et_fname = null;
        target.tv_hint = null;
        target.tv_date = null;
        target.radio_gg = null;
        target.radio_mm = null;
        target.radio_dsz_1 = null;
        target.radio_dsz_2 = null;
        target.iv_get = null;
        target.rly_mea_get = null;

        // Removing the listener drops its captured reference to the fragment.
        viewIvGet.setOnClickListener(null);
        viewIvGet = null;
    }
}
