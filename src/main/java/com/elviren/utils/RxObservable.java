/*
 * Contract for an object that exposes an Observable and can push values into it.
 */
package com.elviren.utils;

import io.reactivex.Observable;

public interface RxObservable<T> {

    Observable<T> observable();

    void notifyChanged(T data);

    default void notifyChanged() {
        // The default emits the implementor itself cast to T.
        notifyChanged((T) this);
    }

}
