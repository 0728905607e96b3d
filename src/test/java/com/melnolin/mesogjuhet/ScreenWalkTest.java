/*
 * Drives the app on a 360 by 740 dp screen with real touches sent through the window, and checks
 * every screen and popup it reaches. The single test builds the start screen, follows it to the
 * main screen, then opens popups with tap and activities with opens. Each screen or popup is
 * passed to check, which walks its view tree and asserts that each control or text has a size,
 * lies fully on screen once scrolled to, and is what a touch at its centre reaches. The main
 * looper is advanced with idle after each step, so posted work and animations finish before
 * anything is asserted.
 */
package com.melnolin.mesogjuhet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import com.google.android.material.tabs.TabLayout;
import com.melnolin.mesogjuhet.Phrases.Fjalite.ActivityFjalit;
import com.melnolin.mesogjuhet.Phrases.Fjalite.ListaFjalive;
import com.melnolin.mesogjuhet.Testet.Bashko_Fjalite.BashkoFjaleteDuhura;
import com.melnolin.mesogjuhet.Testet.TestsCategory;
import com.melnolin.mesogjuhet.Translator.TranslatorLevel;
import java.time.Duration;
import java.util.function.Predicate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import stubs.ApiStandIn;

/** The app on a phone of 360 by 740 dp: from the start by touch, up to three touches deep; every control on each screen has a size, lies on the screen and takes a touch. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "sq-w360dp-h740dp")
public class ScreenWalkTest {

    /**
     * Advances the main looper's clock by the given milliseconds, running the posted tasks and
     * animation frames that fall due in that span.
     */
    private static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Builds the label used in every assertion message, for example Button#ok "OK" for a button
     * with id ok and text OK. A null view gives "nothing", so two missing views compare equal in
     * the name-based assertions below.
     */
    private static String name(View view) {
        if (view == null) return "nothing";
        String id = view.getId() == View.NO_ID ? "" : "#" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        return view.getClass().getSimpleName() + id + text;
    }

    /** The topmost shown view at (x, y) of the window that the test takes, looked for as the framework dispatches a touch. */
    private static View at(View view, int x, int y, Predicate<View> takes) {
        Rect rect = new Rect();
        // A view that is hidden, clipped away or not over the point cannot hold it, and neither
        // can its children, so the search stops there.
        if (!view.isShown() || !view.getGlobalVisibleRect(rect) || !rect.contains(x, y)) return null;
        if (view instanceof ViewGroup) {
            // Children are tried from last to first because later children draw over earlier ones;
            // only index order is used, not elevation or a custom drawing order.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View child = at(((ViewGroup) view).getChildAt(i), x, y, takes);
                if (child != null) return child;
            }
        }
        // A group is tested itself only when none of its children took the point.
        return takes.test(view) ? view : null;
    }

    /** The view a touch goes to: the topmost clickable one. */
    private static final Predicate<View> TOUCHED = view -> view.isClickable() || view.isLongClickable();
    /** The view drawn on top: a layout without a background of its own lets the views under it show. */
    private static final Predicate<View> DRAWN = view -> !(view instanceof ViewGroup) || view.getBackground() != null;

    /** Checks each shown control and text of the screen: not 0 px, on the screen once scrolled to, and the one a touch on it reaches. */
    private static void check(String screen, View root, View view) {
        // isShown is false when any ancestor is hidden, so a hidden view's whole subtree is
        // skipped.
        if (!view.isShown()) return;
        boolean text = view instanceof TextView && ((TextView) view).length() > 0;
        // Checked are views with click listeners, non-empty texts, and clickable views that have
        // an id; clickable layouts without an id are only walked through.
        if (view.hasOnClickListeners() || text || (view.isClickable() && view.getId() != View.NO_ID)) {
            String what = screen + ": " + name(view);
            assertTrue(what + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
            // Scrolls the ancestors at once, without animation, so the view is inside its scroll
            // container's viewport before its visible part is measured.
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            // Measures and lays out the whole window again at its current size, so any layout the
            // scroll requested is done before the visible rectangle is read.
            root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
            root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
            Rect shown = new Rect();
            view.getGlobalVisibleRect(shown);
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            // getGlobalVisibleRect is in window coordinates; shifting by the window's screen
            // origin makes a dialog placed at (20, 200) report screen positions.
            shown.offset(at[0], at[1]);
            // The bounds are in px; they equal the qualifier's dp because no density qualifier is
            // given and Robolectric then uses mdpi.
            assertTrue(what + " is off the screen at " + shown,
                    shown.width() > 0 && shown.height() > 0 && new Rect(0, 0, 360, 740).contains(shown));
            // Centre of the visible part, back in window coordinates: shown (20, 220)-(120, 260)
            // in a window at (20, 200) gives x = 70 - 20 = 50 and y = 240 - 200 = 40.
            int x = (shown.left + shown.right) / 2 - at[0], y = (shown.top + shown.bottom) / 2 - at[1];
            // For text, the topmost drawn view at its centre must be the text itself; any
            // non-group view or backgrounded layout lying over it fails.
            if (text) assertEquals(what + " is covered", name(view), name(at(root, x, y, DRAWN)));
            // A tap on a label inside a clickable card goes to the card, so the owner is the
            // nearest clickable view up the chain.
            View owner = view;
            while (!owner.isClickable() && owner.getParent() instanceof View) owner = (View) owner.getParent();
            // The hit is walked up until it meets the owner, so a clickable child inside the owner
            // still counts; a hit outside the owner's chain walks up to the root and the names
            // differ.
            View reached = at(root, x, y, TOUCHED);
            while (reached != null && reached != owner && reached.getParent() instanceof View) reached = (View) reached.getParent();
            // A text with no clickable view above it has no touch to check.
            if (owner.isClickable()) assertEquals(what + " is not reached by a touch", name(owner), name(reached));
        }
        // Rows of an AdapterView are not walked; the list itself is still checked if it qualifies.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) check(screen, root, ((ViewGroup) view).getChildAt(i));
        }
    }

    private static void check(Activity activity) {
        // The decor view is the root, so positions are relative to the activity's window and the
        // screen is named by the activity's simple class name.
        View root = activity.getWindow().getDecorView();
        check(activity.getClass().getSimpleName(), root, root);
    }

    private static Dialog checkDialog(String screen) {
        // The popup checked is the latest dialog Robolectric tracked; it must still be showing,
        // and it is returned so the caller can tap inside it or dismiss it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(screen + " is shown", dialog != null && dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        check(screen, root, root);
        return dialog;
    }

    /** A finger's tap on the middle of the view (scrolled to first), through the window as a touch. */
    private static void tap(View view) {
        // Same immediate scroll as in check, so the tap lands on a visible part of the view.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        idle(10);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // dispatchTouchEvent on the root view takes root-relative coordinates, so a 100 by 40 view
        // at (30, 500) in its window is touched at (80, 520).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point 50 ms apart read as a click, well under the long-press
        // timeout.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Time for the posted click handler to run and for a dialog or screen it opens to finish
        // appearing.
        idle(700);
    }

    private static <T extends Activity> T opens(Activity from, View by, Class<T> screen) {
        tap(by);
        // Robolectric records the started Intent instead of starting it, so the next activity is
        // built from that Intent, shown, idled and checked here.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(name(by) + " opens " + screen.getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, next).setup().visible().get();
        idle(1500);
        check(activity);
        return activity;
    }

    @Test
    public void everyScreenFromTheStartIsUsableByTouch() throws Exception {
        ApiStandIn.start(18080);
        Activity home = Robolectric.buildActivity(Home.class).setup().visible().get();
        // The main screen is built from the Intent that follow returns, so it starts with whatever
        // that Intent carries.
        Intent hub = StartApp.follow(home, 30);
        MainDesign main = Robolectric.buildActivity(MainDesign.class, hub).setup().visible().get();
        idle(500);
        check(main);

        tap(main.findViewById(R.id.settings_popup));
        Dialog settings = checkDialog("settings");
        tap(settings.findViewById(R.id.change_language));
        checkDialog("languages").dismiss();
        // Settings is opened a second time to reach reset, taking it from the latest dialog rather
        // than from the settings variable.
        tap(main.findViewById(R.id.settings_popup));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.reset_database));
        checkDialog("reset").dismiss();

        TabLayout tabs = main.findViewById(R.id.headerTab);
        // The second tab opens a popup, checked under the name streak.
        tap(tabs.getTabAt(1).view);
        checkDialog("streak").dismiss();

        // Each branch is opened on the main screen, checked there, then tapped again after its
        // nested screens; the next branch is checked on main from that state.
        tap(main.findViewById(R.id.kategoriteButton));
        check(main);
        ActivityFjalit phrases = opens(main, main.findViewById(R.id.fjaliteButtonHome), ActivityFjalit.class);
        opens(phrases, phrases.findViewById(R.id.houseWordsButton), ListaFjalive.class);
        tap(main.findViewById(R.id.kategoriteButton));

        tap(main.findViewById(R.id.testetButtonHome));
        check(main);
        TestsCategory tests = opens(main, main.findViewById(R.id.testoNjohuriteButtonHome), TestsCategory.class);
        opens(tests, tests.findViewById(R.id.bashko_fjalite), BashkoFjaleteDuhura.class);
        tap(main.findViewById(R.id.testetButtonHome));

        opens(main, main.findViewById(R.id.translateButton), TranslatorLevel.class);
        // Back on the main screen must raise a popup, checked as leave.
        main.onBackPressed();
        idle(500);
        checkDialog("leave");
    }
}
