/*
 * Contract for registering accessors for the given object into an AccessorWrapper.
 */
package com.elviren.di.provider;

public interface AccessorFactory<T> {
    void addToWrapper(AccessorWrapper accessorWrapper, T obj);
}
