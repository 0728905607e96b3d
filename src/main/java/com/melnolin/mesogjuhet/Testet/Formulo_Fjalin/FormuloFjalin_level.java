/*
 * Runs a sentence-building quiz. Each round shows a native-language sentence and asks the user to
 * tap the words of its foreign translation in order, from a shuffled pool that also holds the
 * words of one other randomly chosen sentence. Sentence pairs come either from intent extras or
 * from a database phrase set, and a shuffled index list fixes the order in which they are asked.
 * krijoButonat builds a row of hidden answer slots and a row of tappable options; the two share
 * the leftM/topM layout cursor, so the cursor is reset before each build. Each option's click
 * handler compares its text with the next unfilled slot, next_question advances once every slot is
 * filled, and the current sentence is spoken with Google or Android text-to-speech depending on
 * subscription.
 */
package com.melnolin.mesogjuhet.Testet.Formulo_Fjalin;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.melnolin.mesogjuhet.AppActionBar;
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.Model.PhrasesJSON;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.ReklamatPopupat;
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager;
import com.melnolin.mesogjuhet.Util.MethodCalled;
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerAndroid;
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerGoogle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class FormuloFjalin_level extends AppCompatActivity {

    private AppActionBar appActionBar;

    private TextToSpeechManagerAndroid ttsManager;
    private TextToSpeechManagerGoogle ttsManagerGoogle;

    /**
     * showButtonAnim plays on an answer slot when its word is matched, hideButtonAnim plays on the
     * tapped option as it disappears, and animation plays on the audio button when it is clicked.
     */
    private Animation showButtonAnim, hideButtonAnim, animation;

    private MyDatabaseHelper database;
    /**
     * Filled only when phrases are loaded from the database; when sentences come from intent
     * extras it stays null.
     */
    List<PhrasesJSON> list;

    private ReklamatPopupat reklamat;

    MediaPlayer sound_click;

    private Intent getI;

    /**
     * fjaliaEkrijuar holds the answer slots (the correct sentence's words, drawn with transparent
     * text) and fjaliteContainer holds the clickable word options; views in both are placed by
     * absolute margins.
     */
    private RelativeLayout fjaliaEkrijuar, fjaliteContainer, relativi_kryesor;
    private TextView fjalia;
    private CardView audioButton_cont;

    /**
     * width is the usable screen width in pixels, computed once in onCreate; px only keeps the
     * last value returned by convertToDp.
     */
    private int px, width;
    /**
     * Layout cursor for krijoButonat: leftM is the x offset of the next word view and topM the y
     * offset of the current row, both in pixels.
     */
    private int leftM = 0, topM = 0;

    /**
     * fjalaEsakteEndare comes from splitting on single spaces, so a sentence "a b c" gives three
     * slots; kompletFjalia is those words plus the distractor sentence's words, shuffled.
     */
    private String[] fjalaEsakteEndare, kompletFjalia; // fjalaEsakteEndare -> fjalia nga databaza -> komplet fjalia nga array random me fjalen gjermanisht te databazes

    /**
     * Indexes array_rondom_number, not the sentence lists; the sentence shown is
     * array_fjalet_gjermanisht.get(array_rondom_number.get(count_fjala_pozicioni)).
     */
    int count_fjala_pozicioni = 0; // fillimisht pozicioni i fjales eshte caktuar si zero, sepse duhet merret fjala e pare nga array ArrayList Fjalet_gjermanisht

    /**
     * True selects Google text-to-speech, false Android text-to-speech; it is read once in
     * onCreate.
     */
    private boolean isSubscribed = false;

    /**
     * The two lists are parallel: the native and foreign text of one sentence share an index.
     */
    private ArrayList<String> array_fjalet_shqip, array_fjalet_gjermanisht;
    /**
     * array_rondom_number holds 0..n-1 in shuffled order to set question order; only the size of
     * fjaletEklikuara is used, which counts matched words and is therefore the index of the next
     * expected slot.
     */
    private ArrayList<Integer> array_rondom_number, fjaletEklikuara;
    /**
     * Answer slot views in sentence order, rebuilt at the end of each krijoButonat(true) call.
     */
    private ArrayList<View> teGjithaFjaletEsakta;

    private String titulli;

    MethodCalled method_called;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.formulo_fjalin_level);

        getI = getIntent();

        setUpAds();

        getViewsById();

        // checkIfFromPhrases may overwrite this with the "kategoria" extra when sentences come
        // from the intent.
        titulli = getI.getStringExtra("titleName");



        // getViewsById must already have run because it creates the database helper, and these
        // lists must exist before checkIfFromPhrases appends to them on its database path.
        createArrayLists(); // view created array list

        // At least one sentence is required: with an empty source, array_rondom_number.get(0) in
        // shuffleArrays throws IndexOutOfBoundsException.
        checkIfFromPhrases(); // check if click from phrases and add data to array


        method_called = new MethodCalled(this);
        ttsManager  = new TextToSpeechManagerAndroid(this);

        isSubscribed = SubscriptionManager.isActiveSubscription(this);
        ttsManagerGoogle = new TextToSpeechManagerGoogle(this);

        fjaletEklikuara = new ArrayList<>();
        teGjithaFjaletEsakta = new ArrayList<>();

        // Must be set before any krijoButonat call, because the row-wrap test uses it.
        width = getWidth();

        createAnimations(); // view created animations

        Collections.shuffle(array_rondom_number); // shuffle the fared fjalien shqip neper array (do pershtas neper te gjitha level fjalite ne renditje te rastesishme )

        // Builds the answer slots starting from the cursor's initial 0 values and leaves
        // leftM/topM at the end of the slot layout, which is why they are reset before the options
        // are built.
        shuffleArrays(); // builds the words of the first sentence

        /*reset the margins before creating the option buttons of the first question*/
        leftM = 0;
        topM = 0;
        // Builds the options after the slots, so teGjithaFjaletEsakta is already filled when the
        // first click compares against it.
        krijoButonat(false);

        // Speaks the first sentence on start; audioListener and next_question repeat the same
        // subscription switch.
        if (isSubscribed){
            ttsManagerGoogle.convertTextToSpeech(array_fjalet_gjermanisht.get(array_rondom_number.get(count_fjala_pozicioni)));
        }else {
            ttsManager.convertTextToSpeech(array_fjalet_gjermanisht.get(array_rondom_number.get(count_fjala_pozicioni)));
        }


        audioListener();

        appActionBar = new AppActionBar(this,  (ImageButton) findViewById(R.id.pending_buton),  (TextView) findViewById(R.id.average_numri),
                getI.getStringExtra("titleName"),reklamat,(ImageButton) findViewById(R.id.back_btn),(ImageButton)findViewById(R.id.hidePopup_btn));
        // Gives the action bar's answer popup the current foreign sentence; next_question passes
        // the new sentence each round.
        appActionBar.setUpAnswerPopup((ImageView)findViewById(R.id.fundi_nje_levizje_popup),array_fjalet_gjermanisht.get(array_rondom_number.get(count_fjala_pozicioni)));

    }

    /**
     * Fills the sentence lists and array_rondom_number from one of two sources, chosen by whether
     * the "fjalet_amtare" extra exists.
     */
    private void checkIfFromPhrases(){



        ArrayList<String> fjalet_amatare = getI.getStringArrayListExtra("fjalet_amtare");
        int count = 0;

        // Without the extra, the "fajlli" extra names the phrase set that getPhrasesList loads,
        // and each PhrasesJSON supplies one native and one foreign sentence.
        if (fjalet_amatare == null){


            list = database.getPhrasesList(getI.getStringExtra("fajlli"));

            for (int i=0; i < list.size(); i++){
                array_fjalet_shqip.add(list.get(i).getNativeW());
                array_fjalet_gjermanisht.add(list.get(i).getForeignW());
                // count is 0, so this adds the plain indices 0..size-1, which onCreate shuffles
                // later.
                array_rondom_number.add(count +i);
            }

        }else{

            // Replaces the lists made by createArrayLists; "fjalet_e_huaja" needs an entry for
            // every native sentence, since the indices are built from the native list's size.
            array_fjalet_shqip = getI.getStringArrayListExtra("fjalet_amtare");
            array_fjalet_gjermanisht = getI.getStringArrayListExtra("fjalet_e_huaja");

            titulli = getI.getStringExtra("kategoria");

            for (int i=0; i < array_fjalet_shqip.size(); i++){
                array_rondom_number.add(count+i);
            }

        }

    }

    /**
     * Starts the banner ad; the same reklamat instance is handed to the action bar and used by
     * onBackPressed.
     */
    private void setUpAds(){

        reklamat = new ReklamatPopupat(this);
        reklamat.startBanner();

    }

    /**
     * Also creates the database helper, which checkIfFromPhrases needs.
     */
    private void getViewsById(){

        database = new MyDatabaseHelper(this);

        fjaliaEkrijuar = findViewById(R.id.container_fjalise_zgjedhura);
        fjaliteContainer = findViewById(R.id.container_per_fjalite);
        relativi_kryesor = findViewById(R.id.relativi_kryesor);
        fjalia = findViewById(R.id.text_fjalia);
    }

    private void createArrayLists(){

        array_fjalet_shqip = new ArrayList<>();
        array_fjalet_gjermanisht = new ArrayList<>();

        array_rondom_number = new ArrayList<>();

    }

    private void createAnimations(){

        showButtonAnim = AnimationUtils.loadAnimation(this, R.anim.show_fjala_onclick);
        hideButtonAnim = AnimationUtils.loadAnimation(this, R.anim.hide_fjala_onclick);
        animation  = AnimationUtils.loadAnimation(this, R.anim.audio_click_animation);


    }

    // plays the current foreign sentence when the audio button is clicked
    private void audioListener(){

        // The handler reads count_fjala_pozicioni at click time, so after next_question it speaks
        // the new sentence.
        audioButton_cont = findViewById(R.id.audio_button);
        audioButton_cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                v.startAnimation(animation);
                if (isSubscribed){
                    ttsManagerGoogle.convertTextToSpeech(array_fjalet_gjermanisht.get(array_rondom_number.get(count_fjala_pozicioni)));
                }else {
                    ttsManager.convertTextToSpeech(array_fjalet_gjermanisht.get(array_rondom_number.get(count_fjala_pozicioni)));
                }
            }
        });

    }

    /**
     * Sets up the first round (correct words, shuffled pool, native prompt) and then builds the
     * answer slots; next_question repeats the same steps for later rounds.
     */
    private void shuffleArrays(){

        fjalaEsakteEndare = (array_fjalet_gjermanisht.get(array_rondom_number.get(count_fjala_pozicioni)).split(" ")); // count zero eshte pozicioni per fjalen e huaj

        // With at least two sentences, fjal_rondom returns an index other than the current one, so
        // these words come from a different sentence.
        String[] fjalite_random = (array_fjalet_gjermanisht.get(fjal_rondom(array_rondom_number.get(count_fjala_pozicioni)))).split(" ");

        List<String> leftSide = new ArrayList<>();
        Collections.addAll(leftSide, fjalaEsakteEndare);
        Collections.addAll(leftSide,fjalite_random);

        // Only the pool is shuffled; fjalaEsakteEndare keeps the sentence order that the slots
        // need.
        Collections.shuffle(leftSide); // rastesisht i ben shuffle te gjitha indeksat, fjalive esakte mbrapsht

        kompletFjalia = leftSide.toArray(new String[leftSide.size()]);

        fjalia.setText(array_fjalet_shqip.get(array_rondom_number.get(count_fjala_pozicioni)));

        krijoButonat(true);

    }

    /**
     * Converts a dp value to pixels using the display density: at density 3, convertToDp(5)
     * returns 15.
     */
    public int convertToDp(int dimen) {
        px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dimen, getResources().getDisplayMetrics());
        return px;
    }

    /*metod qe rastison fjali random per fjali esakte*/
    public int fjal_rondom(int fjali_esaktepozicioni){
        int  n = 0;

        Random rand = new Random();
        // With fewer than two sentences there is no other index to pick, so the same index comes
        // back and the pool holds every word of the sentence twice.
        if (array_fjalet_gjermanisht.size() < 2){
            return fjali_esaktepozicioni;
        }
        // Draws from one fewer value and shifts past the excluded index, so every other index is
        // equally likely. Example: 5 sentences with index 2 excluded; nextInt(4) gives 0..3, and 2
        // and 3 become 3 and 4, giving {0,1,3,4}.
        n = rand.nextInt(array_fjalet_gjermanisht.size() - 1);
        if (n >= fjali_esaktepozicioni){
            n++;
        }

        return n;

    }

    /**
     * Screen width in pixels minus 10dp, e.g. 1080 - 30 = 1050 at density 3; krijoButonat
     * subtracts another 20dp before testing for a wrap.
     */
    public int getWidth(){

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        return (displayMetrics.widthPixels) - convertToDp(10);
    }

    /**
     * With esakta true, adds one answer slot per correct word to fjaliaEkrijuar, keeping the text
     * but making it transparent so each slot has its word's size. With false, adds one tappable
     * option per pool word to fjaliteContainer. Views run left to right from leftM/topM and move
     * to a new row when the next one would not fit.
     */
    public void krijoButonat(final boolean esakta){

        int margin, padding;

        // Both are 5dp, so the padding below is 10dp on the sides and 15dp at top and bottom.
        margin = padding = convertToDp(5);
        int length;

        int bg_number;

        if (esakta){
            length = fjalaEsakteEndare.length;
            bg_number = R.drawable.answer_fjala_suksesi_chapter_wise;
        }else{
            length = kompletFjalia.length;
            bg_number = R.drawable.answerd_question_chapter_wise;
        }

        for (int i = 0; i < length; i++) {

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            ); // per cdo fjale

            TextView tv = new TextView(this);

            if (esakta){
                tv.setText(fjalaEsakteEndare[i]);
            }else{
                tv.setText(kompletFjalia[i]);
                tv.setTextColor(Color.BLACK);
            }

            tv.setPadding(margin + padding, margin + padding + padding, margin + padding, margin + padding + padding);
            tv.setTextSize(16);
            tv.setGravity(Gravity.CENTER);
            tv.isClickable();

            tv.setBackgroundResource(bg_number);

            // A zero MeasureSpec is UNSPECIFIED, so the view reports the natural size of its text
            // and padding, which is needed before it can be placed.
            tv.measure(0, 0);       //must call measure!
            int mwidth = tv.getMeasuredWidth();  //get width

            // Example at density 3: width is 1050 and 20dp is 60. With leftM at 900 only 90px
            // remain, so a 100px word starts a new row at leftM 0, with topM raised by the word's
            // height plus 30px.
            if (width - convertToDp(20) - leftM <= mwidth){ // per cdo komb qe don me btu bo restart rendi neper array

                leftM = 0;
                topM = topM + tv.getMeasuredHeight() + convertToDp(10);
            }

            params.leftMargin = leftM;
            params.topMargin = topM;
            tv.setLayoutParams(params);

            // Slots sit edge to edge, while options keep a 5dp gap between them.
            if (esakta){
                leftM = leftM + mwidth;
            }else{
                leftM = leftM + mwidth + margin;
            }

            if (esakta){
                tv.setTextColor(Color.TRANSPARENT);
                fjaliaEkrijuar.addView(tv);
            }else{
                fjaliteContainer.addView(tv);
            }


            if (!esakta){

                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final TextView v_option = (TextView) v;
                        // Every slot is filled, so a tap in the 500 ms before next_question runs
                        // only flashes red.
                        if (fjaletEklikuara.size() == teGjithaFjaletEsakta.size()) {
                            // sentence already complete: flash the click as wrong
                            v_option.setBackgroundResource(R.drawable.answer_wrong_chapter_wise);
                            v_option.setTextColor(Color.WHITE);

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    v_option.setBackgroundResource(R.drawable.answerd_question_chapter_wise);
                                    v_option.setTextColor(Color.BLACK);
                                }
                            }, 700);

                        } else {

                            // Each branch below breaks on the first pass, so the loop body runs
                            // once; the expected slot comes from fjaletEklikuara.size(), not from
                            // i.
                            for (int i = 0; i < teGjithaFjaletEsakta.size(); i++) {
                                final TextView v_option2 = (TextView) teGjithaFjaletEsakta.get(i);

                                if (i == 0 && fjaletEklikuara.size() == 0) {
                                    // Matching is by text, so a distractor word that equals the
                                    // expected word is accepted too.
                                    if (v_option.getText().equals(v_option2.getText())) {
                                        // set correct question and answer color
                                        v_option2.setTextColor(Color.BLACK);
                                        v_option.setTextColor(Color.WHITE);

                                        v_option.setVisibility(View.INVISIBLE);
                                        v_option2.startAnimation(showButtonAnim);
                                        v_option.startAnimation(hideButtonAnim);

                                        // The value stored is the loop index 0; only the list's
                                        // growing size is used.
                                        fjaletEklikuara.add(i); // add the correct answer id in the array

                                        // A one-word sentence is finished by this single match.
                                        if (teGjithaFjaletEsakta.size() == 1) {

                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    next_question();
                                                }
                                            }, 500);

                                        }

                                    } else {

                                        // set wrong question and answer color when clicked
                                        v_option.setBackgroundResource(R.drawable.answer_wrong_chapter_wise);
                                        v_option.setTextColor(Color.WHITE);

                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                v_option.setBackgroundResource(R.drawable.answerd_question_chapter_wise);
                                                v_option.setTextColor(Color.BLACK);
                                            }
                                        }, 700);
                                    }

                                    break;
                                } else if (fjaletEklikuara.size() > 0) {

                                    // compare with the next expected word of the sentence
                                    final TextView v_option3 = (TextView) teGjithaFjaletEsakta.get(fjaletEklikuara.size()); // get the right next position to add my answer

                                    // After two matched words fjaletEklikuara.size() is 2, so the
                                    // third slot is the one compared.
                                    if (v_option.getText().equals(v_option3.getText())) {
                                        // set correct question and answer color
                                        v_option3.setTextColor(Color.BLACK);
                                        v_option.setTextColor(Color.WHITE);

                                        v_option3.startAnimation(showButtonAnim);
                                        v_option.startAnimation(hideButtonAnim);

                                        v_option.setVisibility(View.INVISIBLE);


                                        fjaletEklikuara.add(i);

                                        // The last slot has just been filled; next_question runs
                                        // 500 ms later, so the completed sentence stays visible
                                        // briefly before the containers are cleared.
                                        if (fjaletEklikuara.size() == teGjithaFjaletEsakta.size()) {
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    next_question();
                                                }
                                            }, 500);
                                        }

                                    } else {
                                        // set wrong question and answer color
                                        v_option.setBackgroundResource(R.drawable.answer_wrong_chapter_wise);
                                        v_option.setTextColor(Color.WHITE);

                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                v_option.setBackgroundResource(R.drawable.answerd_question_chapter_wise);
                                                v_option.setTextColor(Color.BLACK);
                                            }
                                        }, 700);
                                    }

                                    break;
                                }

                            }

                        }

                    }
                });
            }

        }

        // collect the views of the correct sentence words
        if (esakta){
            // Slots are read back from fjaliaEkrijuar by child index, which matches word order
            // only because the container was empty before this call: empty at start, and cleared
            // by next_question before each later build.
            teGjithaFjaletEsakta = new ArrayList<>();
            for (int i=0; i < fjalaEsakteEndare.length; i++){
                teGjithaFjaletEsakta.add(fjaliaEkrijuar.getChildAt(i));
            }
        }

    }

    /**
     * Advances to the next sentence in shuffled order, or shows the end popup after the last one;
     * otherwise it clears both containers and the match state and rebuilds the round the same way
     * onCreate does.
     */
    public void next_question(){

        count_fjala_pozicioni++; // e shton 1 qe te fitoj fjalen tjeter

        if(array_fjalet_gjermanisht.size() <= count_fjala_pozicioni){ // no sentences left

            method_called.showPopup();

        }else{

            // Must run before krijoButonat(true), which reads the slots back by child index.
            fjaliaEkrijuar.removeAllViews();
            fjaliteContainer.removeAllViews();

            // Emptying fjaletEklikuara makes the next click compare with slot 0 again.
            teGjithaFjaletEsakta.clear();
            fjaletEklikuara.clear();

            fjalaEsakteEndare = (array_fjalet_gjermanisht.get(array_rondom_number.get(count_fjala_pozicioni)).split(" "));

            String[] fjalite_random = (array_fjalet_gjermanisht.get(fjal_rondom(array_rondom_number.get(count_fjala_pozicioni)))).split(" ");

            List<String> leftSide = new ArrayList<>();
            Collections.addAll(leftSide, fjalaEsakteEndare);
            Collections.addAll(leftSide, fjalite_random);

            Collections.shuffle(leftSide); // rastesisht i ben shuffle te gjitha indeksat, fjalive esakte mbrapsht

            kompletFjalia = leftSide.toArray(new String[leftSide.size()]);

            fjalia.setText(array_fjalet_shqip.get(array_rondom_number.get(count_fjala_pozicioni)));


            // Each container lays out its views from its own top-left corner, so the cursor is
            // reset before each build.
            leftM = 0;
            topM = 0;
            krijoButonat(true);

            leftM = 0;
            topM = 0;
            krijoButonat(false);

            if(isSubscribed){
                ttsManagerGoogle.convertTextToSpeech(array_fjalet_gjermanisht.get(array_rondom_number.get(count_fjala_pozicioni)));
            }else {
                ttsManager.convertTextToSpeech(array_fjalet_gjermanisht.get(array_rondom_number.get(count_fjala_pozicioni)));
            }

            if (count_fjala_pozicioni < array_fjalet_shqip.size()){
                appActionBar.setUpAnswerPopup((ImageView)findViewById(R.id.fundi_nje_levizje_popup),array_fjalet_gjermanisht.get(array_rondom_number.get(count_fjala_pozicioni)));
            }

        }
    }

    /**
     * After reklamat.back_click, the activity finishes unless reklamat is ready to show and
     * popupi_gatshem is true; in that case the popup is shown and the activity stays open.
     */
    @Override
    public void onBackPressed() {

        reklamat.back_click(this);

        if (reklamat.isReadyToShow()){

            if (reklamat.popupi_gatshem()){
                reklamat.show_popup();
            }else{

                reklamat.resetCounter();
                finish();
            }
        }else {
            finish();
        }

    }


}
