/*
 * Drives the app's home screen. onCreate builds the shared helpers, fills the phrase cache from
 * the database, wires every button and header tab, loads the animations, then starts the ads
 * messaging, the notification-permission check and the streak update. Three top-level cards
 * (categories, tests, saved items) each toggle a container of sub-buttons through their own
 * boolean flag, and hide the other top-level cards while open. Sub-buttons open other activities
 * either through the local hapeFaqen or through MethodCalled. The header TabLayout maps positions
 * 0 to 3 to subscription, streak, sound and reminder actions, and onResume keeps the stored
 * notification status and the tab 3 icon in step with the system setting.
 */
package com.melnolin.mesogjuhet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.cardview.widget.CardView;

import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.FotoDetect.Foto_detect_kategory;
import com.melnolin.mesogjuhet.IlustrimeFoto.SliderPage_kategory;
import com.melnolin.mesogjuhet.OpenAI_Features.Activity.AIChatActivity;
import com.melnolin.mesogjuhet.Phrases.Fjalite.ActivityBisedat;
import com.melnolin.mesogjuhet.Phrases.Fjalite.ActivityFjalit;
import com.melnolin.mesogjuhet.Phrases.Fjalite.ActivityGramatika;
import com.melnolin.mesogjuhet.Phrases.Fjalite.ActivityNumratDitetMuajt;
import com.melnolin.mesogjuhet.Popup.SettingsPopup;
import com.melnolin.mesogjuhet.Popup.UserListPopup;
import com.melnolin.mesogjuhet.PraktikoTeLexuarit.PraktikoTeLexuarit_kategory;
import com.melnolin.mesogjuhet.Subscription.Activity.SubscriptionScreenSheetActivity;
import com.melnolin.mesogjuhet.Subscription.BillingHelper;
import com.melnolin.mesogjuhet.Testet.TestsCategory;
import com.melnolin.mesogjuhet.Translator.TranslatorLevel;
import com.melnolin.mesogjuhet.Util.AllPhrasesOfApp;
import com.melnolin.mesogjuhet.Util.LocaleHelper;
import com.melnolin.mesogjuhet.Util.MethodCalled;
import com.melnolin.mesogjuhet.Util.StreakManager;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;


/**
 * Activity state is split between view references found in setUpButtons, animations loaded in
 * createAnimations and three toggle flags. The listeners read these fields when clicked, so all of
 * them must be assigned by the end of onCreate.
 */
@SuppressWarnings({"NotifyDataSetChanged", "deprecation"})
public class MainDesign extends AppCompatActivity {
    // Home cards assigned in setUpButtons. The top-level ones (kategorite, testet, teruajturat,
    // sfido, translate) swap visibility as the toggle groups open and close.
    private CardView
            teruajturatButtonHome, fjaliteTeruajturatButton, bisedatTeruajturatButton, gramatikaTeruajturatButton,
            numratTeruajturatButton, ilustrimeTeRuajturatButtonHome, gjej_ikonen_onclick, kategoriteButtonHome,
            alfabetiButtonHome, bisedatButtonHome, ilustrimeButtonHome, testoNjohuriteButton, fjaliteButtonHome,
            sfidoButtonHome, testetButtonHome, gramatikaButtonHome, praktitkoButton, translateButton;
    private RelativeLayout teruajturatContainer, kategoriteContainer, testsContainer;
    // Loaded once in createAnimations. One click can start the same Animation instance on several
    // views, so those views play in step.
    private Animation zoomIn, bottomToTop, zoomInLeftToRight, leftToRightAnim, rightToLeftAnim, zoomInRightToLeft, topToBottomAnim;
    // Open state of the three toggle groups. Each click flips one flag, and the branch taken
    // depends on the new value; openBookmarks starts false as the field default.
    private boolean openCategories = false, openBookmarks, openTests = false;
    private UserListPopup userListPopup;
    private SettingsPopup settingsPopup;
    Procesimi_Pagesave procesimi_pagesave;
    private TabLayout headerTab;
    public ReklamatPopupat reklamat;
    // notificationsShared holds notifications_on_off as "on" or "off". Before the first write it
    // holds nothing, and askNotificationPermission reads that as its "null" default.
    SharedPreferences notificationsShared, adsShared;
    StreakManager streakManager;
    MyDatabaseHelper database;
    public MethodCalled method_called;

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with the locale from LocaleHelper before the activity uses it, so
        // getString and layout inflation resolve against that locale.
        super.attachBaseContext(LocaleHelper.setAppLocale(newBase));
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_design);
        // The helpers are built before the setup calls because the listeners and getAllPhrases use
        // them. The database in particular must exist before getAllPhrases reads from it.
        method_called = new MethodCalled(this);
        settingsPopup = new SettingsPopup(this);
        userListPopup = new UserListPopup(this);
        streakManager = new StreakManager(this);
        notificationsShared = getSharedPreferences("notifications", Context.MODE_PRIVATE);
        database = new MyDatabaseHelper(this);

        // Order matters here. setUpAds creates reklamat, which the messagingADS call uses, and
        // setUpButtons assigns headerTab, which askNotificationPermission reads. Animations are
        // loaded after the listeners are set, which works because the listeners only read the
        // animation fields when clicked.
        getAllPhrases();
        setUpAds();
        setUpButtons();
        createAnimations();

        reklamat.messagingADS();
        askNotificationPermission();
        streakManager.updateStreak();
    }

    // Reads the stored status before deciding. When notifications are on it records "on" and shows
    // the on icon. Otherwise it shows the off icon and, only if nothing was ever stored, asks for
    // POST_NOTIFICATIONS three seconds later. Trace for a first launch with notifications off:
    // onOff is "null", so the request is posted; onResume then stores "off", and later launches
    // read "off" and do not ask again.
    private void askNotificationPermission() {
        String onOff = notificationsShared.getString("notifications_on_off", "null");

        // true when notifications are enabled for the app
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            notificationsShared.edit().putString("notifications_on_off", "on").apply();
            // Expects the header layout to provide a tab at index 3, since getTabAt returns null
            // for a missing index.
            headerTab.getTabAt(3).setIcon(R.drawable.clock_on);
        } else {
            headerTab.getTabAt(3).setIcon(R.drawable.clock_off);

            if (onOff.equalsIgnoreCase("null")) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                @SuppressLint("InlinedApi")
                @Override
                public void run() {
                    ActivityCompat.requestPermissions(MainDesign.this, new String[]{android.Manifest.permission.POST_NOTIFICATIONS} , 123);
                }
            }, 3000);
            }
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void setUpButtons() {
        procesimi_pagesave = new Procesimi_Pagesave();

        CardView settingsButton = findViewById(R.id.settings_popup);
        CardView usersButton = findViewById(R.id.users_popup);
        kategoriteButtonHome = findViewById(R.id.kategoriteButton);
        alfabetiButtonHome = findViewById(R.id.alfabetiButtonHome);
        gramatikaButtonHome = findViewById(R.id.gramatikaButtonHome);
        bisedatButtonHome = findViewById(R.id.bisedatButtonHome);
        ilustrimeButtonHome = findViewById(R.id.ilustrimeButtonHome);
        testetButtonHome = findViewById(R.id.testetButtonHome);
        sfidoButtonHome = findViewById(R.id.sfidoButtonHome);
        teruajturatButtonHome = findViewById(R.id.teruajturatButtonHome);
        testoNjohuriteButton = findViewById(R.id.testoNjohuriteButtonHome);
        praktitkoButton = findViewById(R.id.praktitkoButton);
        testsContainer = findViewById(R.id.testsContainer);
        teruajturatContainer = findViewById(R.id.teruajturatContainer);
        fjaliteTeruajturatButton = findViewById(R.id.fjaliteTeruajturatButton);
        bisedatTeruajturatButton = findViewById(R.id.bisedatTeruajturatButton);
        gramatikaTeruajturatButton = findViewById(R.id.gramatikaTeruajturatButton);
        numratTeruajturatButton = findViewById(R.id.numratTeruajturatButton);
        ilustrimeTeRuajturatButtonHome = findViewById(R.id.ilustrimeTeRuajturatButtonHome);
        gjej_ikonen_onclick = findViewById(R.id.gjej_ikonen_onclick);
        fjaliteButtonHome = findViewById(R.id.fjaliteButtonHome);
        kategoriteContainer = findViewById(R.id.kategoriteContainer);
        translateButton = findViewById(R.id.translateButton);
        // headerTab must be found here before createTabClickListener and askNotificationPermission
        // use it.
        headerTab = findViewById(R.id.headerTab);


        settingsButton.setOnClickListener(v -> {
            settingsPopup.showSettingDialog();
        });

        usersButton.setOnClickListener(v -> {
            userListPopup.show();
        });

        // setOnclickListeners calls setOnClickListener on the fields above, so every one of them
        // must already be assigned.
        setOnclickListeners();
    }

    private void createAnimations() {
        leftToRightAnim = AnimationUtils.loadAnimation(this, R.anim.left_to_right_recycle_view_anim);
        topToBottomAnim = AnimationUtils.loadAnimation(this, R.anim.top_to_bottom_recycle_view_anim);
        zoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in_anim);
        rightToLeftAnim = AnimationUtils.loadAnimation(this, R.anim.right_to_left_recycle_view_anim);
        zoomInRightToLeft = AnimationUtils.loadAnimation(this, R.anim.zoom_in_right_to_left_anim);
        bottomToTop = AnimationUtils.loadAnimation(this, R.anim.bottom_to_top_recycle_view_anim);
        zoomInLeftToRight = AnimationUtils.loadAnimation(this, R.anim.zoom_in_left_to_right_anim);
    }

    private void setOnclickListeners() {
        // Opening shows kategoriteContainer, animates its five buttons and makes the other
        // top-level cards INVISIBLE. INVISIBLE keeps their layout space and stops them taking
        // taps, so only one group can be opened at a time; translateButton goes GONE. Closing
        // reverses all of this and brings translateButton back after 200 ms.
        kategoriteButtonHome.setOnClickListener(v -> {
            openCategories = !openCategories;

            if (openCategories) {
                kategoriteButtonHome.setCardBackgroundColor(getResources().getColor(R.color.OpenButtonsColor));
                kategoriteContainer.setVisibility(View.VISIBLE);
                fjaliteButtonHome.startAnimation(leftToRightAnim);
                alfabetiButtonHome.startAnimation(leftToRightAnim);
                gramatikaButtonHome.startAnimation(topToBottomAnim);
                bisedatButtonHome.startAnimation(zoomIn);
                ilustrimeButtonHome.startAnimation(topToBottomAnim);
                testetButtonHome.setVisibility(View.INVISIBLE);
                sfidoButtonHome.setVisibility(View.INVISIBLE);
                teruajturatButtonHome.setVisibility(View.INVISIBLE);
                translateButton.setVisibility(View.GONE);
            } else {
                kategoriteButtonHome.setCardBackgroundColor(getResources().getColor(R.color.border_color));
                kategoriteContainer.setVisibility(View.GONE);
                testetButtonHome.setVisibility(View.VISIBLE);
                sfidoButtonHome.setVisibility(View.VISIBLE);
                teruajturatButtonHome.setVisibility(View.VISIBLE);
                testetButtonHome.startAnimation(zoomIn);
                sfidoButtonHome.startAnimation(zoomIn);
                teruajturatButtonHome.startAnimation(zoomIn);
                Handler handler = new Handler();
                handler.postDelayed(() -> translateButton.setVisibility(View.VISIBLE), 200);
            }
        });

        // Same open and close pattern as the categories card, applied to the tests group. Closing
        // animates the restored cards with zoomInRightToLeft.
        testetButtonHome.setOnClickListener(v -> {
            openTests = !openTests;

            if (openTests) {
                testetButtonHome.setCardBackgroundColor(getResources().getColor(R.color.OpenButtonsColor));
                testsContainer.setVisibility(View.VISIBLE);
                testoNjohuriteButton.startAnimation(rightToLeftAnim);
                praktitkoButton.startAnimation(topToBottomAnim);
                gjej_ikonen_onclick.startAnimation(topToBottomAnim);
                kategoriteButtonHome.setVisibility(View.INVISIBLE);
                sfidoButtonHome.setVisibility(View.INVISIBLE);
                teruajturatButtonHome.setVisibility(View.INVISIBLE);
                translateButton.setVisibility(View.GONE);
            } else {
                testetButtonHome.setCardBackgroundColor(getResources().getColor(R.color.border_color));
                testsContainer.setVisibility(View.GONE);
                kategoriteButtonHome.setVisibility(View.VISIBLE);
                sfidoButtonHome.setVisibility(View.VISIBLE);
                teruajturatButtonHome.setVisibility(View.VISIBLE);
                kategoriteButtonHome.startAnimation(zoomInRightToLeft);
                sfidoButtonHome.startAnimation(zoomInRightToLeft);
                teruajturatButtonHome.startAnimation(zoomInRightToLeft);
                Handler handler = new Handler();
                handler.postDelayed(() -> translateButton.setVisibility(View.VISIBLE), 200);
            }
        });

        // Same pattern for the saved-items group. Its five buttons route through MethodCalled
        // rather than the local hapeFaqen, so they do not get the one-second disable.
        teruajturatButtonHome.setOnClickListener(v -> {
            openBookmarks = !openBookmarks;

            if (openBookmarks) {
                teruajturatButtonHome.setCardBackgroundColor(getResources().getColor(R.color.OpenButtonsColor));
                teruajturatContainer.setVisibility(View.VISIBLE);
                fjaliteTeruajturatButton.startAnimation(bottomToTop);
                bisedatTeruajturatButton.startAnimation(bottomToTop);
                gramatikaTeruajturatButton.startAnimation(zoomInLeftToRight);
                numratTeruajturatButton.startAnimation(rightToLeftAnim);
                ilustrimeTeRuajturatButtonHome.startAnimation(rightToLeftAnim);
                kategoriteButtonHome.setVisibility(View.INVISIBLE);
                sfidoButtonHome.setVisibility(View.INVISIBLE);
                testetButtonHome.setVisibility(View.INVISIBLE);
                translateButton.setVisibility(View.GONE);
            } else {
                teruajturatButtonHome.setCardBackgroundColor(getResources().getColor(R.color.border_color));
                teruajturatContainer.setVisibility(View.GONE);
                kategoriteButtonHome.setVisibility(View.VISIBLE);
                sfidoButtonHome.setVisibility(View.VISIBLE);
                testetButtonHome.setVisibility(View.VISIBLE);
                kategoriteButtonHome.startAnimation(zoomInLeftToRight);
                sfidoButtonHome.startAnimation(zoomInLeftToRight);
                testetButtonHome.startAnimation(zoomInLeftToRight);
                Handler handler = new Handler();
                handler.postDelayed(() -> translateButton.setVisibility(View.VISIBLE), 200);
            }
        });

        // Content buttons go through hapeFaqen, which disables the tapped card for a second so
        // repeated taps do not launch the screen twice.
        fjaliteButtonHome.setOnClickListener(view -> hapeFaqen(ActivityFjalit.class, view));

        alfabetiButtonHome.setOnClickListener(view -> hapeFaqen(ActivityNumratDitetMuajt.class, view));

        gramatikaButtonHome.setOnClickListener(view -> hapeFaqen(ActivityGramatika.class, view));

        bisedatButtonHome.setOnClickListener(view -> hapeFaqen(ActivityBisedat.class, view));

        ilustrimeButtonHome.setOnClickListener(view -> hapeFaqen(SliderPage_kategory.class, view));

        praktitkoButton.setOnClickListener(view -> hapeFaqen(PraktikoTeLexuarit_kategory.class, view));

        testoNjohuriteButton.setOnClickListener(view -> hapeFaqen(TestsCategory.class, view));

        sfidoButtonHome.setOnClickListener(v -> lessonScreenClick());

        // Each saved-items button passes its section title string and a fixed key ("fjali",
        // "bisedat", "gramatika", "alfabeti") to MethodCalled. The remaining arguments are the
        // same for all four.
        fjaliteTeruajturatButton.setOnClickListener(view -> method_called.hapeFaqen(getString(R.string.fjalit_title), "fjali", view, false, MainDesign.this, false, ""));

        bisedatTeruajturatButton.setOnClickListener(view -> method_called.hapeFaqen(getString(R.string.bisedat_title), "bisedat", view, false, MainDesign.this, false, ""));

        gramatikaTeruajturatButton.setOnClickListener(view -> method_called.hapeFaqen(getString(R.string.gramatika_title), "gramatika", view, false, MainDesign.this, false, ""));

        // The illustrations saved button uses goToSliderPage instead, with the "All_Ilustration"
        // key and the illustrations title.
        ilustrimeTeRuajturatButtonHome.setOnClickListener(view -> method_called.goToSliderPage(true, "All_Ilustration", getString(R.string.ilustrime_title), view));

        numratTeruajturatButton.setOnClickListener(view -> method_called.hapeFaqen(getString(R.string.alfabeti_title), "alfabeti", view, false, MainDesign.this, false, ""));

        gjej_ikonen_onclick.setOnClickListener(view -> hapeFaqen(Foto_detect_kategory.class, view));

        translateButton.setOnClickListener(v -> {
            Intent intent = new Intent(MainDesign.this, TranslatorLevel.class);
            startActivity(intent);
        });

        // The header tab listener is set up last, after headerTab was assigned in setUpButtons.
        createTabClickListener();
    }

    // Public entry to the AI chat screen; sfidoButtonHome uses it.
    public void lessonScreenClick() {
        Intent intent = new Intent(this, AIChatActivity.class);
        startActivity(intent);
    }

    // Disables the tapped view, posts its re-enable for 1000 ms later, then starts whichActivity.
    // Example: two taps 300 ms apart start one activity, because the second tap lands on a
    // disabled view; a tap at 1200 ms works again.
    private void hapeFaqen(Class<?> whichActivity, View view) {
        Intent intent = new Intent(this, whichActivity);
        view.setEnabled(false);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, 1000);


        startActivity(intent);
    }

    private void createTabClickListener() {
        // onTabSelected and onTabReselected dispatch the same positions, so tapping the tab that
        // is already selected still runs its action. Without the reselected branch, a second tap
        // on the same tab would do nothing. Positions above 3 match no case and are ignored.
        TabLayout.OnTabSelectedListener listener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        subscriptionScreen();
                        break;
                    case 1:
                        showStreakDialog();
                        break;
                    case 2:
                        method_called.fixSound();
                        break;
                    case 3:
                        reminderDialog();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        subscriptionScreen();
                        break;
                    case 1:
                        showStreakDialog();
                        break;
                    case 2:
                        method_called.fixSound();
                        break;
                    case 3:
                        reminderDialog();
                        break;
                }
            }
        };
        // register the listener with the tab layout only once
        headerTab.addOnTabSelectedListener(listener);
    }

    // Fills the AllPhrasesOfApp singleton from the database only when its list is empty. A later
    // MainDesign creation in the same process therefore reuses the filled list instead of querying
    // again.
    private void getAllPhrases() {
        if (AllPhrasesOfApp.getInstance().getAllPhrases().isEmpty())
            AllPhrasesOfApp.getInstance().setAllPhrases(database.getAllPhrasesList());
    }

    // Must run before the messagingADS call in onCreate, because reklamat is created here.
    private void setUpAds() {
        adsShared = getSharedPreferences("REMOVE_ADS", Context.MODE_PRIVATE);
        reklamat = new ReklamatPopupat(this);
    }

    // With notifications already enabled, it only shows a toast through a new MethodCalled.
    // Otherwise it opens the system notification settings page for this package, and onResume
    // refreshes the stored status and icon when the user returns.
    public void reminderDialog() {
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            MethodCalled methodCalled = new MethodCalled(this);
            methodCalled.show_toast(getString(R.string.reminder_set));
            return;
        }

        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        startActivity(intent);
    }

    // Builds the dialog in code as a horizontal row with a 100 by 100 pixel fire icon and the
    // current streak as text. Sizes and paddings are raw pixels, not dp. For a streak of 7 the
    // text reads " 7", so the leading space adds to the 20-pixel left padding.
    private void showStreakDialog() {
        int streak = streakManager.getCurrentStreak();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setPadding(50, 40, 50, 40);
        layout.setGravity(android.view.Gravity.CENTER);

        ImageView iconView = new ImageView(this);
        iconView.setImageResource(R.drawable.fire_icon);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(100, 100);
        iconView.setLayoutParams(iconParams);

        TextView textView = new TextView(this);
        textView.setText(" " + streak);
        textView.setTextSize(22);
        textView.setPadding(20, 0, 0, 0);

        layout.addView(iconView);
        layout.addView(textView);

        builder.setView(layout);

        builder.create().show();
    }

    // Opens the subscription screen; header tab 0 calls it.
    public void subscriptionScreen() {
        Intent intent = new Intent(this, SubscriptionScreenSheetActivity.class);
        startActivity(intent);
    }

    // Replaces the default back action with a leave_app_popup dialog. finish dismisses it and
    // closes the activity, no only dismisses it, and the rating card is made visible and wired
    // through rating_calling. The dialog is shown before its views are looked up, which works
    // because they come from the inflated mView.
    @Override
    public void onBackPressed() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        View mView = getLayoutInflater().inflate(R.layout.leave_app_popup, null);
        alert.setView(mView);
        AlertDialog alertDialog = alert.create();
        alertDialog.show();

        final TextView leave_title = mView.findViewById(R.id.leave_title);
        leave_title.setText(getString(R.string.leave_the_app));
        final MaterialButton finish = mView.findViewById(R.id.finish);
        final CardView rating = mView.findViewById(R.id.rating);
        rating.setVisibility(View.VISIBLE);
        rating_calling(rating, alertDialog);


        finish.setOnClickListener(v -> {
            alertDialog.dismiss();
            finish();
        });

        final MaterialButton no = mView.findViewById(R.id.no);
        no.setOnClickListener(v -> alertDialog.dismiss());
    }

    // Dismisses the leave dialog before opening the rating dialog from settingsPopup, so the two
    // dialogs are not stacked.
    private void rating_calling(CardView myButton, AlertDialog dialog) {

        myButton.setOnClickListener(view -> {
            dialog.dismiss();
            settingsPopup.showRatingDialog();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // Runs on every return to the screen, including after reminderDialog's settings page, so the
    // stored "on"/"off" value and the tab 3 icon follow the system switch. The null checks guard
    // the icon update. A new BillingHelper queries active purchases on each resume.
    @Override
    public void onResume() {
        super.onResume();

        boolean enabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        String status = enabled ? "on" : "off";

        notificationsShared.edit()
                .putString("notifications_on_off", status)
                .apply();

        if (headerTab != null && headerTab.getTabAt(3) != null) {
            headerTab.getTabAt(3).setIcon(enabled ? R.drawable.clock_on : R.drawable.clock_off);
        }

        BillingHelper billingHelper = new BillingHelper(this);
        billingHelper.queryActivePurchases();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
