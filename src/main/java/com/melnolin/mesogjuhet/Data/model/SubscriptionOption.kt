/*
 * Describes a subscription product and its active, pending and expiry state.
 */
package com.melnolin.mesogjuhet.Data.model

data class SubscriptionOption(

    val productId: String,
    val title: String,
    val price: String,
    val description: String,

    @get:JvmName("active") val isActive: Boolean = false,
    val isPending: Boolean = false,
    val expirationDate: Long? = null
) {
    /**
     * The property getter is renamed on the JVM so this method's signature doesn't clash with it.
     */
    fun isActive() = isActive
}
