/*
 * Plays every test type end to end with Robolectric. openLevel clicks a card on TestsCategory,
 * follows the started Intent to that card's category screen and then a level card there to the
 * level activity, and keeps the category controller in a field. Each type then has its own driver:
 * radio answers, typed answers, touch drags, built drag events, or clicks on word options. Each
 * driver answers one question differently from the rest, so the result list and the stored
 * percentage have exact expected values, which resultList and checkStored then assert. setUp
 * installs TestData before every test and tearDown turns the subscription off again. The last two
 * tests build Testet_Popup and ProgressBarAnimation directly to pin down the score and which score
 * is kept.
 */
package com.melnolin.mesogjuhet.Testet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.Model.PhrasesJSON;
import com.melnolin.mesogjuhet.Model.SliderJSON;
import com.melnolin.mesogjuhet.Popup.ShowTestsPopup;
import com.melnolin.mesogjuhet.ProgressBarAnimation;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.StartApp;
import com.melnolin.mesogjuhet.Subscription.Activity.SubscriptionScreenSheetActivity;
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager;
import com.melnolin.mesogjuhet.TestData;
import com.melnolin.mesogjuhet.Testet.Bashko_Fjalite.BashkoFjaleteDuhura;
import com.melnolin.mesogjuhet.Testet.Bashko_Fjalite.BashkoFjalite_level;
import com.melnolin.mesogjuhet.Testet.Duke_Ndegjuar.Duke_ndegjuar_kategory;
import com.melnolin.mesogjuhet.Testet.Duke_Ndegjuar.Duke_ndegjuar_level;
import com.melnolin.mesogjuhet.Testet.Duke_Ndegjuar.Model.DukeNdegjuarItem;
import com.melnolin.mesogjuhet.Testet.Duke_Shkruar.Duke_shkruar_kategory;
import com.melnolin.mesogjuhet.Testet.Duke_Shkruar.Duke_shkruar_level;
import com.melnolin.mesogjuhet.Testet.Duke_Shkruar.Model.DukeShkruarItem;
import com.melnolin.mesogjuhet.Testet.Formulo_Fjalin.FormuloFjalin_kategory;
import com.melnolin.mesogjuhet.Testet.Formulo_Fjalin.FormuloFjalin_level;
import com.melnolin.mesogjuhet.Testet.Gjej_Foton_E_Duhur.Gjej_Foton_E_Duhur_Kategorit;
import com.melnolin.mesogjuhet.Testet.Gjej_Foton_E_Duhur.Gjej_Foton_E_Duhur_Level;
import com.melnolin.mesogjuhet.Testet.Permes_Checkbox.Model.PermesCheckboxItem;
import com.melnolin.mesogjuhet.Testet.Permes_Checkbox.Permes_checkbox_kategory;
import com.melnolin.mesogjuhet.Testet.Permes_Checkbox.Permes_checkbox_level;
import com.melnolin.mesogjuhet.Testet.Permes_Fjalive.Model.PermesFjaliveItem;
import com.melnolin.mesogjuhet.Testet.Permes_Fjalive.Permes_Fjalive_Kategori;
import com.melnolin.mesogjuhet.Testet.Permes_Fjalive.Permes_fjalive_level;
import com.melnolin.mesogjuhet.Testet.Permes_Fotove.Model.PermesFotoveItem;
import com.melnolin.mesogjuhet.Testet.Permes_Fotove.Permes_fotove_kategory;
import com.melnolin.mesogjuhet.Testet.Permes_Fotove.Permes_fotove_level;
import com.melnolin.mesogjuhet.Testet.TerhiqFotonMbiFjale.TerhiqFotonMbiFjaleKategorite;
import com.melnolin.mesogjuhet.Testet.TerhiqFotonMbiFjale.TerhiqFotonMbiFjaleLevel;
import com.melnolin.mesogjuhet.Testet.Vendos_FjalitNeVend.Vendos_FjalitNeVend_kategoria;
import com.melnolin.mesogjuhet.Testet.Vendos_FjalitNeVend.Vendos_FjalitNeVend_level;
import com.melnolin.mesogjuhet.Testet.Vendos_ShkronjatNeVend.GjejVendineShkronjes_Kategory;
import com.melnolin.mesogjuhet.Testet.Vendos_ShkronjatNeVend.GjejVendineShkronjes_level;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Each test type from TestsCategory through its category screen, a free level answered right and wrong, the result and its stored percentage. */
@RunWith(RobolectricTestRunner.class)
public class TestTypesTest {
    private final Context context = ApplicationProvider.getApplicationContext();
    /**
     * Controller of the category screen that openLevel opened last; checkStored pauses and resumes
     * it, and checkbox clicks its other cards. It stays null in tests that never call openLevel.
     */
    private ActivityController<?> category;

    @Before public void setUp() { TestData.install(); }

    /**
     * checkbox and the premium test turn the subscription on; turning it off here keeps later
     * tests on the free path.
     */
    @After public void tearDown() { SubscriptionManager.setSubscriptionStatus(context, false); }

    /** TestsCategory → the card's category screen → the level card: returns the started level. */
    private Activity openLevel(int testCard, Class<? extends Activity> categoryClass, int levelCard, Class<? extends Activity> levelClass) throws Exception {
        Activity tests = Robolectric.buildActivity(TestsCategory.class).setup().get();
        tests.findViewById(testCard).performClick();
        // The Intent that follow returns must name the expected category class before the category
        // screen is built from it.
        Intent toCategory = StartApp.follow(tests, 10);
        assertEquals(categoryClass.getName(), toCategory.getComponent().getClassName());
        // The controller is kept, not just the activity, so checkStored can pause and resume the
        // screen later.
        category = Robolectric.buildActivity(categoryClass, toCategory).setup();
        category.get().findViewById(levelCard).performClick();
        Intent toLevel = StartApp.follow(category.get(), 10);
        assertEquals(levelClass.getName(), toLevel.getComponent().getClassName());
        // visible() attaches and lays out the level, which dragTo needs for view sizes and window
        // positions.
        return Robolectric.buildActivity(levelClass, toLevel).setup().visible().get();
    }

    private static void idle(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    private static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    /** The result popup: its list of answers (right/wrong per question) is on screen; returns the given answers in it. */
    private static ListView resultList() {
        // The latest dialog is taken as the result popup that each test type raises after its last
        // answer.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("result popup shown", dialog != null && dialog.isShowing());
        List<View> lists = new ArrayList<>();
        find(dialog.getWindow().getDecorView(), lists);
        // Only the list whose adapter is a Testet_Popup counts; other lists in the popup are
        // passed over, and callers compare its row count with the number of questions.
        for (View v : lists) if (((ListView) v).getAdapter() instanceof Testet_Popup) return (ListView) v;
        throw new AssertionError("no result list in the popup");
    }

    /**
     * Depth first over the whole tree, so lists nested at any depth are collected in layout order.
     */
    private static void find(View v, List<View> out) {
        if (v instanceof ListView) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), out);
    }

    /** After the popup's progress starts (1 s), the percentage is stored; coming back, the category screen shows it. */
    private void checkStored(String key, int percent, int shownId) {
        // Two seconds covers the one-second delay before the progress starts, with room for it to
        // store the value.
        idle(2000);
        // -1 is returned when the key is missing, so an unstored score fails against any real
        // percentage.
        assertEquals(percent, context.getSharedPreferences("PERQINDJA_TESTET", Context.MODE_PRIVATE).getInt("perqindja_kategorise_" + key, -1));
        // 0 means only the stored value is checked, as joinTheWords does.
        if (shownId != 0) {
            // The category screen must show the new value after a pause and resume, as when coming
            // back from the level.
            category.pause().resume();
            assertEquals(percent + "%", text(category.get(), shownId));
        }
    }

    /** Radio-button tests: picks the right (or a wrong) option, continues, checks the verdict, closes the verdict. */
    private static void answerRadios(Activity a, List<String> answers, int[] radios, int continueId, int closeId, int rightId, int givenId, int wrongBox) {
        // Only the first question is answered right, so the result list must hold exactly one row
        // per question.
        for (int i = 0; i < answers.size(); i++) answerRadio(a, radios, continueId, closeId, rightId, givenId, wrongBox, answers.get(i), i == 0);
        assertEquals(answers.size(), resultList().getCount());
    }

    private static void answerRadio(Activity a, int[] radios, int continueId, int closeId, int rightId, int givenId, int wrongBox, String answer, boolean right) {
        for (int id : radios) {
            // With right true this clicks the option equal to the answer, ignoring case; with
            // right false, the first option that differs. break keeps it to one click, and if no
            // option fits nothing is clicked before continue.
            if (text(a, id).equalsIgnoreCase(answer) == right) { a.findViewById(id).performClick(); break; }
        }
        a.findViewById(continueId).performClick();
        // The verdict shows the right answer either way; the wrong-answer box is visible only
        // after a wrong choice.
        assertEquals(answer, text(a, rightId));
        assertEquals(right ? View.GONE : View.VISIBLE, a.findViewById(wrongBox).getVisibility());
        if (!right) assertTrue(!text(a, givenId).equalsIgnoreCase(answer));
        // The verdict is closed before the next question is answered.
        a.findViewById(closeId).performClick();
    }

    /** What the level's own (on-device, free user) voice spoke last. */
    private static String spoken(Activity level) throws Exception {
        // getDeclaredField looks only at the level's own class and at the field's declared type,
        // so a field declared in a superclass is not found and the test fails with
        // NoSuchFieldException.
        Field manager = level.getClass().getDeclaredField("ttsManager");
        manager.setAccessible(true);
        Field tts = manager.getType().getDeclaredField("tts");
        tts.setAccessible(true);
        // Robolectric's TextToSpeech shadow records the last text passed to speak.
        return shadowOf((TextToSpeech) tts.get(manager.get(level))).getLastSpokenText();
    }

    /** A drop of the dragged view on a drop target (Robolectric runs no drag session). */
    private static void drop(View dragged, View target) throws Exception {
        // The dragged view gets the touch-down that a real drag would begin with before any drag
        // event arrives.
        dragged.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // DragEvent.obtain is not public; the overload with the most parameters is taken, and its
        // argument list is built from whatever types it has instead of a written-out signature.
        Method obtain = null;
        for (Method m : DragEvent.class.getDeclaredMethods())
            if (m.getName().equals("obtain") && (obtain == null || m.getParameterCount() > obtain.getParameterCount())) obtain = m;
        obtain.setAccessible(true);
        // STARTED comes before DROP, and each must be handled: in a real session a target that
        // refuses STARTED gets no drop.
        for (int action : new int[] {DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DROP}) {
            Class<?>[] types = obtain.getParameterTypes();
            Object[] args = new Object[types.length];
            boolean first = true;
            for (int i = 0; i < types.length; i++) {
                // The first int is the action and later ints are 0; floats such as x and y are 0,
                // booleans false, and every Object parameter gets the dragged view as local state.
                // Other reference types stay null.
                if (types[i] == int.class) { args[i] = first ? action : 0; first = false; }
                else if (types[i] == float.class) args[i] = 0f;
                else if (types[i] == boolean.class) args[i] = false;
                else if (types[i] == Object.class) args[i] = dragged;
            }
            boolean handled = target.dispatchDragEvent((DragEvent) obtain.invoke(null, args));
            assertTrue("drag event " + action + " handled", handled);
        }
    }

    /** Drags a piece by touch (down, move, up) so that its centre lands just inside the slot. */
    private static void dragTo(Activity a, View piece, View slot) {
        int[] from = new int[2], to = new int[2];
        piece.getLocationInWindow(from);
        slot.getLocationInWindow(to);
        // Offset that puts the piece's centre 10 px right of and below the slot's top-left corner:
        // a 80 by 40 piece at (100, 600) and a slot at (40, 300) give dx = 40 + 10 - 40 - 100 =
        // -90 and dy = 300 + 10 - 20 - 600 = -310. A slot equal to the piece gives no move, a
        // release where the drag began.
        int dx = slot == piece ? 0 : to[0] + 10 - piece.getWidth() / 2 - from[0], dy = slot == piece ? 0 : to[1] + 10 - piece.getHeight() / 2 - from[1];
        // 50 dp in px, added to dy on the move and the release.
        int lift = Math.round(50 * a.getResources().getDisplayMetrics().density);
        // The touch starts at (0, 0), so the move and up coordinates are the displacement itself.
        piece.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        piece.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, dx, dy + lift, 0));
        // The move is processed before the release arrives.
        idle(50);
        piece.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, dx, dy + lift, 0));
    }

    /** The place-in-order tests: each piece dragged onto its slot (one wrong piece first), next, until the end popup. */
    private static void placeAll(Activity a, ViewGroup pieces, ViewGroup slots, int nextId, int mistakesId, int words) {
        for (int n = 0; n < words; n++) {
            // Time for the round's pieces and slots to be built.
            idle(1000);
            List<View> targets = new ArrayList<>();
            // Slots sit in rows; each row's children are the targets, and rows that are not groups
            // add none.
            for (int r = 0; r < slots.getChildCount(); r++) {
                View row = slots.getChildAt(r);
                if (row instanceof ViewGroup) for (int c = 0; c < ((ViewGroup) row).getChildCount(); c++) targets.add(((ViewGroup) row).getChildAt(c));
            }
            for (View slot : targets) {
                View right = null;
                for (int p = 0; p < pieces.getChildCount(); p++) {
                    View piece = pieces.getChildAt(p);
                    // A piece matches a slot by equal tag; only visible pieces count, and the last
                    // match wins.
                    if (piece.getVisibility() == View.VISIBLE && slot.getTag().equals(piece.getTag())) right = piece;
                }
                if (n == 0 && slot == targets.get(0)) { // let go away from every slot: a mistake, the piece stays
                    dragTo(a, right, right);
                    // One release away from every slot must count as exactly one mistake.
                    assertTrue(text(a, mistakesId).startsWith("1"));
                    assertEquals(View.VISIBLE, right.getVisibility());
                    idle(100);
                }
                dragTo(a, right, slot);
                // A right drop writes the slot's tag into the slot as its text.
                assertEquals(slot.getTag().toString(), ((TextView) slot).getText().toString());
            }
            // Next must be enabled once every slot of the round is filled.
            assertTrue(a.findViewById(nextId).isEnabled());
            a.findViewById(nextId).performClick();
        }
        // After the last round an AlertDialog titled with the congratz string must be showing; a
        // dialog of another class fails the cast.
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        assertEquals(a.getString(R.string.congratz), shadowOf(done).getTitle().toString());
    }

    @Test
    public void lettersInPlace() throws Exception {
        Activity level = openLevel(R.id.key_tricks, GjejVendineShkronjes_Kategory.class,
                R.id.zgjidh_ngjyrat, GjejVendineShkronjes_level.class);
        placeAll(level, level.findViewById(R.id.letterContainer), level.findViewById(R.id.grid), R.id.go_to_next_fjale, R.id.num_gabim,
                new MyDatabaseHelper(context).getPhrasesList("ngjyrat").size());
    }

    @Test
    public void sentencesInPlace() throws Exception {
        Activity level = openLevel(R.id.gjej_fjalen_qe_mungon_ne_teks, Vendos_FjalitNeVend_kategoria.class,
                R.id.vendosFjalenNeshkolle, Vendos_FjalitNeVend_level.class);
        int words = 0;
        // Only phrases of at least three space-separated words count as rounds.
        for (PhrasesJSON p : new MyDatabaseHelper(context).getPhrasesList("fjalet_ne_shkolle")) if (p.getForeignW().split(" ").length >= 3) words++;
        assertTrue("a full round", words >= 5);
        // The counter starts at question 1 of that count, for example "1/6" when six phrases
        // qualify.
        assertEquals(level.getString(R.string.pyetja) + " 1/" + words, text(level, R.id.pytja));
        placeAll(level, level.findViewById(R.id.draggingPlace), level.findViewById(R.id.alfabeti), R.id.nextbutton, R.id.gabime, words);
    }

    @Test
    public void dragThePhotoOntoTheWord() throws Exception {
        Activity level = openLevel(R.id.vendos_foton_mbi_fjalen, TerhiqFotonMbiFjaleKategorite.class,
                R.id.pijetIlustrime, TerhiqFotonMbiFjaleLevel.class);
        int count = new MyDatabaseHelper(context).getSliderList("ilustrime_pijet").size();
        int[] photos = {R.id.vizatimi1, R.id.vizatimi2, R.id.vizatimi3};
        for (int i = 0; i < count; i++) {
            String word = text(level, R.id.vizatimin_e_sakt);
            for (int id : photos) {
                // The first round drops a photo whose tag differs from the word, a wrong answer;
                // every later round drops the matching one.
                if (level.findViewById(id).getTag().equals(word) == (i != 0)) { drop(level.findViewById(id), level.findViewById(R.id.esakteContainer)); break; }
            }
            // Only a right drop must speak the word.
            if (i != 0) assertEquals(word, spoken(level));
            idle(2000);
        }
        assertEquals(count, resultList().getCount());
        // One wrong out of count, integer division: 5 photos give 100 * 4 / 5 = 80, 3 photos give
        // 66.
        checkStored("ilustrime_pijet_terhiqFoton", 100 * (count - 1) / count, R.id.pijeIlustrimePerqindja);
    }

    /**
     * Returns the first visible option whose text equals the word (same true) or differs from it
     * (same false); options already used are hidden and skipped, and none fitting fails the test.
     */
    private static TextView option(ViewGroup options, CharSequence word, boolean same) {
        for (int o = 0; o < options.getChildCount(); o++) {
            TextView option = (TextView) options.getChildAt(o);
            if (option.getVisibility() == View.VISIBLE && option.getText().toString().equals(word.toString()) == same) return option;
        }
        throw new AssertionError("no option " + word);
    }

    @Test
    public void buildTheSentence() throws Exception {
        Activity level = openLevel(R.id.formulo_fjalin, FormuloFjalin_kategory.class,
                R.id.dailyWordsButton, FormuloFjalin_level.class);
        // The level's header shows the category's own name string.
        assertEquals(context.getString(R.string.fjalet_e_perditshme), ((TextView) level.findViewById(R.id.average_numri)).getText().toString());
        ViewGroup sentence = level.findViewById(R.id.container_fjalise_zgjedhura), options = level.findViewById(R.id.container_per_fjalite);
        int count = new MyDatabaseHelper(context).getPhrasesList("fjalet_te_perditshme").size();
        for (int n = 0; n < count; n++) {
            idle(500);
            StringBuilder expected = new StringBuilder();
            // The expected sentence is the sentence row's word texts joined by single spaces, and
            // it must be what was spoken for the round.
            for (int w = 0; w < sentence.getChildCount(); w++) expected.append(w == 0 ? "" : " ").append(((TextView) sentence.getChildAt(w)).getText());
            assertEquals(expected.toString(), spoken(level));
            if (n == 0) { // a word out of order stays among the options
                TextView wrong = option(options, ((TextView) sentence.getChildAt(0)).getText(), false);
                wrong.performClick();
                assertEquals(View.VISIBLE, wrong.getVisibility());
                idle(800);
            }
            // The right words are clicked in sentence order; each one clicked must become
            // invisible.
            for (int w = 0; w < sentence.getChildCount(); w++) {
                TextView right = option(options, ((TextView) sentence.getChildAt(w)).getText(), true);
                right.performClick();
                assertEquals(View.INVISIBLE, right.getVisibility());
            }
            idle(1000);
        }
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        assertEquals(context.getString(R.string.congratz), shadowOf(done).getTitle().toString());
    }

    @Test
    public void fillTheMissingWord() throws Exception {
        Activity level = openLevel(R.id.gjej_fjalen_qe_mungon, Permes_Fjalive_Kategori.class,
                R.id.li_fjalt_neshtepi, Permes_fjalive_level.class);
        List<String> answers = new ArrayList<>();
        for (PermesFjaliveItem item : new MyDatabaseHelper(context).getPermesFjalive("permesFjalive_level2")) answers.add(item.getAnswer());
        answerRadios(level, answers, new int[] {R.id.permes_r1, R.id.permes_r2, R.id.permes_r3, R.id.permes_r4}, R.id.VazhdoButtoni, R.id.close_popup, R.id.pergjigja_e_duhur, R.id.pergjigja_e_dhene, R.id.e__pasakte_container);
        // One right out of n with integer division: 4 questions give 25, 3 give 33.
        checkStored("permesFjalive_level2_permesFjalive", 100 / answers.size(), R.id.li_fjalt_neshtepi_tv);
    }

    @Test
    public void checkbox() throws Exception {
        Activity level = openLevel(R.id.gjej_fjalen_e_sakte, Permes_checkbox_kategory.class,
                R.id.checkboxNeshtepi_1, Permes_checkbox_level.class);
        List<String> answers = new ArrayList<>();
        for (PermesCheckboxItem item : new MyDatabaseHelper(context).getPermesCheckbox("answers_level1")) answers.add(item.getAnswer());
        answerRadios(level, answers, new int[] {R.id.r1, R.id.r2, R.id.r3}, R.id.continue_button, R.id.exit_pop_up, R.id.correct_answer_txt, R.id.answer_txt, R.id.e_pasakte_txt_cont);
        checkStored("answers_level1_permesCheckBox", 100 / answers.size(), R.id.checkboxNeshtepi_1Perqindja);
        // With the subscription on, the next Intents of these two cards must carry the given
        // LEVELS extras.
        SubscriptionManager.setSubscriptionStatus(context, true);
        category.get().findViewById(R.id.insektet_buton).performClick();
        assertEquals("answers_level13", StartApp.follow(category.get(), 10).getStringExtra("LEVELS"));
        category.get().findViewById(R.id.natyraButton).performClick();
        assertEquals("answers_level12", StartApp.follow(category.get(), 10).getStringExtra("LEVELS"));
    }

    @Test
    public void photoToAnswer() throws Exception {
        Activity level = openLevel(R.id.gjej_pergjigjen_e_sakte_nga_foto, Permes_fotove_kategory.class,
                R.id.permesFotove_neShtepi_1, Permes_fotove_level.class);
        List<String> answers = new ArrayList<>();
        for (PermesFotoveItem item : new MyDatabaseHelper(context).getPermesFotove("permesFotove_level6")) answers.add(item.getAnswer());
        answerRadios(level, answers, new int[] {R.id.r1, R.id.r2, R.id.r3, R.id.r4}, R.id.continueButton, R.id.close_popup, R.id.pergjigja_e_duhur, R.id.pergjigja_e_dhene, R.id.e_pasakte_container);
        checkStored("permesFotove_level6_permesFotov", 100 / answers.size(), R.id.permesFotove_neShtepi_1_perqindja);
    }

    /** Writing and listening: the answer typed (setText), continue, the verdict, close. */
    private static void answerTyped(Activity a, int inputId, int continueId, String typed, String answer, boolean right) {
        ((TextView) a.findViewById(inputId)).setText(typed);
        a.findViewById(continueId).performClick();
        assertEquals(answer, text(a, R.id.pergjigja_e_duhur));
        assertEquals(right ? View.GONE : View.VISIBLE, a.findViewById(R.id.e_pasakte_container).getVisibility());
        a.findViewById(R.id.close_popup).performClick();
    }

    @Test
    public void writing() throws Exception {
        Activity level = openLevel(R.id.duke_shkruar, Duke_shkruar_kategory.class,
                R.id.duke_shkruar_neshtepi_lvl_10, Duke_shkruar_level.class);
        List<DukeShkruarItem> items = new MyDatabaseHelper(context).getDukeShkruarItem("dukeShkruar_lvl10");
        for (int i = 0; i < items.size(); i++) {
            assertEquals(items.get(i).getQuestion(), text(level, R.id.album_txt));
            String answer = items.get(i).getAnswer();
            // The first answer is typed in upper case and must still count as right; every later
            // one is "xyz" and must count as wrong.
            answerTyped(level, R.id.ans_input, R.id.continue_button, i == 0 ? answer.toUpperCase() : "xyz", answer, i == 0);
        }
        assertEquals(items.size(), resultList().getCount());
        checkStored("dukeShkruar_lvl10_dukeShkruar", 100 / items.size(), R.id.duke_shkruar_neshetpi_lvl_10_perqindja);
    }

    @Test
    public void listening() throws Exception {
        Activity level = openLevel(R.id.duke_ndegjuar, Duke_ndegjuar_kategory.class,
                R.id.dukeDegjuarNeshtepi_1, Duke_ndegjuar_level.class);
        List<DukeNdegjuarItem> items = new MyDatabaseHelper(context).getDukeNdegjuarItem("dukeDegjuar_level1");
        // The play control is taken as the view right after questionNumber in the same parent.
        ViewGroup question = (ViewGroup) level.findViewById(R.id.questionNumber).getParent();
        View play = question.getChildAt(question.indexOfChild(level.findViewById(R.id.questionNumber)) + 1);
        for (int i = 0; i < items.size(); i++) {
            String answer = items.get(i).getAnswer();
            play.performClick();
            idle(500);
            // Each press of play must speak that question's answer.
            assertEquals(answer, spoken(level));
            answerTyped(level, R.id.ansInput, R.id.continueButton, i == 0 ? answer : "xyz", answer, i == 0);
        }
        assertEquals(items.size(), resultList().getCount());
        checkStored("dukeDegjuar_level1_dukeNdegjuar", 100 / items.size(), R.id.dukeDegjuarNeshtepi_1Perqindja);
    }

    @Test
    public void findTheRightPhoto() throws Exception {
        Activity level = openLevel(R.id.gjej_foton_e_sakte, Gjej_Foton_E_Duhur_Kategorit.class,
                R.id.gjejFotonPijet, Gjej_Foton_E_Duhur_Level.class);
        List<SliderJSON> items = new MyDatabaseHelper(context).getSliderList("ilustrime_pijet");
        int[] photos = {R.id.foto_1, R.id.foto_2, R.id.foto_3, R.id.foto_4};
        for (int i = 0; i < items.size(); i++) {
            String word = text(level, R.id.fjala_huaj), image = null;
            // The image of the shown word is looked up by its foreign text; the first round clicks
            // the photo with that tag, later rounds one without it.
            for (SliderJSON s : items) if (s.getForeignW().equals(word)) image = s.getImage();
            for (int id : photos) {
                if (level.findViewById(id).getTag().equals(image) == (i == 0)) { level.findViewById(id).performClick(); break; }
            }
            idle(500);
            assertEquals(word, spoken(level));
            idle(2000);
        }
        assertEquals(items.size(), resultList().getCount());
        // One right out of n, for example 4 photos give 25.
        checkStored("ilustrime_pijet_gjejFoton", 100 / items.size(), R.id.gjejFotonPijetPerqindja);
    }

    @Test
    public void joinTheWords() throws Exception {
        Activity level = openLevel(R.id.bashko_fjalite, BashkoFjaleteDuhura.class,
                R.id.njerezit_bashko_fjalite, BashkoFjalite_level.class);
        List<PhrasesJSON> items = new MyDatabaseHelper(context).getPhrasesList("njerezit");
        ViewGroup amtare = level.findViewById(R.id.fjalet_amtare), huaja = level.findViewById(R.id.fjalet_e_huaja);
        // first pair: a wrong word first (counts the pair as wrong), then the right one
        for (int n = 0; n < items.size(); n++) {
            // An empty native column means the next batch is not built yet.
            if (amtare.getChildCount() == 0) idle(1000);
            View nativeWord = null;
            // The last enabled native word is picked, and its foreign pair is found by its native
            // text.
            for (int i = 0; i < amtare.getChildCount(); i++) if (amtare.getChildAt(i).isEnabled()) nativeWord = amtare.getChildAt(i);
            String nativeText = ((TextView) nativeWord).getText().toString(), foreign = null;
            for (PhrasesJSON p : items) if (p.getNativeW().equals(nativeText)) foreign = p.getForeignW();
            nativeWord.performClick();
            for (int i = 0; i < huaja.getChildCount(); i++) {
                TextView h = (TextView) huaja.getChildAt(i);
                if (n == 0 && h.isEnabled() && !h.getText().toString().equals(foreign)) { h.performClick(); break; }
            }
            // The one wrong click on the first pair must set the error count to 1.
            if (n == 0) assertTrue(text(level, R.id.gabime).endsWith(" 1"));
            for (int i = 0; i < huaja.getChildCount(); i++) {
                if (((TextView) huaja.getChildAt(i)).getText().toString().equals(foreign)) { huaja.getChildAt(i).performClick(); break; }
            }
            // The counter moves on by one pair per right match, ending at size/size.
            assertTrue(text(level, R.id.pytja).endsWith((n + 1) + "/" + items.size()));
        }
        assertEquals(items.size(), resultList().getCount());
        // One pair of n counted wrong: 5 pairs give 100 * 4 / 5 = 80.
        checkStored("njerezit_bashkoFjalite", 100 * (items.size() - 1) / items.size(), 0);
    }

    @Test
    public void premiumLevelsOpenTheSubscriptionScreenForFreeUsers() throws Exception {
        Activity tests = Robolectric.buildActivity(TestsCategory.class).setup().get();
        tests.findViewById(R.id.gjej_foton_e_sakte).performClick();
        // The category screen is built without visible(); the clicks go through performClick and
        // need no layout.
        Activity screen = Robolectric.buildActivity(Gjej_Foton_E_Duhur_Kategorit.class, StartApp.follow(tests, 10)).setup().get();
        screen.findViewById(R.id.gjejFotonEmocionet).performClick();
        Intent next = StartApp.follow(screen, 5);
        // A free user's click on this premium card must lead to the subscription screen.
        assertEquals(SubscriptionScreenSheetActivity.class.getName(), next.getComponent().getClassName());
        SubscriptionManager.setSubscriptionStatus(context, true);
        screen.findViewById(R.id.gjejFotonSporti).performClick();
        // With the subscription on, another premium card must open the level itself.
        assertEquals(Gjej_Foton_E_Duhur_Level.class.getName(), StartApp.follow(screen, 5).getComponent().getClassName());
    }
    @Test
    public void scoreIsRightAnswersOverQuestionsAndOnlyABetterScoreIsKept() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<String> right = new ArrayList<>(Arrays.asList("le chat", "le chien", "la vache"));
        // case does not matter; an unanswered question counts as wrong
        assertEquals(33, (int) new Testet_Popup(host, new String[] {"LE CHAT", null, "le cheval"}, right, null).getProgress()[1]);
        SharedPreferences prefs = context.getSharedPreferences("PERQINDJA_TESTET", Context.MODE_PRIVATE);
        // A detached 0 by 0 layout serves as the bar; only the stored value is asserted.
        FrameLayout bar = new FrameLayout(host);
        bar.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        // Each pair is the score of a run and the value stored after it: 50 is stored, a lower 25
        // leaves 50, and a higher 75 replaces it.
        int[][] runs = {{50, 50}, {25, 50}, {75, 75}};
        for (int[] run : runs) {
            new ProgressBarAnimation(context, "kafshet_bashkoFjalite", bar, new TextView(host), new int[] {0, run[0]}).setProgres(0, 10);
            assertEquals(run[1], prefs.getInt("perqindja_kategorise_kafshet_bashkoFjalite", -1));
        }
    }

    @Test
    public void joinTheWordsFromSelectedPhrasesUsesThemAndStoresNothing() throws Exception {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // The first three phrases of the set stand for the user's chosen phrases.
        ArrayList<PhrasesJSON> selected = new ArrayList<>(new MyDatabaseHelper(context).getPhrasesList("kafshet").subList(0, 3));
        ShowTestsPopup popup = new ShowTestsPopup(list, "kafshet", selected);
        popup.show();
        popup.findViewById(R.id.bashkoFjalet).performClick();
        Intent start = shadowOf(list).getNextStartedActivity();
        Activity level = Robolectric.buildActivity(BashkoFjalite_level.class, start).setup().get();
        ViewGroup amtare = level.findViewById(R.id.fjalet_amtare), huaja = level.findViewById(R.id.fjalet_e_huaja);
        // The level started from the popup must show exactly the chosen phrases, no more.
        assertEquals(selected.size(), amtare.getChildCount());
        for (PhrasesJSON p : selected) {
            // Each chosen pair is matched by clicking its native word, then its foreign word.
            for (int i = 0; i < amtare.getChildCount(); i++) if (((TextView) amtare.getChildAt(i)).getText().toString().equals(p.getNativeW())) amtare.getChildAt(i).performClick();
            for (int i = 0; i < huaja.getChildCount(); i++) if (((TextView) huaja.getChildAt(i)).getText().toString().equals(p.getForeignW())) huaja.getChildAt(i).performClick();
        }
        assertEquals(selected.size(), resultList().getCount());
        idle(2000);
        // A round from chosen phrases must leave the percentage preferences completely empty, even
        // after the two seconds in which a category round would store.
        assertTrue(context.getSharedPreferences("PERQINDJA_TESTET", Context.MODE_PRIVATE).getAll().isEmpty());
    }
}
