// Stand-in for android-promise (org.codeandmagic.promise.impl.DeferredObject), written from the app's
// callers: the Promise that its producer completes once with success(value) or failure(throwable);
// callbacks waiting at that moment are called, later ones are called at once with the stored outcome.
package org.codeandmagic.promise.impl;

import android.os.Handler;
import android.os.Looper;

import org.codeandmagic.promise.Callback;
import org.codeandmagic.promise.Promise;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class DeferredObject<Success> implements Promise<Success> {
    private static final int PENDING = 0;
    private static final int SUCCEEDED = 1;
    private static final int FAILED = 2;

    private final List<Callback<Success>> successCallbacks = new ArrayList<>();
    private final List<Callback<Throwable>> failureCallbacks = new ArrayList<>();
    private final Executor executor;
    private int state = PENDING;
    private Success value;
    private Throwable failure;

    public DeferredObject() {
        this(null);
    }

    private DeferredObject(Executor executor) {
        this.executor = executor;
    }

    public void success(Success result) {
        List<Callback<Success>> callbacks;
        synchronized (this) {
            if (state != PENDING) {
                throw new IllegalStateException("Promise already completed");
            }
            state = SUCCEEDED;
            value = result;
            callbacks = new ArrayList<>(successCallbacks);
            successCallbacks.clear();
            failureCallbacks.clear();
        }
        for (Callback<Success> callback : callbacks) {
            dispatch(callback, result);
        }
    }

    public void failure(Throwable error) {
        List<Callback<Throwable>> callbacks;
        synchronized (this) {
            if (state != PENDING) {
                throw new IllegalStateException("Promise already completed");
            }
            state = FAILED;
            failure = error;
            callbacks = new ArrayList<>(failureCallbacks);
            successCallbacks.clear();
            failureCallbacks.clear();
        }
        for (Callback<Throwable> callback : callbacks) {
            dispatch(callback, error);
        }
    }

    @Override
    public Promise<Success> onSuccess(Callback<Success> onSuccess) {
        Success result;
        synchronized (this) {
            if (state == PENDING) {
                successCallbacks.add(onSuccess);
                return this;
            }
            if (state != SUCCEEDED) {
                return this;
            }
            result = value;
        }
        dispatch(onSuccess, result);
        return this;
    }

    @Override
    public Promise<Success> onFailure(Callback<Throwable> onFailure) {
        Throwable error;
        synchronized (this) {
            if (state == PENDING) {
                failureCallbacks.add(onFailure);
                return this;
            }
            if (state != FAILED) {
                return this;
            }
            error = failure;
        }
        dispatch(onFailure, error);
        return this;
    }

    @Override
    public Promise<Success> onError(Callback<Throwable> onError) {
        return onFailure(onError);
    }

    @Override
    public Promise<Success> runOnUiThread() {
        final Handler handler = new Handler(Looper.getMainLooper());
        final DeferredObject<Success> ui = new DeferredObject<>(new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        });
        onSuccess(new Callback<Success>() {
            @Override
            public void onCallback(Success result) {
                ui.success(result);
            }
        });
        onFailure(new Callback<Throwable>() {
            @Override
            public void onCallback(Throwable error) {
                ui.failure(error);
            }
        });
        return ui;
    }

    private <T> void dispatch(final Callback<T> callback, final T result) {
        if (executor == null) {
            callback.onCallback(result);
        } else {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onCallback(result);
                }
            });
        }
    }
}
