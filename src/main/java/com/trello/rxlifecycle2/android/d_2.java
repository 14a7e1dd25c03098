package com.trello.rxlifecycle2.android;

import android.view.View;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.MainThreadDisposable;

final class d_2 implements ObservableOnSubscribe<Object> {
  static final Object b = new Object();

  final View a_4;

  public d_2(View view) {
    this.a_4 = view;
  }

  @Override
  public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
    MainThreadDisposable.verifyMainThread();

    final a listener = new a(emitter);
    emitter.setDisposable(listener);
    a_4.addOnAttachStateChangeListener(listener);
  }

  class a extends MainThreadDisposable implements View.OnAttachStateChangeListener {
    final ObservableEmitter<Object> b;

    public a(ObservableEmitter<Object> emitter) {
      this.b = emitter;
    }

    @Override
    protected void onDispose() {
      a_4.removeOnAttachStateChangeListener(this);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
      b.onNext(d_2.b);
    }

    @Override
    public void onViewAttachedToWindow(View v) {}
  }
}
