/*
 * Robolectric tests of SubscriptionScreenSheetActivity as it is reached by clicking the locked
 * objektet card in ActivityNumratDitetMuajt, with purchases supplied through
 * BillingClient.setTestPurchases. The card's started intent is launched with ActivityScenario, and
 * an empty compose rule then inspects whichever Compose content is showing. Texts come from app
 * resources in the sq locale, while prices are checked as literal euro amounts. After each test
 * the purchases are cleared and the status is set back to free, so the card is locked again for
 * the next test.
 */
package com.melnolin.mesogjuhet.Subscription

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.melnolin.mesogjuhet.MainDesign
import com.melnolin.mesogjuhet.Phrases.Fjalite.ActivityNumratDitetMuajt
import com.melnolin.mesogjuhet.R
import com.melnolin.mesogjuhet.TestData
import com.melnolin.mesogjuhet.Subscription.Activity.SubscriptionScreenSheetActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The subscription sheet as a locked card opens it (MethodCalled.openSubscriberView), on the billing stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "sq-w411dp-h914dp")
class SubscriptionScreenTest {
    /**
     * Starts no activity of its own; each test launches the sheet from the card's intent.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val day = 86_400_000L

    @After fun free() {
        BillingClient.setTestPurchases(listOf())
        SubscriptionManager.setSubscriptionStatus(context, false)
    }

    private fun text(id: Int) = context.getString(id)

    private fun shown(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    private fun waitShown(text: String) = compose.waitUntil(10_000) { shown(text) }

    /** Presses the locked "objektet" card of the alphabet/numbers screen and returns what it started. */
    private fun pressLockedCard(): Intent {
        val screen = Robolectric.buildActivity(ActivityNumratDitetMuajt::class.java).setup().get()
        // The !! makes a missing card id fail here, not at the click.
        screen.findViewById<View>(R.id.alfabeti_objektet)!!.performClick()
        // Runs the work posted by the click so that the started activity is recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(screen).nextStartedActivity
    }

    private fun openSheetFromLockedCard(): ActivityScenario<SubscriptionScreenSheetActivity> {
        val intent = pressLockedCard()
        assertEquals(SubscriptionScreenSheetActivity::class.java.name, intent.component!!.className)
        // Launching the exact intent the card produced gives the sheet whatever extras the card
        // put on it.
        return ActivityScenario.launch(intent)
    }

    private fun started(sheet: ActivityScenario<SubscriptionScreenSheetActivity>): Intent {
        var next: Intent? = null
        // onActivity runs the block on the main thread before returning, so next is set when it is
        // read below.
        sheet.onActivity { next = shadowOf(it).nextStartedActivity }
        return next!!
    }

    @Test
    fun theThreePlansAreListedWithFeaturesPrivacyPolicyAndTerms() {
        val sheet = openSheetFromLockedCard()
        waitShown(text(R.string.sub_1month_title))
        for (shownText in listOf(text(R.string.premium_card_title), text(R.string.feature_no_ads),
                text(R.string.sub_6months_title), "€4.99", "€24.99", "€39.99", text(R.string.subscription_restore)))
            // The text is passed as the message, so a failure names the text that is missing.
            assertTrue(shownText, shown(shownText))
        compose.onNodeWithText(text(R.string.subscription_privacy_policy)).performClick()
        // Each click records one started intent, and started() takes the next one, so the two link
        // checks stay in order.
        assertEquals(text(R.string.privacy_policy_url), started(sheet).dataString)
        compose.onNodeWithText(text(R.string.subscription_terms)).performClick()
        assertEquals(text(R.string.terms_of_use_url), started(sheet).dataString)
    }

    @Test
    fun choosingAPlanLaunchesThePurchaseFlowWhichTheStandInLeavesUnpaid() {
        openSheetFromLockedCard()
        waitShown(text(R.string.sub_1year_title))
        // No test purchase is set, so the purchase flow ends without payment and the sheet should
        // keep listing the plans.
        compose.onNodeWithText(text(R.string.sub_1year_title)).performClick()
        compose.waitForIdle()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(SubscriptionManager.isActiveSubscription(context))
        assertFalse(shown(text(R.string.premium_welcome_header)))
        assertTrue(shown("€39.99"))
    }

    @Test
    fun restoreFindsAPurchaseThenThePremiumViewShowsThePlanAndLockedContentOpens() {
        openSheetFromLockedCard()
        waitShown(text(R.string.subscription_restore))
        val bought = System.currentTimeMillis() - 10 * day
        // Set only once the sheet is showing, so the purchase is picked up by pressing restore.
        BillingClient.setTestPurchases(listOf(Purchase("com_1year", bought, Purchase.PurchaseState.PURCHASED)))
        compose.onNodeWithText(text(R.string.subscription_restore)).performClick()
        waitShown(text(R.string.premium_welcome_header))
        // The plan's end is the purchase time plus 365 days, formatted yyyy-MM-dd in the default
        // locale; bought 10 days ago, it falls 355 days from now.
        val expiry = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(bought + 365 * day))
        for (shownText in listOf(text(R.string.subscription_active_header), text(R.string.sub_1year_title), expiry))
            assertTrue(shownText, shown(shownText))
        assertTrue(SubscriptionManager.isActiveSubscription(context))

        // With the subscription active, the same card opens ListaFjalive for the objektet table
        // instead of the sheet.
        val list = pressLockedCard()
        assertEquals("com.melnolin.mesogjuhet.Phrases.Fjalite.ListaFjalive", list.component!!.className)
        assertEquals("objektet", list.getStringExtra("tableName"))
    }

    @Test
    fun oncePlanDaysHavePassedTheHubsRefreshMakesTheAppFreeAndTheSheetListsThePlans() {
        // 181 days ago is past the six-month plan, so this purchase should no longer count.
        BillingClient.setTestPurchases(listOf(Purchase("com_6month", System.currentTimeMillis() - 181 * day, Purchase.PurchaseState.PURCHASED)))
        // The status starts as active, so the switch to free can only come from MainDesign's
        // refresh.
        SubscriptionManager.setSubscriptionStatus(context, true)
        TestData.install()
        Robolectric.buildActivity(MainDesign::class.java).setup()
        // waitUntil is used here only to poll the stored flag; no Compose content is involved yet.
        compose.waitUntil(5_000) { !SubscriptionManager.isActiveSubscription(context) }

        openSheetFromLockedCard()
        waitShown(text(R.string.sub_6months_title))
        assertFalse(shown(text(R.string.premium_welcome_header)))
    }
}
