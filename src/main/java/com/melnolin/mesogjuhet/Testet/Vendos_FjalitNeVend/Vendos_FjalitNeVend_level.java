/*
 * Runs a phrase-ordering exercise. A foreign phrase is split on spaces, each word gets an empty
 * slot in a row, and the same words are scattered as draggable tiles at random spots in a
 * container below. Phrases come either from intent extras or from the database for a level, and
 * each round picks a phrase not shown before. Releasing a tile near a slot that expects the same
 * word fills that slot. Any other drop snaps the tile back and counts a mistake, and six mistakes
 * rebuild the board. Filling every slot unlocks the next button and may score a point.
 */
package com.melnolin.mesogjuhet.Testet.Vendos_FjalitNeVend;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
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

/**
 * All round state lives in fields shared by the setup methods, the touch listener and the click
 * handlers. The delayed runnables are posted through Handlers created on the main thread, so they
 * run there too.
 */
public class Vendos_FjalitNeVend_level extends AppCompatActivity {

    private Intent getI;
    private HorizontalScrollView scrolli;
    /**
     * Words of the current phrase, in order. Index i is the tag of both slot i and tile i, and the
     * list size is the number of slots that must be filled.
     */
    public ArrayList<String> shkronjat = null;
    /**
     * Indices into the phrase lists already shown. It grows by one each round and is used to avoid
     * repeats.
     */
    private ArrayList<Integer> indexeperdorur;
    private String fjala;
    public int containerWidth;
    public int containerHeight;
    public String fjalashqip;
    public ArrayList<String> fjaletgjermanisht;
    public ArrayList<String> fjaletshqip;
    List<PhrasesJSON> list;
    String[] fjalaEndare;
    TextView piket;
    TextView pytjet;
    Random rand;
    int numratrondom;
    int fjalacount = 0;
    /**
     * Ids of filled slots. These equal indices into shkronjat, so the tiles with these indices are
     * left out when the container is refilled.
     */
    private ArrayList<Integer> usedLetters;
    private RelativeLayout letterContainer;
    int padding;
    int metricsDensityDpi;
    private int x;
    private int y;
    int metricsDensityDefault;
    DisplayMetrics metrics;
   LinearLayout.LayoutParams params ;
    private ArrayList<TextView> buttonatLart;
    MaterialButton translate_button;
    TextView tekstishqip;
    private Animation animation;
    private Animation bomb_animacion;
    MaterialButton nextonclick;
    MethodCalled method_called;
    /**
     * Pixel offset added to every random tile top margin. It is set in setUpContainerHeight.
     */
    private int topOffset=0;
    private AppActionBar actionBar;
    private ReklamatPopupat reklamat;
    MyDatabaseHelper database;
    TextView gabimet;
    TextView gabimetTotal;
    ImageView fotot_gabimeve;
    /**
     * Counts mistakes toward the six-mistake reset and returns to zero on that reset.
     * gabimetTotalCount counts all mistakes on the current phrase and is cleared only when moving
     * to the next phrase.
     */
    int numrigabimeve=0;
    int gabimetTotalCount=0;
    int numripikeve=0;
    private LinearLayout grid;
    /**
     * Distance between the finger and the tile's margins at touch-down, so the tile keeps its
     * offset under the finger while moving.
     */
    private int xDelta;
    private int yDelta;
    /**
     * Tile position saved at touch-down and restored when a drop misses.
     */
    private float originX = 0;
    private float originY = 0;
    private int dpTopX;


    /**
     * Builds one empty slot per word, each wrapped in its own LinearLayout inside the grid, and
     * records it in buttonatLart. A single params object is shared by all slots, which works
     * because every slot gets the same margins.
     */
    private void addFrameLayouts(){
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         // densityDpi/DENSITY_DEFAULT uses integer division. For example, 480/160 = 3 gives
         // padding 12 and margins 9, while 420/160 truncates to 2.
         padding= (metricsDensityDpi/metricsDensityDefault)*4;
        int sp_padding= (metricsDensityDpi/metricsDensityDefault)*3;
        for( int i = 0; i < fjalaEndare.length; i++){
            LinearLayout linearLayout = new LinearLayout(this);
            TextView btn = new TextView(this);
            btn.setId(i);
            btn.setBackgroundResource(R.drawable.sfiurataystroke);
            btn.setText("");
            btn.setTextColor( getResources().getColor(R.color.texti) );
            // The tag holds the expected word. The text stays empty until a matching tile is
            // dropped, and checkIfCorrect compares tags, not texts.
            btn.setTag(shkronjat.get(i));
            btn.setPadding(padding+padding+padding,padding,padding+padding+padding,padding);
            params.leftMargin=sp_padding;
            params.rightMargin=sp_padding;
            btn.setLayoutParams(params);
            linearLayout.addView(btn);
            buttonatLart.add(btn);
            grid.addView(linearLayout);
        }
    }

    /**
     * Places each word that is not yet placed as a tile, using random left and top margins inside
     * the container.
     */
    private void addLettersToContainer() {
        Random rand = new Random();
        ArrayList<Integer> ListaHeights= new ArrayList<>();
        for(int i = 0; i < fjalaEndare.length; i++){
            params = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT );
            final TextView btn = new TextView(this);
            btn.setId(i);
            btn.setText(""+shkronjat.get(i));
            btn.setTag(shkronjat.get(i));
            btn.setTextColor( getResources().getColor(R.color.texti) );
            btn.setOnTouchListener(new ChoiceTouchListener());
            padding = (metricsDensityDpi/metricsDensityDefault)*5;
            int shkallim= (metricsDensityDpi/metricsDensityDefault)*35;
            int limit= (metricsDensityDpi/metricsDensityDefault)*60;
            // nextInt needs a positive bound, so containerWidth and containerHeight must exceed
            // limit. Both stay zero until the layout listener in setUpLetterContainer has run.
            int randomWidth = rand.nextInt(containerWidth-limit);
            int randomHeight = rand.nextInt(containerHeight-limit)+topOffset-method_called.convertToDp(10);
            // Positions already drawn are kept in one flat list of alternating x and y values.
            // When a stored value passes either test, both coordinates are redrawn, and the loop
            // does not go back to recheck earlier entries after a redraw.
            for(int j=0;j < ListaHeights.size() ;j++){
                if( ( ListaHeights.get(j) >= randomWidth && ListaHeights.get(j) <= (randomWidth+shkallim) ) || (ListaHeights.get(j) >= randomHeight && ListaHeights.get(j) <= (shkallim) )) {
                    randomWidth = rand.nextInt(containerWidth-limit);
                    randomHeight = rand.nextInt(containerHeight-limit)+topOffset-method_called.convertToDp(10);
                }
            }
            // A value equal to a stored one is pushed shkallim+5 pixels further.
            if ( ListaHeights.contains(randomWidth )) randomWidth=randomWidth+shkallim+5;
            if ( ListaHeights.contains(randomHeight) ) randomHeight=randomHeight+shkallim+5;
            ListaHeights.add(randomWidth);
            ListaHeights.add(randomHeight);
            params.leftMargin=randomWidth;
            params.topMargin=randomHeight;
            btn.setLayoutParams(params);
            btn.setPadding(padding,0,padding,0);
            btn.setBackgroundResource(R.drawable.sfiuratay);
            btn.setGravity(Gravity.CENTER);
            // Tiles whose index is in usedLetters are built but not added, so a refilled container
            // shows only the words still to place.
            if ( !usedLetters.contains(i)) letterContainer.addView(btn);
        }
    }


    /**
     * Swaps the mistake image, sets its width and height to size pixels and replays the bomb
     * animation.
     */
    private void changeBombSize(int size){
        fotot_gabimeve.setImageResource(R.drawable.bombaeterrem);
        fotot_gabimeve.getLayoutParams().height = size;
        fotot_gabimeve.getLayoutParams().width = size;
        fotot_gabimeve.startAnimation(bomb_animacion);
    }

    /**
     * Runs on finger release. It compares the tile's center, in window coordinates, with each
     * TextView in buttonatLart. A hit needs the center x from 20 px left to 50 px right of the
     * slot's left edge, the center y within 50 px of its top edge, and equal tags. Example: a slot
     * at (100, 400) and a 60x40 tile at (80, 380) give center (110, 400), which lies inside both
     * ranges.
     */
    private void checkIfCorrect(View view){
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();

        int[] location = new int[2];
        int[] buttonLocation = new int[2];
        view.getLocationInWindow(location);
        // Keeps the released tile drawn above the other tiles.
        view.bringToFront();

        int counter=0;
        for (int i=0; i< buttonatLart.size() ; i++){
            TextView button = buttonatLart.get(i);
            button.getLocationInWindow(buttonLocation);
            // Only tags are compared, so when a word repeats in a phrase, a tile can fill any slot
            // expecting that word.
            if( buttonLocation[0] - 20  <= location[0] + (width/2)  && (location[0] + (width/2))  <= buttonLocation[0] + 50 &&  buttonLocation[1] - 50 <= location[1] + (height/2) && location[1] + (height/2)  <= buttonLocation[1] + 50 &&  view.getTag().equals(button.getTag()) ){
                view.setVisibility(View.INVISIBLE);
                button.setText(button.getTag().toString());
                usedLetters.add(button.getId());
                counter++;
                // The phrase is done when the filled count equals the word count. A point is given
                // only while gabimetTotalCount is below 6, which means the six-mistake reset never
                // fired for this phrase.
                if (usedLetters.size() == shkronjat.size() ){
                    nextonclick.setEnabled(true);
                    nextonclick.setAlpha(1);
                    if(gabimetTotalCount <6) {
                        numripikeve = numripikeve + 1;
                        piket.setText(getString(R.string.pikehe)+" "+numripikeve);
                    }
                }

            }


        }if(counter <=0){
            view.setX(originX);
            view.setY(originY);
            incorrectAnswer();
        }
    }

    /**
     * Fills the two parallel phrase lists, where index i of the native list is the translation of
     * index i of the foreign list. They come from the database for the level when the intent
     * carries no native list, and from the intent otherwise.
     */
    private void checkIfFromPhrases(){
        if (getI.getStringArrayListExtra("fjalet_amtare") == null ) {
            list = database.getPhrasesList(getI.getStringExtra("LEVEL"));
            for (int i = 0; i < list.size(); i++) {
                fjala=list.get(i).getForeignW();
                String fjalashqip=list.get(i).getNativeW();
                // Phrases with fewer than three space-separated words are skipped, so database
                // rounds have at least three tiles.
                if ( splitWord(fjala).length>=3 ) {
                    fjaletshqip.add(fjalashqip);
                    fjaletgjermanisht.add(fjala);
                }
            }
        }else {
            // The native list must be at least as long as the foreign one, since both are read
            // with an index drawn from the foreign list's size.
            fjaletshqip = getI.getStringArrayListExtra("fjalet_amtare");
            fjaletgjermanisht= getI.getStringArrayListExtra("fjalet_e_huaja");
        }
    }


    private void createAnimations(){
        bomb_animacion = AnimationUtils.loadAnimation(this, R.anim.rrit_fshi_bomben);
        animation = AnimationUtils.loadAnimation(this, R.anim.treg_fshi_botim);
    }

    private void createArrayLists(){
        fjaletgjermanisht =new ArrayList<String>();
        fjaletshqip =new ArrayList<String>();
        usedLetters=new ArrayList<>();
        shkronjat=new ArrayList<>();
        indexeperdorur=new ArrayList<>();
    }

    private void getViewsById(){
        database = new MyDatabaseHelper(this);
        grid = findViewById(R.id.alfabeti);
        translate_button = findViewById(R.id.translate_button);
        letterContainer=findViewById(R.id.draggingPlace);
        metricsDensityDefault=DisplayMetrics.DENSITY_DEFAULT;
        tekstishqip=findViewById(R.id.tekstishqip);
        piket=findViewById(R.id.piket_e_meparshme);
        pytjet=findViewById(R.id.pytja);
        gabimet=findViewById(R.id.gabime);
        gabimetTotal=findViewById(R.id.gabimetTotal);
        fotot_gabimeve= findViewById(R.id.fotoja_pytjes);
        nextonclick=findViewById(R.id.nextbutton);
        scrolli=findViewById(R.id.scrolli);
    }

    /**
     * Counts a mistake and grows the bomb image in steps, passing 16 through 21 to convertToDp for
     * mistakes one to six and scaling by the density ratio. The sixth mistake also rebuilds the
     * board, and 700 ms later the image is swapped back.
     */
    private void incorrectAnswer(){
        numrigabimeve++;
        gabimetTotalCount++;
        gabimetTotal.setText(getString(R.string.aktualisht)+" "+gabimetTotalCount);
        gabimet.setText(numrigabimeve + " /6");
        if(numrigabimeve==1){
            int size = method_called.convertToDp(16);
            changeBombSize((metricsDensityDpi/metricsDensityDefault)*size);
        }else if(numrigabimeve==2){
            int size = method_called.convertToDp(17);
            changeBombSize((metricsDensityDpi/metricsDensityDefault)*size);
        }else if(numrigabimeve==3){
            int size = method_called.convertToDp(18);
            changeBombSize((metricsDensityDpi/metricsDensityDefault)*size);
        }else if(numrigabimeve==4){
            int size = method_called.convertToDp(19);
            changeBombSize((metricsDensityDpi/metricsDensityDefault)*size);
        }else if(numrigabimeve==5){
            int size = method_called.convertToDp(20);
            changeBombSize((metricsDensityDpi/metricsDensityDefault)*size);
        }else if(numrigabimeve==6){
            int size = method_called.convertToDp(21);
            changeBombSize((metricsDensityDpi/metricsDensityDefault)*size);
            // The reset clears numrigabimeve but not gabimetTotalCount, so this phrase can no
            // longer score.
            resetTest();
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fotot_gabimeve.setImageResource(R.drawable.bombaeshpert);}
            }, 700);
        }

    }

    /**
     * Rebuilds both rows for the same phrase: filled slots are emptied and every tile comes back.
     * The scroll view is re-added because removeAllViews on the container removes it as well.
     */
    private void resetTest(){
        grid.removeAllViews();
        letterContainer.removeAllViews();
        usedLetters.clear();
        addFrameLayouts();
        addLettersToContainer();
        gabimet.setText("0/6");
        numrigabimeve=0;
        letterContainer.addView(scrolli);
    }
    private void setButtonsText(){
        // Shows the question as fjalacount+1 over the phrase count, for example 2/10 on the second
        // phrase.
        pytjet.setText(getString(R.string.pyetja)+" "+(fjalacount+1)+"/"+fjaletshqip.size());
        gabimetTotal.setText(getString(R.string.aktualisht)+" "+numrigabimeve);
        piket.setText(getString(R.string.pikehe)+" 0");
        gabimet.setText(numrigabimeve + " /6");
    }//GJITH TEKSTET

    private void setUpAds(){
        reklamat= new ReklamatPopupat(this);
        reklamat.startBanner();
    }//REKLAMAT
    /**
     * Picks the first phrase at random, marks it used, splits it into shkronjat and shows its
     * translation. nextInt throws IllegalArgumentException when the list is empty, for example
     * when no database phrase has three words.
     */
    private  void setUpArray() {
        rand = new Random();
        numratrondom = rand.nextInt(fjaletgjermanisht.size());
        indexeperdorur.add(numratrondom);
        fjala = fjaletgjermanisht.get(numratrondom);
        fjalaEndare = splitWord(fjala);
        for (int i = 0; i < fjalaEndare.length; i++) {
            shkronjat.add(fjalaEndare[i]);
        }
        fjalashqip = fjaletshqip.get(numratrondom);
        tekstishqip.setText(fjalashqip);
    }
    private void setUpButtonsListeners(){
        nextonclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextonclick();
            }
        });
        // Reveals the hidden translation and plays the bomb animation on it. nextonclick hides it
        // again.
        translate_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tekstishqip.setVisibility(View.VISIBLE);
                tekstishqip.startAnimation(bomb_animacion);
            }
        });
    }//BUTTONAT LICENSUES
    /**
     * Sizes the container in pixels. topOffset is the scroll view's layout height plus
     * convertToDp(50), the container height is topOffset plus convertToDp(210), and the top margin
     * places it below the translate button and the translation text.
     */
    private void setUpContainerHeight() {
        topOffset= scrolli.getLayoutParams().height+method_called.convertToDp(50);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.height = topOffset+method_called.convertToDp(210);
        int marginTop = translate_button.getLayoutParams().height+method_called.convertToDp(60);
        lp.topMargin=marginTop+tekstishqip.getLayoutParams().height;
        letterContainer.setLayoutParams(lp);
    }
    private void setUpLetterContainer(){
        // Refreshes the container size on every layout pass. The first tiles are placed after 700
        // ms so that these sizes are set by then.
        letterContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                containerWidth = letterContainer.getWidth();
                containerHeight = letterContainer.getHeight();
            }
        });

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                addLettersToContainer();
            }
        }, 700);

        // Tapping the container's empty area scatters the remaining tiles to new random positions.
        letterContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                letterContainer.removeAllViews();
                letterContainer.addView(scrolli);
                addLettersToContainer();
            }
        });
    }//CONTAINERI I SHKRONJAVE

    /**
     * Moves to an unused phrase by retrying random indices until one is not in indexeperdorur,
     * then resets the per-phrase counters and rebuilds both rows. When every phrase has been used,
     * it shows the done toast and popup instead. Example: with three phrases, one is shown in
     * onCreate, two clicks load the other two, and the third click finds all three used.
     */
    public void nextonclick() {
        tekstishqip.setVisibility(View.GONE);
        gabimetTotalCount=0;
        numratrondom = rand.nextInt(fjaletgjermanisht.size());
        if (indexeperdorur.size() < fjaletgjermanisht.size()) {
            // This ends because at least one index is still unused when indexeperdorur is smaller
            // than the list.
            while (indexeperdorur.contains(numratrondom)){
                numratrondom = rand.nextInt(fjaletgjermanisht.size());
            }
            indexeperdorur.add(numratrondom);
            nextonclick.setEnabled(false);
            nextonclick.setAlpha(0.7f);
            fotot_gabimeve.setImageResource(R.drawable.bombaeshpert);
            numrigabimeve=0;
            gabimetTotal.setText(getString(R.string.aktualisht)+" 0");
            gabimet.setText("0/6");
            usedLetters.clear();
            fjalacount++;
            if ( fjaletgjermanisht.size() != fjalacount) {
                fjala = fjaletgjermanisht.get(numratrondom);
                fjalashqip = fjaletshqip.get(numratrondom);
                fjalaEndare = splitWord(fjala);
                tekstishqip.setText(fjalashqip);
                grid.removeAllViews();
                letterContainer.removeAllViews();
                // The scroll view is added back before the new tiles, since clearing the container
                // removed it.
                letterContainer.addView(scrolli);
                shkronjat.clear();
                for (int i = 0; i < fjalaEndare.length; i++) shkronjat.add(fjalaEndare[i]);
                addFrameLayouts();
                addLettersToContainer();
                setUpContainerHeight();
                pytjet.setText(getString(R.string.pyetja) + " " + (fjalacount + 1) + "/" + fjaletshqip.size());
                if( fjalacount < fjaletgjermanisht.size() ) {
                    ImageView copyToClipboardButton = findViewById(R.id.copy);
                    // Points the answer popup at the new phrase.
                    actionBar.setUpAnswerPopup(copyToClipboardButton,fjala);
                }
            }
        } else{
            method_called.show_toast(getString(R.string.done));
            method_called.showPopup();
        }

    }//BUTTONI PER TE VAZHDU

    /**
     * The ads helper records the back press first. If it is ready and its popup is ready, the
     * popup shows and the activity stays open. Otherwise the activity closes, with the counter
     * reset only when the helper was ready.
     */
    @Override
    public void onBackPressed() {
        reklamat.back_click(this);
        if(reklamat.isReadyToShow()) {
            if (reklamat.popupi_gatshem()) reklamat.show_popup();
            else {
                reklamat.resetCounter();
                Vendos_FjalitNeVend_level.this.finish();
            }
        }
        else{
            Vendos_FjalitNeVend_level.this.finish();
        }
    }//BUTTONI PAS

    /**
     * The setup order matters. The lists exist before phrases are loaded, the density is read
     * before slots derive padding from it, method_called exists before sizing calls convertToDp,
     * and buttonatLart exists before addFrameLayouts fills it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_html);
        getI = getIntent();
        setUpAds();
        getViewsById();
        createArrayLists();
        metrics = getResources().getDisplayMetrics();
        metricsDensityDpi = metrics.densityDpi;
        createAnimations();
        method_called =new MethodCalled(this);
        buttonatLart= new ArrayList<>();
        checkIfFromPhrases();
        setUpArray();
        addFrameLayouts();
        setUpContainerHeight();
        setUpLetterContainer();
        setButtonsText();
        // No slot is filled yet and split returns at least one word, so the next button starts
        // disabled.
        if(usedLetters.size() != shkronjat.size()){
            nextonclick.setEnabled(false);
            nextonclick.setAlpha(0.7f);
        }
        setUpButtonsListeners();
        actionBar = new AppActionBar(this,findViewById(R.id.buttoni_pas),findViewById(R.id.tekstin),getI.getStringExtra("titleName"),reklamat,findViewById(R.id.buttoni_historiku),findViewById(R.id.emoji_buttoni));
        ImageView copyToClipboardButton = findViewById(R.id.copy);
        actionBar.setUpAnswerPopup(copyToClipboardButton,fjala);
    }

    /**
     * String.split treats the space as a regex. Two adjacent spaces yield an empty word, a leading
     * space yields an empty first word, and trailing spaces are dropped.
     */
    public String[] splitWord( String str ) {
        return str.split(" ") ;
    }

    /**
     * Drags a tile by its RelativeLayout margins. Down records the finger offset and the origin,
     * move makes the margins follow the raw screen coordinates shifted up by convertToDp(50), and
     * up passes the tile to checkIfCorrect. Returning true keeps the gesture coming to this view,
     * while other actions such as cancel return false.
     */
    public final class ChoiceTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final int X = (int) event.getRawX();
            final int Y = (int) event.getRawY();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
                xDelta = X - lParams.leftMargin;
                yDelta = Y - lParams.topMargin;
                originX = v.getX();
                originY = v.getY();
                letterContainer.invalidate();
                return true;
            }else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
                layoutParams.leftMargin = X - xDelta;
                layoutParams.topMargin = (Y - yDelta)-method_called.convertToDp(50);
                // Zeroing these leaves only the left and top margins to position the tile.
                layoutParams.rightMargin = 0;
                layoutParams.bottomMargin = 0;
                v.setLayoutParams(layoutParams);
                letterContainer.invalidate();
                return true;
            }else if (event.getAction() == MotionEvent.ACTION_UP) {
                checkIfCorrect(v);
                return true;
            }
            return false;
        }
    }


}
