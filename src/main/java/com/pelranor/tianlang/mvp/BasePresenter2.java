/*
 * Generic presenter base that holds a context, a view of type T, a model of type E and an
 * RxManager whose subscriptions are cleared in onDestroy.
 */
package com.pelranor.tianlang.mvp;

import android.content.Context;

import com.pelranor.commonlibrary.baserx.RxManager;

/**
 * 控制器基类
 */
public abstract class BasePresenter2<T, E> {
    public Context mContext;
    public E mModel;
    public T mView;
    public RxManager mRxManage = new RxManager();

    public void onStart() {
    }

    public void onDestroy() {
        mRxManage.clear();
    }

    /**
     * 将 View 和 Model 关联起来
     *
     * @param v
     * @param m
     */
    public void setVM(T v, E m) {
        this.mView = v;
        this.mModel = m;
        // onStart runs only after both the view and the model are assigned, so subclasses
        // overriding it can use them.
        this.onStart();
    }
}
