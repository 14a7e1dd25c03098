package com.trello.rxlifecycle2.android;

import android.view.View;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.MainThreadDisposable;

final class ViewDetachesOnSubscribe implements ObservableOnSubscribe<Object> {
  static final Object SIGNAL = new Object();

  final View view;

  public ViewDetachesOnSubscribe(View view) {
    this.view = view;
  }

  @Override
  public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
    MainThreadDisposable.verifyMainThread();

    final EmitterListener listener = new EmitterListener(emitter);
    emitter.setDisposable(listener);
    view.addOnAttachStateChangeListener(listener);
  }

  class EmitterListener extends MainThreadDisposable implements View.OnAttachStateChangeListener {
    final ObservableEmitter<Object> emitter;

    public EmitterListener(ObservableEmitter<Object> emitter) {
      this.emitter = emitter;
    }

    @Override
    protected void onDispose() {
      view.removeOnAttachStateChangeListener(this);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
      emitter.onNext(ViewDetachesOnSubscribe.SIGNAL);
    }

    @Override
    public void onViewAttachedToWindow(View v) {}
  }
}
