/*
 * Keeps one boolean, "subscription active", in private shared preferences and notifies in-memory
 * listeners after each write. setSubscriptionStatus stores the value, reads it back, and passes it
 * to every registered callback in the order they were added. Reads return false until a status has
 * been written.
 */
package com.melnolin.mesogjuhet.Subscription

import android.content.Context

object SubscriptionManager {
    private const val PREFS_NAME = "subscription_prefs"
    private const val KEY_IS_ACTIVE = "key_is_active_subscription"

    private val subscriptionStatusChangedCallbacks = mutableListOf<(Boolean) -> Unit>()

    @JvmStatic
    fun isActiveSubscription(context: Context): Boolean {
        val sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // Returns false when the key has never been written.
        return sharedPreferences.getBoolean(KEY_IS_ACTIVE, false)
    }

    @JvmStatic
    fun setSubscriptionStatus(context: Context, isActive: Boolean) {
        val sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // apply() updates the in-memory preferences at once and writes to disk later, so the read
        // in updateSubscriptionStatus already sees isActive.
        sharedPreferences.edit().putBoolean(KEY_IS_ACTIVE, isActive).apply()
        updateSubscriptionStatus(context)
    }

    private fun updateSubscriptionStatus(context: Context) {
        val isActive = isActiveSubscription(context)
        // Callbacks run one after another on the caller's thread, and each receives the value that
        // was read back.
        subscriptionStatusChangedCallbacks.forEach { callback ->
            callback(isActive)
        }
    }

    fun addSubscriptionStatusChangedCallback(callback: (Boolean) -> Unit) {
        subscriptionStatusChangedCallbacks.add(callback)
    }
}
