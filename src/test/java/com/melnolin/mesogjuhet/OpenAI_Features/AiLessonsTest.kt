package com.melnolin.mesogjuhet.OpenAI_Features

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.rules.ActivityScenarioRule
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper
import com.melnolin.mesogjuhet.OpenAI_Features.Activity.AIChatActivity
import com.melnolin.mesogjuhet.OpenAI_Features.WordDetail.Activity.WordDetailsSheetActivity
import com.melnolin.mesogjuhet.Phrases.Fjalite.ListaFjalive
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowTextToSpeech
import stubs.ApiStandIn

/** AI lessons with the tutor from the hub, the free daily time, and word details. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "sq-w400dp-h900dp")
class AiLessonsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /** Started as MainDesign's sfidoButtonHome starts it (no extras). */
    @get:Rule val rule = createAndroidComposeRule<AIChatActivity>()

    @Before fun standIn() { ApiStandIn.start(18080) }

    @After fun unsubscribe() = SubscriptionManager.setSubscriptionStatus(context, false)

    private fun shown(text: String) = rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    private fun waitShown(text: String) = rule.waitUntil(15_000) { shown(text) }

    /**
     * Waits for the topic before clicking because the list loads asynchronously, then waits for
     * the tutor's greeting.
     */
    private fun openLesson(topic: String) {
        waitShown(topic)
        rule.onNodeWithText(topic).performClick()
        waitShown("Je suis Prof. Chloé")
    }

    @Test
    fun tutorGreetsRepliesToATypedMessageAndSpeaksIt() {
        openLesson("Se présenter")
        // The last TextToSpeech instance is the one the lesson created. lastSpokenText is null
        // until something is spoken, and "== true" treats null as not yet.
        rule.waitUntil(5_000) { shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText?.contains("Prof. Chloé") == true }
        // The toggle reveals the text field, so only one node with a set-text action exists to
        // type into.
        rule.onAllNodesWithContentDescription("Toggle Input Field")[0].performClick()
        rule.onNode(hasSetTextAction()).performTextInput("Je m'appelle Ana")
        rule.onNodeWithContentDescription("Send").performClick()
        waitShown("Vous avez dit : « Je m'appelle Ana »")
    }

    @Test
    fun wordDetailsFromTheStandInSavedOnce() {
        // Finishing the rule's activity leaves the sheet as the only screen, so the rule's queries
        // find the sheet's nodes.
        rule.activity.finish()
        val intent = Intent(context, WordDetailsSheetActivity::class.java).putExtra("WORD", "grand")
        // use() closes the scenario when the block ends, even if a wait fails.
        androidx.test.core.app.ActivityScenario.launch<WordDetailsSheetActivity>(intent).use {
            waitShown("« grand » est un mot français.")
            rule.onNodeWithText("Ruaj").performClick()
            waitShown("Fjala u ruajt me sukses")
            // A second save of the same word is refused with the "already saved" message instead
            // of storing it again.
            rule.onNodeWithText("Ruaj").performClick()
            waitShown("Fjala është ruajtur më parë")
        }
    }
}
