/*
 * Robolectric tests that drive AIChatActivity's Compose screen in the sq locale at 400×900 dp,
 * open the lesson titled «Se présenter», and check what the menu sheets, the low-volume warning,
 * the microphone alert, the report entry and a tapped word leave behind. The results are read back
 * from the user_prefs SharedPreferences, the AudioManager music stream, and Robolectric shadows of
 * started intents and TextToSpeech. Small helpers open the lesson, pick a menu item, move the one
 * visible slider and close the sheet. The tests chain these steps in the order a user would, and
 * each sheet has to be gone before the next one opens. After every test the subscription is reset
 * to free.
 */
package com.melnolin.mesogjuhet.OpenAI_Features

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import com.melnolin.mesogjuhet.OpenAI_Features.Activity.AIChatActivity
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowTextToSpeech
import stubs.ApiStandIn

/** The lesson menu's sheets, the volume warning, the microphone alert, reporting, pronouncing a lesson word. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "sq-w400dp-h900dp")
class LessonMenuTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so every read asks the context again; it is the same user_prefs file whose keys
     * the assertions below expect the activity to have written.
     */
    private val prefs get() = context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
    private val audio get() = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /** Started as MainDesign's sfidoButtonHome starts it (no extras). */
    @get:Rule val rule = createAndroidComposeRule<AIChatActivity>()

    @Before fun standIn() { ApiStandIn.start(18080) }

    /**
     * Undoes the subscriber status set by subscriberPicksTheTeacherVoiceAndTheGoogleSpeed, so the
     * other tests run as a free user.
     */
    @After fun unsubscribe() = SubscriptionManager.setSubscriptionStatus(context, false)

    /**
     * Substring match, so shown("La leçon est terminée") is also true for a longer message
     * containing it; fetchSemanticsNodes returns an empty list on no match instead of failing,
     * which lets this be polled.
     */
    private fun shown(text: String) = rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    /**
     * waitUntil throws a timeout error if the text has not appeared within 15 s, which is what
     * fails a test when an expected reply never arrives.
     */
    private fun waitShown(text: String) = rule.waitUntil(15_000) { shown(text) }

    private fun openLesson(seenHowToUse: Boolean = true) {
        // commit() writes before returning, so the flag is in place before the lesson is clicked;
        // with seenHowToUse = false the flag is left untouched and the how-to-use sheet is
        // expected to open.
        if (seenHowToUse) prefs.edit().putBoolean("KEY_HAS_SEEN_HOW_TO_USE", true).commit()
        // Waits for the lesson list to load before clicking, since onNodeWithText fails at once
        // when the node is absent.
        waitShown("Se présenter")
        rule.onNodeWithText("Se présenter").performClick()
        waitShown("Je suis Prof. Chloé")
    }

    private fun menu(item: String) {
        rule.onNodeWithContentDescription("Menu").performClick()
        // If the item text matches more than one node, the last one in the semantics tree is
        // clicked; onNodeWithText would fail on several matches.
        rule.onAllNodesWithText(item).onLast().performClick()
    }

    /**
     * Targets the single node that offers SetProgress and sets it to a value in that slider's own
     * range: 0.8 for speech speed, 3 for volume, 10 for lesson length. It fails if no slider or
     * several are present, which is why every sheet is closed before the next is opened.
     */
    private fun slide(to: Float) =
        rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress)).performSemanticsAction(SemanticsActions.SetProgress) { it(to) }

    private val closeSheetText get() = context.getString(androidx.compose.ui.R.string.close_sheet)

    private fun closeSheet() {
        // Invokes OnClick as a semantics action, not a touch, so it works wherever the node sits
        // on screen.
        rule.onNodeWithContentDescription(closeSheetText).performSemanticsAction(SemanticsActions.OnClick)
        // Waits until the close node has left the tree, so the next menu() or slide() cannot hit
        // the old sheet.
        rule.waitUntil(5_000) { rule.onAllNodesWithContentDescription(closeSheetText).fetchSemanticsNodes().isEmpty() }
    }

    private fun send(text: String) {
        // Assumes the input field is already showing; the test toggles it once before its first
        // send.
        rule.onNode(hasSetTextAction()).performTextInput(text)
        rule.onNodeWithContentDescription("Send").performClick()
    }

    @Test
    fun menuSheetsStoreTheChoicesAndTheTutorPromptUsesThem() {
        // The flag is not preset here, so the sheet below must open on its own and set the flag
        // itself.
        openLesson(seenHowToUse = false)
        waitShown("Mësoni me mësuesin AI")
        assertTrue(prefs.getBoolean("KEY_HAS_SEEN_HOW_TO_USE", false))
        closeSheet()

        menu("Emri im")
        rule.onNode(hasSetTextAction()).performTextInput("Ana")
        closeSheet()
        menu("Qëllimi")
        rule.onNodeWithText("Përgatitu për udhëtim").performClick()
        // Choosing a goal is expected to close its sheet without closeSheet, so the test waits for
        // the sheet's title to go.
        rule.waitUntil(5_000) { !shown("Zgjidhni qëllimin") }
        menu("Shpejtësia e të folurit")
        slide(0.8f)
        closeSheet()
        menu("Volumi")
        slide(3f)
        closeSheet()
        menu("Gjatësia e mësimit")
        slide(10f)
        closeSheet()
        menu("Si të mësoni")
        waitShown("Mësoni me mësuesin AI")
        closeSheet()

        assertEquals("Ana", prefs.getString("KEY_USER_NAME", null))
        // The stored goal is an English value while the screen shows the sq label, so both are
        // checked.
        assertEquals("Prepare for Travel", prefs.getString("KEY_USER_GOAL", null))
        assertTrue(shown("Përgatitu për udhëtim"))
        // The slider value may differ slightly from 0.8, so a tolerance of 0.03 is allowed.
        assertEquals(0.8f, prefs.getFloat("KEY_SPEECH_SPEED", 0f), 0.03f)
        // Volume is read from the music stream, not from prefs, because the volume slider sets the
        // device stream.
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertEquals(10, prefs.getInt("lessonLength", 0))
        assertFalse("the voice is a subscriber's choice", shown("Zëri i mësuesit"))

        // The stand-in's replies show what the prompts carried: the lesson length (the lesson ends after 5 turns) and the name (the new greeting).
        rule.onAllNodesWithContentDescription("Toggle Input Field")[0].performClick()
        // Each reply is awaited before the next message is sent, so the turns stay in order and
        // Message 5 is the one expected to end the lesson.
        for (i in 1..4) {
            send("Message $i")
            waitShown("Vous avez dit : « Message $i »")
        }
        send("Message 5")
        waitShown("La leçon est terminée")
        rule.onNodeWithText("Përsëri").performClick()
        // Restarting requests a fresh greeting, which is where the stored name Ana is expected to
        // appear.
        waitShown("Bonjour Ana !")
    }

    @Test
    fun subscriberPicksTheTeacherVoiceAndTheGoogleSpeed() {
        SubscriptionManager.setSubscriptionStatus(context, true)
        openLesson()
        menu("Zëri i mësuesit")
        val teacher = com.melnolin.mesogjuhet.Model.VoiceModels.INSTANCE.maleVoice1
        rule.onNodeWithText(teacher.teacherName).performClick()
        // Picking a teacher closes the sheet by itself, so only the wait for the close node to
        // vanish is needed.
        rule.waitUntil(5_000) { rule.onAllNodesWithContentDescription(closeSheetText).fetchSemanticsNodes().isEmpty() }
        assertEquals(teacher.name, prefs.getString("KEY_VOICE_NAME", null))
        assertEquals(teacher.teacherName, prefs.getString("KEY_TEACHER_NAME", null))
        menu("Shpejtësia e të folurit")
        slide(1.2f)
        closeSheet()
        // For a subscriber the speed slider writes KEY_GOOGLE_SPEECH_SPEED and leaves
        // KEY_SPEECH_SPEED unset; in the free-user test it is the other way round.
        assertEquals(1.2f, prefs.getFloat("KEY_GOOGLE_SPEECH_SPEED", 0f), 0.03f)
        assertFalse(prefs.contains("KEY_SPEECH_SPEED"))
    }

    @Test
    fun mutedDeviceShowsTheVolumeWarning() {
        // The stream is muted before the lesson opens, so the warning is expected as soon as the
        // lesson shows.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
        openLesson()
        waitShown("Zëri është i ulët")
        // The warning's action opens the volume sheet, whose slider then raises the stream to 5.
        rule.onNodeWithText("Rregullo").performClick()
        slide(5f)
        closeSheet()
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        rule.onNodeWithContentDescription("Dismiss Warning").performClick()
        rule.waitUntil(5_000) { !shown("Zëri është i ulët") }
    }

    @Test
    fun micWithoutPermissionShowsTheAlertThatOpensSettings() {
        openLesson()
        // No permission has been granted here, so Record is expected to request RECORD_AUDIO
        // rather than start listening.
        rule.onNodeWithContentDescription("Record").performClick()
        rule.waitForIdle()
        val request = shadowOf(rule.activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())
        // The denial is delivered by hand with the request's own code, as the system would answer
        // the prompt.
        rule.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        waitShown("Lejoni mikrofonin")
        rule.onNodeWithText("OK").performClick()
        // OK is expected to start the app-details settings page for this package, which is where
        // the permission can be switched on.
        val settings = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + context.packageName, settings.dataString)
        rule.waitUntil(5_000) { !shown("Lejoni mikrofonin") }
    }

    @Test
    fun reportContentOpensAnEmailWithTheConversation() {
        openLesson()
        menu("Raporto")
        // Report is expected to start a chooser wrapping a SENDTO mailto intent rather than the
        // email intent itself.
        val chooser = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val email = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals("mailto:", email.dataString)
        assertEquals(listOf("kontakt@mesogjuhet.com"), email.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        // The body is expected to carry the conversation, each message prefixed by its sender, as
        // the "(AI)" tag on the tutor's greeting shows.
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT)!!.contains("(AI) Bonjour ! Je suis Prof. Chloé"))
    }

    /** Real text measurement (NATIVE), so that a touch lands on a word. */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun lessonWordOpensItsDetailsAndIsPronounced() {
        // NATIVE graphics give real glyph positions, which the character bounding box below
        // depends on.
        openLesson()
        val message = rule.onAllNodesWithText("Je suis Prof. Chloé", substring = true)[0]
        val layout = mutableListOf<androidx.compose.ui.text.TextLayoutResult>()
        // GetTextLayoutResult fills the list with the message's text layout.
        message.performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layout) }
        // Character 3 of the greeting lies inside its first word, "Bonjour" (characters 0–6), so
        // the click lands on that word.
        message.performTouchInput { click(layout[0].getBoundingBox(3).center) }
        waitShown("« Bonjour » est un mot")
        rule.onAllNodesWithContentDescription("Audio")[0].performClick()
        // Only the tapped word is expected to be spoken, not the whole message.
        rule.waitUntil(5_000) { shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText == "Bonjour" }
    }
}
