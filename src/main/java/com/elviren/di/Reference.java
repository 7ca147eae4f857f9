/*
 * Generic holder through which a value is read with get and replaced with set.
 */
package com.elviren.di;

public interface Reference<E> {
    E get();

    void set(E e);
}
