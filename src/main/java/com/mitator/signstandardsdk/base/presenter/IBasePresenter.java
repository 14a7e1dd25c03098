package com.mitator.signstandardsdk.base.presenter;

/**
 * Presenter 基础接口：绑定与解绑视图
 */
public interface IBasePresenter<V> {

    void attachView(V view);

    void detachView();
}
