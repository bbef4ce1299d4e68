/*
 * Base for fragments built on BFYBaseFragment. onCreateView inflates getLayoutId without attaching
 * and binds ButterKnife to that view. initBaseView calls the subclass's finishCreateView first and
 * only then falls back to createPresenter. So finishCreateView sees only a presenter it set
 * itself. onDestroyView unbinds the views and detaches the presenter.
 */
package com.lb.naming.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bafenyi.zh.bafenyilib.base.BFYBaseFragment;

public abstract class BaseFragment<PRESENTER extends BasePresenter> extends BFYBaseFragment {

    public PRESENTER mPresenter;
    public Unbinder unbinder;

    // 创建Presenter
    public PRESENTER createPresenter() {
        return null;
    }

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void finishCreateView(Bundle savedInstanceState);

    @Override
    public int getBaseLayoutId() {
        return getLayoutId();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        finishCreateView(savedInstanceState);

        // 可能为null
        if (null == mPresenter) mPresenter = createPresenter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (unbinder != null) unbinder.unbind();

        // This runs whenever the view is destroyed, while the fragment instance may live on. The
        // presenter stays detached until something attaches a view again.
        if (mPresenter != null) mPresenter.detachView();
    }

}
