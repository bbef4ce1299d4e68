/*
 * Presenter base that holds its view through a weak reference, so a destroyed view can be
 * collected even if the presenter outlives it. attachView replaces any earlier view and detachView
 * drops it. setThread provides an RxJava transformer that does the work on the io scheduler and
 * delivers results on the main thread.
 */
package com.lb.naming.base;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

/**
 * Presenter基类
 */
public class BasePresenter<VIEW> {

    public WeakReference<VIEW> mViews;

    public void attachView(VIEW view) {
        mViews = new WeakReference<VIEW>(view);
    }

    public void detachView() {
        if (mViews != null) {
            mViews.clear();
            mViews = null;
        }

    }

    private boolean isViewAttached() {
        // True only after attachView with a view that has not been collected since.
        return mViews != null && mViews.get() != null;
    }

    public VIEW getView() {
        // Returns null after detachView or after the view is collected, so callers must null-check
        // the result.
        return isViewAttached() ? mViews.get() : null;
    }

    /**
     * Transformer that subscribes on the io scheduler and observes on the main thread.
     */
    public <T> ObservableTransformer<T, T> setThread() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

}
