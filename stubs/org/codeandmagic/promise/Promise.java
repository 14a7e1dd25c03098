// Stand-in for android-promise (org.codeandmagic.promise.Promise), written from the app's callers:
// a result that arrives later, either a success value or a Throwable. Callbacks added after it has
// completed are called at once.
package org.codeandmagic.promise;

public interface Promise<Success> {
    Promise<Success> onSuccess(Callback<Success> onSuccess);

    Promise<Success> onFailure(Callback<Throwable> onFailure);

    /** The same as onFailure (PrivateOpenDateActivity uses this name). */
    Promise<Success> onError(Callback<Throwable> onError);

    /** A promise with the same outcome whose callbacks run on the Android main thread. */
    Promise<Success> runOnUiThread();
}
