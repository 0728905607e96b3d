/*
 * Keeps a flow of subscription options for three fixed product IDs and pushes a single
 * has-active-subscription flag into SubscriptionManager. Construction connects the billing client,
 * and a successful setup starts two asynchronous queries: one for product details, which fill the
 * option list, and one for owned subscriptions. handlePurchaseUpdates marks only options already
 * in that list, so purchases handled while the list is still empty mark nothing and record the
 * flag as false. onActivePurchasesResult schedules one more owned-subscriptions query 500 ms
 * later.
 */
package com.melnolin.mesogjuhet.Subscription

import android.app.Activity
import android.content.Context
import android.util.Log

import com.melnolin.mesogjuhet.Data.model.SubscriptionOption
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class BillingHelper(private val context: Context) {

    val billingClient = BillingClient.newBuilder(context)
        .enablePendingPurchases()
        .setListener(BillingCallbacks(this, 1))
        .build()

    /**
     * Response code 0 is BillingResponseCode.OK. A null purchase list is ignored rather than
     * treated as having no purchases.
     */
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
            if (billingResult.responseCode == 0 && purchases != null)
                handlePurchaseUpdates(purchases)
    }

    private val _subscriptionState = MutableStateFlow<List<SubscriptionOption>>(emptyList())
    private val subscriptionState: StateFlow<List<SubscriptionOption>> = _subscriptionState.asStateFlow()

    /**
     * Expiry is purchaseTime plus these days in milliseconds. A product missing here gets 0 days,
     * so its expiry equals its purchase time and it is never active.
     */
    private val subscriptionDurationDays = mapOf(
        "com_1month" to  30,
        "com_6month" to 180,
        "com_1year" to 365
    )

    /**
     * Kotlin initializes properties in declaration order, so this block runs after the properties
     * above and the callbacks find the state flow and duration map ready. Nothing is queried again
     * on disconnect.
     */
    init {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {}
            override fun onBillingSetupFinished(result: BillingResult) {
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    queryAvailableSubscriptions()
                    queryActivePurchases()
                }
            }
        })
    }

    /**
     * Only a purchased, not yet acknowledged purchase is sent. The result is ignored, so a failed
     * acknowledgement is sent again on a later update while the purchase stays unacknowledged.
     */
    private fun acknowledgeIfNeeded(purchase: Purchase) {
        if (!purchase.isAcknowledged && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            val params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            billingClient.acknowledgePurchase(params) { _ ->
                // Acknowledgement result is ignored
            }
        }
    }

    /**
     * The result of Log.d serves only as the receiver of run; the block recomputes every option
     * from the given purchases.
     */
    private fun handlePurchaseUpdates(purchases: List<Purchase>) =
        Log.d("BillingHelper", "handlePurchaseUpdates() called with ${purchases.size} purchases.").run {
        val now = System.currentTimeMillis()
        val updatedOptions = subscriptionState.value.map { option ->
            val activePurchase = purchases.firstOrNull {
                it.products.contains(option.productId) && it.purchaseState == Purchase.PurchaseState.PURCHASED
            }

            if (activePurchase != null) {
                // For example, a com_6month purchase at time T expires at T + 180 × 86,400,000 = T
                // + 15,552,000,000 ms, which is compared against the device clock.
                val expiryMillis = activePurchase.purchaseTime +
                        (subscriptionDurationDays[option.productId] ?: 0) * 86_400_000L
                val isActive = now < expiryMillis
                // Always acknowledge valid purchases that haven't been acknowledged
                acknowledgeIfNeeded(activePurchase)

                if (isActive) {
                    option.copy(
                        isActive = true,
                        expirationDate = expiryMillis
                    )
                } else {
                    option.copy(isActive = false, expirationDate = null)
                }
            } else {
                option.copy(isActive = false, expirationDate = null)
            }
        }

        // One active option is enough to set the global flag to true.
        val hasActive = updatedOptions.any { it.isActive }
        Log.d("qeshtuttttt", "asdasdasd " + hasActive)
        SubscriptionManager.setSubscriptionStatus(context, hasActive)
        _subscriptionState.value = updatedOptions
    }

    private fun queryAvailableSubscriptions() {
        val skuList = listOf("com_1month", "com_6month", "com_1year")
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(skuList)
            .setType(BillingClient.SkuType.SUBS)
            .build()
        billingClient.querySkuDetailsAsync(params, BillingCallbacks(this, 1))
    }

    fun onSkuDetailsResult(billingResult: BillingResult, details: List<SkuDetails>?) {
            if (billingResult.responseCode == 0 && !details.isNullOrEmpty())
                // Replaces the whole list with every option inactive; active flags return only
                // with a later handlePurchaseUpdates.
                _subscriptionState.value = details.map {
                    SubscriptionOption(
                        productId = it.sku,
                        title = it.title,
                        price = it.price,
                        description = it.description,
                        isActive = false
                    )
                }
    }

    fun getSubscriptionState(): StateFlow<List<SubscriptionOption>> = subscriptionState

    /**
     * Does nothing for a product not yet in the option list. Otherwise it queries that one
     * product's details again and opens the purchase screen only on an OK result with a non-empty
     * list.
     */
    fun launchBillingFlow(activity: Activity, productId: String) {
        // make sure we know this SKU from Play
        val option = _subscriptionState.value.firstOrNull { it.productId == productId } ?: return

        val params = SkuDetailsParams.newBuilder()
            .setSkusList(listOf(productId))
            .setType(BillingClient.SkuType.SUBS)
            .build()

        billingClient.querySkuDetailsAsync(params) { result, list ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                list?.firstOrNull()?.let { skuDetails ->
                    val flowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails)
                        .build()
                    billingClient.launchBillingFlow(activity, flowParams)
                }
            }
        }
    }

    fun queryActivePurchases() {
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, BillingCallbacks(this, 1))
    }

    fun onActivePurchasesResult(result: BillingResult, purchases: List<Purchase>?) {
            // A null list on success counts as no purchases, so every option is marked inactive.
            if (result.responseCode == 0) {
                handlePurchaseUpdates(purchases ?: emptyList())

                // Second check for more accurate results
                GlobalScope.launch {
                    recheckActivePurchases()
                }
            }
    }
    /**
     * Waits 500 ms, then queries owned subscriptions again with BillingCallbacks(this, 0) instead
     * of the 1 used elsewhere.
     */
    private suspend fun recheckActivePurchases() {
        delay(500)
        Log.d("BillingHelper", "Running second subscription check for accuracy")
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, BillingCallbacks(this, 0))
    }

    /**
     * Handles the later query's result but starts no further recheck, so the recheck runs once per
     * onActivePurchasesResult.
     */
    fun onRecheckResult(result: BillingResult, purchases: List<Purchase>?) {
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                handlePurchaseUpdates(purchases ?: emptyList())
            }
    }
}
