/*
 * An Android screen that lists the phrases of one category, read through MyDatabaseHelper, and
 * lets the user search, shuffle, filter to saved phrases, add phrases, play them all, build a test
 * from selected rows and practise pronunciation by speech recognition. onCreate wires the views
 * and listeners first, then loads the list into a CustomList adapter. The same phrasesList object
 * is handed to the adapter, the add-phrase popup and the play-all popup. A bookmarks category
 * (matched by BookmarksCategory.isStringEqual) switches both the source of the list and the table
 * used when saving pronunciation results. Test mode is a state carried in the label of
 * startTestButton plus the static CustomList.selectWordsForTest flag, and closeTestPopup returns
 * every part of it to the start state.
 */
package com.melnolin.mesogjuhet.Phrases.Fjalite;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnolin.mesogjuhet.AppActionBar;
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.Enum.BookmarksCategory;
import com.melnolin.mesogjuhet.Interfaces.PopupDismissListener;
import com.melnolin.mesogjuhet.Model.PhrasesJSON;
import com.melnolin.mesogjuhet.Popup.AddNewPhrasePopup;
import com.melnolin.mesogjuhet.Popup.PlayAllPhrasesPopup;
import com.melnolin.mesogjuhet.Popup.ShowTestsPopup;
import com.melnolin.mesogjuhet.Popup.TranslatedActivityPopup;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.ReklamatPopupat;
import com.melnolin.mesogjuhet.Util.AllPhrasesOfApp;
import com.melnolin.mesogjuhet.Util.AnimationHelper;
import com.melnolin.mesogjuhet.Util.Constants;
import com.melnolin.mesogjuhet.Util.Extender;
import com.melnolin.mesogjuhet.Util.MethodCalled;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements PopupDismissListener so that the tests popup can call back into onDissmissPopup and
 * reset the test state when it closes.
 */
public class ListaFjalive extends AppCompatActivity implements PopupDismissListener {
    public CustomList adapter;
    public MyDatabaseHelper database;
    /**
     * Index into phrasesList of the row whose pronunciation is being checked; onActivityResult
     * reads it, so it must be set before startActivityPopup launches the recognizer.
     */
    public Integer positionPrononciationClick;
    /**
     * Rows picked for a test; the same list object is given to ShowTestsPopup, which is why
     * closeTestPopup clears it in place rather than replacing it.
     */
    public ArrayList<PhrasesJSON> phrasesListSelected = new ArrayList<>();
    public boolean isUserList = false;
    /**
     * Set in getViewById when the categoryActivity extra is equal to "" ignoring case; it hides
     * the add-phrase area.
     */
    public boolean isBookmarksClass = false;
    String categoryActivity;
    MaterialCardView addNewPhraseButton;
    TextView countWords;
    private ReklamatPopupat reklamat;
    private ImageButton translateButtonBar;

    TranslatedActivityPopup translatedActivity;

    MethodCalled method_called;
    private AppActionBar actionBar;
    private Intent getI;
    private ListView phrasesListView;
    private ListView allPhrasesOfAppListView;
    String categoryName;
    String titleAppBar;
    List<PhrasesJSON> allPhrasesListInApp;
    List<PhrasesJSON> phrasesList;
    private AudioManager volumeManager;
    ImageView savedWordImage;
    RelativeLayout newPhraseRelativ;
    MaterialCardView playAllButton;
    PlayAllPhrasesPopup popupPlayAll;
    RelativeLayout contentview;
    private RelativeLayout anuloSelektimin;
    MaterialCardView close_search;
    MaterialCardView rotateWordCard, savedPhrasesButton;
    RelativeLayout relativi_mesearch;
    RelativeLayout relativi_pasearch;
    ShowTestsPopup testsPopup;
    private EditText searchTextView;
    boolean hideForeignText, hideNativeText;
    TextView listEmptyTextView;
    CircularProgressIndicator prononciationPercent;
    TextView prononciationText;

    /**
     * Passed by value to the PlayAllPhrasesPopup constructor, so the later assignments in
     * onBackPressed and onDestroy change only this field, not the popup's copy.
     */
    boolean playAllListAutomatic = false;
    boolean isTesting = false;
    String emriFaqes;
    TextView startTestButton;
    ImageView rotateWordImage;
    /**
     * Toggled by the saved-phrases button; true makes createListView load only saved phrases of a
     * normal category.
     */
    public boolean isSavedPhrasesClicked=false;

    private CheckBox chAmtare, chHuaj;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each call here depends on the one before: getViewById reads the intent and sets
        // emriFaqes, setUpAds creates reklamat, and both are passed into AppActionBar;
        // createListView must fill phrasesList before the play-all popup and the empty check use
        // it.
        setContentView(R.layout.activity_lista_fjalive);

        getViewById();
        setUpAds();
        // Now call the constructor with the required parameters
        actionBar = new AppActionBar(this, findViewById(R.id.ima_mbrapa_fjalite), findViewById(R.id.emri_faqes_pormenore),
                emriFaqes, reklamat, findViewById(R.id.settings_btn),findViewById(R.id.theme_mode_imagje));
        setUpSearchButton();
        createCloseSearchButton();
        createListView(isSavedPhrasesClicked);


        // Initialize popupPlayAll (ensure initialization once)
        popupPlayAll = new PlayAllPhrasesPopup(this, phrasesList,playAllListAutomatic);


        // If the category has no phrases yet, the add button shakes to draw attention to it.
        checkListAndAnimation();


    }

    //Kontrollon nqs nje liste eshte bosh ose jo (nese eshte boshe beje nje animacion ne buton)
    public void checkListAndAnimation(){
        if (phrasesList.isEmpty()){
            addNewPhraseButton.startAnimation(AnimationHelper.shakeButtonAnimation(this));
        }
    }


    /**
     * Called with the progress indicator and label of a row, so that onActivityResult can animate
     * them after recognition; without this call those fields stay null.
     */
    public void animatePronociationTextAndPercent(CircularProgressIndicator prononciationPercent,TextView prononciationText){
        this.prononciationPercent=prononciationPercent;
        this.prononciationText=prononciationText;
    }


    private void createCloseSearchButton(){
        //Kliko per te mbyllur search View
        close_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Swaps the search bar back for the normal bar and hides the soft keyboard, using
                // the content view's window token.
                relativi_mesearch.setVisibility(View.GONE);
                relativi_pasearch.setVisibility(View.VISIBLE);
                // Ulja tastieren
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(contentview.getWindowToken(), 0);

            }
        });
    }

    /**
     * Picks the data source in order: a bookmarks category always reads bookmarked phrases,
     * ignoring clickedToSaved; otherwise clickedToSaved chooses between saved phrases and the full
     * category list. A new adapter is built each time, so the hide flags and the list are picked
     * up again.
     */
    private void createListView(Boolean clickedToSaved){
        Log.d("qesss 2","categoruddd "+categoryName);

        if(BookmarksCategory.isStringEqual(categoryName)){
            Log.d("qesss 2","categoruddd 222"+categoryName);

            phrasesList=database.getAllBookmarksPhrases(categoryName,this);
        }else {
            Log.d("qesss 2","categoruddd 333"+categoryName);

            if (clickedToSaved){
                phrasesList=database.getSavedPhrasesList(categoryName);
            }else {
                phrasesList =database.getPhrasesList(categoryName);
            }
        }


        // The empty-list label is only ever made visible here, never hidden again, so after a list
        // becomes empty and is reloaded with rows the label stays shown.
        if(phrasesList.size()==0){
            listEmptyTextView.setVisibility(View.VISIBLE);
        }

        adapter = new CustomList(this,phrasesList,categoryName,hideForeignText,hideNativeText);

        phrasesListView.setAdapter(adapter);
    }



    private void getViewById(){
        method_called=new MethodCalled(this);

        //Init Translator
        translatedActivity=new TranslatedActivityPopup(this);

        // The intent extras define the screen: tableName is the category used for every database
        // call, titleName becomes the app bar title, and categoryActivity marks bookmarks mode.
        getI=getIntent();
        categoryName =getI.getStringExtra("tableName");
        titleAppBar =getI.getStringExtra("titleName");
        isUserList=getI.getBooleanExtra("isUserList",false);
        categoryActivity=getI.getStringExtra("categoryActivity");

        if (categoryActivity.equalsIgnoreCase("")){
            isBookmarksClass=true;
        }

        //Init database
        database=new MyDatabaseHelper(this);
        //Init allPhrases of App
        allPhrasesListInApp= AllPhrasesOfApp.getInstance().getAllPhrases();

        emriFaqes =titleAppBar;

        //Init Audio Volume
        volumeManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        phrasesListView=findViewById(R.id.lista_fjalive);
        searchTextView=findViewById(R.id.kerko_fjalite);
        relativi_mesearch=findViewById(R.id.relativi_me_search);
        relativi_pasearch=findViewById(R.id.relativi_pa_search);
        contentview = findViewById(R.id.lista_e_fjalive_content);
        close_search=findViewById(R.id.mbyllko_search);
        // The search bar starts hidden; setUpSearchButton and the close button swap it with
        // relativi_pasearch.
        relativi_mesearch.setVisibility(View.GONE);
        anuloSelektimin=findViewById(R.id.anuloSelektimin);

        countWords=findViewById(R.id.numri_i_fjalive);

        allPhrasesOfAppListView =findViewById(R.id.listAllPhrasesOfAppView);

        rotateWordCard=findViewById(R.id.shuffle_fjalite);
        rotateWordImage=findViewById(R.id.shuffle_fjashte_drejto);

        startTestButton=findViewById(R.id.testi);

        listEmptyTextView=findViewById(R.id.listaBoshe);

        savedPhrasesButton=findViewById(R.id.shfaqu_preferences);
        savedWordImage=findViewById(R.id.savedWordImage);

        addNewPhraseButton=findViewById(R.id.addHastagNewPhrase);
        playAllButton=findViewById(R.id.play_all_phrases);

        newPhraseRelativ=findViewById(R.id.newPhraseRelativ);

        translateButtonBar=findViewById(R.id.translateContDottedBar);

        // Bookmark categories already show only saved phrases, so the saved-only filter button is
        // removed for them.
        if(BookmarksCategory.isStringEqual(categoryName)){
            savedPhrasesButton.setVisibility(View.GONE);
        }

        // These unattached CheckBox objects let the two hide handlers call setChecked on the other
        // box before the user has touched it; each handler replaces its own field with the clicked
        // view.
        chAmtare=new CheckBox(this);
        chHuaj=new CheckBox(this);


        rotateWordCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Calls Extender.blockClick with 800 before rotating the icon by 400 degrees and
                // shuffling the rows.
                Extender.blockClick(view,800);

                rotateWordImage.animate().rotationBy(400);
                shuffle_words_phrase();

            }
        });


        //Kliko per te shfaqur vetem pasuret qe jane save
        savedPhrasesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Extender.blockClick(view,500);

                // Apply animation
                savedWordImage.startAnimation(AnimationHelper.scaleAnimation(ListaFjalive.this));
                // Flips isSavedPhrasesClicked, switches the icon between the filled and the
                // outlined bookmark, and reloads the list with the new filter.
                if (isSavedPhrasesClicked){
                    isSavedPhrasesClicked=false;
                    savedWordImage.setImageResource(R.drawable.bookmark_border_icon);
                    recreateListView(ListaFjalive.this, isSavedPhrasesClicked);

                }else {
                    isSavedPhrasesClicked=true;
                    savedWordImage.setImageResource(R.drawable.bookmark_icon);
                    recreateListView(ListaFjalive.this, isSavedPhrasesClicked);

                }




            }
        });


        //Kliko per menyre me shtu nje fjali t
        addNewPhraseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup gets the live list, the list view and the adapter, so a phrase it adds
                // can show up in this screen.
                new AddNewPhrasePopup(ListaFjalive.this,phrasesList, categoryName,phrasesViewOf(ListaFjalive.this),adapter,titleAppBar).show();
            }
        });


        // Init testsPopup
        testsPopup = new ShowTestsPopup(this, categoryName,phrasesListSelected);

        // Set the dismiss listener
        testsPopup.setDismissListener(this);

        // Play all phrases
        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playAllButtonClick();
            }
        });

        if(isBookmarksClass) {
            newPhraseRelativ.setVisibility(View.GONE);
        }

        // Kliko per te hapur dialogun per perkthye
        translateButtonBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                translatedActivity.showTranslatorDialog();
            }
        });




    }

    //Nese list behet update atehere kjo metode behet reload listen dhe rifreskon nqs ditkush ka hequr tekstin
    public static void recreateListView(ListaFjalive activity,Boolean clickedToSaved) {
        activity.createListView(clickedToSaved);
    }



    //Setup ads
    private void setUpAds(){
        reklamat = new ReklamatPopupat(this);
        reklamat.startBanner();
    }



    /**
     * Shuffles the shared list in place, so every holder of the same list object sees the new
     * order, then rebuilds the adapter to redraw the rows.
     */
    public void shuffle_words_phrase() {
        Collections.shuffle(phrasesList);
        adapter = new CustomList(this,phrasesList,categoryName,hideForeignText,hideNativeText);
        phrasesListView.setAdapter(adapter);
    }


    private void setUpSearchButton(){
        //Handle Search Click
        ImageButton search_btn =  findViewById(R.id.search_btni_btn); ;
        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Apply animation
                view.startAnimation(AnimationHelper.scaleAnimation(ListaFjalive.this));

                // Opens the search bar, focuses the text field and has the action bar fill the
                // second list view with matches from the app-wide phrase list.
                searchTextOf(ListaFjalive.this).requestFocus();
                relativi_pasearch.setVisibility(View.GONE);
                relativi_mesearch.setVisibility(View.VISIBLE);




                actionBarOf(ListaFjalive.this).listWithAllPhrases(allPhrasesViewOf(ListaFjalive.this),searchTextOf(ListaFjalive.this),allPhrasesListInApp);
            }
        });
    }

    /**
     * Static accessors exposing private views and the action bar of a given activity to other
     * classes.
     */
    public static AppActionBar actionBarOf(ListaFjalive activity) {
        return activity.actionBar;
    }
    public static EditText searchTextOf(ListaFjalive activity) {
        return activity.searchTextView;
    }
    public static ListView allPhrasesViewOf(ListaFjalive activity) {
        return activity.allPhrasesOfAppListView;
    }

    public static ListView phrasesViewOf(ListaFjalive activity) {
        return activity.phrasesListView;
    }


    //Kliko per menyre me leju volume
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the volume-up key on the music stream is handled, and only when that stream is not
        // already at 0; in every other case the event goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP){
            if (volumeManager !=null ){
                int minVolumi =volumeManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (minVolumi  != 0){
                    volumeManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,AudioManager.FLAG_SHOW_UI);
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onBackPressed() {

        // Closes an open tests popup before the ad logic decides whether the activity finishes.
        if (testsPopup != null && testsPopup.isShowing()) {
            testsPopup.dismiss();
        }

       playAllListAutomatic=true;

        /**** begin the reklamat popup*/
        reklamat.back_click(this);
        if(reklamat.isReadyToShow()){
            if(reklamat.popupi_gatshem()) reklamat.show_popup();
            else{
                reklamat.resetCounter();
                finish();
            }
        }
        else{
            finish();
            return;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Handle the activity destruction if needed
        playAllListAutomatic=true;

            // Dismisses the play-all popup so it does not remain tied to a destroyed activity.
            popupPlayAll.dismissPopup();

    }
    @Override
    public void onPause() {
        // Handle the activity pause if needed
        super.onPause();

    }

    /**
     * Clears the test flag before opening the play-all popup.
     */
    public void playAllButtonClick(){
        isTesting=false;

        popupPlayAll.showPopup();
    }

    public void startActivityPopup(){
        // Starts the system speech recognizer in free-form mode with a language and prompt from
        // string resources; request code 100 is matched in onActivityResult. With no recognizer
        // activity on the device, a toast is shown instead of failing.
        Intent intent=new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,getString(R.string.gjuha_shqipe_starter));
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,getString(R.string.thot_nje_fjali_sqarojmen));

        try {
            startActivityForResult(intent,100);
        }catch (ActivityNotFoundException e) {
            method_called.show_toast(getString(R.string.kjo_nuk_mbeshtetet));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

            // Only a successful result for request 100 that carries data is handled; the first
            // recognition candidate is taken as the spoken phrase.
            if (requestCode==100 && resultCode==RESULT_OK && data!=null){
                ArrayList<String> result=data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                String spoken_phrase=result.get(0).toString();

                // Match percentage
                int percentageMatch = (int) method_called.calculateSimilarity(spoken_phrase,phrasesList.get(positionPrononciationClick).getForeignW());

                prononciationPercent.startAnimation(AnimationHelper.scaleAnimation(this));
                prononciationText.startAnimation(AnimationHelper.scaleAnimation(this));

                //Set live the text pronuncuation
                phrasesList.get(positionPrononciationClick).setPrononciationW(spoken_phrase);
                phrasesList.get(positionPrononciationClick).setPrononciationPercent(percentageMatch);

                //save to database the text pronuncuation
                PhrasesJSON phrasesJSON=phrasesList.get(positionPrononciationClick);

                // For a bookmarks category the category name selects one of four JSON table
                // constants; an unknown bookmarks name leaves the database unchanged. Normal
                // categories save under their own category name.
                if(BookmarksCategory.isStringEqual(categoryName)){
                    if (categoryName.equalsIgnoreCase(BookmarksCategory.FjalitSaved.getString())){
                        database.savePrononciationBookmarksTextAndPercent(phrasesJSON,spoken_phrase,percentageMatch,Constants.PhrasesJSON);

                    }else if (categoryName.equalsIgnoreCase(BookmarksCategory.GramatikaSaved.getString())){
                        database.savePrononciationBookmarksTextAndPercent(phrasesJSON,spoken_phrase,percentageMatch,Constants.GrammerJSON);

                    }else if (categoryName.equalsIgnoreCase(BookmarksCategory.NumratSaved.getString())){
                        database.savePrononciationBookmarksTextAndPercent(phrasesJSON,spoken_phrase,percentageMatch,Constants.NumbersJSON);

                    }else if (categoryName.equalsIgnoreCase(BookmarksCategory.BisedaSaved.getString())){
                        database.savePrononciationBookmarksTextAndPercent(phrasesJSON,spoken_phrase,percentageMatch,Constants.ConversationJSON);

                    }


                }else {
                    database.savePrononciationTextAndPercent(phrasesJSON,spoken_phrase,percentageMatch, categoryName);
                }

                adapter.notifyDataSetChanged();
            }
    }


    @Override
    public void onDissmissPopup() {
        closeTestPopup();
    }

    /**
     * The button label drives a three-step flow. The first label starts test mode: it enables row
     * selection through the static flag, shows the cancel control and disables shuffling so the
     * order stays stable. The second label only repeats the hint toast. The third label opens the
     * tests popup.
     */
    public void startTestButtonClick(View view) {
        rotateWordCard.setEnabled(false);
        String textView_testi=startTestButton.getText().toString();

        if (textView_testi.equalsIgnoreCase(getString(R.string.filloni_nje_test))){
            startTestButton.setText(getString(R.string.mbyllni));

            method_called.show_toast(getString(R.string.shenjoni_bankat_e_fjalive));
            CustomList.selectWordsForTest=true;
            adapter.notifyDataSetChanged();
            anuloSelektimin.setVisibility(View.VISIBLE);


            // The cancel control is given its listener each time test mode begins; it leads back
            // to the same reset as dismissing the tests popup.
            anuloSelektimin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     closeTestPopup();
                }
            });

        } else if(textView_testi.equalsIgnoreCase(getString(R.string.mbyllni))){
            startTestButton.setText(getString(R.string.mbyllni));

            method_called.show_toast(getString(R.string.shenjoni_bankat_e_fjalive));



        }else if (textView_testi.equalsIgnoreCase(getString(R.string.startoni))){

                isTesting=true;
                testsPopup.show();


        }
    }


    /**
     * Brings test mode back to its start state: empties the shared selection list, re-enables
     * shuffling, restores the start label, clears the row checkboxes and the static selection
     * flag, hides the cancel control and counter, and closes the play-all popup.
     */
    public void closeTestPopup(){
        //Get ready for next popup to come to the first state
        phrasesListSelected.clear();



        rotateWordCard.setEnabled(true);
        startTestButton.setText(getString(R.string.filloni_nje_test));
        adapter.resetCheckbox();
        CustomList.selectWordsForTest=false;
        adapter.notifyDataSetChanged();
        anuloSelektimin.setVisibility(View.GONE);
        countWords.setVisibility(View.GONE);
        isTesting=false;

        popupPlayAll.dismissPopup();
    }


    /**
     * Hiding native text and hiding foreign text exclude each other: checking one sets the static
     * CustomList flags accordingly and unchecks the other box; unchecking clears only its own
     * flag. The flags are static, so they affect every CustomList, not just this adapter.
     */
    public void fshiheGjuhenAmtare(View view){
        chAmtare=(CheckBox) view;

        if (chAmtare.isChecked()) {
            CustomList.hideNativeText = true;
            CustomList.hideForeignText = false;
            chHuaj.setChecked(false);

        } else if (!chAmtare.isChecked()){
            CustomList.hideNativeText = false;

        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Mirror of fshiheGjuhenAmtare for the foreign text; checking here clears the native flag and
     * unchecks chAmtare before the rows are redrawn.
     */
    public void fshiheGjuheneHuaj(View view){
        chHuaj=(CheckBox) view;
        if (chHuaj.isChecked()) {

            CustomList.hideForeignText = true;
            CustomList.hideNativeText = false;
            chAmtare.setChecked(false);

        } else if (!chHuaj.isChecked()){

            CustomList.hideForeignText = false;
        }
        adapter.notifyDataSetChanged();
    }





}
