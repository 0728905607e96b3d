/*
 * Binds each phrase in a list to a recycled row, and turns taps on that row into edits to the
 * phrase, its row views and the database. `getView` caches each row's views in a `MyHolder` stored
 * as the view's tag. On every bind it resets the row from the `PhrasesJSON` item and attaches new
 * listeners that capture the current position. The host `Activity` is cast to `ListaFjalive` once,
 * and that host's `database`, `phrasesListSelected`, `countWords`, `startTestButton` and `adapter`
 * are read or changed from inside those listeners. Three static flags are shared by every instance
 * and decide whether text is hidden, whether words can be tapped, and whether rows act as test
 * selectors.
 */
package com.melnolin.mesogjuhet.Phrases.Fjalite;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.melnolin.mesogjuhet.Enum.BookmarksCategory;
import com.melnolin.mesogjuhet.Model.PhrasesJSON;
import com.melnolin.mesogjuhet.Model.VoiceModels;
import com.melnolin.mesogjuhet.OpenAI_Features.WordDetail.Activity.WordDetailsSheetActivity;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager;
import com.melnolin.mesogjuhet.Util.AnimationHelper;
import com.melnolin.mesogjuhet.Util.Constants;
import com.melnolin.mesogjuhet.Util.Extender;
import com.melnolin.mesogjuhet.Util.MethodCalled;
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerAndroid;
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerGoogle;
import com.melnolin.mesogjuhet.Util.UserDefaultsManager;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.util.List;

/**
 * Row adapter backed by the caller's list: removals here change that same list, which
 * `ArrayAdapter` also uses for its count.
 */
public class CustomList extends ArrayAdapter<PhrasesJSON> {
    private final Activity context;
    List<PhrasesJSON> phrasesList;
    private ListaFjalive listaFjalive;
    TextToSpeechManagerAndroid ttsManager;
    /**
     * Drawable resource ids for the filled and empty bookmark star, looked up by name once in the
     * constructor; `getIdentifier` returns 0 when no such resource exists.
     */
    int saveOn,  saveOff;
    private String tableName;
    /**
     * Static, so every `CustomList` instance sees the values last set by any constructor or any
     * outside code; `getView` reads them on each bind.
     */
    public static boolean selectWordsForTest, hideForeignText, hideNativeText;

    public CustomList(Activity context, List<PhrasesJSON> list, String tableName, boolean hideForeignText, boolean hideNativeText) {
        super(context, R.layout.list_view_row_item, list);
        this.context       = context;
        this.phrasesList   = list;
        this.tableName     = tableName;
        // Writing the hide flags here also changes them for any other live adapter, because they
        // are static.
        CustomList.hideForeignText = hideForeignText;
        CustomList.hideNativeText  = hideNativeText;

        this.ttsManager = new TextToSpeechManagerAndroid(context);
        this.ttsManagerGoogle = new TextToSpeechManagerGoogle(context);

        this.saveOn =  context.getResources().getIdentifier("drawable/star_on", null, context.getPackageName());
        this.saveOff = context.getResources().getIdentifier("drawable/star_icon", null, context.getPackageName());

        // Must run before the first `getView`, since every listener uses `listaFjalive` and
        // `method_called`; the cast inside throws if the host is not a `ListaFjalive`.
        setUpVariables();
    }

    // Manual ViewHolder for non-RecyclerView list_view_row_item
    public static class MyHolder {
        MaterialCardView tableRow;
        TextView nativeWord, foreignWord, prononciationText;
        ImageButton playButton;
        FrameLayout speakButton, saveWordContainer, deleteContainer, copyWordContainer;
        ImageView bookmark, copy_fjalit;
        CircularProgressIndicator pronontiationPercent;
        LinearLayout selectCheckboxContainer, wordsContainer;
        ProgressBar progressWordClick;
        CheckBox selectRow;

        /**
         * Looks up each child view once per inflated row, so recycled rows skip `findViewById` on
         * later binds.
         */
        public MyHolder(View view) {
            playButton              = view.findViewById(R.id.txt_audio);
            bookmark                = view.findViewById(R.id.img_save);
            copy_fjalit             = view.findViewById(R.id.img_copy);
            tableRow                = view.findViewById(R.id.custom_view_row);
            speakButton             = view.findViewById(R.id.speak_fl);
            progressWordClick       = view.findViewById(R.id.progress_word_click);
            saveWordContainer       = view.findViewById(R.id.save_word_ll);
            copyWordContainer       = view.findViewById(R.id.copy_word_ll);
            wordsContainer          = view.findViewById(R.id.words_container_ll);

            selectRow               = view.findViewById(R.id.select_row);
            selectCheckboxContainer = view.findViewById(R.id.select_checkbox_container);

            nativeWord              = view.findViewById(R.id.txt_fjala_shqip);
            foreignWord             = view.findViewById(R.id.txt_fjala_anglisht);
            prononciationText       = view.findViewById(R.id.txt_prononciation);
            pronontiationPercent    = view.findViewById(R.id.percentage_circle);
            deleteContainer         = view.findViewById(R.id.delete_fl);
        }
    }

    @NonNull
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        View rowView;
        MyHolder holder;
        // A null `view` means no recycled row is available: inflate a new one and tag it with its
        // holder. Otherwise reuse the holder saved in the tag.
        if (view == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            rowView = inflater.inflate(R.layout.list_view_row_item, null, true);
            holder = new MyHolder(rowView);
            rowView.setTag(holder);
        } else {
            rowView = view;
            holder = (MyHolder) view.getTag();
        }

        TextView txtNativeWord = holder.nativeWord;
        TextView txtForeignWord = holder.foreignWord;
        CircularProgressIndicator percentCircle = holder.pronontiationPercent;
        TextView txtPrononciation = holder.prononciationText;

        // Every click listener is reassigned on each bind, so a recycled row drops the closures
        // that captured its previous position.
        copyForeignText(view, holder, txtForeignWord);

        hideOneLanguage(txtNativeWord, txtForeignWord);
        speakButton(position, holder, percentCircle, txtPrononciation);
        getPrononciationWord(position, txtPrononciation);
        getPrononciationPercent(position, percentCircle);
        getSavedPhrases(position, holder);
        checkIfUserCanDelete(position, holder);
        deleteRowButton(position, holder, txtNativeWord, txtForeignWord);
        playSound(position, holder, txtForeignWord);
        savePhraseButton(position, holder, holder);
        startTest(position, holder, txtNativeWord, txtForeignWord, holder);

        txtNativeWord.setText(phrasesList.get(position).getNativeW());
        // The ternary is true when either `hideForeignText` or `selectWordsForTest` is set, so
        // words become tappable only while the foreign text is visible and rows are not being
        // picked for a test.
        splitForeignText(phrasesList.get(position).getForeignW(), txtForeignWord, !hideForeignText && !selectWordsForTest ? false: true, holder.progressWordClick);
        return rowView;
    }

    /**
     * Copies the text currently shown in the foreign `TextView`, not the model string. The
     * `convertView` parameter is not read.
     */
    private void copyForeignText(View convertView, MyHolder holder, TextView txtForeignWord) {
        holder.copyWordContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationHelper.scaleAnimation(context));
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(null, txtForeignWord.getText());
                // If the clipboard service is unavailable, the click ends here without copying and
                // without a toast.
                if (clipboard == null)
                    return;
                clipboard.setPrimaryClip(clip);
                method_called.show_toast(context.getString(R.string.copy_successfully) + " " + txtForeignWord.getText());
            }
        });
    }

    /**
     * `INVISIBLE` keeps the hidden text's space in the layout, so row height does not change when
     * the text is revealed by a tap in `startTest`.
     */
    private void hideOneLanguage(TextView txtNativeWord, TextView txtForeignWord) {
        if (hideForeignText)
            txtForeignWord.setVisibility(INVISIBLE);
        else
            txtForeignWord.setVisibility(VISIBLE);

        if (hideNativeText)
            txtNativeWord.setVisibility(INVISIBLE);
        else
            txtNativeWord.setVisibility(VISIBLE);
    }

    /**
     * Sets the star on every bind, so a recycled row never keeps the previous item's bookmark
     * state.
     */
    private void getSavedPhrases(int position, MyHolder  holder) {
        if (phrasesList.get(position).getSavedW()) {
            holder.bookmark.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), saveOn, null));
        }
        else {
            holder.bookmark.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), saveOff, null));
        }
    }

    /**
     * Hands the pronunciation views and the tapped position to the host before opening its popup;
     * the host reads `positionPrononciationClick` to know which phrase is being practised.
     */
    private void speakButton(int position, MyHolder holder, CircularProgressIndicator percentCircle, TextView txtPrononciation) {
        holder.speakButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationHelper.scaleAnimation(context));
                listaFjalive.animatePronociationTextAndPercent(percentCircle, txtPrononciation);
                listaFjalive.positionPrononciationClick = position;
                listaFjalive.startActivityPopup();
            }
        });
    }

    /**
     * A null pronunciation hides the label with `GONE`, so it takes no room; otherwise the label
     * is filled and coloured by comparison with the foreign text.
     */
    private void getPrononciationWord(int position, TextView txtPrononciation) {
        if (phrasesList.get(position).getPrononciationW() != null) {
            txtPrononciation.setVisibility(VISIBLE);
            prononciationTextColor(txtPrononciation, phrasesList.get(position).getPrononciationW(), phrasesList.get(position).getForeignW());
        }
        else {
            txtPrononciation.setVisibility(GONE);
        }
    }

    public void prononciationTextColor(TextView txtPrononciation, String prononciationWord, String englishWord) {
        int foreground_color = R.color.colorErrorText;
        txtPrononciation.setVisibility(VISIBLE);

        int color = ContextCompat.getColor(context, foreground_color);

        prononciationWord   = prononciationWord.toLowerCase().replaceAll("[^\\p{L} ]", ""); // \\p{L} allow Unicode letters, space, and remove everything else
        englishWord         = englishWord.toLowerCase().replaceAll("[^\\p{L} ]", "");

        // An empty result after stripping (input with no letters) leaves the label's previous text
        // in place.
        if (prononciationWord != null && !prononciationWord.isEmpty()) {
            SpannableString spannable = new SpannableString(prononciationWord);

            String[] englishParts = englishWord.split(" ");
            String[] prononciationParts = prononciationWord.split(" ");

            // Words are compared by position, not by content, so one missing word shifts every
            // word after it into a mismatch.
            for (int i = 0; i < prononciationParts.length; i++) {
                String part = prononciationParts[i];
                if (i >= englishParts.length || !englishParts[i].equals(part)) {
                    ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(color);
                    int startIndex = prononciationWord.indexOf(part);
                    int endIndex = startIndex + part.length();
                    spannable.setSpan(foregroundSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            txtPrononciation.setText(spannable);
        }
    }

    /**
     * When the stored percent is null, the indicator is not touched.
     */
    private void getPrononciationPercent(int position, CircularProgressIndicator percentCircle) {
        if (phrasesList.get(position).getPrononciationPercent() != null)
            percentCircle.setProgress(phrasesList.get(position).getPrononciationPercent());
    }

    /**
     * Inside bookmark tables, visibility is not changed here. Elsewhere, delete is shown only for
     * phrases the user added.
     */
    private void checkIfUserCanDelete(int position, MyHolder holder) {
        if (!BookmarksCategory.isStringEqual(tableName)) {
            if (phrasesList.get(position).getIsUserList())
                holder.deleteContainer.setVisibility(VISIBLE);
            else
                holder.deleteContainer.setVisibility(GONE);
        }
    }

    /**
     * Removes the captured position from the shared list, refreshes the list, then deletes the
     * stored record. The record is matched by the native and foreign strings read from the row's
     * text views, and `toString` drops any spans on them.
     */
    private void deleteRowButton(int position, MyHolder holder, TextView txtNativeWord, TextView txtForeignWord) {
        holder.deleteContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationHelper.scaleAnimation(context));
                phrasesList.remove(position);
                notifyDataSetChanged();

                listaFjalive.database.deleteHistorySaved(txtNativeWord.getText().toString(), txtForeignWord.getText().toString(), tableName);
            }
        });
    }

    /**
     * Speaks the model's foreign string for the captured position rather than the text view's
     * contents.
     */
    private void playSound(int position, MyHolder holder, TextView txtForeignWord) {
        holder.playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playAudio(v, txtForeignWord, phrasesList.get(position).getForeignW());
            }
        });
    }
    /**
     * Created in the constructor next to the Android TTS manager; only used when a subscription is
     * active.
     */
    TextToSpeechManagerGoogle ttsManagerGoogle;

    private void playAudio(View v, TextView txtForeignWord, String str) {
        method_called.checkVolumeLevel();
        v.startAnimation(AnimationHelper.scaleAnimation(context));

        // Subscribers get Google speech with a fixed female voice and the Google speed setting.
        // Everyone else gets the Android engine at its own speed setting.
        if (SubscriptionManager.isActiveSubscription(context)) {
            ttsManagerGoogle.convertTextToSpeech(str, VoiceModels.INSTANCE.getFemaleVoice1(), UserDefaultsManager.INSTANCE.getGoogleSpeechSpeed(context));
        }
        else {
            ttsManager.convertTextToSpeech(str, UserDefaultsManager.INSTANCE.getSpeechSpeed(context));
        }

        txtForeignWord.startAnimation(AnimationHelper.textViewAnimation(context));
    }

    /**
     * `holder` and `h` receive the same object from `getView`; the listener uses `h` for the star
     * and the row passed to `unSaveWord`.
     */
    private void savePhraseButton(int position, MyHolder holder, MyHolder  h) {
        holder.saveWordContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationHelper.scaleAnimation(context));
                final ImageView imgBookMark = h.bookmark;
                // Updates the star and the model flag first so the row reflects the change before
                // the database call.
                if (phrasesList.get(position).getSavedW()) { // if already saved
                    imgBookMark.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), saveOff, null));
                    phrasesList.get(position).setSavedW(false);

                    unSaveWord(position, h);
                }
                else {
                    Log.d("qesss 2", "categoru " + tableName);
                    imgBookMark.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), saveOn, null));
                    phrasesList.get(position).setSavedW(true);

                    // The database copy carries only the native and foreign text, so
                    // pronunciation, percent and flags are not saved with it.
                    PhrasesJSON nP = new PhrasesJSON();
                    nP.setNativeW(phrasesList.get(position).getNativeW());
                    nP.setForeignW(phrasesList.get(position).getForeignW());

                    listaFjalive.database.savePhrase(nP, tableName);
                }
            }
        });
    }

    /**
     * Keeps one `MethodCalled` for toasts, the volume check and connectivity checks.
     */
    private void setUpVariables() {
        method_called = new MethodCalled(context);
        listaFjalive = (ListaFjalive)context;
    }

    /**
     * Clears only the model flags; the host's `phrasesListSelected` is not touched, and the
     * checkboxes change when their rows are next bound.
     */
    public void resetCheckbox() {
        for (int i = 0; i < phrasesList.size(); i++) {
            phrasesList.get(i).setIsChecked(false);
        }
    }

    /**
     * In selection mode, both the word area and the checkbox feed `saveWordsToArray`, and the
     * checkbox is restored from the model because the row may have shown another item. Otherwise
     * the checkbox listener is cleared and a tap on the words toggles whichever texts are hidden.
     */
    private void startTest(int position, MyHolder holder, TextView txtNativeWord, TextView txtForeignWord, MyHolder h) {
        if (selectWordsForTest) {
            holder.selectCheckboxContainer.setVisibility(VISIBLE);

            holder.wordsContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveWordsToArray(h, position, false);
                }
            });

            holder.selectRow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveWordsToArray(h, position, true);
                }
            });

            if (phrasesList.get(position).getIsChecked())
                holder.selectRow.setChecked(true);
            else
                holder.selectRow.setChecked(false);
        }
        else {
            holder.selectCheckboxContainer.setVisibility(GONE);
            holder.selectRow.setOnClickListener(null);
            holder.wordsContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hideForeignText) {
                        if (txtForeignWord.getVisibility() == VISIBLE)
                            txtForeignWord.setVisibility(INVISIBLE);
                        else
                            txtForeignWord.setVisibility(VISIBLE);

                        txtForeignWord.startAnimation(AnimationHelper.textViewAnimation(context));
                    }
                    if (hideNativeText) {
                        if (txtNativeWord.getVisibility() == VISIBLE)
                            txtNativeWord.setVisibility(INVISIBLE);
                        else
                            txtNativeWord.setVisibility(VISIBLE);

                        txtNativeWord.startAnimation(AnimationHelper.textViewAnimation(context));
                    }
                }
            });
        }
    }

    /**
     * A `CheckBox` toggles itself before its click listener runs. So when `clickedCheckbox` is
     * true, `isChecked()` already holds the new state. A tap on the word area leaves the box
     * unchanged, so this method flips the box by hand. Either way, the model flag and the host
     * selection list end up matching the box.
     */
    private void saveWordsToArray(MyHolder holder, int position, boolean clickedCheckbox) {
        if (holder.selectRow.isChecked()) {
            if (!clickedCheckbox) {
                phrasesList.get(position).setIsChecked(false);
                holder.selectRow.setChecked(false);
                // will remove from array listaFjalive.phrasesListSelected
                removeWordsForSelectedWord(position);
            }
            else { // else it was clicked on checkbox
                phrasesList.get(position).setIsChecked(true);
                // will add to array listaFjalive.phrasesListSelected
                saveWordsForSelectedWord(position);
            }
        }
        else {
            if (!clickedCheckbox) {
                holder.selectRow.setChecked(true);
                phrasesList.get(position).setIsChecked(true);
                // will add to array listaFjalive.phrasesListSelected
                saveWordsForSelectedWord(position);
            }
            else { // else it was clicked on checkbox
                phrasesList.get(position).setIsChecked(false);
                removeWordsForSelectedWord(position);
            }
        }

        // Refreshes the host counter after every change. Example: going from 9 to 10 selections
        // switches the button text and shows the toast once; an 11th selection keeps the new text
        // without another toast; dropping back to 9 restores the start-test text.
        int totalWordsSelected = Extender.lengthOrZero(listaFjalive.phrasesListSelected);
        listaFjalive.countWords.setVisibility(VISIBLE);
        listaFjalive.countWords.setText(totalWordsSelected + "");

        if (totalWordsSelected > 9) {
            listaFjalive.startTestButton.setText(context.getString(R.string.comptetion));

            if (totalWordsSelected == 10)
                method_called.show_toast(context.getString(R.string.select_only_5_words));
        }
        else {
            listaFjalive.startTestButton.setText(context.getString(R.string.start_test));
        }
    }

    /**
     * Appends without a duplicate check; a prior removal keeps the list consistent because each
     * toggle adds or removes exactly once.
     */
    private void saveWordsForSelectedWord(int position) {
        listaFjalive.phrasesListSelected.add(phrasesList.get(position));
    }

    /**
     * Finds the item with `indexOf`, which uses `PhrasesJSON`'s equals. An index of -1 means it
     * was not in the selection, and nothing is removed.
     */
    private void removeWordsForSelectedWord(int position) {
        int inx = listaFjalive.phrasesListSelected.indexOf(phrasesList.get(position));
        if (inx != -1) {
            listaFjalive.phrasesListSelected.remove(inx);
        }
    }

    /**
     * In a bookmarks table, the bookmark is removed from the source table that matches the
     * category name (phrases, grammar, numbers or conversation). The row is then dropped from the
     * list and faded out. The host adapter refreshes only when the fade ends, so the row does not
     * vanish before the animation plays. In any other table, the stored record matching the native
     * and foreign text is unsaved, and the row stays.
     */
    private void unSaveWord(int position, MyHolder holder) {
        if (BookmarksCategory.isStringEqual(tableName)) {
            if (tableName.equalsIgnoreCase(BookmarksCategory.FjalitSaved.getString()))
                listaFjalive.database.unSavePhraseFromBookmarks(phrasesList.get(position), Constants.PhrasesJSON);
            else if (tableName.equalsIgnoreCase(BookmarksCategory.GramatikaSaved.getString()))
                listaFjalive.database.unSavePhraseFromBookmarks(phrasesList.get(position), Constants.GrammerJSON);
            else if (tableName.equalsIgnoreCase(BookmarksCategory.NumratSaved.getString()))
                listaFjalive.database.unSavePhraseFromBookmarks(phrasesList.get(position), Constants.NumbersJSON);
            else if (tableName.equalsIgnoreCase(BookmarksCategory.BisedaSaved.getString()))
                listaFjalive.database.unSavePhraseFromBookmarks(phrasesList.get(position), Constants.ConversationJSON);

            // The list changes at once but the views are refreshed later in `onAnimationEnd`;
            // until then the adapter's data and the shown rows differ by this item.
            phrasesList.remove(position); // remove from list and show animation
            Animation fadeOut = AnimationHelper.fadeOutAnimation(context);
            fadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    listaFjalive.adapter.notifyDataSetChanged();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            holder.tableRow.startAnimation(fadeOut);
        }
        else {
            PhrasesJSON nP = new PhrasesJSON();
            nP.setNativeW(phrasesList.get(position).getNativeW());
            nP.setForeignW(phrasesList.get(position).getForeignW());
            listaFjalive.database.unSavePhrase(nP, tableName);
        }
    }

    /**
     * Builds a span string from `foreignText`. When `onlyShowText` is false, every
     * whitespace-separated word gets a `ClickableSpan`, and `LinkMovementMethod` delivers taps to
     * it. A null `foreignText` returns at once, leaving the view's previous text.
     */
    public void splitForeignText(String foreignText, TextView txtForeignWord, boolean onlyShowText, ProgressBar progressWordClick) {
        if (foreignText == null)
            return;
        // Split the foreignText into languageOneWords
        String[] languageOneWords = foreignText.split("\\s+");

        // Create a SpannableString from foreignText
        SpannableString spannableString = new SpannableString(foreignText);

        if (!onlyShowText) {
            // Loop through languageOneWords and set a clickable span for each word
            for (String languageOneWord : languageOneWords) {
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // Without connectivity, the tap only shows a long toast; no detail screen
                        // opens and no highlight is drawn.
                        if (!method_called.checkInternetConnectivity()) {
                            Toast.makeText(context, context.getString(R.string.slow_or_no_internet), Toast.LENGTH_LONG).show();
                            return;
                        }

                        TextView textView = (TextView) widget;
                        CharSequence fullText = textView.getText();
                        // `LinkMovementMethod` selects the span under the finger on touch down, so
                        // the selection bounds give the tapped word at click time.
                        int startSelection = textView.getSelectionStart();
                        int endSelection = textView.getSelectionEnd();

                        CharSequence selectedText = fullText.subSequence(startSelection, endSelection);
                        showComposeBottomSheet(selectedText.toString());
                        // The highlight range is recomputed from the word captured when the span
                        // was created. For "hello world", the word "world" gives start 6 and end
                        // 11.
                        int start = foreignText.indexOf(languageOneWord);
                        int end = start + languageOneWord.length();

                        // Change the background color of the clicked word
                        BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(context.getResources().getColor(R.color.color_blue_light));
                        spannableString.setSpan(backgroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        textView.setText(spannableString);

                        // Set a handler to remove the background color after a certain delay
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                BackgroundColorSpan noBackgroundColorSpan = new BackgroundColorSpan(Color.TRANSPARENT);
                                spannableString.setSpan(noBackgroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                textView.setText(spannableString);
                            }
                        }, 2000);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                    }
                };

                txtForeignWord.setBackground(null);
                // Each span's range comes from `indexOf` on the full string, using the same
                // arithmetic as the click highlight, so both cover the same characters.
                int startIndex = foreignText.indexOf(languageOneWord);
                int endIndex = startIndex + languageOneWord.length();

                // Set the clickable span for the word
                spannableString.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Set the movement method and text of txtForeignWord
            txtForeignWord.setMovementMethod(LinkMovementMethod.getInstance());
        }
        else {
            // If onlyShowText is true, set movementMethod to null
            txtForeignWord.setMovementMethod(null);
        }

        // Set the spannableString as the text
        txtForeignWord.setText(spannableString);
    }

    /**
     * Opens the word-details screen with the tapped word under the extra key "WORD".
     */
    private void showComposeBottomSheet(String text) {
        Intent intent = new Intent(context, WordDetailsSheetActivity.class);
        intent.putExtra("WORD", text);
        context.startActivity(intent);
    }

    /**
     * Assigned in `setUpVariables`, which the constructor calls, so it is set before any row is
     * bound.
     */
    private MethodCalled method_called;
}
