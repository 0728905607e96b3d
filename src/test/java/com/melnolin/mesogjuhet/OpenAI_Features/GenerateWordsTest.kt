/*
 * Tests GenerateWordsOrPhraseActivity, which the rule launches with kategoriaActivity "fjali" (the
 * extra ActivityFjalit's search card sends), against ApiStandIn on port 18080. generate(n) presses
 * the first or the repeat button and waits until the header shows n items, the running total of
 * the current list. Generated items are also collected across lists in the PREFS_USER_GENERATE
 * set. Saving ticked items creates the fjali_1_online tables that the category screen reads back.
 * DailyClickManager gives a free user three generations a day, and the Adsatpopup counter decides
 * when back shows an interstitial.
 */
package com.melnolin.mesogjuhet.OpenAI_Features

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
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
import com.melnolin.mesogjuhet.Phrases.Fjalite.ActivityFjalit
import com.melnolin.mesogjuhet.Phrases.Fjalite.ListaFjalive
import com.melnolin.mesogjuhet.R
import com.melnolin.mesogjuhet.StartApp
import com.melnolin.mesogjuhet.viewmodel.GenerateWordsOrPhraseViewModel
import com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.Activity.GenerateWordsOrPhraseActivity
import com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.DailyClickManager
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import stubs.ApiStandIn

/** AI word/phrase generation from a category screen's search card, its daily limit, saving as a list, back. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "sq-w400dp-h900dp")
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
        // The button's label depends on whether a list already exists, so 10 marks the first
        // press.
        rule.onNodeWithText(if (expectedCount == 10) "Gjenero" else "Gjenero përsëri").performClick()
        waitShown("Lista e fjalëve: $expectedCount")
    }

    /**
     * ViewModelProvider on the activity returns the instance the screen uses, so the test reads
     * the list the screen shows.
     */
    private val viewModel get() = ViewModelProvider(rule.activity)[GenerateWordsOrPhraseViewModel::class.java]

    @Test
    fun generateTickAndSaveAsANewListThatTheCategoryScreenShowsAndOpens() {
        // ActivityFjalit's search card starts this screen the way the rule does.
        val category = Robolectric.buildActivity(ActivityFjalit::class.java).setup()
        category.get().requireViewById<View>(R.id.searchWord).performClick()
        val started = shadowOf(category.get()).nextStartedActivity
        assertEquals(GenerateWordsOrPhraseActivity::class.java.name, started.component!!.className)
        assertEquals("fjali", started.getStringExtra("kategoriaActivity"))
        // The category screen is paused here and resumed later, so it reads the saved lists again.
        category.pause()
        generate(10)
        generate(20)
        // Earlier items are sent as exclusions: none repeats.
        val kept = context.getSharedPreferences("PREFS_USER_GENERATE", Context.MODE_PRIVATE)
            .getStringSet("SharePreferenceGeneratedWordList", emptySet())!!
        // Two rounds of 10 give 20 entries in the set, and any repeated item would leave fewer.
        assertEquals(20, kept.size)
        // Only toggleables inside the scrollable list are counted, so other switches on the screen
        // are not clicked.
        val boxes = rule.onAllNodes(isToggleable() and hasAnyAncestor(hasScrollAction()))
        boxes[0].performClick()
        boxes[1].performClick()
        // The ticked items are read before saving, to compare against the rows the saved list
        // later shows.
        val ticked = viewModel.generatedList.filter { it.savedW }.map { it.nativeW }.toSet()
        rule.onNodeWithText("Ruaj listën").performClick()
        rule.onNode(hasSetTextAction()).performTextReplacement("Ushqime")
        rule.onNodeWithText("OK").performClick()
        rule.waitUntil(5_000) { rule.activity.isFinishing }
        val db = MyDatabaseHelper(context)
        assertEquals("Ushqime", db.getTitleTableOnline("fjali_1_title_online"))
        // The list takes slot 1: the title table holds "Ushqime" and the phrases table holds the 2
        // ticked items.
        assertEquals(2, db.getPhrasesList("fjali_1_online").size)
        // Back on the category screen: the list is there under its name and opens with the ticked items.
        val screen = category.resume().get()
        assertEquals("Ushqime", screen.requireViewById<TextView>(R.id.text_1_add).text.toString())
        screen.requireViewById<View>(R.id.online_1_click).performClick()
        // online_1_click's intent is followed into ListaFjalive. Rows are compared as a set, so
        // their order does not matter.
        val list = Robolectric.buildActivity(ListaFjalive::class.java, StartApp.follow(screen, 10)).setup().visible().get()
        val rows = list.requireViewById<ListView>(R.id.lista_fjalive)
        assertEquals(ticked, (0 until rows.adapter.count).map {
            rows.adapter.getView(it, null, rows)!!.requireViewById<TextView>(R.id.txt_fjala_shqip).text.toString()
        }.toSet())
    }

    @Test
    fun theHeadersDeleteButtonClearsTheGeneratedListButKeepsItsWordsOutOfTheNextOne() {
        generate(10)
        rule.onAllNodes(isToggleable() and hasAnyAncestor(hasScrollAction()))[0].performClick()
        // The header's Delete drops the generated list and its ticks without saving, so no
        // fjali_1_online table is created.
        rule.onNodeWithContentDescription("Delete").performClick()
        rule.waitForIdle()
        assertFalse(shown("Lista e fjalëve", true) || shown("Ruaj listën"))
        assertTrue(shown("Gjenero"))
        assertFalse(MyDatabaseHelper(context).tableExists("fjali_1_online"))
        // The next list starts again from 10, none of them a deleted one.
        generate(10)
        // The set still holds 20 entries: the deleted ten stay in it, so the new ten are all
        // different items.
        assertEquals(20, context.getSharedPreferences("PREFS_USER_GENERATE", Context.MODE_PRIVATE)
            .getStringSet("SharePreferenceGeneratedWordList", emptySet())!!.size)
    }

    @Test
    fun threeGenerationsADayForAFreeUserThenTheSubscriptionSheetASubscriberHasNoLimit() {
        // Three presses give running totals of 10, 20 and 30.
        repeat(3) { i -> generate(10 * (i + 1)) }
        rule.onNodeWithText("Gjenero përsëri").performClick()
        // The fourth press shows the subscription sheet instead of generating, and no clicks
        // remain.
        waitShown("Të gjitha mësimet dhe testet")
        assertEquals(0, DailyClickManager.clicksRemaining(context))
        // A subscriber's screen is not held back by the used-up count.
        SubscriptionManager.setSubscriptionStatus(context, true)
        // A fresh view model built with the real DailyClickManager shows that a subscriber skips
        // the sheet even with 0 clicks left and still gets 10 items.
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
        // Showing the interstitial sets the ads_int counter back to 0.
        assertEquals(0, context.getSharedPreferences("Adsatpopup", Context.MODE_PRIVATE).getInt("ads_int", -1))
    }
}
