package com.trello.rxlifecycle2.android;

import android.view.View;

import io.reactivex.b0;
import io.reactivex.c0;

final class d_2 implements c0<Object> {
  static final Object b = new Object();

  final View a_4;

  public d_2(View view) {
    this.a_4 = view;
  }

  @Override
  public void a(b0<Object> emitter) throws Exception {
    io.reactivex.q0.a.b();

    final a listener = new a(emitter);
    emitter.c(listener);
    a_4.addOnAttachStateChangeListener(listener);
  }

  class a extends io.reactivex.q0.a implements View.OnAttachStateChangeListener {
    final b0<Object> b;

    public a(b0<Object> emitter) {
      this.b = emitter;
    }

    @Override
    protected void a() {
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
