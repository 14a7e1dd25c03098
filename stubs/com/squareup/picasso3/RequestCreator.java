// Stand-in for Picasso 3's com.squareup.picasso3.RequestCreator (the served picasso 3.0.0-alpha06 needs
// okhttp 4). One image request: placeholder, error image, memory policy, then into a view or a target.
package com.squareup.picasso3;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import java.util.Map;
import java.util.WeakHashMap;

public class RequestCreator {

    /** The latest request for each ImageView, so an older, slower load doesn't overwrite a newer one. */
    private static final Map<ImageView, RequestCreator> latest = new WeakHashMap<>();

    private final Picasso picasso;
    private final Uri uri;
    private int placeholderResId;
    private int errorResId;
    private boolean skipMemoryCache;

    RequestCreator(Picasso picasso, Uri uri) {
        this.picasso = picasso;
        this.uri = uri;
    }

    public RequestCreator placeholder(int placeholderResId) {
        this.placeholderResId = placeholderResId;
        return this;
    }

    public RequestCreator error(int errorResId) {
        this.errorResId = errorResId;
        return this;
    }

    public RequestCreator memoryPolicy(MemoryPolicy policy, MemoryPolicy... additional) {
        skipMemoryCache = true;
        return this;
    }

    public void into(ImageView target) {
        into(target, null);
    }

    public void into(final ImageView target, final Callback callback) {
        synchronized (latest) {
            latest.put(target, this);
        }
        if (placeholderResId != 0) {
            target.setImageResource(placeholderResId);
        }
        fetch(new Delivery() {
            @Override
            public void loaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                if (!isLatest(target)) return;
                target.setImageBitmap(bitmap);
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void failed(Exception e) {
                if (!isLatest(target)) return;
                if (errorResId != 0) target.setImageResource(errorResId);
                if (callback != null) callback.onError(e);
            }
        });
    }

    public void into(final BitmapTarget target) {
        target.onPrepareLoad(drawable(placeholderResId));
        fetch(new Delivery() {
            @Override
            public void loaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                target.onBitmapLoaded(bitmap, from);
            }

            @Override
            public void failed(Exception e) {
                target.onBitmapFailed(e, drawable(errorResId));
            }
        });
    }

    private boolean isLatest(ImageView target) {
        synchronized (latest) {
            return latest.get(target) == this;
        }
    }

    private Drawable drawable(int resId) {
        return resId == 0 ? null : ContextCompat.getDrawable(picasso.context, resId);
    }

    private void fetch(final Delivery delivery) {
        if (uri == null) {
            delivery.failed(new IllegalArgumentException("Path must not be empty."));
            return;
        }
        final String key = uri.toString();
        if (!skipMemoryCache) {
            Bitmap cached = picasso.cached(key);
            if (cached != null) {
                delivery.loaded(cached, Picasso.LoadedFrom.MEMORY);
                return;
            }
        }
        picasso.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final Bitmap bitmap = picasso.decode(uri);
                    picasso.store(key, bitmap);
                    final Picasso.LoadedFrom from = key.startsWith("http") ? Picasso.LoadedFrom.NETWORK : Picasso.LoadedFrom.DISK;
                    picasso.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            delivery.loaded(bitmap, from);
                        }
                    });
                } catch (final Exception e) {
                    picasso.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            delivery.failed(e);
                        }
                    });
                }
            }
        });
    }

    private interface Delivery {
        void loaded(Bitmap bitmap, Picasso.LoadedFrom from);

        void failed(Exception e);
    }
}
