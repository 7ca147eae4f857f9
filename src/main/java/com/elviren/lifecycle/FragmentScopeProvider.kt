/*
 * Stores FragmentScope instances for one fragment and can pass a request up the chain of parent
 * fragments. The two-class get compares the requested fragment class with the start fragment's
 * class. On a mismatch it asks a parent provider, made lazily by the factory for start's parent
 * fragment, and so walks up until a class matches or the chain ends. The one-class get skips this
 * check and always stores the scope in this provider.
 */
package com.elviren.lifecycle

import androidx.fragment.app.Fragment

class FragmentScopeProvider(private val start: Fragment,
                            private val factory: ProviderFactory? = null) {

    interface ProviderFactory {
        fun create(fragment: Fragment): FragmentScopeProvider
    }

    private var parent: FragmentScopeProvider? = null
    private val map = mutableMapOf<String, FragmentScope<*>>()

    inline fun <reified T : FragmentScope<F>,
        reified F : Fragment> get(): T = get(T::class.java, F::class.java)

    @Suppress("UNCHECKED_CAST")
    operator fun <T : FragmentScope<F>, F : Fragment> get(clazz: Class<T>,
                                                          fragmentClass: Class<F>): T {
        // This is exact class equality, so a subclass of fragmentClass does not match. Example: a
        // scope for ParentFragment requested from a ChildFragment's provider is served by the
        // parent's provider.
        if (fragmentClass != start.javaClass) {
            return parent()?.get(clazz, fragmentClass) ?: error("Cannot get FragmentScope " +
                "instance for $clazz because there is no alive $fragmentClass in the fragments " +
                "chain with $start")
        }
        val key = clazz.canonicalName ?: throw IllegalArgumentException("Local " +
            "and anonymous classes can not be FragmentScopes")
        return (map[key] ?: create(clazz).also {
            map[key] = it
        }) as T
    }

    @Suppress("UNCHECKED_CAST")
    operator fun <T : FragmentScope<F>, F : Fragment> get(clazz: Class<T>): T {
        val key = clazz.canonicalName ?: throw IllegalArgumentException("Local and anonymous classes" +
            " can not be FragmentScopes")
        return (map[key] ?: create(clazz).also {
            map[key] = it
        }) as T
    }

    internal fun clear() {
        map.forEach { it.value.onCleared() }
        map.clear()
    }

    /**
     * Returns null when there is no parent fragment or no factory, which makes the two-class get
     * fail with an error. A parent that has been created is cached in the parent field.
     */
    private fun parent(): FragmentScopeProvider? {
        val parentFragment = start.parentFragment
        if (parentFragment == null) return null
        if (parent == null) {
            parent = factory?.create(parentFragment)
        }
        return parent
    }

    private fun <F : Fragment, T : FragmentScope<F>> create(clazz: Class<T>): T {
        try {
            return clazz.newInstance()
        } catch (e: InstantiationException) {
            throw RuntimeException("Cannot create an instance of $clazz", e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException("Cannot create an instance of $clazz", e)
        }
    }
}
