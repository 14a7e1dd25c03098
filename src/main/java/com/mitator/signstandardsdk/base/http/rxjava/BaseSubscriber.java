/*
 * Base RxJava observer that drives a loading dialog: the dialog is shown on subscribe and
 * dismissed on an item or on an error. Errors split three ways. A code-0 ResultException becomes
 * onNext(null), an ApiException goes to onNetError with its message or a fallback, and anything
 * else goes to onFailed.
 */
package com.mitator.signstandardsdk.base.http.rxjava;

import android.text.TextUtils;

import com.mitator.signstandardsdk.base.http.exception.ApiException;
import com.mitator.signstandardsdk.base.http.exception.ResultException;
import com.mitator.signstandardsdk.base.view.IBaseLoadingDialogView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseSubscriber<T> implements Observer<T>{

	private IBaseLoadingDialogView mView;
	/**
	 * Only onFailed reads this flag; ApiException messages are shown whatever its value.
	 */
	private boolean showErrorMsgEnable=true;

	public BaseSubscriber(IBaseLoadingDialogView mView){
		this.mView=mView;
		showErrorMsgEnable=true;

	}

	public BaseSubscriber(IBaseLoadingDialogView mView, boolean showErrorMsgEnable){
		this.mView=mView;
		this.showErrorMsgEnable=showErrorMsgEnable;
	}
	public BaseSubscriber(){

	}

	@Override
	public void onSubscribe(Disposable d) {
		if(this.mView!=null){
			this.mView.showLoadingDialog("正在加载");
		}
	}

	@Override
	public void onNext(T t) {
		if(this.mView!=null){
			this.mView.loadingDialogDismiss();
		}
	}

	@Override
	public void onError(Throwable e) {
		// Code 0 is the no-data signal from the mappers, so it reaches onNext as null instead of
		// as an error. Subclasses that override onNext must accept null.
		if(e instanceof ResultException &&  (((ResultException) e).getmResultCode()==0)){
			onNext(null);
			return;
		}
		if(e instanceof ApiException){
			if(mView!=null){
				mView.loadingDialogDismiss();
				if(!TextUtils.isEmpty(e.getMessage())){
						//显示提示消息
						mView.showMsg(e.getMessage());
						onNetError(e.getMessage());
				}else{
					onNetError("网络错误");
				}
			}else{
				onNetError(TextUtils.isEmpty(e.getMessage())?"网络错误":e.getMessage());
			}
		}else{
			onFailed(e);
		}

	}


	/**
	 * 失败消息默认显示系统错误操作
	 */
	public void onFailed(Throwable e) {
		if(mView!=null){
			mView.loadingDialogDismiss();
			if(!TextUtils.isEmpty(e.getMessage())&&showErrorMsgEnable){
				mView.showMsg(e.getMessage());
			}
		}

	}


	@Override
	public void onComplete() {

	}
	/**
	 *网络错误，服务器返回错误
	 */
	public void onNetError(String msg){

	}

}
