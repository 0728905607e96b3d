/*
 * Tests the AI lesson list under Robolectric and Compose against the ApiStandIn server, which is
 * started on port 18080 before each test. The screen keeps each level's lessons in Chat_AI.json in
 * the app's external files directory. level(key) parses that file, so tests check what was written
 * as well as what is shown. open() launches the activity with no extras and waits for the first
 * beginner lesson. The progress test writes the file first and then opens the screen. close()
 * shuts the scenario after each test.
 */
package com.melnolin.mesogjuhet.OpenAI_Features

import android.app.Application
import android.content.Intent
import android.text.Selection
import android.text.Spannable
import android.text.style.ClickableSpan
import android.widget.ListView
import android.widget.TextView
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper
import com.melnolin.mesogjuhet.Model.PhrasesJSON
import com.melnolin.mesogjuhet.OpenAI_Features.Activity.AIChatActivity
import com.melnolin.mesogjuhet.Phrases.Fjalite.ListaFjalive
import com.melnolin.mesogjuhet.R
import java.io.File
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
import stubs.ApiStandIn

/** The AI lesson list as MainDesign's sfidoButtonHome opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "sq-w400dp-h900dp")
class AiLessonListTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so the path is resolved again on each access rather than fixed when the test class
     * is built.
     */
    private val localFile get() = File(app.getExternalFilesDir(null), "Chat_AI.json")
    private var screen: ActivityScenario<AIChatActivity>? = null

    /**
     * An empty rule launches nothing itself. open() starts the activity, and the rule only queries
     * the Compose nodes of whatever is on screen.
     */
    @get:Rule val rule = createEmptyComposeRule()

    @Before fun standIn() { ApiStandIn.start(18080) }

    @After fun close() { screen?.close() }

    /** Started as MainDesign's sfidoButtonHome starts it (no extras); waits for the first beginner lesson. */
    private fun open() {
        screen = ActivityScenario.launch(Intent(app, AIChatActivity::class.java))
        waitShown("Se présenter")
    }

    /**
     * substring = true matches any node containing the text. fetchSemanticsNodes returns without
     * asserting, so shown() can be used inside waitUntil and assertFalse.
     */
    private fun shown(text: String) = rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    private fun waitShown(text: String) = rule.waitUntil(15_000) { shown(text) }

    /**
     * The file is read again on each call, so every check sees what the screen last wrote.
     */
    private fun level(key: String) = JsonParser.parseString(localFile.readText()).asJsonObject.getAsJsonArray(key)

    @Test
    fun changingTheLevelShowsThatLevelsLessons() {
        open()
        assertTrue("Chat_AI.json downloaded", localFile.exists())
        rule.onNodeWithText("Fillestar").performClick()
        rule.onNodeWithText("Elementar").performClick()
        waitShown("Au café")
        assertTrue(shown("Ma famille"))
        assertFalse(shown("Se présenter"))
        // The level choice is stored in user_prefs under user_level as level_elementary.
        assertEquals("level_elementary", app.getSharedPreferences("user_prefs", 0).getString("user_level", null))
    }

    @Test
    fun ownLessonIsRefusedWithoutTopicThenSavedAndDeletedBySwipe() {
        open()
        rule.onNodeWithText("Shto mësim").performClick()
        // Saving with an empty topic shows the validation message, and the file keeps its 3
        // beginner lessons.
        rule.onNodeWithText("Ruaj").performClick()
        waitShown("Ju lutem shkruani temën e mësimit")
        rule.onNodeWithText("Mbyll").performClick()
        assertEquals(3, level("beginner").size())
        // The two text fields are told apart by node order: the first takes the topic and the
        // second takes the level text.
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("Les couleurs")
        rule.onAllNodes(hasSetTextAction())[1].performTextInput("A1")
        rule.onNodeWithText("Ruaj").performClick()
        waitShown("📘 Les couleurs")
        assertTrue(shown("Mësimet tuaja (Fillestar)"))
        val saved = level("beginner").last().asJsonObject
        // The saved lesson is appended as the last beginner entry, with the topic prefixed "📘 "
        // and isCustomLesson set to true.
        assertEquals("📘 Les couleurs", saved["lessonTopic"].asString)
        assertTrue(saved["isCustomLesson"].asBoolean)

        // A left swipe reveals the Delete action. Deleting removes the lesson from both the screen
        // and the file, bringing the count back to 3.
        rule.onNodeWithText("📘 Les couleurs").performTouchInput { swipeLeft() }
        rule.onNodeWithContentDescription("Delete").performClick()
        rule.waitUntil(5_000) { !shown("Les couleurs") }
        assertEquals(3, level("beginner").size())
        assertFalse(localFile.readText().contains("Les couleurs"))
    }

    @Test
    fun lessonTitleTranslatedThroughTheStandIn() {
        open()
        rule.onAllNodesWithText("Shqip")[0].performClick()
        waitShown("[Albanian] Se présenter")
    }

    @Test
    fun completedLessonsInTheLocalFileShowProgress() {
        // Reads the bucket copy from the firebase.storage.bucket property, or from stubs/bucket
        // when the property is unset. It marks beginner entry 1 as completed and writes the result
        // as the local file before the screen opens, so the screen uses that copy.
        val data = JsonParser.parseString(File(System.getProperty("firebase.storage.bucket", "stubs/bucket"), "Category/Chat_AI.json").readText()).asJsonObject
        data.getAsJsonArray("beginner")[1].asJsonObject.addProperty("completed", true)
        localFile.writeText(data.toString())
        open()
        // One of the 3 beginner lessons is completed, so the progress reads "1 / 3" and the lesson
        // carries a check mark.
        waitShown("1 / 3")
        assertTrue(shown("✓ Les salutations"))
    }

    @Test
    fun myWordsOpensTheSavedWordsAndASavedWordOpensItsDetails() {
        MyDatabaseHelper(app).insertDetailedWordSaved(PhrasesJSON().apply { setForeignW("grand"); setNativeW("i madh") })
        open()
        rule.onNodeWithContentDescription("Word Details").performClick()
        // The started activity is read from the application's shadow, since the list screen is
        // started from the Compose content.
        val next = shadowOf(app).nextStartedActivity
        assertEquals(ListaFjalive::class.java.name, next.component!!.className)
        assertEquals("DetailedScreenSaved", next.getStringExtra("tableName"))
        val list = Robolectric.buildActivity(ListaFjalive::class.java, next).setup().visible().get()
        val view = list.requireViewById<ListView>(R.id.lista_fjalive)
        val row = view.adapter.getView(0, null, view)
        assertEquals("i madh", row.requireViewById<TextView>(R.id.txt_fjala_shqip).text.toString())
        val french = row.requireViewById<TextView>(R.id.txt_fjala_anglisht)
        val text = french.text as Spannable
        val span = text.getSpans(0, text.length, ClickableSpan::class.java)[0]
        // Selects the span's range and then calls its onClick directly, as a tap on the French
        // word would.
        Selection.setSelection(text, text.getSpanStart(span), text.getSpanEnd(span))
        span.onClick(french)
        val details = shadowOf(list).nextStartedActivity
        assertEquals("com.melnolin.mesogjuhet.OpenAI_Features.WordDetail.Activity.WordDetailsSheetActivity", details.component!!.className)
        // The word details sheet receives the foreign word in the WORD extra.
        assertEquals("grand", details.getStringExtra("WORD"))
    }
}
