/*
 * Supplies view models to the lifecycle framework by building a BillingHelper from the application
 * context and wrapping it in a new BillingViewModel on each create call.
 */
package com.melnolin.mesogjuhet.Subscription.ViewModel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.melnolin.mesogjuhet.Subscription.BillingHelper
import unnamed.BillingViewModel

class BillingViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The helper gets the application-wide context rather than the Context passed to the
        // factory.
        val app = context.applicationContext

        // Create the helper and the view model
        val helper = BillingHelper(app)
        val vm = BillingViewModel(helper)

        // The cast is unchecked because T is erased at runtime; the object returned is always a
        // BillingViewModel.
        @Suppress("UNCHECKED_CAST")
        return vm as T
    }
}
