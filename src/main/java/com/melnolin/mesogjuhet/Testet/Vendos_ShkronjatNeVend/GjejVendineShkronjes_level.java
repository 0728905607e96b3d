/*
 * Runs a drag-and-drop exercise in which a phrase from fjaletGjermanishtList must be rebuilt from
 * scattered letter buttons, with the matching entry of fjaletShqipList shown as the prompt.
 * onCreate loads the two index-paired lists and picks a random unused index. It builds one row of
 * empty slot buttons per space-separated word and places the phrase's letters at random positions
 * below those rows. ChoiceTouchListener moves a letter while it is dragged and hands it to
 * checkIfCorrect on release, which either fills a matching slot or counts an error through
 * incorrectAnswer. Six errors rebuild the same board, and nextonclick moves to a new phrase once
 * every letter is placed.
 */
package com.melnolin.mesogjuhet.Testet.Vendos_ShkronjatNeVend;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melnolin.mesogjuhet.AppActionBar;
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.Model.PhrasesJSON;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.ReklamatPopupat;
import com.melnolin.mesogjuhet.Util.MethodCalled;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GjejVendineShkronjes_level extends AppCompatActivity {

    TextView tekstishqip, piket, pytjet, gabimet, gabimetTotal;
    private LinearLayout grid;
    ImageView fotot_gabimeve;
    private RelativeLayout letterContainer;
    private RelativeLayout.LayoutParams currentButton;
    private Animation bomb_animacion,animation;

    /**
     * Current phrase to rebuild, kept so nextonclick and the answer popup can use it.
     */
    private String fjala;
    public String fjalashqip;
    /**
     * fjala split on single spaces; each element becomes one row of slots, and its count sizes
     * topOffset.
     */
    String fjalaEndare[];
    int metricsDensityDefault, numratrondom, padding;
    /**
     * Indices of fjaletGjermanishtList already shown, so nextonclick never repeats a phrase.
     */
    private ArrayList<Integer> indexeperdorur;
    public ArrayList<String> fjaletGjermanishtList;
    public ArrayList<String> fjaletShqipList;
    /**
     * Characters of fjala without spaces, commas, periods and exclamation marks; its size is the
     * number of letters that must be placed.
     */
    public ArrayList<Character> shkronjat=null;
    Random rand;
    public MyDatabaseHelper database;
    List<PhrasesJSON> list;
    private RelativeLayout letterContainerCard;

    DisplayMetrics metrics;
    /**
     * Height of the area letters are scattered in, below topOffset; the random placement needs it
     * to exceed the button height.
     */
    public int containerHeight;
    public int containerWidth;

    LinearLayout.LayoutParams params;
    /**
     * numrigabimeve counts errors since the last board reset and drives the bomb size;
     * gabimetTotalCount counts every error on the current phrase and is cleared only by
     * nextonclick, so it decides whether the phrase still earns a point.
     */
    int metricsDensityDpi, fjalacount = 0, numrigabimeve = 0, gabimetTotalCount = 0, numripikeve = 0;
    /**
     * xDelta/yDelta hold the finger-to-margin offset of the drag in progress; topOffset is the
     * pixel height reserved for the slot rows above the scattered letters.
     */
    private int xDelta = 0, yDelta = 0, topOffset = 0;

    /**
     * Position of the dragged letter at ACTION_DOWN, used to send it back after a missed drop.
     */
    private float originX = 0, originY = 0;
    /**
     * shkronjat indices (letter button ids) already placed; addLettersToContainer skips these when
     * re-scattering.
     */
    private ArrayList<Integer> usedLetters;
    /**
     * Every slot button in grid, in reading order; checkIfCorrect scans them in this order and the
     * first match wins.
     */
    private ArrayList<Button> buttonatLart;

    /*Popup_Show_reklamat*/
    private ReklamatPopupat reklamat;
    private AppActionBar actionBar;

    MaterialButton nextonclick;





    MethodCalled method_called;


    private Intent getI;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.word_hide_letter_select_language);
        getI=getIntent();
        setUpAds();

        getViewsById();
        createArrayLists();

        //get  metrics
        metrics=getResources().getDisplayMetrics();
        metricsDensityDpi=metrics.densityDpi;
        metricsDensityDefault=DisplayMetrics.DENSITY_DEFAULT;



        createAnimations();
        checkIfFromPhrases();
        setUpArray();
        setUpContainerHeight();
        addFrameLayouts();
        setUpLetterContainer();
        setButtonsText();



        //if you havent got all the letters then btn is disabled
        if (usedLetters.size() != shkronjat.size()){
            nextonclick.setEnabled(false);
            nextonclick.setAlpha(.7f);
        }

        nextonclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            nextonclick();
            }
        });


        actionBar = new AppActionBar(this, findViewById(R.id.go_back_btn),
                findViewById(R.id.test_name_title), getI.getStringExtra("titleName"),
                reklamat, findViewById(R.id.restart), findViewById(R.id.info_btn));
        // The popup gets the first phrase here, and nextonclick replaces it with each later one.
        actionBar.setUpAnswerPopup(findViewById(R.id.view_answer), fjala);



    }

    /**
     * Chooses the phrase source. Without a "fjalet_amtare" extra, it loads PhrasesJSON rows for
     * the LEVEL extra and splits each row into the two lists at the same index. Otherwise it
     * replaces both empty lists with the ones passed in the intent. The lists must be equal in
     * length, because one random index reads both.
     */
    private void checkIfFromPhrases(){
        if (getI.getStringArrayListExtra("fjalet_amtare")==null){
            list=database.getPhrasesList(getI.getStringExtra("LEVEL"));
            for (PhrasesJSON phrase:list){
                fjaletGjermanishtList.add(phrase.getForeignW());
                fjaletShqipList.add(phrase.getNativeW());
            }
        }else {
            fjaletShqipList=getI.getStringArrayListExtra("fjalet_amtare");
            fjaletGjermanishtList=getI.getStringArrayListExtra("fjalet_e_huaja");
        }
    }

    private void createArrayLists() {
        fjaletGjermanishtList = new ArrayList<>();
        fjaletShqipList = new ArrayList<>();
        usedLetters = new ArrayList<>();
        shkronjat=new ArrayList<Character>();
        indexeperdorur = new ArrayList<Integer>();
        buttonatLart = new ArrayList<>();

    }

    /**
     * The layout listener records the container width after layout. Letter placement is deferred
     * by 700 ms so that containerWidth is already set; Random.nextInt throws on a non-positive
     * bound, and a zero width would give one. Tapping the card clears the container, puts the slot
     * grid back and re-scatters every letter not yet placed.
     */
    private void setUpLetterContainer() {
        letterContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // gets called after layout has been done but before display
                containerWidth = letterContainer.getWidth();

                containerHeight = method_called.convertToDp(200);

            }
        });
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                addLettersToContainer();
            }
        }, 700);
        letterContainerCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                letterContainer.removeAllViews();
                letterContainer.addView(grid);
                addLettersToContainer();
            }
        });
    }

    private void createAnimations() {
        bomb_animacion= AnimationUtils.loadAnimation(this, R.anim.bomb_animacion);
        animation= AnimationUtils.loadAnimation(this, R.anim.animate_alpha);
    }

    private void getViewsById() {
        database=new MyDatabaseHelper(this);
        method_called=new MethodCalled(this);
        letterContainer = findViewById(R.id.letterContainer);
        tekstishqip = findViewById(R.id.tekstishqip);
        piket = findViewById(R.id.tv_piket);
        pytjet = findViewById(R.id.test_pytjet);
        gabimet = findViewById(R.id.num_gabim);
        gabimetTotal = findViewById(R.id.gabimet_totale);
        fotot_gabimeve = findViewById(R.id.errors_image);
        letterContainerCard = findViewById(R.id.letterContainerCard);
        grid = findViewById(R.id.grid);
        nextonclick = findViewById(R.id.go_to_next_fjale);
    }

    private void setUpAds() {
        reklamat=new ReklamatPopupat(this);
        reklamat.startBanner();
    }

    /**
     * Shows the question counter as one-based, for example "2/10" while fjalacount is 1 with ten
     * phrases, plus zeroed error and point labels.
     */
    private void setButtonsText() {
        pytjet.setText(getString(R.string._3_question_num)+" "+ (fjalacount+1)+"/"+fjaletShqipList.size());
        gabimetTotal.setText(getString(R.string.errors_num)+" "+ numrigabimeve);
        piket.setText(getString(R.string._1_points)+" 0");
        gabimet.setText(numrigabimeve+" /6");
    }

    /**
     * Picks the first phrase at random and records its index. It fills shkronjat with every
     * character except ' ', ',', '.' and '!'. For example, "Guten Tag!" gives the eight letters
     * G,u,t,e,n,T,a,g and the words ["Guten", "Tag!"]. An empty list makes nextInt throw.
     */
    private void setUpArray() {
       rand =new Random();
       numratrondom =rand.nextInt(fjaletGjermanishtList.size());
        indexeperdorur.add(numratrondom);
        for (int i = 0; i < fjaletGjermanishtList.get(numratrondom).length(); i++) {
            if (fjaletGjermanishtList.get(numratrondom).charAt(i) == ' ' ||
                    fjaletGjermanishtList.get(numratrondom).charAt(i) == ',' ||
                    fjaletGjermanishtList.get(numratrondom).charAt(i) == '.' ||
                    fjaletGjermanishtList.get(numratrondom).charAt(i) == '!') {
                continue;
            }
            shkronjat.add(fjaletGjermanishtList.get(numratrondom).charAt(i));
        }

        fjala=fjaletGjermanishtList.get(numratrondom);
        fjalaEndare=splitWord(fjala);
        fjalashqip=fjaletShqipList.get(numratrondom);
        tekstishqip.setText(fjalashqip);
    }

    /**
     * Reserves one convertToDp(40) band per word plus one extra above the scatter area. Two words
     * give topOffset = 3 × convertToDp(40), and the container height becomes convertToDp(200) plus
     * that.
     */
    private void setUpContainerHeight() {
        int buttonHeight=(fjalaEndare.length+1)* method_called.convertToDp(40);
        topOffset = buttonHeight;
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.height=method_called.convertToDp(200)+topOffset;
        params.topMargin=tekstishqip.getLayoutParams().height+ method_called.convertToDp(20);
        letterContainer.setLayoutParams(params);
    }

    /**
     * Builds one horizontal row per word, with one empty slot per character, punctuation included.
     * Each slot's tag is the expected Character, so checkIfCorrect can compare it with a letter's
     * tag. Completion is counted against shkronjat, not against the number of slots.
     */
    private void addFrameLayouts() {
        params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams parent_params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Integer division of densities gives a whole scale factor. A densityDpi of 480 over the
        // default 160 gives 3, so padding is 12 and margin 6; a densityDpi of 240 gives 1.
        padding=(metricsDensityDpi/metricsDensityDefault)*4;
        int margin=(metricsDensityDpi/metricsDensityDefault)*2;
        int slotId = 0;
        for (int j = 0; j < fjalaEndare.length; j++) {
            LinearLayout parentContainer= new LinearLayout(this);
            parent_params.gravity=Gravity.CENTER;
            parent_params.topMargin=padding;
            parentContainer.setOrientation(LinearLayout.HORIZONTAL);
            parentContainer.setLayoutParams(parent_params);
            parentContainer.setWeightSum(fjalaEndare[j].length());
            String fjalaJopsore=fjalaEndare[j];
            for (int i = 0; i < fjalaJopsore.length(); i++) {
                Button buton1 = new Button(this);
                // Slot ids count up from 0 across all rows.
                buton1.setId(slotId++);
                buton1.setBackgroundResource(R.drawable.b3_level_hint_drag_invisable);
                buton1.setText("");
                buton1.setTextColor(Color.WHITE);
                buton1.setTag(fjalaJopsore.charAt(i));

                params.leftMargin = margin;
                params.rightMargin = margin;

                params.topMargin = method_called.convertToDp(2);
                params.bottomMargin = method_called.convertToDp(2);
                params.width =   method_called.convertToDp(25);
                params.height =  method_called.convertToDp(30);


                buton1.setLayoutParams(params);
                parentContainer.addView(buton1);
                buttonatLart.add(buton1);
            }
            grid.addView(parentContainer);
        }
    }

    /**
     * Creates one draggable button per shkronjat entry, with the shkronjat index as its id and the
     * Character as its tag. Indices already in usedLetters are built but not added, so
     * re-scattering shows only letters still to place.
     */
    private void addLettersToContainer() {
        Random rand = new Random();
        final int s = getResources().getColor(R.color.ColorWhite);
        ArrayList<Integer> generatetNumbers=new ArrayList<Integer>();

        for (int shkronja = 0; shkronja < shkronjat.size(); shkronja++) {
            params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if(shkronjat.get(shkronja)==' ' || shkronjat.get(shkronja)==',' ||
                    shkronjat.get(shkronja)=='.' ){
                continue;
            }
            Button letterButtons = new Button(GjejVendineShkronjes_level.this);
            letterButtons.setId(shkronja);
            letterButtons.setText(""+ String.valueOf(shkronjat.get(shkronja)));
            letterButtons.setTag(shkronjat.get(shkronja));
            letterButtons.setTextColor(s);
            letterButtons.setOnTouchListener(new ChoiceTouchListener());
            padding = (metricsDensityDpi/metricsDensityDefault)*10;
            int padding_from_top = (metricsDensityDpi/metricsDensityDefault)*35;


            // The random range leaves a 60-unit scaled margin at the right and bottom edges. The
            // vertical value is shifted down by topOffset so that letters start below the slot
            // rows.
            int width = (metricsDensityDpi/metricsDensityDefault)*60;
            int height = (metricsDensityDpi/metricsDensityDefault)*60;
           int w_width = rand.nextInt(containerWidth - width);
            int w_height = rand.nextInt(containerHeight - height) + topOffset;

            // X and Y values share generatetNumbers, so each candidate is compared with every
            // earlier coordinate of both kinds. A hit redraws both values at once, and the loop
            // then continues with the later entries only.
            for (int num=0; num<generatetNumbers.size();num++){
                if ((generatetNumbers.get(num)>= w_width && generatetNumbers.get(num)<=w_width+padding_from_top)
                    || (generatetNumbers.get(num)>= w_height && generatetNumbers.get(num)<=padding_from_top)){
                    w_width = rand.nextInt(containerWidth - width);
                    w_height = rand.nextInt(containerHeight - height) + topOffset;
                }
            }
            // An exact repeat of an earlier coordinate is pushed padding_from_top + 5 further
            // along.
            if (generatetNumbers.contains(w_width)){
                w_width+=padding_from_top+5;
            }
            if (generatetNumbers.contains(w_height)){
                w_height+=padding_from_top+5;
            }
            generatetNumbers.add(w_width);
            generatetNumbers.add(w_height);

            params.leftMargin = w_width;
            params.topMargin = w_height;
            params.width = method_called.convertToDp(25);
            params.height = method_called.convertToDp(30);
            letterButtons.setLayoutParams(params);
            letterButtons.setPadding(0, 0, 0, 0);

            letterButtons.setAllCaps(false);
            letterButtons.setBackgroundResource(R.drawable.bck_button_drag);
            letterButtons.setGravity(Gravity.CENTER);
            if (!usedLetters.contains(shkronja)){
                letterContainer.addView(letterButtons);
            }
        }
    }

    /**
     * Splits only on single spaces, so two spaces in a row yield an empty word and an empty slot
     * row.
     */
    public String[] splitWord(String word){
        String fjalaple[];
        fjalaple=word.split(" ");
        return fjalaple;
    }

    /**
     * Drags a letter by changing its RelativeLayout margins. ACTION_DOWN stores the offset between
     * the raw touch point and the margins, ACTION_MOVE applies it, and ACTION_UP hands the view to
     * checkIfCorrect. Other actions return false.
     */
    private final class ChoiceTouchListener implements View.OnTouchListener {
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int X = (int) event.getRawX();
            int Y = (int) event.getRawY();

            // Refreshed on every event, so checkIfCorrect can reapply the params of the letter
            // that was just released.
            currentButton = (RelativeLayout.LayoutParams) view.getLayoutParams();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view .getLayoutParams();
                xDelta = X - lParams.leftMargin;
                yDelta = Y - lParams.topMargin;
                originX = view.getX();
                originY = view.getY();

                letterContainer.invalidate();
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                layoutParams.leftMargin = X - xDelta;
                // The extra convertToDp(50) raises the letter above the finger while it moves.
                layoutParams.topMargin = Y - yDelta-  method_called.convertToDp(50);
                layoutParams.rightMargin = 0;
                layoutParams.bottomMargin = 0;
                view.setLayoutParams(layoutParams);
                letterContainer.invalidate();
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                checkIfCorrect(view);
                return true;
            }
            return false;
        }
    }

    /**
     * Compares the centre of the letter in window coordinates with each slot's top-left corner. It
     * accepts the letter when the centre lies from 50 px left to 70 px right of that corner and
     * from 30 px above to 70 px below it. The tags must also match and the slot must still be
     * empty. For example, a slot at (300,500) and a 60×60 letter at (280,480) give a centre of
     * (310,510), which is inside [250,370]×[470,570].
     */
    private void checkIfCorrect(View picture) {
        int[] pictureLocation = new int[2];
        int[] tempLocation = new int[2];
        int picWidth = picture.getMeasuredWidth();
        int picHeight = picture.getMeasuredHeight();
        picture.getLocationInWindow(tempLocation);
        picture.bringToFront();
        int i_treffER=0;

        for (int i = 0; i < buttonatLart.size(); i++) {
            Button button = buttonatLart.get(i);
            button.getLocationInWindow(pictureLocation);
            // Tags are Characters, so two identical letters can fill either of their slots.
            if (tempLocation[0] + picWidth / 2 >= pictureLocation[0] - 50
                    && tempLocation[0] + picWidth / 2 <= pictureLocation[0] + 70
                    && tempLocation[1] + picHeight / 2 >= pictureLocation[1] - 30
                    && tempLocation[1] + picHeight / 2 <= pictureLocation[1] + 70 // test if the picture is in the value
                    && picture.getTag().equals(button.getTag())
                    && button.getText().length() == 0) {

                picture.setVisibility(View.INVISIBLE);
                button.setText(button.getTag().toString());
                usedLetters.add(picture.getId());
                // All letters are placed. A point is added only if the phrase had fewer than six
                // errors in total, counting errors from before any reset.
                if (usedLetters.size() == shkronjat.size()){
                    nextonclick.setEnabled(true);
                    nextonclick.setAlpha(1f);
                    if (gabimetTotalCount<6){
                    numripikeve++;
                    piket.setText(getString(R.string._1_points)+" "+numripikeve);
                    }
                }
                i_treffER++;
                break;
            }
        }
        // No slot accepted the letter, so it goes back to its drag start and counts as an error.
        if (i_treffER<=0){
            picture.setX(originX);
            picture.setY(originY);
            picture.setLayoutParams(currentButton);
            incorrectAnswer();
        }
    }

    /**
     * Each error from 1 to 6 sets the bomb to a base size of 16 to 21, passed through convertToDp
     * and multiplied by the integer density factor. At the sixth error the same phrase's board is
     * rebuilt, and the bomb image is cleared 700 ms later.
     */
    private void incorrectAnswer() {
        numrigabimeve++;
        gabimetTotalCount++;
        gabimetTotal.setText(getString(R.string.errors_num)+" "+gabimetTotalCount);
        gabimet.setText(numrigabimeve+" /6");


        if (numrigabimeve==1){
            int gabim=16;
            int size=method_called.convertToDp(gabim);
            // With a factor of 3, the first error gives 3 × convertToDp(16).
            int changedSize=(metricsDensityDpi/metricsDensityDefault)*size;
            changeBombSize(changedSize);
        }else if(numrigabimeve==2){
            int gabim=17;
            int size=method_called.convertToDp(gabim);
            int changedSize=(metricsDensityDpi/metricsDensityDefault)*size;
            changeBombSize(changedSize);
        }else if(numrigabimeve==3){
            int gabim=18;
            int size=method_called.convertToDp(gabim);
            int changedSize=(metricsDensityDpi/metricsDensityDefault)*size;
            changeBombSize(changedSize);
        }else if(numrigabimeve==4){
            int gabim=19;
            int size=method_called.convertToDp(gabim);
            int changedSize=(metricsDensityDpi/metricsDensityDefault)*size;
            changeBombSize(changedSize);
        }else if(numrigabimeve==5){
            int gabim=20;
            int size=method_called.convertToDp(gabim);
            int changedSize=(metricsDensityDpi/metricsDensityDefault)*size;
            changeBombSize(changedSize);
        }else if(numrigabimeve==6){
            int gabim=21;
            int size=method_called.convertToDp(gabim);
            int changedSize=(metricsDensityDpi/metricsDensityDefault)*size;
            changeBombSize(changedSize);
            resetTest();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                fotot_gabimeve.setImageResource(R.drawable.ic_bomb_none);
                }
            }, 700);
        }

    }

    /**
     * Changes the size by mutating the existing layout params in place rather than setting new
     * ones.
     */
    private void changeBombSize(int changedSize) {
        fotot_gabimeve.setImageResource(R.drawable.ic_bomb);
        fotot_gabimeve.getLayoutParams().height=changedSize;
        fotot_gabimeve.getLayoutParams().width=changedSize;
        fotot_gabimeve.startAnimation(bomb_animacion);
    }

    /**
     * Rebuilds the board for the same phrase. It clears the placed letters and the error count
     * since the last reset, but gabimetTotalCount is left as it was. The grid is re-added after
     * the letters because letterContainer.removeAllViews also removed it.
     */
    private void resetTest() {
        grid.removeAllViews();
        letterContainer.removeAllViews();
        usedLetters.clear();
        addFrameLayouts();
        addLettersToContainer();
        gabimet.setText("0/6");
        numrigabimeve=0;
        letterContainer.addView(grid);
    }

    /*if you click next button*/

    public void nextonclick() {
        gabimetTotalCount=0;
        numratrondom=rand.nextInt(fjaletGjermanishtList.size());
        if (indexeperdorur.size()<fjaletGjermanishtList.size()){
            while (indexeperdorur.contains(numratrondom)){
                numratrondom=rand.nextInt(fjaletGjermanishtList.size());
            }
            indexeperdorur.add(numratrondom);
            nextonclick.setEnabled(false);
            nextonclick.setAlpha(.7f);
            fotot_gabimeve.setImageResource(R.drawable.ic_bomb_none);
            numrigabimeve=0;
            gabimetTotal.setText(getString(R.string.errors_num)+" 0");
            gabimet.setText("0/6");
            usedLetters.clear();

            fjalacount++;
            if (fjaletGjermanishtList.size()!=fjalacount){
                fjala=fjaletGjermanishtList.get(numratrondom);
                fjalashqip=fjaletShqipList.get(numratrondom);
                fjalaEndare=splitWord(fjala);




                tekstishqip.setText(fjalashqip);
                grid.removeAllViews();
                letterContainer.removeAllViews();
                letterContainer.addView(grid);
                // shkronjat must be refilled before addFrameLayouts and addLettersToContainer,
                // since both read the new phrase's letters.
                shkronjat.clear();
                for (int i=0; i<fjala.length();i++){
                    if (fjala.charAt(i)==' ' || fjala.charAt(i)==',' ||
                            fjala.charAt(i)=='.' || fjala.charAt(i)=='!'){
                        continue;
                    }
                    shkronjat.add(fjala.charAt(i));
                }

                addFrameLayouts();
                addLettersToContainer();
                setUpContainerHeight();
                pytjet.setText(getString(R.string._3_question_num)+" "+ (fjalacount+1)+"/"+fjaletShqipList.size());
                if (fjalacount<fjaletShqipList.size()){
                    actionBar.setUpAnswerPopup(findViewById(R.id.view_answer), fjala);                }
            }



        }else {
            method_called.showPopup();
            method_called.show_toast(getString(R.string.popup_message_as_title));
        }


    }

    @Override
    public void onBackPressed() {
        reklamat.back_click(this);
        if (reklamat.isReadyToShow()){
            if (reklamat.popupi_gatshem()){
                reklamat.show_popup();
            }else {
                reklamat.resetCounter();
                finish();
            }
        }else {
            finish();
        }
    }
}
