package com.melnolin.mesogjuhet.OpenAI_Features

import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.rules.ActivityScenarioRule
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper
import com.melnolin.mesogjuhet.viewmodel.GenerateWordsOrPhraseViewModel
import com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.Activity.GenerateWordsOrPhraseActivity
import com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.DailyClickManager
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import stubs.ApiStandIn

/** Issue 11 (jobs.md J8): AI word/phrase generation from a category screen's search card, its daily limit, saving as a list, back. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
class GenerateWordsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /** Started as ActivityFjalit's search card starts it. */
    @get:Rule
    val rule = AndroidComposeTestRule(
        ActivityScenarioRule<GenerateWordsOrPhraseActivity>(
            Intent(context, GenerateWordsOrPhraseActivity::class.java).putExtra("kategoriaActivity", "fjali")
        )
    ) { r -> var a: GenerateWordsOrPhraseActivity? = null; r.scenario.onActivity { a = it }; a!! }

    @Before fun standIn() { ApiStandIn.start(18080) }

    @After fun unsubscribe() = SubscriptionManager.setSubscriptionStatus(context, false)

    private fun shown(text: String, substring: Boolean = false) =
        rule.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()

    private fun waitShown(text: String) = rule.waitUntil(15_000) { shown(text, true) }

    private fun generate(expectedCount: Int) {
        rule.onNodeWithText(if (expectedCount == 10) "Gjenero" else "Gjenero përsëri").performClick()
        waitShown("Lista e fjalëve: $expectedCount")
    }

    @Test
    fun generateTickAndSaveAsANewListOfTheCategory() {
        generate(10)
        generate(20)
        // Earlier items are sent as exclusions: none repeats.
        val kept = context.getSharedPreferences("PREFS_USER_GENERATE", Context.MODE_PRIVATE)
            .getStringSet("SharePreferenceGeneratedWordList", emptySet())!!
        assertEquals(20, kept.size)
        val boxes = rule.onAllNodes(isToggleable() and hasAnyAncestor(hasScrollAction()))
        boxes[0].performClick()
        boxes[1].performClick()
        rule.onNodeWithText("Ruaj listën").performClick()
        rule.onNode(hasSetTextAction()).performTextReplacement("Ushqime")
        rule.onNodeWithText("OK").performClick()
        rule.waitUntil(5_000) { rule.activity.isFinishing }
        val db = MyDatabaseHelper(context)
        assertEquals("Ushqime", db.getTitleTableOnline("fjali_1_title_online"))
        assertEquals(2, db.getPhrasesList("fjali_1_online").size)
    }

    @Test
    fun threeGenerationsADayForAFreeUserThenTheSubscriptionSheetASubscriberHasNoLimit() {
        repeat(3) { i -> generate(10 * (i + 1)) }
        rule.onNodeWithText("Gjenero përsëri").performClick()
        waitShown("Të gjitha mësimet dhe testet")
        assertEquals(0, DailyClickManager.clicksRemaining(context))
        // A subscriber's screen is not held back by the used-up count.
        SubscriptionManager.setSubscriptionStatus(context, true)
        val subscriber = GenerateWordsOrPhraseViewModel(rule.activity.application, MyDatabaseHelper(context), DailyClickManager)
        subscriber.generatePhrase()
        assertEquals(false, subscriber.showSubscriptionSheet)
        rule.waitUntil(15_000) { subscriber.generatedList.size == 10 }
        // A new day gives three again.
        context.getSharedPreferences("DailyClickPrefs", Context.MODE_PRIVATE).edit()
            .putLong("lastResetDate", System.currentTimeMillis() - 86_400_000L).commit()
        assertEquals(3, DailyClickManager.clicksRemaining(context))
    }

    @Test
    fun backGoesThroughTheInterstitialForAFreeUser() {
        // Third navigation since the last ad: the interstitial is shown, then the screen closes.
        context.getSharedPreferences("Adsatpopup", Context.MODE_PRIVATE).edit().putInt("ads_int", 2).commit()
        rule.onNodeWithContentDescription("Back").performClick()
        rule.waitUntil(5_000) { rule.activity.isFinishing }
        assertEquals(0, context.getSharedPreferences("Adsatpopup", Context.MODE_PRIVATE).getInt("ads_int", -1))
    }
}
