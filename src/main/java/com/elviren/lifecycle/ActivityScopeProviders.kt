/*
 * Hands out the ActivityScopeProvider held in an activity's ViewModelStore, so the scopes last as
 * long as that store does. When the store is cleared, ProviderVM clears its provider, which calls
 * onCleared on every stored scope. A fragment resolves to its host activity's provider.
 */
package com.elviren.lifecycle

import android.app.Activity
import android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

object ActivityScopeProviders {

    private val sViewModelFactory = ViewModelProvider.NewInstanceFactory()

    @JvmStatic
    fun of(activity: Activity): ActivityScopeProvider {
        if (activity !is ViewModelStoreOwner)
            throw IllegalArgumentException("$activity is not ViewModelStoreOwner")
        // The destroyed-activity check is only enforced in debuggable builds.
        if (activity.applicationInfo.flags.and(FLAG_DEBUGGABLE) != 0) {
            if (activity.isDestroyed) {
                val errorMessage = "Cannot access ActivityScope " +
                    "with destroyed activity $activity"
                throw IllegalStateException(errorMessage)
            }
        }
        // NewInstanceFactory builds ProviderVM through its no-argument constructor, and later
        // calls for the same activity store return that same instance and provider.
        return ViewModelProvider(activity, sViewModelFactory).get(ProviderVM::class.java).provider
    }

    @JvmStatic
    fun of(fragment: Fragment) = of(fragment.requireActivity())

    class ProviderVM : ViewModel() {
        val provider = ActivityScopeProvider()

        override fun onCleared() {
            provider.clear()
        }
    }
}
