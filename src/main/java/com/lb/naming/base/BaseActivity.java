/*
 * Base for activities built on BFYBaseActivity. Its initBaseView override binds ButterKnife views,
 * runs the subclass's initView, creates the presenter only if initView left it null, and saves the
 * activity's simple class name in preferences. onDestroy detaches the presenter and unbinds the
 * views. finish also hides the soft keyboard. getResources pins the font scale to 1, as the
 * application does.
 */
package com.lb.naming.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.lb.naming.util.PreferenceUtil;

public abstract class BaseActivity<PRESENTER extends BasePresenter> extends BFYBaseActivity {

    //获取布局id
    public abstract int getLayout();

    public Activity activity;

    public Unbinder unbinder;

    public PRESENTER mPresenter;

    public PRESENTER createPresenter() {
        return null;
    }

    @Override
    public int getBaseLayout() {
        return getLayout();
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this);

        // initView runs before activity and mPresenter are set. It must not rely on them, but it
        // may assign mPresenter itself.
        initView(savedInstanceState);

        activity = this;

        // A presenter assigned inside initView is kept, and createPresenter is used only as a
        // fallback. The default fallback returns null.
        if (null == mPresenter) mPresenter = createPresenter();

        // Each activity that initializes overwrites "className", so the key holds the most
        // recently initialized activity.
        PreferenceUtil.put("className", getClass().getSimpleName());

        getSwipeBackLayout();
    }

    public abstract void initView(Bundle savedInstanceState);

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the presenter's weak reference so that it no longer hands out this activity.
        if (mPresenter != null) mPresenter.detachView();
        if (unbinder != null) unbinder.unbind();
        imm = null;
    }

    public InputMethodManager imm;

    public void hideSoftKeyBoard() {
        //关闭软键盘
        View focusedView = getCurrentFocus();
        // The manager is looked up lazily and cached, and onDestroy clears it.
        if (imm == null)
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focusedView != null && imm != null)
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void finish() {
        super.finish();
        // 关闭窗口的时候隐藏软键盘
        hideSoftKeyBoard();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 用于修改辅助功能中显示字体的大小，修改后app内字体大小保持不变
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        res.getConfiguration().fontScale = 1;// 1 设置正常字体大小的倍数
        res.updateConfiguration(null, null);
        return res;
    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public void initAnylayerShow() {

    }

}
