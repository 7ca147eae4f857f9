/*
 * Keeps one ActivityScope instance per class, created on the first get through the public
 * no-argument constructor and keyed by canonical name. clear calls onCleared on each stored
 * instance and then empties the map.
 */
package com.elviren.lifecycle

class ActivityScopeProvider {

    private val map = mutableMapOf<String, ActivityScope>()

    @Suppress("UNCHECKED_CAST")
    operator fun <T : ActivityScope> get(clazz: Class<T>): T {
        // A local or anonymous class has no canonical name, so it has no key and is rejected.
        val key = clazz.canonicalName ?: throw IllegalArgumentException("Local and anonymous classes " +
            "can not be ViewModels")
        return (map[key] ?: create(clazz).also {
            map[key] = it
        }) as T
    }

    internal fun clear() {
        map.forEach { it.value.onCleared() }
        map.clear()
    }

    private fun<T : ActivityScope> create(clazz: Class<T>): T {
        try {
            return clazz.newInstance()
        } catch (e: InstantiationException) {
            throw RuntimeException("Cannot create an instance of $clazz", e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException("Cannot create an instance of $clazz", e)
        }
    }
}
