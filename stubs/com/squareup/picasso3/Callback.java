// Stand-in for Picasso 3's com.squareup.picasso3.Callback (the served picasso 3.0.0-alpha06 needs okhttp 4).
package com.squareup.picasso3;

/** Told when a load into an ImageView has finished. */
public interface Callback {
    void onSuccess();

    void onError(Throwable t);
}
