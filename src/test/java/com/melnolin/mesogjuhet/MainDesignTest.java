/*
 * Robolectric tests that open MainDesign as a real activity and check, from outside, which
 * activity or settings intent each tap starts, which dialog or toast appears, and what ends up in
 * shared preferences or the database. Every test calls open() first, which installs TestData and
 * builds the activity through create, start, resume and visible. The helpers click, tab and idle
 * all drain or advance the main looper after acting, so posted and delayed work runs before any
 * assertion. opened() consumes one started intent per call, so successive assertions read starts
 * in the order they happened. The @After hook resets the subscription flag so a test that turns it
 * on does not carry into the next.
 */
package com.melnolin.mesogjuhet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.RemoteMessage;
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.FotoDetect.Foto_detect_kategory;
import com.melnolin.mesogjuhet.IlustrimeFoto.SliderPage_kategory;
import com.melnolin.mesogjuhet.OpenAI_Features.Activity.AIChatActivity;
import com.melnolin.mesogjuhet.Phrases.Fjalite.ActivityBisedat;
import com.melnolin.mesogjuhet.Phrases.Fjalite.ActivityFjalit;
import com.melnolin.mesogjuhet.Phrases.Fjalite.ActivityGramatika;
import com.melnolin.mesogjuhet.Phrases.Fjalite.ActivityNumratDitetMuajt;
import com.melnolin.mesogjuhet.PraktikoTeLexuarit.PraktikoTeLexuarit_kategory;
import com.melnolin.mesogjuhet.Subscription.Activity.SubscriptionScreenSheetActivity;
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager;
import com.melnolin.mesogjuhet.Testet.TestsCategory;
import com.melnolin.mesogjuhet.Translator.TranslatorLevel;
import java.nio.file.Files;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** MainDesign, the hub, opened as Home opens it: its buttons, header tabs, settings, user lists, leave dialog, ads, push messages. */
@RunWith(RobolectricTestRunner.class)
public class MainDesignTest {
    /**
     * Fully qualified name of the list screen, compared as a string against the component of the
     * intents that saved lists and user lists start.
     */
    private static final String LISTA = "com.melnolin.mesogjuhet.Phrases.Fjalite.ListaFjalive";
    /**
     * Kept in a field so a test can pause and resume the hub or read controller.get() after the
     * activity is recreated.
     */
    private ActivityController<MainDesign> controller;

    @After
    public void free() {
        // Two tests below switch the subscription on; switching it off here keeps later tests on
        // the free path with its interstitials.
        SubscriptionManager.setSubscriptionStatus(RuntimeEnvironment.getApplication(), false);
    }

    /** Opens the hub as Home does, once the bucket is in the database. */
    private MainDesign open() {
        TestData.install();
        // setup() drives create, start, post-create, resume and post-resume; visible() attaches
        // the window, so taps on the decor view and window-level lookups reach real views.
        controller = Robolectric.buildActivity(MainDesign.class,
                new Intent(RuntimeEnvironment.getApplication(), MainDesign.class)).setup().visible();
        // Runs whatever onCreate and onResume posted to the main looper, such as listeners or
        // views filled in later, before the test looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idling after each tap lets handlers that the click posted run, but it does not advance
        // the clock; delayed work needs idle(millis).
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle(int millis) {
        // Advances the looper's clock so runnables posted with a delay, such as the three-second
        // notification request or the 300 ms collapse, actually run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String opened(MainDesign main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        // Explicit intents report their class name and implicit ones their action, so one string
        // comparison covers both kinds; null means nothing was started since the last read.
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    private static String shown(Dialog dialog) {
        StringBuilder out = new StringBuilder();
        // The assertions below expect StartApp.texts to append each text it finds under the view
        // followed by a newline, for example "Shqip\nEnglish\n".
        StartApp.texts(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static View latest() {
        // Popups such as settings are dialogs, so their buttons are found under the latest
        // dialog's window rather than the activity's.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static void tab(MainDesign main, int position) {
        TabLayout tabs = main.findViewById(R.id.headerTab);
        // Tapping the tab's own view goes through TabLayout's selection as a user tap would; the
        // tests treat positions 0 to 3 as subscription, streak, sound and reminder.
        tabs.getTabAt(position).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachToggleShowsItsButtonsAndEachButtonOpensItsScreen() {
        MainDesign main = open();
        View root = main.getWindow().getDecorView();
        // Each row is laid out as: the toggle, the container it reveals, then the buttons inside
        // it, in the same order as the matching row of screens. So buttons[t][i + 2] pairs with
        // screens[t][i]; for t = 1, testoNjohuriteButtonHome leads to TestsCategory and
        // gjej_ikonen_onclick to Foto_detect_kategory.
        int[][] buttons = {
                {R.id.kategoriteButton, R.id.kategoriteContainer, R.id.fjaliteButtonHome, R.id.alfabetiButtonHome, R.id.gramatikaButtonHome, R.id.bisedatButtonHome, R.id.ilustrimeButtonHome},
                {R.id.testetButtonHome, R.id.testsContainer, R.id.testoNjohuriteButtonHome, R.id.praktitkoButton, R.id.gjej_ikonen_onclick}};
        Class<?>[][] screens = {
                {ActivityFjalit.class, ActivityNumratDitetMuajt.class, ActivityGramatika.class, ActivityBisedat.class, SliderPage_kategory.class},
                {TestsCategory.class, PraktikoTeLexuarit_kategory.class, Foto_detect_kategory.class}};
        for (int t = 0; t < 2; t++) {
            click(root, buttons[t][0]);
            assertEquals(View.VISIBLE, main.findViewById(buttons[t][1]).getVisibility());
            // While either container is open, the sfido button is hidden but keeps its place in
            // the layout.
            assertEquals(View.INVISIBLE, main.findViewById(R.id.sfidoButtonHome).getVisibility());
            for (int i = 0; i < screens[t].length; i++) {
                click(root, buttons[t][i + 2]);
                assertEquals(screens[t][i].getName(), opened(main));
            }
            click(root, buttons[t][0]);
            // The second tap of the toggle closes the container; 300 ms of clock lets the hide
            // finish, after which the container is GONE and the translate button is shown again.
            idle(300);
            assertEquals(View.GONE, main.findViewById(buttons[t][1]).getVisibility());
            assertEquals(View.VISIBLE, main.findViewById(R.id.translateButton).getVisibility());
        }
        // Both containers are closed at this point, so the sfido and translate buttons can be
        // tapped.
        click(root, R.id.sfidoButtonHome);
        assertEquals(AIChatActivity.class.getName(), opened(main));
        click(root, R.id.translateButton);
        assertEquals(TranslatorLevel.class.getName(), opened(main));

        click(root, R.id.teruajturatButtonHome);
        assertEquals(View.VISIBLE, main.findViewById(R.id.teruajturatContainer).getVisibility());
        int[] savedButtons = {R.id.fjaliteTeruajturatButton, R.id.bisedatTeruajturatButton, R.id.gramatikaTeruajturatButton, R.id.numratTeruajturatButton};
        // Runs parallel to savedButtons; note that the numrat button lists the table named
        // alfabeti.
        String[] savedTables = {"fjali", "bisedat", "gramatika", "alfabeti"};
        for (int i = 0; i < savedButtons.length; i++) {
            click(root, savedButtons[i]);
            // The list may start only after an interstitial, as the ad test below shows on every
            // third open; advancing 100 ms lets it start in either case.
            idle(100);
            Intent list = shadowOf(main).getNextStartedActivity();
            assertEquals(LISTA, list.getComponent().getClassName());
            assertEquals(savedTables[i], list.getStringExtra("tableName"));
        }
        click(root, R.id.ilustrimeTeRuajturatButtonHome);
        Intent slides = shadowOf(main).getNextStartedActivity();
        assertEquals("com.melnolin.mesogjuhet.IlustrimeFoto.SliderPage_level", slides.getComponent().getClassName());
        // Saved illustrations open the slide screen rather than the list, marked by the FILE
        // extra.
        assertEquals("All_Ilustration", slides.getStringExtra("FILE"));
    }

    @Test
    public void headerTabsOpenSubscriptionStreakSoundAndReminder() {
        MainDesign main = open();
        tab(main, 0);
        assertEquals(SubscriptionScreenSheetActivity.class.getName(), opened(main));
        tab(main, 1);
        // On a first day the streak dialog's only text is the count "1".
        assertEquals("streak of a first day", "1", shown(ShadowDialog.getLatestDialog()).trim());
        tab(main, 2);
        // The sound tab starts the system TTS settings by action, with no component, so opened()
        // returns the action string.
        assertEquals("com.android.settings.TTS_SETTINGS", opened(main));
        tab(main, 3);
        // With notifications allowed, the reminder tab only confirms with a toast; the next test
        // covers the case where they are off.
        assertEquals(main.getString(R.string.reminder_set), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNotificationsOffTheHubAsksAfterThreeSecondsAndTheReminderTabOpensSettings() {
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Turned off before open() so the hub sees notifications disabled from its first start.
        shadowOf(notifications).setNotificationsEnabled(false);
        MainDesign main = open();
        // Nothing is asked right away; the request is delayed.
        assertNull(shadowOf(main).getLastRequestedPermission());
        idle(3000);
        // Once three seconds pass on the looper clock, the hub asks for POST_NOTIFICATIONS.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        TabLayout tabs = main.findViewById(R.id.headerTab);
        // The reminder tab's icon shows the off state while notifications are disabled.
        assertEquals(R.drawable.clock_off, shadowOf(tabs.getTabAt(3).getIcon()).getCreatedFromResId());

        tab(main, 3);
        Intent settings = shadowOf(main).getNextStartedActivity();
        // With notifications off, the reminder tab sends the user to this app's notification
        // settings instead of setting a reminder.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(main.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        shadowOf(notifications).setNotificationsEnabled(true);
        // The hub reads the notification state again on resume: the icon switches to clock_on and
        // "on" is written to the notifications preferences.
        controller.pause().resume();
        assertEquals(R.drawable.clock_on, shadowOf(tabs.getTabAt(3).getIcon()).getCreatedFromResId());
        assertEquals("on", main.getSharedPreferences("notifications", Context.MODE_PRIVATE).getString("notifications_on_off", null));
    }

    @Test
    public void settingsChangeTheLanguageWhichTheRecreatedHubUses() {
        MainDesign main = open();
        click(main.getWindow().getDecorView(), R.id.settings_popup);
        click(latest(), R.id.change_language);
        Dialog languages = ShadowDialog.getLatestDialog();
        // The language dialog lists exactly two choices, Albanian first.
        assertEquals("Shqip\nEnglish\n", shown(languages));
        ViewGroup buttons = languages.findViewById(R.id.myLinearLayout);
        // Child 1 is the English button.
        buttons.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("en", main.getSharedPreferences("Settings", Context.MODE_PRIVATE).getString("app_lang", null));
        // Choosing a language recreates the hub, so the controller now holds a new instance and
        // the old main is stale.
        assertTrue("recreated", controller.get() != main);
        assertEquals("en", controller.get().getResources().getConfiguration().getLocales().get(0).getLanguage());
        StringBuilder hub = new StringBuilder();
        StartApp.texts(controller.get().getWindow().getDecorView(), hub);
        // The recreated hub shows its labels in English, which proves the saved locale took
        // effect.
        assertTrue(hub.toString(), hub.toString().startsWith("Settings\nMy lists\nPremium\nCategories\n") && hub.toString().contains("\nTests\n"));
    }

    @Test
    public void settingsResetTheContentOncePerDay() throws Exception {
        MainDesign main = open();
        MyDatabaseHelper database = new MyDatabaseHelper(main);
        int phrases = database.getAllPhrasesList().size();
        // Creates the user list table fjali_1_online, which a reset must drop.
        database.insertUserList("fjali", 1, "Mine", null);
        // Pointing the bucket at a new empty directory makes the first reset fail with
        // database_reset_failed.
        System.setProperty("firebase.storage.bucket", Files.createTempDirectory("empty-bucket").toString());
        try {
            click(main.getWindow().getDecorView(), R.id.settings_popup);
            click(latest(), R.id.reset_database);
            click(latest(), R.id.resetButton);
            String failed = main.getString(R.string.database_reset_failed);
            TestData.waitFor("toast " + failed, 30, () -> failed.equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Cleared in finally so the later resets, and other tests, use the normal bucket even
            // if the wait above times out.
            System.clearProperty("firebase.storage.bucket");
        }
        // The first success follows a failure, so a failed reset does not use up the day's one
        // reset; the second try on the same day is refused with date_already_changed_today.
        for (int time = 0; time < 2; time++) {
            click(main.getWindow().getDecorView(), R.id.settings_popup);
            click(latest(), R.id.reset_database);
            click(latest(), R.id.resetButton);
            String expected = main.getString(time == 0 ? R.string.database_reset_complete : R.string.date_already_changed_today);
            TestData.waitFor("toast " + expected, 30, () -> expected.equals(ShadowToast.getTextOfLatestToast()));
        }
        assertFalse("user list dropped", database.tableExists("fjali_1_online"));
        // The reset drops user lists but reloads the built-in phrases to the same, non-zero count.
        assertTrue(phrases > 0 && phrases == database.getAllPhrasesList().size());
    }

    @Test
    public void settingsOpenFeedbackMailRatingShareMoreAppsAndPrivacy() {
        MainDesign main = open();
        View root = main.getWindow().getDecorView();
        click(root, R.id.settings_popup);
        click(latest(), R.id.feedback);
        Dialog feedback = ShadowDialog.getLatestDialog();
        click(feedback.getWindow().getDecorView(), R.id.submitFeedback);
        // Submitting an empty field only shows a toast and starts nothing.
        assertEquals(main.getString(R.string.field_empty_no_mail), ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.edit_text)).setText("Bravo");
        click(feedback.getWindow().getDecorView(), R.id.submitFeedback);
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mail goes to the feedback address as a mailto URI, with the typed text as its body.
        assertTrue(mail.getDataString(), mail.getDataString().startsWith("mailto:" + main.getString(R.string.text_feedback_mail)) && mail.getDataString().endsWith("body=Bravo"));

        click(root, R.id.settings_popup);
        click(latest(), R.id.rate_us);
        click(latest(), R.id.yesButton);
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());

        click(root, R.id.settings_popup);
        View settings = latest();
        // The same settings popup is tapped three times without being reopened.
        click(settings, R.id.more);
        assertEquals("market://search?q=pub:Example Publisher", shadowOf(main).getNextStartedActivity().getDataString());
        click(settings, R.id.setting_page);
        assertEquals(main.getString(R.string.text_privacy_policy_url), shadowOf(main).getNextStartedActivity().getDataString());
        click(settings, R.id.share_app);
        // Sharing starts a chooser; the real send intent with the store link sits in its
        // EXTRA_INTENT.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void userListPopupListsTheUsersListsAndOpensTheOneChosen() {
        MainDesign main = open();
        click(main.getWindow().getDecorView(), R.id.users_popup);
        // With no user lists the popup shows a toast rather than an empty dialog.
        assertEquals(main.getString(R.string.no_lists), ShadowToast.getTextOfLatestToast());

        MyDatabaseHelper database = new MyDatabaseHelper(main);
        database.insertUserList("bisedat", 1, "Në kafe", null);
        database.insertUserList("fjali", 2, "Udhëtim", null);
        click(main.getWindow().getDecorView(), R.id.users_popup);
        AlertDialog lists = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, lists.getListView().getAdapter().getCount());
        // The list inserted first appears at position 1, so the order is not insertion order.
        assertEquals("Në kafe", lists.getListView().getAdapter().getItem(1));
        shadowOf(lists).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(LISTA, list.getComponent().getClassName());
        // The table name is built from the list's type and number followed by _online, and the
        // title travels as titleName.
        assertEquals("bisedat_1_online", list.getStringExtra("tableName"));
        assertEquals("Në kafe", list.getStringExtra("titleName"));
        assertTrue(list.getBooleanExtra("isUserList", false));
    }

    @Test
    public void backAsksBeforeLeavingAndOffersRating() {
        MainDesign main = open();
        // Back does not finish the hub; it shows a leave dialog.
        main.onBackPressed();
        Dialog leave = ShadowDialog.getLatestDialog();
        assertTrue(shown(leave).contains(main.getString(R.string.leave_the_app)));
        click(leave.getWindow().getDecorView(), R.id.no);
        // "No" closes the dialog and keeps the activity running.
        assertFalse(leave.isShowing() || main.isFinishing());

        main.onBackPressed();
        click(latest(), R.id.rating);
        Dialog rating = ShadowDialog.getLatestDialog();
        // Rating from the leave dialog opens the rating dialog with its own yes button.
        assertTrue(rating.isShowing() && rating.findViewById(R.id.yesButton) != null);

        main.onBackPressed();
        click(latest(), R.id.finish);
        assertTrue(main.isFinishing());
    }

    @Test
    public void aFreeUserSeesAnInterstitialBeforeEveryThirdSavedListAndASubscriberNone() {
        MainDesign main = open();
        View root = main.getWindow().getDecorView();
        click(root, R.id.teruajturatButtonHome);
        for (int i = 1; i <= 3; i++) {
            // performClick is called directly instead of click() so the looper does not run before
            // peekNextStartedActivity checks whether the list started at once.
            main.findViewById(R.id.fjaliteTeruajturatButton).performClick();
            // peek leaves the intent in the queue; opens 1 and 2 start the list at once, and open
            // 3 shows an interstitial first.
            assertEquals("the list opens at once unless the ad shows first", i < 3, shadowOf(main).peekNextStartedActivity() != null);
            idle(100);
            // After 100 ms every open, including the third, has started the list.
            assertEquals("fjali", shadowOf(main).getNextStartedActivity().getStringExtra("tableName"));
        }

        SubscriptionManager.setSubscriptionStatus(main, true);
        for (int i = 1; i <= 3; i++) {
            click(root, R.id.fjaliteTeruajturatButton);
            // For a subscriber the list starts on every open without any delay, since the clock is
            // never advanced.
            assertEquals("fjali", shadowOf(main).getNextStartedActivity().getStringExtra("tableName"));
        }
    }

    @Test
    public void aPushMessageWithTitleAndBodyPostsAHeadsUpNotification() {
        // Granted first so the service is allowed to post notifications.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        PushNotificationService service = Robolectric.buildService(PushNotificationService.class).create().get();
        Bundle data = new Bundle();
        // The bundle uses the Firebase Messaging keys for a notification message, so the title and
        // body fields are filled.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.notification.title", "Mësimi i ditës");
        data.putString("gcm.notification.body", "Bonjour !");
        service.onMessageReceived(new RemoteMessage(data));
        Notification posted = shadowOf(service.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        // The message is posted on the HEADS_UP_NOTIFICATION channel with the message's title and
        // body.
        assertEquals("HEADS_UP_NOTIFICATION", posted.getChannelId());
        assertEquals("Mësimi i ditës", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Bonjour !", posted.extras.getString(Notification.EXTRA_TEXT));
    }
}
