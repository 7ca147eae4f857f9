/*
 * Read access to one value; set does nothing by default, so only implementations that override it
 * accept writes.
 */
package com.elviren.di.provider;

public interface Accessor<T> {
    T get();

    default void set(T obj) {
    }
}
