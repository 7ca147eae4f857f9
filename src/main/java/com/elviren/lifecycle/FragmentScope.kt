package com.elviren.lifecycle

import androidx.fragment.app.Fragment

/**
 * F names the fragment class whose provider holds this scope.
 */
interface FragmentScope<F : Fragment> {
    /**
     * Is called when the underlying [F] instance is about to be destroyed.
     */
    @JvmDefault
    fun onCleared() {}
}
