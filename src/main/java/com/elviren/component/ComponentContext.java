/*
 * String-keyed map shared by a group's components; get casts without checking, so a wrong type
 * fails only at the caller.
 */
package com.elviren.component;

import java.util.HashMap;
import java.util.Map;

class ComponentContext {
    private final Map<String, Object> mContextMap = new HashMap<>();

    public <T> T get(final String id) {
        return (T) mContextMap.get(id);
    }

    public <T> void put(final String id, final T instance) {
        mContextMap.put(id, instance);
    }
}
