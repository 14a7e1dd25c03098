/*
 * RxJava operator, applied with lift, that passes every event straight through. It registers each
 * subscription's Disposable with a fragment presenter, together with an ActivityLifecycle value.
 * That value defaults to OnDestroy when the one-argument constructor is used.
 */
package com.mitator.signstandardsdk.base.http.rxjava;

import com.mitator.signstandardsdk.base.presenter.AbstractBaseFragmentPresenter;

import io.reactivex.ObservableOperator;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class BindFragmentPrssenterOpterator<T> implements ObservableOperator<T, T> {

	private AbstractBaseFragmentPresenter presenter;
	private  ActivityLifecycle activityLifecycle;

	public BindFragmentPrssenterOpterator(AbstractBaseFragmentPresenter presenter) {
		this(presenter, ActivityLifecycle.OnDestroy);
	}

	public BindFragmentPrssenterOpterator(AbstractBaseFragmentPresenter presenter, ActivityLifecycle activityLifecycle) {
		this.presenter = presenter;
		this.activityLifecycle = activityLifecycle;
	}

	@Override
	public Observer<? super T> apply(final Observer<? super T> observer) {
		try {
			return new Observer<T>() {
				@Override
				public void onSubscribe(Disposable disposable) {
					// The downstream observer gets the Disposable before the presenter records it,
					// so subscriber work in onSubscribe, such as showing the loading dialog, runs
					// first.
					observer.onSubscribe(disposable);
					presenter.addSubscriber(disposable, activityLifecycle);
				}

				@Override
				public void onNext(T t) {
					// Items, errors and completion are forwarded unchanged, so the operator
					// changes no values and no timing.
					observer.onNext(t);
				}

				@Override
				public void onError(Throwable e) {
					observer.onError(e);
				}

				@Override
				public void onComplete() {
					observer.onComplete();
				}
			};
		} catch(Exception e) {
			observer.onError(e);
			return observer;
		}
	}
}
