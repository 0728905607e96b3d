/*
 * Drives the translator through the real UI under Robolectric: tests open the hub or a phrase
 * list, type text, press buttons and then check the views, the clipboard, shared preferences and
 * the database that MyDatabaseHelper reads. The press helper checks that a click started the
 * expected activity and builds that activity from the started intent, so screens are reached the
 * way a user reaches them. The find and translate helpers work on the activity or its latest
 * dialog, which lets the same typing, pressing and waiting steps serve both the full screen and
 * the dialog. Each test starts from the data that TestData.install puts in place before it runs.
 */
package com.melnolin.mesogjuhet.Translator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.MainDesign;
import com.melnolin.mesogjuhet.Phrases.Fjalite.ActivityFjalit;
import com.melnolin.mesogjuhet.Phrases.Fjalite.ListaFjalive;
import com.melnolin.mesogjuhet.Popup.TranslatedActivityPopup;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.StartApp;
import com.melnolin.mesogjuhet.TestData;
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerAndroid;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The translator screen from the hub and the translator dialog from a phrase list. */
@RunWith(RobolectricTestRunner.class)
public class TranslatorTest {

    /**
     * The application context shares the database, clipboard and preferences with the activities
     * under test, so the test can read what the screens wrote.
     */
    private final Context context = ApplicationProvider.getApplicationContext();
    private MyDatabaseHelper db;

    @Before
    public void setUp() {
        // Runs before each test and before the helper is built, so every test reads the state that
        // install leaves instead of rows left by an earlier test.
        TestData.install();
        db = new MyDatabaseHelper(context);
    }

    /**
     * Clicks the view, takes the intent it started and checks that it names the class of next. It
     * then builds that class from the same intent, so its extras reach the new screen.
     */
    private static <T extends Activity> T press(Activity from, View view, Class<T> next) throws Exception {
        view.performClick();
        Intent intent = StartApp.follow(from, 10);
        // A click that starts nothing fails here with a message, rather than as a null dereference
        // on the next line.
        assertNotNull("nothing started", intent);
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(next, intent).setup().visible().get();
    }

    /** The hub's translate button, as the user opens the translator. */
    private static TranslatorLevel openTranslator() throws Exception {
        Activity hub = Robolectric.buildActivity(MainDesign.class).setup().visible().get();
        return press(hub, hub.findViewById(R.id.translateButton), TranslatorLevel.class);
    }

    /** A view of the screen, or of the dialog it shows. */
    private static View find(Activity screen, int id) {
        View view = screen.findViewById(id);
        // If the id is not on the screen, a dialog must be showing, because the lookup falls
        // through to the latest one.
        return view != null ? view : ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Types the text, presses translate and waits until the button is back. */
    private static String translate(Activity screen, int input, int button, int output, String text) {
        ((EditText) find(screen, input)).setText(text);
        View pressed = find(screen, button);
        pressed.performClick();
        // Waits until the button is enabled again, so the screen must keep it disabled while a
        // translation runs.
        TestData.waitFor("translated", 10, pressed::isEnabled);
        // Lets posted UI work run after the button comes back, so the output view holds the final
        // text before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        return ((TextView) find(screen, output)).getText().toString();
    }

    private String clipboard() {
        // Reads only the first item of the primary clip, so a copy must have happened first or the
        // chain fails.
        return ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void chosenLanguagesTranslateIntoHistoryAndAnEmptyTextIsRefused() throws Exception {
        TranslatorLevel screen = openTranslator();
        ((Spinner) screen.findViewById(R.id.firstlanguage)).setSelection(11);
        ((Spinner) screen.findViewById(R.id.secondlanguage)).setSelection(1);
        // Runs the spinner selection callbacks so the chosen pair is in force before the text is
        // sent.
        shadowOf(Looper.getMainLooper()).idle();
        // The assertions below expect selections 11 and 1 to give the pair that the history names
        // "Frëngjisht - Shqip", with the typed text as the native word and the result as the
        // foreign word.
        assertEquals("Përshëndetje", translate(screen, R.id.translated, R.id.translate, R.id.translated_output, "Bonjour"));
        List<TranslatorHistory> history = db.getAllTranslatorHistory();
        assertEquals(1, history.size());
        assertEquals("Frëngjisht - Shqip", history.get(0).getLanguages());
        assertEquals("Bonjour", history.get(0).getNativeW());
        assertEquals("Përshëndetje", history.get(0).getForeignW());

        // An empty text must give an empty output and add no second history row.
        assertEquals("", translate(screen, R.id.translated, R.id.translate, R.id.translated_output, ""));
        assertEquals("nothing stored for an empty text", 1, db.getAllTranslatorHistory().size());
    }

    @Test
    public void historyRowIsSavedUnsavedAndSpokenOnALongPress() throws Exception {
        TranslatorLevel screen = openTranslator();
        translate(screen, R.id.translated, R.id.translate, R.id.translated_output, "Mirupafshim");
        ListView list = screen.findViewById(R.id.history_listview);
        // Asks the adapter for a fresh row view, so the clicks below go through the listeners the
        // adapter sets, even when no row has been laid out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Mirupafshim", ((TextView) row.findViewById(R.id.native_w)).getText().toString());

        row.findViewById(R.id.button_ok).performClick();
        assertEquals("Mirupafshim", db.getPhrasesList("translator_History_Saved").get(0).getNativeW());
        // A second press on the same row removes the saved entry, so the button acts as a toggle.
        row.findViewById(R.id.button_ok).performClick();
        assertTrue("unsaved", db.getPhrasesList("translator_History_Saved").isEmpty());

        List<String> played = new ArrayList<>();
        // Records each source that MediaPlayer is given and reports it as lasting 300 ms with no
        // preparation delay, so a long press counts as spoken once any playback starts.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source.toString());
            return new ShadowMediaPlayer.MediaInfo(300, 0);
        });
        row.performLongClick();
        TestData.waitFor("the row's text played", 10, () -> !played.isEmpty());
    }

    @Test
    public void savedTranslationsOpenAsAList() throws Exception {
        TranslatorLevel screen = openTranslator();
        screen.findViewById(R.id.toSaved).performClick();
        // With nothing saved yet, the button must only show the noHistory toast and start no
        // activity.
        assertEquals(screen.getString(R.string.noHistory), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        translate(screen, R.id.translated, R.id.translate, R.id.translated_output, "Bonsoir");
        ListView list = screen.findViewById(R.id.history_listview);
        list.getAdapter().getView(0, null, list).findViewById(R.id.button_ok).performClick();
        ListaFjalive saved = press(screen, screen.findViewById(R.id.toSaved), ListaFjalive.class);
        // The saved list is the phrase list screen opened on the translator_History_Saved table
        // through the tableName extra.
        assertEquals("translator_History_Saved", saved.getIntent().getStringExtra("tableName"));
        assertTrue("the saved row is listed", shows(saved.getWindow().getDecorView(), "Bonsoir"));
    }

    /**
     * Searches the visible views depth first for a TextView with exactly the text. ListView
     * children are built through the adapter so rows not yet laid out are still found, and a
     * hidden view ends its whole branch.
     */
    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return true;
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) if (shows(list.getAdapter().getView(i, null, list), text)) return true;
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void voiceInputAsksForTheChosenLanguageAndFillsTheText() throws Exception {
        TranslatorLevel screen = openTranslator();
        screen.findViewById(R.id.speak).performClick();
        // With the default selection, the recognizer must be asked for "sq". The result is then
        // handed back as if speech had been recognised.
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        assertEquals("sq", asked.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("Je suis prêt"))));
        // The first recognised result replaces the input text.
        assertEquals("Je suis prêt", ((EditText) screen.findViewById(R.id.translated)).getText().toString());
    }

    @Test
    public void copyPutsTheTranslationOnTheClipboard() throws Exception {
        TranslatorLevel screen = openTranslator();
        String translation = translate(screen, R.id.translated, R.id.translate, R.id.translated_output, "Merci");
        screen.findViewById(R.id.copy_text).performClick();
        // The copy button must place exactly the shown translation on the clipboard.
        assertEquals(translation, clipboard());
    }

    @Test
    public void translatorDialogOfAPhraseListTranslatesTurnsAroundAndCopies() throws Exception {
        Activity topics = Robolectric.buildActivity(ActivityFjalit.class).setup().visible().get();
        ListaFjalive phrases = press(topics, topics.findViewById(R.id.dailyWordsButton), ListaFjalive.class);
        // The dotted bar opens the translator dialog, and the helpers reach its views through
        // find.
        phrases.findViewById(R.id.translateContDottedBar).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Merci", translate(phrases, R.id.translate_text_input, R.id.translate_button, R.id.translate_text, "Faleminderit"));
        // The dialog translates in the opposite direction from the screen test, so its history row
        // reads "Shqip - Frëngjisht".
        assertEquals("Shqip - Frëngjisht", db.getAllTranslatorHistory().get(0).getLanguages());
        dialog.findViewById(R.id.translate_copy_text).performClick();
        assertEquals("Merci", clipboard());

        dialog.findViewById(R.id.translate_foreign_w).performClick();
        // The key defaults to true here, so the test passes only if pressing the language label
        // wrote false under "LanguagePrefername".
        assertTrue(!context.getSharedPreferences("notifications", 0).getBoolean("LanguagePrefername", true));
    }

    @Test
    public void translatorDialogHistoryRowIsSavedSpokenAndDeleted() throws Exception {
        Activity topics = Robolectric.buildActivity(ActivityFjalit.class).setup().visible().get();
        ListaFjalive phrases = press(topics, topics.findViewById(R.id.dailyWordsButton), ListaFjalive.class);
        phrases.findViewById(R.id.translateContDottedBar).performClick();
        translate(phrases, R.id.translate_text_input, R.id.translate_button, R.id.translate_text, "Faleminderit");
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.translate_listview);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Faleminderit", ((TextView) row.findViewById(R.id.txtNativeWord)).getText().toString());

        row.findViewById(R.id.btnSaveTranslatedItem).performClick();
        assertEquals("Faleminderit", db.getPhrasesList("translator_History_Saved").get(0).getNativeW());
        row.findViewById(R.id.btnPlayTranslatedItem).performClick();
        // The popup and its speech engine are read through the private fields translatedActivity
        // and tts, so renaming either field breaks this test.
        Field popup = ListaFjalive.class.getDeclaredField("translatedActivity"), tts = TextToSpeechManagerAndroid.class.getDeclaredField("tts");
        popup.setAccessible(true);
        tts.setAccessible(true);
        Object voice = tts.get(((TranslatedActivityPopup) popup.get(phrases)).getTtsManager());
        // The play button must speak the translation, not the native text shown in the row.
        assertEquals("Merci", shadowOf((TextToSpeech) voice).getLastSpokenText());
        row.findViewById(R.id.btnDeleteTranslatedItem).performClick();
        assertTrue("deleted from the history", db.getAllTranslatorHistory().isEmpty());
        // Delete must remove the row from the database and also from the adapter already shown.
        assertEquals(0, list.getAdapter().getCount());
    }
}
