/*
 * Registry mapping string keys to accessors. fetch reads a value by key and release clears every
 * entry. Registration rejects a key already bound to a different accessor but accepts the same one
 * again.
 */
package com.elviren.di.provider;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;

public class AccessorWrapper {

    private final Map<String, Accessor> mIdAccessors = new HashMap<>();

    public AccessorWrapper putAccessor(String key, Accessor accessor) {
        checkForDuplication(key, accessor);
        mIdAccessors.put(key, accessor);
        return this;
    }

    public <T> T fetch(String key) {
        Accessor accessor = mIdAccessors.get(key);
        // A missing key gives null; the unchecked cast means a wrong T fails only where the caller
        // uses the result.
        return accessor == null ? null : (T) accessor.get();
    }

    public void release() {
        mIdAccessors.clear();
    }

    private void checkForDuplication(String key, Accessor accessor) {
        // Re-adding an equivalent accessor is allowed and simply replaces the entry.
        if (mIdAccessors.containsKey(key) && !sameAccessor(mIdAccessors.get(key), accessor)) {
            throw new IllegalArgumentException("Key 冲突 " + key);
        }
    }

    private boolean sameAccessor(@Nonnull Accessor a, @Nonnull Accessor b) {
        // Equivalent means the same accessor class and the same object returned by get, compared
        // by identity rather than equals.
        return (a.getClass() == b.getClass()) && (a.get() == b.get());
    }
}
