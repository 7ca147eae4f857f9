/*
 * Hands out the FragmentScopeProvider kept in a fragment's own ViewModelStore, after checking that
 * the host activity is alive and the fragment is attached. Its factory calls of again, so each
 * parent provider in the chain comes from that parent fragment's own store.
 */
package com.elviren.lifecycle

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

object FragmentScopeProviders {

    private val sViewModelFactory = ViewModelProvider.NewInstanceFactory()
    private val sProviderFactory = object : FragmentScopeProvider.ProviderFactory {
        override fun create(it: Fragment) = of(it)
    }

    @JvmStatic
    fun of(fragment: Fragment): FragmentScopeProvider {
        val activity = fragment.requireActivity()
        if (activity.isDestroyed) {
            error("Cannot access FragmentScope with destroyed host activity $activity")
        }
        if (fragment.fragmentManager == null) {
            error("Cannot access FragmentScope with detached fragment $fragment")
        }
        return ViewModelProvider(fragment, sViewModelFactory).get(ProviderVM::class.java)
            .getProvider(fragment)
    }

    class ProviderVM : ViewModel() {

        private var provider: FragmentScopeProvider? = null

        fun getProvider(fragment: Fragment): FragmentScopeProvider {
            // The provider is created once per ProviderVM and bound to the fragment passed on the
            // first call. Fragments passed on later calls are ignored.
            return provider ?: FragmentScopeProvider(fragment, sProviderFactory).also { this.provider = it }
        }

        override fun onCleared() {
            provider?.clear()
        }
    }
}
