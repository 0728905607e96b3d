/*
 * Gathers screen-level helpers around one Activity: gated navigation, dialogs, keyboard and sound
 * shortcuts, a network check and a similarity score for spoken text. Navigation methods first call
 * allowed, which lets free content through or opens the subscription screen. They then call
 * startWithAd, which either shows a ready ad popup or starts the target screen directly. The ad
 * helper is created on the first navigation and reused for later ones, and the other methods use
 * the held Activity for services, strings and starting screens.
 */
package com.melnolin.mesogjuhet.Util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.Subscription.Activity.SubscriptionScreenSheetActivity;
import com.melnolin.mesogjuhet.FotoDetect.Foto_detect_level;
import com.melnolin.mesogjuhet.IlustrimeFoto.SliderPage_level;
import com.melnolin.mesogjuhet.Phrases.Fjalite.ListaFjalive;
import com.melnolin.mesogjuhet.Interfaces.Internet;
import com.melnolin.mesogjuhet.Interfaces.PopupDismissListener;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.ReklamatPopupat;
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager;
import com.melnolin.mesogjuhet.Translator.TranslatorHelper;

public class MethodCalled {
    private final Activity activity;
    private ReklamatPopupat reklamat;
    /**
     * Only stored and returned by this class; starts as fr-FR.
     */
    private String speechLanguage = "fr-FR";

    /**
     * The context must be an Activity; any other context fails the cast here.
     */
    public MethodCalled(Context context) {
        this.activity = (Activity) context;
    }

    public String getSpeechLanguage() {
        return speechLanguage;
    }

    public void setSpeechLanguage(String speechLanguage) {
        this.speechLanguage = speechLanguage;
    }

    private Intent screen(Class<?> screen) {
        return new Intent(activity, screen);
    }

    /**
     * Returns true for free content or an active subscription. Otherwise it opens the subscription
     * screen and returns false, so the caller doesn't navigate.
     */
    private boolean allowed(boolean isFree) {
        if (isFree || SubscriptionManager.isActiveSubscription(activity)) return true;
        openSubscriberView(activity);
        return false;
    }

    /**
     * Hands the intent to the ad helper first, then shows its popup only when both readiness
     * checks pass; in every other case the screen starts at once.
     */
    private void startWithAd(Intent intent) {
        if (reklamat == null) reklamat = new ReklamatPopupat(activity);
        reklamat.cancel_add_x(intent);
        if (reklamat.isReadyToShow() && reklamat.popupi_gatshem()) {
            reklamat.show_popup();
        } else {
            activity.startActivity(intent);
        }
    }

    public void goToPage(boolean isFree, String title, String tableName, View view, boolean isUserList, Activity activity, boolean online, String categoryActivity) {
        if (allowed(isFree)) hapeFaqen(title, tableName, view, isUserList, activity, online, categoryActivity);
    }

    /**
     * For user lists the given title is used as a database key and replaced by the stored title,
     * trimmed. The lookup uses the activity parameter, while the screen starts from the held
     * Activity.
     */
    public void hapeFaqen(String title, String tableName, View view, boolean isUserList, Activity activity, boolean online, String categoryActivity) {
        if (isUserList) title = new MyDatabaseHelper(activity).getTitleTableOnline(title).trim();
        startWithAd(screen(ListaFjalive.class).putExtra("tableName", tableName).putExtra("titleName", title)
                .putExtra("isUserList", isUserList).putExtra("categoryActivity", categoryActivity));
    }

    public void goToSliderPage(boolean isFree, String tableName, String title, View view) {
        if (allowed(isFree)) startWithAd(screen(SliderPage_level.class).putExtra("FILE", tableName).putExtra("kategoria", title));
    }

    public void goToFotoDetect(boolean isFree, String tableName, String keywords) {
        if (allowed(isFree)) startWithAd(screen(Foto_detect_level.class).putExtra("file", tableName).putExtra("titulli", keywords));
    }

    public void openSubscriberView(Activity activity) {
        activity.startActivity(screen(SubscriptionScreenSheetActivity.class));
    }

    public void createListButton(String categoryActivity, PopupDismissListener listener) {
        new UserList_Manager(activity).createNewListDialog(categoryActivity, listener::onDissmissPopup);
    }

    public void show_toast(String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Multiplies by the screen density and rounds, so 16 dp at density 2.75 gives 44 px.
     */
    public int convertToDp(int dp) {
        return Math.round(dp * activity.getResources().getDisplayMetrics().density);
    }

    public void checkVolumeLevel() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        if (audio.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) show_toast(activity.getString(R.string.volume_low_message));
    }

    /**
     * False when there is no active network, or when one exists but isn't connected.
     */
    public boolean checkInternetConnectivity() {
        NetworkInfo info = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The dialog can't be cancelled and has only a retry button. Each tap re-checks the connection
     * and either calls hasInternet or opens a fresh copy of the same dialog, so the callback runs
     * only once a connection is found.
     */
    public void showNoInternetDialog(Internet callback) {
        new AlertDialog.Builder(activity).setMessage(R.string.no_internet_connection).setCancelable(false)
                .setPositiveButton(R.string.lessonDetail_again_button, (d, w) -> {
                    if (checkInternetConnectivity()) callback.hasInternet();
                    else showNoInternetDialog(callback);
                }).show();
    }

    public void hideKeyboard(View view) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void requestAndShowKeyboard(EditText editText) {
        editText.requestFocus();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Opens the text-to-speech settings screen, falling back to the general sound settings when no
     * activity handles that action.
     */
    public void fixSound() {
        try {
            activity.startActivity(new Intent("com.android.settings.TTS_SETTINGS"));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS));
        }
    }

    /**
     * The dialog can't be dismissed; OK finishes the held Activity.
     */
    public void showPopup() {
        new AlertDialog.Builder(activity).setTitle(R.string.congratz).setMessage(R.string.testi_perfundua).setCancelable(false)
                .setPositiveButton(R.string.ok, (d, w) -> activity.finish()).show();
    }

    /**
     * Returns a 0–100 score from the edit distance between the two texts. Both are first
     * lowercased, stripped of every character that isn't a letter, digit or space, and trimmed.
     * The score is (longer length − distance) / longer length × 100, and the distance never
     * exceeds the longer length. Example: "Chats!" and "chat" become "chats" and "chat", giving
     * distance 1, longer length 5 and a score of 80.
     */
    public double calculateSimilarity(String spoken, String expected) {
        String a = spoken.toLowerCase().replaceAll("[^\\p{L}\\p{N} ]", "").trim();
        String b = expected.toLowerCase().replaceAll("[^\\p{L}\\p{N} ]", "").trim();
        int longer = Math.max(a.length(), b.length());
        // Two texts that are empty after cleanup count as a full match, which also avoids dividing
        // by zero.
        if (longer == 0) return 100;
        // A single row replaces the full table: after pass i, row[j] is the distance between the
        // first i characters of a and the first j characters of b.
        int[] row = new int[b.length() + 1];
        for (int j = 0; j <= b.length(); j++) row[j] = j;
        for (int i = 1; i <= a.length(); i++) {
            // diagonal carries the previous row's value at j−1, saved through up before row[j] is
            // overwritten, and feeds the substitution step.
            int diagonal = row[0];
            row[0] = i;
            for (int j = 1; j <= b.length(); j++) {
                int up = row[j];
                row[j] = Math.min(Math.min(row[j] + 1, row[j - 1] + 1), diagonal + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1));
                diagonal = up;
            }
        }
        return 100.0 * (longer - row[b.length()]) / longer;
    }

    public void translateTextPopup(String text) {
        new TranslatorHelper(activity).translateTextPopup(text);
    }
}
