// Stand-in for android-promise (org.codeandmagic.promise.Callback), written from the app's callers:
// the function a Promise calls with its result (or its failure).
package org.codeandmagic.promise;

public interface Callback<T> {
    void onCallback(T result);
}
