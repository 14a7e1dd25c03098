package com.squareup.picasso3.provider;

import android.annotation.SuppressLint;
import android.content.Context;

import com.squareup.picasso3.Picasso;

/** Control the initialization of a {@link Picasso} instance. */
public final class PicassoProvider {
  @SuppressLint("StaticFieldLeak")
  private static volatile Picasso a;

  private PicassoProvider() {
    throw new AssertionError("No instances.");
  }

  /**
   * Return the {@link Picasso} instance while initializing it if necessary. Thread-safe with all
   * creation serialized but only if the singleton has not yet been initialized.
   */
  public static Picasso get() {
    if (a == null) {
      synchronized (PicassoProvider.class) {
        if (a == null) {
          // Obtain application Context here at runtime.
          Context context = PicassoContentProvider.a;
          if (context == null) {
            throw new NullPointerException("context == null");
          }
          a = new Picasso.Builder(context).build();
        }
      }
    }
    return a;
  }
}
