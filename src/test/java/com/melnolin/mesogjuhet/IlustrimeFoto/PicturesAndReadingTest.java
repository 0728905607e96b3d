/*
 * Drives the pictures and reading screens end to end under Robolectric. Each test starts a screen,
 * presses views and follows the intent each press produced into the next screen. It then checks
 * what was shown, what was written to the database or preferences, and what text-to-speech said.
 * The SpokenTts shadow copies every spoken text into one static list, and spoken(n) waits on that
 * list for the n-th utterance of the current test. setUp installs TestData and empties the list
 * before each test, and tearDown clears the subscription flag so premium state from one test
 * cannot reach the next.
 */
package com.melnolin.mesogjuhet.IlustrimeFoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;
import com.melnolin.mesogjuhet.Alfabeti.AlfabetiActivity;
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.FotoDetect.Foto_detect_kategory;
import com.melnolin.mesogjuhet.FotoDetect.Foto_detect_level;
import com.melnolin.mesogjuhet.MainDesign;
import com.melnolin.mesogjuhet.Model.SliderJSON;
import com.melnolin.mesogjuhet.Phrases.Fjalite.ActivityNumratDitetMuajt;
import com.melnolin.mesogjuhet.PraktikoTeLexuarit.PraktikoTeLexuarit_kategory;
import com.melnolin.mesogjuhet.PraktikoTeLexuarit.PraktikoTeLexuarit_level;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.StartApp;
import com.melnolin.mesogjuhet.Subscription.Activity.SubscriptionScreenSheetActivity;
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager;
import com.melnolin.mesogjuhet.Testet.Gjej_Foton_E_Duhur.Gjej_Foton_E_Duhur_Level;
import com.melnolin.mesogjuhet.Testet.TerhiqFotonMbiFjale.TerhiqFotonMbiFjaleLevel;
import com.melnolin.mesogjuhet.TestData;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/** Alphabet, illustrated slides, find-the-object photo game, reading practice. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PicturesAndReadingTest.SpokenTts.class)
public class PicturesAndReadingTest {

    /** Robolectric's TTS shadow, also keeping what every engine spoke. */
    @Implements(TextToSpeech.class)
    public static class SpokenTts extends ShadowTextToSpeech {
        /**
         * Static, so every TextToSpeech instance created during a test appends to the same list in
         * speaking order. It outlives single tests, which is why setUp must clear it.
         */
        static final List<String> SPOKEN = new ArrayList<>();

        @Implementation
        @Override
        protected int speak(CharSequence text, int queueMode, Bundle params, String utteranceId) {
            // The text is recorded before delegating, and the shadow's own result is returned
            // unchanged, so screens see the normal TextToSpeech behaviour.
            SPOKEN.add(text.toString());
            return super.speak(text, queueMode, params, utteranceId);
        }
    }

    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        TestData.install();
        // Clearing here makes utterance counts restart at 1 in every test, which spoken(count)
        // depends on.
        SpokenTts.SPOKEN.clear();
    }

    @After
    public void tearDown() {
        // Runs after every test, failed ones included, so a test that subscribes does not leave
        // later tests seeing a subscriber.
        SubscriptionManager.setSubscriptionStatus(context, false);
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume, and visible() attaches its
        // window, so views are laid out and clicks reach them.
        return Robolectric.buildActivity(screen, intent).setup().visible().get();
    }

    /** Presses a view of the screen and starts the screen it opens. */
    private static <T extends Activity> T press(Activity from, View view, Class<T> next) throws Exception {
        view.performClick();
        // The intent produced by the click is looked up through StartApp.follow. A null result
        // means the press started nothing, and the assertNotNull below fails with "nothing
        // started".
        Intent intent = StartApp.follow(from, 10);
        assertNotNull("nothing started", intent);
        // Comparing class names makes a press that opens the wrong screen fail here rather than
        // later on a missing view id.
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return start(next, intent);
    }

    /** The count-th text spoken since the test began, once it has been spoken. */
    private static String spoken(int count) {
        // count is 1-based: spoken(1) waits until at least one text is recorded and returns
        // element 0. Speech can arrive after the click returns, so the list is polled through
        // TestData.waitFor instead of read at once.
        TestData.waitFor(count + " texts spoken", 4, () -> SpokenTts.SPOKEN.size() >= count);
        return SpokenTts.SPOKEN.get(count - 1);
    }

    @Test
    public void alphabetListsTheLettersAndATapSpeaksOne() throws Exception {
        Activity letters = start(ActivityNumratDitetMuajt.class, new Intent());
        AlfabetiActivity alphabet = press(letters, letters.findViewById(R.id.alfabeti_alfabeti), AlfabetiActivity.class);
        ListView list = alphabet.findViewById(R.id.shkronjat);
        // The expected row count comes from the same database helper the screen reads, not from a
        // fixed number, so it holds for any installed alphabet.
        assertEquals(new MyDatabaseHelper(context).getAlfabetiList().size(), list.getAdapter().getCount());
        // Position 1 is the second row; a null convertView makes the adapter inflate a fresh row
        // view.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("B", ((TextView) row.findViewById(R.id.shkronja_txt)).getText().toString());
        row.findViewById(R.id.btn_play).performClick();
        // The row's play button speaks exactly the letter shown in the row, so the first recorded
        // utterance is "B".
        assertEquals("B", spoken(1));
    }

    @Test
    public void slidesSpeakSaveAndUnsaveAndTheQuizStartsFromTheTopic() throws Exception {
        Activity topics = start(SliderPage_kategory.class, new Intent());
        SliderPage_level slides = press(topics, topics.findViewById(R.id.pijet_click), SliderPage_level.class);
        ViewPager pager = slides.findViewById(R.id.viewPager_level);
        // getChildAt(0) is the first page the pager has laid out, which holds the first slide of
        // the topic.
        View page = pager.getChildAt(0);
        assertEquals("l'eau", ((TextView) page.findViewById(R.id.slide_foreign)).getText().toString());
        assertEquals("uji", ((TextView) page.findViewById(R.id.slide_english)).getText().toString());
        page.findViewById(R.id.slide_voice).performClick();
        assertEquals("l'eau", spoken(1));

        MyDatabaseHelper db = new MyDatabaseHelper(context);
        // The card toggles saving: the first click adds the slide to the saved list for this
        // table, and the second click removes it again.
        page.findViewById(R.id.slide_card).performClick();
        assertEquals("l'eau", db.getSavedSliderList("ilustrime_pijet").get(0).getForeignW());
        page.findViewById(R.id.slide_card).performClick();
        assertTrue("unsaved", db.getSavedSliderList("ilustrime_pijet").isEmpty());

        // The test card opens a popup window. getPopUpWindow is the only way the test reaches the
        // quiz choices inside it.
        slides.findViewById(R.id.test_card).performClick();
        TerhiqFotonMbiFjaleLevel quiz = press(slides,
                SliderPage_level.getPopUpWindow(slides).getContentView().findViewById(R.id.pyetje_foto), TerhiqFotonMbiFjaleLevel.class);
        // The quiz receives the topic's table name in the FILE extra, and its title shows the
        // topic's string.
        assertEquals("ilustrime_pijet", quiz.getIntent().getStringExtra("FILE"));
        assertEquals(slides.getString(R.string.pijet), ((TextView) quiz.findViewById(R.id.menu_title)).getText().toString());
        String asked = ((TextView) quiz.findViewById(R.id.vizatimin_e_sakt)).getText().toString();
        // The quiz chooses which word to ask, so the test only checks that the word belongs to the
        // topic's table.
        assertTrue(asked, db.getSliderList("ilustrime_pijet").stream().anyMatch(s -> s.getForeignW().equals(asked)));
        context.getSharedPreferences("Adsatpopup", Context.MODE_PRIVATE).edit().putInt("ads_int", 0).commit(); // no interstitial this time
        slides.findViewById(R.id.test_card).performClick();
        Gjej_Foton_E_Duhur_Level find = press(slides,
                SliderPage_level.getPopUpWindow(slides).getContentView().findViewById(R.id.gjetje_foto), Gjej_Foton_E_Duhur_Level.class);
        assertEquals(slides.getString(R.string.pijet), ((TextView) find.findViewById(R.id.popupi_gatshem)).getText().toString());
    }

    @Test
    public void savedIllustrationsOfAllTopicsOpenFromTheHubAndStartTheQuiz() throws Exception {
        MyDatabaseHelper db = new MyDatabaseHelper(context);
        for (String table : new String[] {"ilustrime_pijet", "ilustrime_pemet"}) {
            // Saves the first two slides of each of two tables, four saved slides in all, spread
            // over two topics.
            for (SliderJSON slide : db.getSliderList(table).subList(0, 2)) db.saveSlide(slide, table);
        }
        Activity hub = start(MainDesign.class, new Intent());
        SliderPage_level saved = press(hub, hub.findViewById(R.id.ilustrimeTeRuajturatButtonHome), SliderPage_level.class);
        // The hub's saved-illustrations button opens SliderPage_level over the saved slides of all
        // tables, so the pager holds 4 pages.
        assertEquals(4, ((ViewPager) saved.findViewById(R.id.viewPager_level)).getAdapter().getCount());
        saved.findViewById(R.id.test_card).performClick();
        SliderPage_level.getPopUpWindow(saved).getContentView().findViewById(R.id.gjetje_foto).performClick();
        // With 4 saved slides the find-the-photo game is refused with a toast, and no activity is
        // started (the "under five slides" case).
        assertEquals(saved.getString(R.string.gjetja_fotos_ese_e_mundur), ShadowToast.getTextOfLatestToast());
        assertEquals("under five slides", null, shadowOf(saved).getNextStartedActivity());

        db.saveSlide(db.getSliderList("ilustrime_pemet").get(2), "ilustrime_pemet");
        // Relaunching with the same intent makes the screen read the saved slides again. A fifth
        // slide from the pemet table brings the count to 5, which the game accepts.
        saved = start(SliderPage_level.class, saved.getIntent());
        assertEquals(5, ((ViewPager) saved.findViewById(R.id.viewPager_level)).getAdapter().getCount());
        saved.findViewById(R.id.test_card).performClick();
        Gjej_Foton_E_Duhur_Level quiz = press(saved,
                SliderPage_level.getPopUpWindow(saved).getContentView().findViewById(R.id.gjetje_foto), Gjej_Foton_E_Duhur_Level.class);
        // The game is told through areAllTablesSavedSlide that its slides come from the saved
        // entries of every table.
        assertTrue(quiz.getIntent().getBooleanExtra("areAllTablesSavedSlide", false));

        Activity topics = start(SliderPage_kategory.class, new Intent());
        topics.findViewById(R.id.objektet_click).performClick();
        // For a free user a premium topic leads to the subscription screen instead of the slides.
        assertEquals("a premium topic for a free user", SubscriptionScreenSheetActivity.class.getName(),
                StartApp.follow(topics, 5).getComponent().getClassName());
    }

    private static void tap(View picture, int widthPercent, int heightPercent) {
        // Both coordinates are scaled by the screen width, so heightPercent is also a share of the
        // width. With a width of 480 px, tap(picture, 70, 35) touches at (336, 168).
        int side = android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels;
        // Only ACTION_DOWN is sent, with no ACTION_UP, so the picture has to react on touch-down
        // for these taps to count.
        picture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, widthPercent * side / 100f, heightPercent * side / 100f, 0));
    }

    @Test
    public void photoGameSpeaksTappedObjectsAcrossLevelsAndKeepsSoundAndStar() throws Exception {
        Activity topics = start(Foto_detect_kategory.class, new Intent());
        Foto_detect_level game = press(topics, topics.findViewById(R.id.nepune_onClick), Foto_detect_level.class);
        // The photo picker opens as a dialog, and its first grid cell loads the first photo into
        // foto_imageview.
        ShadowDialog.getLatestDialog().findViewById(R.id.foto1_grid).performClick();
        View picture = game.findViewById(R.id.foto_imageview);
        tap(picture, 70, 35);
        // A tap at 70% and 35% of the width lands on the object whose name is spoken.
        assertEquals("l'ordinateur", spoken(1));

        // bllok_hap_fjalet places hotspot views into view_my_content; the last child is the one
        // checked below.
        game.findViewById(R.id.bllok_hap_fjalet).performClick();
        int side = android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels;
        android.view.ViewGroup spots = game.findViewById(R.id.view_my_content);
        View spot = spots.getChildAt(spots.getChildCount() - 1);
        // The expected x is 25% of the width minus 10 * 6 / 2 = 30 px. With a width of 480 px that
        // is 120 − 30 = 90, and a tolerance of 1 px is allowed.
        assertEquals("hotspot x from width and rrezja", 25 * side / 100 - 10 * 6 / 2, spot.getX(), 1);

        game.findViewById(R.id.select_photo).performClick();
        // The same picture view is reused after select_photo reopens the picker and the second
        // photo is chosen, so the next tap speaks an object of the new photo.
        ShadowDialog.getLatestDialog().findViewById(R.id.foto2_grid).performClick();
        tap(picture, 30, 70);
        assertEquals("le stylo", spoken(2));

        game.findViewById(R.id.sound_button_click).performClick();
        // The sound button stores false under share_foto in Sound_foto, and that preference is
        // what mutes the quiz below.
        assertTrue(!context.getSharedPreferences("Sound_foto", 0).getBoolean("share_foto", true));
        // The list is cleared so that any speech during the quiz would show up in the "muted"
        // check.
        SpokenTts.SPOKEN.clear();
        game.findViewById(R.id.test_button).performClick();
        MyDatabaseHelper db = new MyDatabaseHelper(context);
        // Four rounds: each round reads the asked word, looks it up among the level2 items of
        // foto_nepune, and taps that item's stored percentages. Every item with a matching name
        // gets a tap.
        for (int i = 0; i < 4; i++) {
            String asked = ((TextView) game.findViewById(R.id.text_fjala_huaj)).getText().toString();
            for (com.melnolin.mesogjuhet.FotoDetect.Model.FotoDetectItem item : db.getFotoDetect("foto_nepune", "level2")) {
                if (item.getEmri_gj().equals(asked)) tap(picture, item.getWidthInt(), item.getHeightInt());
            }
        }
        // The main looper is drained so delayed feedback and the star save run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("muted", SpokenTts.SPOKEN.isEmpty());
        // After the four correct answers the star is written under foto_nepune_2 in Ylli_share.
        assertEquals("ylli", context.getSharedPreferences("Ylli_share", 0).getString("foto_nepune_2", ""));
    }

    @Test
    public void storyIsReadSentenceBySentenceWithPauseAndATapShowsTheTranslation() throws Exception {
        PraktikoTeLexuarit_kategory topics = start(PraktikoTeLexuarit_kategory.class, new Intent());
        topics.findViewById(R.id.te_perditshme_praktiko).performClick();
        // The topic click opens a dialog, and its TeLexuarit button is the one that starts the
        // story screen.
        PraktikoTeLexuarit_level story = press(topics, ShadowDialog.getLatestDialog().findViewById(R.id.TeLexuarit), PraktikoTeLexuarit_level.class);
        TextView text = story.findViewById(R.id.paragraf);
        story.findViewById(R.id.play_button).performClick();
        assertEquals("Marie se lève à sept heures", spoken(1));
        Spanned shown = (Spanned) text.getText();
        // The first BackgroundColorSpan starts at 0, so the first sentence is highlighted while it
        // is read.
        BackgroundColorSpan highlight = shown.getSpans(0, shown.length(), BackgroundColorSpan.class)[0];
        assertEquals(0, shown.getSpanStart(highlight));
        // Reading continues to the second sentence without another press.
        assertEquals("Elle boit un café", spoken(2));
        story.findViewById(R.id.play_button).performClick();
        // The second press pauses: after 4 seconds of looper time still only 2 texts have been
        // spoken.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        assertEquals("paused", 2, SpokenTts.SPOKEN.size());
        story.findViewById(R.id.play_button).performClick();
        // The third press resumes with the next unread sentence rather than repeating one.
        assertEquals("Ensuite, elle prend le bus", spoken(3));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        story.findViewById(R.id.play_button).performClick();
        // A press after reading has gone on restarts from the first sentence, so the fourth
        // utterance is the opening sentence again.
        assertEquals("read again from the start", "Marie se lève à sept heures", spoken(4));
        // Pausing the activity stops reading: 4 more seconds bring no new text. Resuming continues
        // with the second sentence.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(story);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        assertEquals("silent in the background", 4, SpokenTts.SPOKEN.size());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(story);
        assertEquals("Elle boit un café", spoken(5));

        story.findViewById(R.id.butoni_translate).performClick();
        shown = (Spanned) text.getText();
        // Translate mode makes the sentences ClickableSpans; the second span is clicked as a tap
        // would.
        shown.getSpans(0, shown.length(), ClickableSpan.class)[1].onClick(text);
        // The translation arrives asynchronously in an AlertDialog, so the test polls for up to 10
        // seconds.
        TestData.waitFor("translation shown", 10, () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        String translation = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // Only checks that the translation is non-empty and differs from the sentence, not its
        // exact wording.
        assertTrue(translation, translation.length() > 0 && !translation.equals("Elle boit un café"));
    }

    @Test
    public void aSubscriberCreatesAStoryAndAFreeUserGetsTheSubscriptionScreen() throws Exception {
        PraktikoTeLexuarit_kategory topics = start(PraktikoTeLexuarit_kategory.class, new Intent());
        topics.findViewById(R.id.addBtnAdd).performClick();
        // For a free user the add button leads to the subscription screen instead of the form.
        assertEquals(SubscriptionScreenSheetActivity.class.getName(), StartApp.follow(topics, 5).getComponent().getClassName());

        SubscriptionManager.setSubscriptionStatus(context, true);
        topics = start(PraktikoTeLexuarit_kategory.class, new Intent());
        topics.findViewById(R.id.addBtnAdd).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.main_story_auhtor)).setText("Mon histoire");
        // Submitting with a title but no story text is refused with the
        // fill_the_story_before_adding toast, and the form stays open.
        form.findViewById(R.id.buttioSubmitStory).performClick();
        assertEquals(topics.getString(R.string.fill_the_story_before_adding), ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.story_input)).setText("Je lis. Tu écris.");
        form.findViewById(R.id.buttioSubmitStory).performClick();
        // Once saved, the story takes the first add slot: text_1_add shows its title, and
        // relative_1_add opens it with the text in the paragrafi extra.
        assertEquals("Mon histoire", ((TextView) topics.findViewById(R.id.text_1_add)).getText().toString());
        PraktikoTeLexuarit_level story = press(topics, topics.findViewById(R.id.relativ_1_add), PraktikoTeLexuarit_level.class);
        assertEquals("Je lis. Tu écris.", story.getIntent().getStringExtra("paragrafi"));
    }
}
