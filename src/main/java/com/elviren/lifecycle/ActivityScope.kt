package com.elviren.lifecycle

/**
 * Activity-wide scope created reflectively, so it needs a public no-argument constructor.
 */
interface ActivityScope {
    /**
     * Is called when the underlying activity scope is about to be destroyed.
     */
    @JvmDefault
    fun onCleared() {}
}
