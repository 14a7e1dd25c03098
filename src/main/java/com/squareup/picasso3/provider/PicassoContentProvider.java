/*
 * Captures the application context when Android creates this content provider, so
 * PicassoProvider.get can build the Picasso singleton without a context argument. get throws
 * NullPointerException if it runs before onCreate has set the context. The data methods serve
 * nothing: they report zero rows or return null.
 */
package com.squareup.picasso3.provider;

import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

/** Holds the context used to create the Picasso singleton. */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class PicassoContentProvider extends ContentProvider {
  /**
   * Written once in onCreate and read by PicassoProvider.get.
   */
  @SuppressLint("StaticFieldLeak")
  @Nullable static Context a;

  @Override public boolean onCreate() {
    a = getContext();
    // Returning true reports successful creation to the system.
    return true;
  }

  @Override public int delete(@NonNull Uri uri, @Nullable String selection,
      @Nullable String[] selectionArgs) {
    return 0;
  }

  @Override @Nullable public String getType(@NonNull Uri uri) {
    return null;
  }

  @Override @Nullable public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
    return null;
  }

  @Override @Nullable public Cursor query(@NonNull Uri uri, @Nullable String[] projection,
      @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
    return null;
  }

  @Override public int update(@NonNull Uri uri, @Nullable ContentValues values,
      @Nullable String selection, @Nullable String[] selectionArgs) {
    return 0;
  }
}
