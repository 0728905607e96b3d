/*
 * Checks the free daily time for AI lessons, which the app keeps in a DataStore under
 * RemainingTimeKey and LastDateKey. The test builds its own MainViewModel only to reach that
 * DataStore and today's date string. stored() seeds or clears the keys before a launch, and
 * saved() reads them back. pass() moves time forward on the main looper, where the countdown's
 * delay() runs. reset() clears the subscription flag and the store after each test, so each test
 * starts from its own seeded value.
 */
package com.melnolin.mesogjuhet.OpenAI_Features

import android.app.Application
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.melnolin.mesogjuhet.OpenAI_Features.Activity.AIChatActivity
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.ApiStandIn
import unnamed.LastDateKey
import unnamed.MainViewModel
import unnamed.RemainingTimeKey

/** A free user's daily minutes for AI lessons, started as MainDesign's sfidoButtonHome starts it (no extras). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "sq-w400dp-h900dp")
class FreeTimeTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    @get:Rule val rule = createEmptyComposeRule()

    /** The DataStore the app keeps the countdown in (one per process), and the date the timer stamps it with. */
    private val timer = MainViewModel(app)
    private val store = timer.dataStore
    private val today = timer.getCurrentDate()

    @Before fun standIn() { ApiStandIn.start(18080) }
    /**
     * stored(null, today) clears every key, so the next launch sees an empty store.
     */
    @After fun reset() { SubscriptionManager.setSubscriptionStatus(app, false); stored(null, today) }

    private fun shown(text: String) = rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    private fun waitShown(text: String) = rule.waitUntil(15_000) { shown(text) }

    /** Time passing while the app runs: the main looper's clock, on which viewModelScope's delay() ticks (not the
     *  Compose mainClock). Each 1 s tick took ~1.015 s of it here, so 600 s gave ~590 ticks, not 600. */
    private fun pass(seconds: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        // waitForIdle lets Compose recompose with the new value before the label is read.
        rule.waitForIdle()
    }

    private fun stored(seconds: Int?, date: String) = runBlocking {
        // null clears all preferences; any other value writes both keys in one edit, so the
        // seconds and their date always change together.
        store.edit { if (seconds == null) it.clear() else { it[RemainingTimeKey] = seconds; it[LastDateKey] = date } }
    }

    /**
     * first() takes the current snapshot and returns without waiting for later changes.
     */
    private fun saved(): Preferences = runBlocking { store.data.first() }

    /**
     * Waiting for the first beginner lesson makes sure the list and its timer label are on screen.
     */
    private fun start(): ActivityScenario<AIChatActivity> = ActivityScenario.launch(AIChatActivity::class.java).also { waitShown("Se présenter") }

    /**
     * The double single() fails unless exactly one node shows the label and it has exactly one
     * text.
     */
    private fun remainingShown() = rule.onAllNodesWithText("Koha e mbetur:", substring = true).fetchSemanticsNodes()
        .single().config[SemanticsProperties.Text].single().text

    private fun openLesson() {
        rule.onNodeWithText("Se présenter").performClick()
        waitShown("Je suis Prof. Chloé")
    }

    @Test
    fun countsDownOnlyWhileALessonIsOpenAndIsKeptAcrossStarts() {
        stored(null, today)
        val first = start()
        // An empty store gives the full 600 s, shown as "10:00".
        assertEquals("Koha e mbetur: 10:00", remainingShown())
        pass(5)
        // With no lesson open, 5 s of time leave the label unchanged.
        assertEquals("Koha e mbetur: 10:00", remainingShown())
        openLesson()
        // With a lesson open, 10 s of time lower the count. The exact value is not asserted
        // because the ticks drift.
        pass(10)
        rule.onNodeWithContentDescription("Back").performClick()
        waitShown("Koha e mbetur:")
        val left = remainingShown()
        assertNotEquals("Koha e mbetur: 10:00", left)
        pass(5)
        // Back on the list the countdown stops, so the label is the same 5 s later.
        assertEquals(left, remainingShown())
        first.close()
        rule.waitUntil(5_000) { saved()[RemainingTimeKey] != null }
        val secs = saved()[RemainingTimeKey]!!
        // Closing writes the remaining seconds, which must match the label. For example, 591 s
        // formats as "9:51".
        assertEquals(left, "Koha e mbetur: %d:%02d".format(secs / 60, secs % 60))
        start()
        // The next launch reads the stored value back rather than starting at 10:00.
        assertEquals(left, remainingShown())
    }

    @Test
    fun aNewDayGivesTheFullTimeAgain() {
        // A value of 0 stamped with an old date is replaced by the full 600 s, and the date is
        // restamped with today.
        stored(0, "2000-01-01")
        start()
        rule.waitUntil(5_000) { remainingShown() == "Koha e mbetur: 10:00" }
        rule.waitUntil(5_000) { saved()[LastDateKey] == today }
        assertEquals(600, saved()[RemainingTimeKey])
    }

    @Test
    fun atZeroTheLessonEndsWithTheTimeOutDialogAndTheListShowsThePaywall() {
        stored(3, today)
        start()
        assertEquals("Koha e mbetur: 0:03", remainingShown())
        openLesson()
        // 4 s are passed for 3 stored seconds, which leaves room for the tick drift described at
        // pass().
        pass(4)
        waitShown("Koha mbaroi")
        assertTrue(shown("Koha falas për sot mbaroi."))
        rule.onNodeWithText("Në rregull").performClick()
        waitShown("Koha e mbetur: 0:00")
        assertEquals(0, saved()[RemainingTimeKey])
        // With 0 s left, tapping a lesson shows the premium screen instead of opening the lesson.
        rule.onNodeWithText("Se présenter").performClick()
        waitShown("Meso Frëngjisht Premium")
        assertFalse(shown("Je suis Prof. Chloé"))
    }

    @Test
    fun aSubscriberHasNoLimit() {
        SubscriptionManager.setSubscriptionStatus(app, true)
        stored(0, today)
        start()
        assertFalse(shown("Koha e mbetur"))
        openLesson()
        pass(5)
        assertFalse(shown("Koha mbaroi"))
        // A subscriber with 0 s stored sees no label and no time-out, and the stored 0 is left as
        // it was.
        assertEquals(0, saved()[RemainingTimeKey])
    }
}
