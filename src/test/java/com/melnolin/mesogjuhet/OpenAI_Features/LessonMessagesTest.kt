/*
 * Compose UI tests, run under Robolectric with Albanian locale and a fixed 400×900 dp screen,
 * drive AIChatActivity through one lesson ("Se présenter") against ApiStandIn on port 18080.
 * Helpers open the lesson, type or dictate through a shadowed SpeechRecognizer and wait on
 * on-screen text, and each test then checks one feature: spoken replies, playback that keeps
 * unsent input, correction and idea, translation toggling, and completion stored in Chat_AI.json
 * followed by a restart.
 */
package com.melnolin.mesogjuhet.OpenAI_Features

import android.Manifest
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.speech.SpeechRecognizer
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.melnolin.mesogjuhet.Model.LessonData
import com.melnolin.mesogjuhet.OpenAI_Features.Activity.AIChatActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.ShadowTextToSpeech
import stubs.ApiStandIn

/** The lesson chat's voice input, correction, idea, translation, completion and restart. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "sq-w400dp-h900dp")
class LessonMessagesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /** Started as MainDesign's sfidoButtonHome starts it (no extras). */
    @get:Rule val rule = createAndroidComposeRule<AIChatActivity>()

    @Before fun setUp() {
        ApiStandIn.start(18080)
        prefs().edit().putBoolean("KEY_HAS_SEEN_HOW_TO_USE", true).apply()
    }

    /**
     * The same "user_prefs" file holds the how-to-use flag set in setUp and the lessonLength
     * override used by the completion test.
     */
    private fun prefs() = context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE)

    /**
     * Matches by substring, so a long message counts once its given fragment is on screen, and "✓
     * Se présenter" also counts for "Se présenter".
     */
    private fun count(text: String) = rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().size

    /**
     * waitUntil throws once 15 s pass without a match, failing the test.
     */
    private fun waitShown(text: String) = rule.waitUntil(15_000) { count(text) > 0 }

    private fun openLesson() {
        // Waiting for exactly one match keeps the following exact-text click from failing on a
        // missing or ambiguous node.
        rule.waitUntil(15_000) { count("Se présenter") == 1 }
        rule.onNodeWithText("Se présenter").performClick()
        waitShown("Je suis Prof. Chloé")
    }

    private fun type(text: String) {
        // Several toggle nodes can exist, so the first is used; the text then goes into the single
        // node that accepts text input.
        rule.onAllNodesWithContentDescription("Toggle Input Field")[0].performClick()
        rule.onNode(hasSetTextAction()).performTextInput(text)
    }

    private fun typeAndSend(text: String) {
        type(text)
        rule.onNodeWithContentDescription("Send").performClick()
    }

    /** Records through the mic button; the recognizer hears the text, which then waits to be sent. */
    private fun speak(text: String) {
        // The permission is granted before pressing Record so recording can start, which the test
        // checks by waiting for "Duke dëgjuar...".
        shadowOf(context as Application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        rule.onNodeWithContentDescription("Record").performClick()
        waitShown("Duke dëgjuar...")
        val results = Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(text)) }
        // Results are delivered to the latest recognizer as a one-item RESULTS_RECOGNITION list;
        // the recognized text then sits unsent until Send is pressed.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results)
        waitShown(text)
    }

    @Test
    fun spokenMessageGetsTheTutorsReplyShownAndSpoken() {
        openLesson()
        speak("J'aime le café")
        rule.onNodeWithContentDescription("Send").performClick()
        val reply = "Vous avez dit : « J'aime le café ». Très bien !"
        waitShown(reply)
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // startsWith accepts spoken text that carries more after the reply.
        rule.waitUntil(5_000) { tts.spokenTextList.lastOrNull()?.startsWith(reply) == true }
    }

    @Test
    fun playingTheTutorsMessageNeitherSendsNorClearsWhatTheLearnerHasNotSent() {
        openLesson()
        speak("J'aime le café")
        rule.onNodeWithContentDescription("Play Audio").performClick()
        // Close dismisses the dictated text so the typed "Je voudrais" is the only unsent input
        // checked after the second playback.
        rule.onNodeWithContentDescription("Close").performClick() // shown while the spoken text waits to be sent
        type("Je voudrais")
        rule.onNodeWithContentDescription("Play Audio").performClick()
        rule.onNode(hasSetTextAction()).assertTextContains("Je voudrais")
    }

    @Test
    fun correctionFillsTheFieldAndIdeaIsShown() {
        openLesson()
        type("je ai un chat")
        rule.onNodeWithContentDescription("Correct Message").performClick()
        waitShown("J'ai un chat.")

        rule.onNodeWithContentDescription("Get Idea").performClick()
        waitShown("Oui, je pense que « professeure » est très intéressant.")
    }

    @Test
    fun tutorMessageTranslatedToAlbanianAndBack() {
        openLesson()
        rule.onNodeWithContentDescription("Translate").performClick()
        waitShown("Përshëndetje ! Unë suis Prof. Chloé")
        // A second Translate press toggles back, which the test confirms once no "Përshëndetje !"
        // node remains.
        rule.onNodeWithContentDescription("Translate").performClick()
        rule.waitUntil(5_000) { count("Përshëndetje !") == 0 }
    }

    @Test
    fun completedLessonStoredLocallyThenRestarted() {
        // With lessonLength 1, the single message "Merci" ends the lesson.
        prefs().edit().putInt("lessonLength", 1).apply()
        openLesson()
        typeAndSend("Merci")
        waitShown("Bravo ! La leçon est terminée.")
        rule.onNodeWithText("Përfundo").performClick()

        rule.waitUntil(15_000) { count("Përfundo") == 0 && count("✓ Se présenter") == 1 }
        val file = File(context.getExternalFilesDir(null), "Chat_AI.json")
        // The stored file is parsed with Gson as LessonData, and the beginner entry with
        // lessonNumber "1" must be marked completed and hold 3 userChat entries.
        val stored = Gson().fromJson(file.readText(), LessonData::class.java).beginner.first { it.lessonNumber == "1" }
        assertTrue(stored.completed)
        assertEquals(3, stored.userChat.size)

        rule.onNodeWithText("✓ Se présenter").performClick()
        waitShown("Bravo ! La leçon est terminée.")
        // "Përsëri" restarts the completed lesson: the opening message returns and the earlier
        // "Merci" and "Bravo !" messages must disappear within 5 s.
        rule.onNodeWithText("Përsëri").performClick()
        waitShown("Je suis Prof. Chloé")
        rule.waitUntil(5_000) { count("Bravo !") == 0 && count("Merci") == 0 }
    }
}
