/*
 * Robolectric tests that start on MainDesign, press a category button, build the category activity
 * from the very intent it started, then open ListaFjalive from a card and check its rows against
 * MyDatabaseHelper. The Speech shadow records every string any TextToSpeech instance speaks, so
 * tests can check what was read aloud; tearDown clears it together with the static CustomList
 * flags, the test purchases and the subscription state, because static state outlives a single
 * test. press() waits through StartApp.follow, so an interstitial between a tap and the next
 * screen does not break the chain. categoryScreen keeps the category activity's controller so a
 * test can pause and resume it to refresh its counts and list slots.
 */
package com.melnolin.mesogjuhet.Phrases.Fjalite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.*;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.*;
import android.text.style.ClickableSpan;
import android.view.*;
import android.widget.*;
import com.android.billingclient.api.*;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.melnolin.mesogjuhet.*;
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.Model.PhrasesJSON;
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager;
import java.time.Duration;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

/** Category screens, phrase lists (ListaFjalive / CustomList) and what they open. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhrasesTest.Speech.class)
public class PhrasesTest {
    /** Android TTS as the host gives it, keeping what every instance spoke. */
    @Implements(TextToSpeech.class)
    public static class Speech extends ShadowTextToSpeech {
        /**
         * Static because Robolectric creates the shadow for each TextToSpeech instance, so tests
         * cannot reach the shadow that spoke; cleared in tearDown.
         */
        static final List<String> SPOKEN = new ArrayList<>();

        @Implementation
        protected int speak(CharSequence text, int queueMode, Bundle params, String utteranceId) {
            SPOKEN.add(text.toString());
            // Records the text, then calls the base shadow so the return value and utterance
            // callbacks behave as without the override.
            return super.speak(text, queueMode, params, utteranceId);
        }
    }

    private MainDesign main;
    private MyDatabaseHelper db;
    private ActivityController<?> categoryScreen;

    @Before
    public void setUp() {
        TestData.install();
        db = new MyDatabaseHelper(RuntimeEnvironment.getApplication());
        // The hub is set up but not made visible; buttons are found and clicked directly.
        main = Robolectric.buildActivity(MainDesign.class).setup().get();
    }

    @After
    public void tearDown() {
        SubscriptionManager.setSubscriptionStatus(RuntimeEnvironment.getApplication(), false);
        // Purchases are set through a static on BillingClient, so the list is emptied again here.
        BillingClient.setTestPurchases(List.of());
        CustomList.selectWordsForTest = false;
        CustomList.hideForeignText = false;
        Speech.SPOKEN.clear();
    }

    /** MainDesign's button pressed: the category screen it starts. */
    private <T extends Activity> T category(int button, Class<T> type) {
        main.findViewById(button).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Built from the started intent so the category screen gets the same extras the hub put on
        // it.
        categoryScreen = Robolectric.buildActivity(type, next).setup();
        return type.cast(categoryScreen.get());
    }

    /** Presses a view; the activity it starts (after an interstitial, if one shows). */
    private static Intent press(Activity on, int id) throws InterruptedException {
        on.findViewById(id).performClick();
        // follow waits, with a limit of 10, for the activity that the tap finally starts.
        return StartApp.follow(on, 10);
    }

    private static ListaFjalive list(Intent intent) {
        assertEquals(ListaFjalive.class.getName(), intent.getComponent().getClassName());
        // Made visible so list views lay out and popups can attach to the window.
        return Robolectric.buildActivity(ListaFjalive.class, intent).setup().visible().get();
    }

    private ListaFjalive fjali(int card) throws InterruptedException {
        return list(press(category(R.id.fjaliteButtonHome, ActivityFjalit.class), card));
    }

    /** The row the list's adapter draws at a position. */
    private static View row(ListaFjalive l, int position) {
        ListView view = l.findViewById(R.id.lista_fjalive);
        // A null convertView makes the adapter draw a fresh row each time, so tests call row()
        // again after a change rather than reuse an older row.
        return view.getAdapter().getView(position, null, view);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void eachCategoryOpensItsPhraseList() throws InterruptedException {
        // Each case holds: hub button, category screen, card, expected table and expected
        // categoryActivity extra; the alfabeti hub button opens ActivityNumratDitetMuajt and its
        // numrat table.
        Object[][] cases = {{R.id.fjaliteButtonHome, ActivityFjalit.class, R.id.dailyWordsButton, "fjalet_te_perditshme", "fjali"},
                {R.id.gramatikaButtonHome, ActivityGramatika.class, R.id.gramatika_shprehje, "gramatika_shprehje", "gramatika"},
                {R.id.bisedatButtonHome, ActivityBisedat.class, R.id.bisedat_mecommand, "biseda_te_perditshme", "bisedat"},
                {R.id.alfabetiButtonHome, ActivityNumratDitetMuajt.class, R.id.alfabeti_numrat, "numrat", "alfabeti"}};
        for (Object[] c : cases) {
            Intent intent = press(category((int) c[0], (Class<? extends Activity>) c[1]), (int) c[2]);
            assertEquals(c[3], intent.getStringExtra("tableName"));
            assertEquals(c[4], intent.getStringExtra("categoryActivity"));
            View first = row(list(intent), 0);
            PhrasesJSON stored = db.getPhrasesList((String) c[3]).get(0);
            // Row 0 must show the first stored phrase: the native text in txt_fjala_shqip and the
            // French in txt_fjala_anglisht.
            assertEquals(stored.getNativeW(), text(first, R.id.txt_fjala_shqip));
            assertEquals(stored.getForeignW(), text(first, R.id.txt_fjala_anglisht));
        }
    }

    @Test
    public void premiumCategoryAndVoiceNeedASubscription() throws InterruptedException {
        ActivityFjalit screen = category(R.id.fjaliteButtonHome, ActivityFjalit.class);
        assertEquals("com.melnolin.mesogjuhet.Subscription.Activity.SubscriptionScreenSheetActivity",
                press(screen, R.id.kohaWordsButton).getComponent().getClassName());

        // Both the billing purchase and the stored flag are set before the card is pressed again.
        BillingClient.setTestPurchases(List.of(new Purchase("com_1month", System.currentTimeMillis(), Purchase.PurchaseState.PURCHASED)));
        SubscriptionManager.setSubscriptionStatus(screen, true);
        ListaFjalive koha = list(press(screen, R.id.kohaWordsButton));
        assertEquals("fjalet_koha", koha.getIntent().getStringExtra("tableName"));
        List<Object> played = new ArrayList<>();
        // Records every media source played; add always returns true, so each source gets info
        // with a 300 ms duration and no preparation delay, which lets playback run.
        ShadowMediaPlayer.setMediaInfoProvider(source -> played.add(source) ? new ShadowMediaPlayer.MediaInfo(300, 0) : null);
        row(koha, 0).findViewById(R.id.txt_audio).performClick();
        TestData.waitFor("Google voice played", 10, () -> !played.isEmpty());
        // A subscriber's row plays through MediaPlayer, and nothing reaches TextToSpeech.
        assertTrue("not the Android voice", Speech.SPOKEN.isEmpty());
    }

    @Test
    public void listenToOneRowAndToTheWholeList() throws InterruptedException {
        ListaFjalive l = fjali(R.id.dailyWordsButton);
        List<PhrasesJSON> phrases = db.getPhrasesList("fjalet_te_perditshme");
        row(l, 1).findViewById(R.id.txt_audio).performClick();
        // A row's audio button speaks that row's French text.
        TestData.waitFor("row spoken", 5, () -> Speech.SPOKEN.contains(phrases.get(1).getForeignW()));

        l.findViewById(R.id.play_all_phrases).performClick();
        // Play-all opens a PopupWindow rather than a dialog, so its button is found through the
        // application shadow.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.play_all_button).performClick();
        List<String> all = new ArrayList<>();
        for (PhrasesJSON p : phrases) all.add(p.getForeignW());
        TestData.waitFor("every phrase spoken in turn", 30, () -> Speech.SPOKEN.size() > all.size());
        // Entry 0 is the single row spoken earlier; everything after it must be the whole list in
        // stored order.
        assertEquals(all, Speech.SPOKEN.subList(1, Speech.SPOKEN.size()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Six more seconds of clock after the last phrase produce nothing more, so play-all stops
        // at the end of the list.
        assertEquals("stopped after the last", all.size() + 1, Speech.SPOKEN.size());
    }

    @Test
    public void bookmarkedPhrasesShowInCountsFilterAndTheHubLists() throws InterruptedException {
        ActivityFjalit screen = category(R.id.fjaliteButtonHome, ActivityFjalit.class);
        row(list(press(screen, R.id.dailyWordsButton)), 0).findViewById(R.id.save_word_ll).performClick();
        ListaFjalive home = list(press(screen, R.id.houseWordsButton));
        row(home, 2).findViewById(R.id.save_word_ll).performClick();
        // Only the house-words bookmark counts for fjalet_ne_shtepi; the daily-words one counts
        // for its own table.
        assertEquals(1, db.countSavedWordsByTable("fjalet_ne_shtepi"));
        home.findViewById(R.id.shfaqu_preferences).performClick();
        // The saved-only filter leaves one row, which is stored row 2.
        assertEquals(1, ((ListView) home.findViewById(R.id.lista_fjalive)).getAdapter().getCount());
        assertEquals(db.getPhrasesList("fjalet_ne_shtepi").get(2).getNativeW(), text(row(home, 0), R.id.txt_fjala_shqip));
        categoryScreen.pause().resume(); // back on the category screen
        // Resuming the category screen refreshes the house card's saved count to "1".
        assertEquals("1", ((TextView) screen.findViewById(R.id.houseWordsSavedText)).getText().toString());

        ListaFjalive saved = list(press(main, R.id.fjaliteTeruajturatButton));
        // The hub's saved list gathers bookmarks from both tables.
        assertEquals(2, ((ListView) saved.findViewById(R.id.lista_fjalive)).getAdapter().getCount());
        row(saved, 1).findViewById(R.id.save_word_ll).performClick();
        // Row 1 is the house phrase, so un-bookmarking it there clears that table's count and
        // leaves the daily one.
        assertEquals(0, db.countSavedWordsByTable("fjalet_ne_shtepi"));
        assertEquals(1, db.countSavedWordsByTable("fjalet_te_perditshme"));
    }

    @Test
    public void pronunciationIsScoredStoredAndShown() throws InterruptedException {
        ListaFjalive l = fjali(R.id.dailyWordsButton);
        row(l, 0).findViewById(R.id.speak_fl).performClick();
        Intent asked = shadowOf(l).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        // Speech recognition is asked for French as spoken in France.
        assertEquals("fr-FR", asked.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        ArrayList<String> heard = new ArrayList<>(List.of("Bonsoir"));
        // Delivers the recognizer's result, as the system would after speaking "Bonsoir".
        shadowOf(l).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        PhrasesJSON stored = db.getPhrasesList("fjalet_te_perditshme").get(0); // "Bonjour": 2 letters of 7 differ
        assertEquals("Bonsoir", stored.getPrononciationW());
        // 5 matching letters out of 7 give 71.4 percent, stored as 71.
        assertEquals(71, (int) stored.getPrononciationPercent());
        View shown = row(l, 0);
        // The heard word is shown in lower case next to a circle set to the same score.
        assertEquals("bonsoir", text(shown, R.id.txt_prononciation));
        assertEquals(71, ((CircularProgressIndicator) shown.findViewById(R.id.percentage_circle)).getProgress());
    }

    /** Types a title into the create-list dialog and confirms it. */
    private static void createList(Activity screen, int button, String title) {
        screen.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText(title);
        // Confirming is what creates the list; with an empty title it only shows a toast.
        dialog.findViewById(R.id.button_conf_edittext).performClick();
    }

    /** Opens AddNewPhrasePopup, types the Albanian text, lets it translate or types the French, and saves. */
    private static Dialog addPhrase(ListaFjalive l, String nativeText, String french) {
        l.findViewById(R.id.addHastagNewPhrase).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.edit_text_popup)).setText(nativeText);
        EditText foreign = popup.findViewById(R.id.edit_text_popup_2);
        // A null french makes the popup translate the Albanian text itself; the wait ends once the
        // French field is no longer empty.
        if (french == null) {
            popup.findViewById(R.id.btn_auto_translate).performClick();
            TestData.waitFor("translated", 10, () -> foreign.getText().length() > 0);
        } else foreign.setText(french);
        popup.findViewById(R.id.btn_save_fjalin).performClick();
        // Returned so callers can check whether the popup stayed open, which is how a refused save
        // shows.
        return popup;
    }

    @Test
    public void ownListIsCreatedFilledAndDeleted() throws InterruptedException {
        ActivityFjalit screen = category(R.id.fjaliteButtonHome, ActivityFjalit.class);
        createList(screen, R.id.createListButton, "Udhëtimi");
        Intent opened = StartApp.follow(screen, 10);
        // The first user list of the phrases type becomes table fjali_1_online and opens at once
        // with its title.
        assertEquals("fjali_1_online", opened.getStringExtra("tableName"));
        assertEquals("Udhëtimi", opened.getStringExtra("titleName"));
        ListaFjalive own = list(opened);
        // A successful save closes the popup.
        assertFalse(addPhrase(own, "Mirëmëngjes", null).isShowing());
        List<PhrasesJSON> rows = db.getPhrasesList("fjali_1_online");
        assertEquals(1, rows.size());
        assertEquals("Mirëmëngjes", rows.get(0).getNativeW());
        assertEquals(rows.get(0).getForeignW(), text(row(own, 0), R.id.txt_fjala_anglisht));

        own.findViewById(R.id.addHastagNewPhrase).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        // Swaps the fields so French is entered first.
        popup.findViewById(R.id.action_container).performClick(); // French first
        popup.findViewById(R.id.btn_auto_generate).performClick();
        EditText first = popup.findViewById(R.id.edit_text_popup);
        TestData.waitFor("generated", 10, () -> first.getText().length() > 0);
        assertTrue(first.getText().toString(), first.getText().toString().startsWith("J'aime"));
        popup.findViewById(R.id.btn_save_fjalin).performClick();
        // Though entered French first, the phrase is stored with the Albanian in the native
        // column.
        assertTrue("saved the right way round", db.getPhrasesList("fjali_1_online").get(1).getNativeW().startsWith("Më pëlqen"));

        categoryScreen.pause().resume(); // back on the category screen
        // After resume, slot 1 on the category screen shows the new list's title and opens it
        // again.
        assertEquals("Udhëtimi", ((TextView) screen.findViewById(R.id.text_1_add)).getText().toString());
        assertEquals("Udhëtimi", list(press(screen, R.id.online_1_click)).getIntent().getStringExtra("titleName"));
        screen.findViewById(R.id.delete_1_add).performClick();
        // Deleting from the category screen drops the table and hides the slot.
        assertFalse(db.tableExists("fjali_1_online"));
        assertEquals(View.GONE, screen.findViewById(R.id.relativ_1_add).getVisibility());
    }

    @Test
    public void ownListsRefuseAnEmptyTitleASeventhListAndEmptyOrRepeatedPhrases() throws InterruptedException {
        ActivityGramatika screen = category(R.id.gramatikaButtonHome, ActivityGramatika.class);
        createList(screen, R.id.create_phrases_and_words, "");
        assertEquals(screen.getString(R.string.title_be_empty), ShadowToast.getTextOfLatestToast());
        for (int i = 1; i <= 7; i++) createList(screen, R.id.create_phrases_and_words, "Lista " + i);
        // The sixth list exists; creating a seventh only shows no_more_room.
        assertTrue(db.tableExists("gramatika_6_online"));
        assertFalse(db.tableExists("gramatika_100_online"));
        assertEquals(screen.getString(R.string.no_more_room), ShadowToast.getTextOfLatestToast());

        ListaFjalive own = list(press(screen, R.id.gramatika_1));
        addPhrase(own, "Po", "Oui");
        // A repeated phrase is refused: the popup stays open and a toast explains why.
        assertTrue(addPhrase(own, "Po", "Oui").isShowing());
        assertEquals(own.getString(R.string.word_phrase_exists_msg), ShadowToast.getTextOfLatestToast());
        addPhrase(own, "Jo", "");
        assertEquals(own.getString(R.string.empty_word_phrase_msg), ShadowToast.getTextOfLatestToast());
        // Only the first "Po"/"Oui" was stored; the repeat and the empty French were both refused.
        assertEquals(1, db.getPhrasesList("gramatika_1_online").size());
    }

    @Test
    public void searchHideTextAndTranslatorFromTheList() throws InterruptedException {
        ListaFjalive l = fjali(R.id.dailyWordsButton);
        l.findViewById(R.id.search_btni_btn).performClick();
        ((EditText) l.findViewById(R.id.kerko_fjalite)).setText("merci");
        // Search filters a separate view of all the app's phrases, not the current list.
        ListView all = l.findViewById(R.id.listAllPhrasesOfAppView);
        TestData.waitFor("filtered", 5, () -> all.getAdapter().getCount() < 5);
        int last = all.getAdapter().getCount() - 1;
        String found = ((PhrasesJSON) all.getAdapter().getItem(last)).getForeignW();
        // The last filtered item contains "merci" in its French, whatever its case.
        assertTrue(found, found.toLowerCase().contains("merci"));
        all.performItemClick(all.getAdapter().getView(last, null, all), last, 0);
        TestData.waitFor("found phrase spoken", 5, () -> Speech.SPOKEN.contains(found));

        l.findViewById(R.id.shuffle_fjalite).performClick(); // rotates the card and shuffles the rows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After one second the card's rotation has reached 400 degrees.
        assertEquals(400f, l.findViewById(R.id.shuffle_fjashte_drejto).getRotation(), 0.1f);
        ArrayList<View> hideFrench = new ArrayList<>();
        // The hide-French control is found by its text.
        l.getWindow().getDecorView().findViewsWithText(hideFrench, l.getString(R.string.fshih_gjuhen_huaj), View.FIND_VIEWS_WITH_TEXT);
        hideFrench.get(0).performClick();
        View first = row(l, 0);
        // With French hidden, rows are drawn with the French text invisible; tapping a row's words
        // shows it again.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.txt_fjala_anglisht).getVisibility());
        first.findViewById(R.id.words_container_ll).performClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.txt_fjala_anglisht).getVisibility());

        l.findViewById(R.id.translateContDottedBar).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void selectedPhrasesStartTheChosenTest() throws InterruptedException {
        ListaFjalive l = fjali(R.id.dailyWordsButton);
        TextView start = l.findViewById(R.id.testi);
        start.performClick();
        // The first press starts select mode and relabels the button.
        assertEquals(l.getString(R.string.mbyllni), start.getText().toString());
        row(l, 0).findViewById(R.id.select_row).performClick();
        row(l, 3).findViewById(R.id.select_row).performClick();
        // The counter shows how many rows are selected.
        assertEquals("2", ((TextView) l.findViewById(R.id.numri_i_fjalive)).getText().toString());
        start.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bashkoFjalet).performClick();
        Intent test = shadowOf(l).getNextStartedActivity();
        assertEquals("com.melnolin.mesogjuhet.Testet.Bashko_Fjalite.BashkoFjalite_level", test.getComponent().getClassName());
        List<PhrasesJSON> phrases = db.getPhrasesList("fjalet_te_perditshme");
        // The chosen test gets the French and native texts of the selected rows in row order, rows
        // 0 and 3 here.
        assertEquals(List.of(phrases.get(0).getForeignW(), phrases.get(3).getForeignW()), test.getStringArrayListExtra("fjalet_e_huaja"));
        assertEquals(List.of(phrases.get(0).getNativeW(), phrases.get(3).getNativeW()), test.getStringArrayListExtra("fjalet_amtare"));
    }

    @Test
    public void tappingAWordOpensItsDetails() throws InterruptedException {
        ListaFjalive l = fjali(R.id.dailyWordsButton);
        TextView french = row(l, 2).findViewById(R.id.txt_fjala_anglisht); // "S'il vous plaît"
        Spannable text = (Spannable) french.getText();
        int start = text.toString().indexOf("vous");
        ClickableSpan span = text.getSpans(start, start + 4, ClickableSpan.class)[0];
        // Selects the span's range as a tap would, before calling its click handler directly; the
        // details screen then receives exactly "vous" as WORD.
        Selection.setSelection(text, text.getSpanStart(span), text.getSpanEnd(span));
        span.onClick(french);
        Intent details = shadowOf(l).getNextStartedActivity();
        assertEquals("com.melnolin.mesogjuhet.OpenAI_Features.WordDetail.Activity.WordDetailsSheetActivity", details.getComponent().getClassName());
        assertEquals("vous", details.getStringExtra("WORD"));
    }
}
