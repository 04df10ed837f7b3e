// Stand-in for Play services' Task (com.google.android.gms:play-services-tasks), as far as the stand-in
// FirebaseInstanceId needs it: a finished, failed task. Its listeners are called on the main thread,
// after the call that adds them returns.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<T> {

    private final String failure;

    private Task(String failure) {
        this.failure = failure;
    }

    /** A task that has failed with that message. */
    public static <T> Task<T> failed(String message) {
        return new Task<>(message);
    }

    public Task<T> addOnCompleteListener(final OnCompleteListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }

    public boolean isSuccessful() {
        return false;
    }

    /** A failed task has no result. */
    public T getResult() {
        throw new IllegalStateException(failure);
    }
}
