/*
 * Contract for filling an object from an AccessorWrapper with inject and undoing that with reset.
 */
package com.elviren.di.inject;

import com.elviren.di.provider.AccessorWrapper;

public interface Injector<T> {
    void inject(T obj, AccessorWrapper accessorWrapper);

    void reset(T obj);
}
