/*
 * An activity that pages through slides loaded from the database table named by the "FILE" extra.
 * It also offers buttons to show only saved slides, to shuffle the order, and to open a popup that
 * starts one of two quiz activities. onCreate runs setUpVariables to bind views and build the
 * first list, then setUpAds, then the action bar, which receives the ad helper created just
 * before. The fields list, isSavedList and tableName are shared: they feed each new SliderAdapter
 * and the extras sent to the quizzes. Leaving this screen by back press and starting a quiz both
 * pass through the same ad check.
 */
package com.melnolin.mesogjuhet.IlustrimeFoto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.melnolin.mesogjuhet.AppActionBar;
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.Model.SliderJSON;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.ReklamatPopupat;
import com.melnolin.mesogjuhet.Testet.Gjej_Foton_E_Duhur.Gjej_Foton_E_Duhur_Level;
import com.melnolin.mesogjuhet.Testet.TerhiqFotonMbiFjale.TerhiqFotonMbiFjaleLevel;
import com.melnolin.mesogjuhet.Util.AnimationHelper;
import com.melnolin.mesogjuhet.Util.Extender;
import com.melnolin.mesogjuhet.Util.MethodCalled;
import com.google.android.material.card.MaterialCardView;

import java.util.Collections;
import java.util.List;

public class SliderPage_level extends AppCompatActivity {

    /**
     * Assigned in setUpVariables and again in onCreate; onKeyDown reads it.
     */
    private AudioManager volumeManager;
    private ViewPager viewPager;
    private SliderAdapter createSlider;
    private Bundle extras;
    MyDatabaseHelper database;
    private String tableName;
    private String title;
    CardView rotateWordCard;
    ImageView rotateWordImage;
    CardView testo_njohurit;
    MethodCalled method_called;
    private PopupWindow popUpWindow;

    /**
     * The list shown by the current adapter. The shuffle button reorders it in place, and both
     * quiz buttons check its size.
     */
    List<SliderJSON> list;
    /**
     * When true, createSliderList queries only saved slides for tableName. The value is also sent
     * to the quizzes as "areFromSavedSlide".
     */
    boolean isSavedList = false;
    CardView savedSlideCard;
    ImageView savedSlideImage;

    TextView listEmpty;

    // Reklamat
    private ReklamatPopupat reklamat;

    /**
     * Rebuilds the list and swaps in a new adapter on every call. The "All_Ilustration" match
     * ignores case and ignores isSavedList, taking the all-saved query instead.
     */
    private void createSliderList() {

        if (tableName.equalsIgnoreCase("All_Ilustration")) {
            list = database.getAllSavedSliderList();
        } else {
            if (isSavedList) list = database.getSavedSliderList(tableName);
            else list = database.getSliderList(tableName);

            // This is the only place listEmpty changes visibility, and it is never reached in
            // "All_Ilustration" mode.
            if (list.isEmpty()) listEmpty.setVisibility(View.VISIBLE);
        }

        createSlider = new SliderAdapter(this, list, tableName);
        viewPager.setAdapter(createSlider);
    }

    /**
     * Shows a short custom toast at the bottom, inflated from toast_layout with the view found by
     * custom_toast_layout as the root.
     */
    private void descriptHowtoSwipe() {
        Toast toast = new Toast(this);
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        View layout = getLayoutInflater().inflate(R.layout.toast_layout,
                (ViewGroup) findViewById(R.id.custom_toast_layout));
        toast.setView(layout);
        toast.show();
    }

    private void setUpAds() {
        reklamat = new ReklamatPopupat(SliderPage_level.this);
        reklamat.startBanner();
    }

    /**
     * Must run after setContentView, because it looks up views by id and createSliderList needs
     * the view pager, listEmpty, database and tableName already set.
     */
    private void setUpVariables() {
        database = new MyDatabaseHelper(this);

        extras = getIntent().getExtras();
        tableName = extras.getString("FILE");
        title = extras.getString("kategoria");

        method_called = new MethodCalled(this);

        // Looks up the star drawables by name at run time. The two ids are captured by the
        // saved-toggle listener below.
        @SuppressLint("DiscouragedApi")
        int saveOn = getApplicationContext().getResources().getIdentifier("drawable/star_on",
                null,
                getApplicationContext().getPackageName());

        @SuppressLint("DiscouragedApi")
        int saveOff = getApplicationContext().getResources().getIdentifier("drawable/star_icon",
                null,
                getApplicationContext().getPackageName());

        volumeManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        savedSlideCard = findViewById(R.id.savedSlideCard);
        savedSlideImage = findViewById(R.id.savedSlideImage);

        rotateWordCard = findViewById(R.id.rotateWordCard);
        rotateWordImage = findViewById(R.id.rotateWordImage);

        listEmpty = findViewById(R.id.listEmpty);

        testo_njohurit = findViewById(R.id.test_card);

        viewPager = findViewById(R.id.viewPager_level);
        viewPager.setClipToPadding(false);
        // Leaves a gap of 50 pixels between pages; with padding not clipped, neighbouring pages
        // can show at the edges.
        viewPager.setPageMargin(50);

        createSliderList();

        // In this mode createSliderList ignores isSavedList, so the toggle would change nothing
        // and is hidden.
        if (tableName.equalsIgnoreCase("All_Ilustration")) {
            savedSlideCard.setVisibility(View.GONE);
        }

        savedSlideCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationHelper.scaleAnimation(SliderPage_level.this));
                Extender.blockClick(v, 700L);

                viewPager.startAnimation(AnimationHelper.fadeInAnimation(SliderPage_level.this));

                // Flips the flag and the star icon first, so the refresh that follows queries with
                // the new flag.
                if (isSavedList) {
                    isSavedList = false;
                    savedSlideImage.setImageResource(saveOff);
                } else {
                    isSavedList = true;
                    savedSlideImage.setImageResource(saveOn);
                }

                refreshSliderList(SliderPage_level.this);
            }
        });

        // Shuffles the current list and sets a fresh adapter, so the pager is laid out again in
        // the new order. The database is not queried again.
        rotateWordCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Extender.blockClick(view, 800L);
                // Each tap adds another 400 degrees to the icon's rotation.
                rotateWordImage.animate().rotationBy(400.0F);

                Collections.shuffle(list);
                createSlider = new SliderAdapter(SliderPage_level.this, list, getTableName(SliderPage_level.this));
                viewPager.setAdapter(createSlider);
            }
        });

        testo_njohurit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                testYourSelf();
            }
        });
    }

    /**
     * If the ad helper is ready and its popup is ready, the popup is shown and the activity stays
     * open. If the helper is ready but the popup is not, the counter is reset and the activity
     * finishes. Otherwise it simply finishes.
     */
    @Override
    public void onBackPressed() {
        reklamat.back_click(this);
        if (reklamat.isReadyToShow()) {
            if (reklamat.popupi_gatshem()) reklamat.show_popup();
            else {
                reklamat.resetCounter();
                finish();
            }
        } else finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slider_for_level);

        setUpVariables();
        // Must come before the AppActionBar below, which is handed the reklamat field.
        setUpAds();

        // ActionBar
        new AppActionBar(
                this,
                findViewById(R.id.back_btn),
                findViewById(R.id.category_title),
                title,
                reklamat,
                findViewById(R.id.popupReklama),
                findViewById(R.id.googleSearch)
        );

        volumeManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        descriptHowtoSwipe();
    }

    /**
     * Volume up raises the music stream and shows the system volume UI, but only when that stream
     * is above zero; the event is then consumed. In every other case the default handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (volumeManager != null && volumeManager.getStreamVolume(AudioManager.STREAM_MUSIC) != 0) {
                volumeManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                return true;
            }
        } return super.onKeyDown(keyCode, event);
    }

    /**
     * Static helpers that take the activity instance; the anonymous listeners use them to reach
     * the private fields.
     */
    public static void refreshSliderList(SliderPage_level example) {
        example.createSliderList();
    }

    public static SliderAdapter getCreateSlider(SliderPage_level example) {
        return example.createSlider;
    }

    public static void setCreateSlider(SliderPage_level example, SliderAdapter data) {
        example.createSlider = data;
    }

    public static String getTitle(SliderPage_level example) {
        return example.title;
    }

    public static ViewPager getViewPager(SliderPage_level example) {
        return example.viewPager;
    }

    public static PopupWindow getPopUpWindow(SliderPage_level example) {
        return example.popUpWindow;
    }

    public static ReklamatPopupat getReklamat(SliderPage_level example) {
        return example.reklamat;
    }

    public static String getTableName(SliderPage_level example) {
        return example.tableName;
    }


    /**
     * Opens a full-screen popup with two cards, each of which starts a different quiz activity.
     * popUpWindow is assigned here, so the dismiss calls in the listeners read this popup once it
     * has been shown.
     */
    public void testYourSelf() {
        int width, height;

        RelativeLayout relativeLayout = findViewById(R.id.group_level);

        LayoutInflater layoutInflater = getLayoutInflater();

        @SuppressLint("InflateParams") ViewGroup container = (ViewGroup) layoutInflater
                .inflate(R.layout.multi_test_level, null);

        @SuppressLint("UseCompatLoadingForDrawables") final MaterialCardView pyetjet_foto = container.findViewById(R.id.pyetje_foto);
        @SuppressLint("UseCompatLoadingForDrawables") final MaterialCardView gjetja_foto = container.findViewById(R.id.gjetje_foto);

        pyetjet_foto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A quiz needs at least five slides; with four, only the toast appears and no
                // intent is built.
                if (list.size() < 5) {
                    method_called.show_toast(getString(R.string.gjetja_fotos_ese_e_mundur));
                    return;
                }

                Intent quiz = new Intent(SliderPage_level.this, TerhiqFotonMbiFjaleLevel.class);
                quiz.putExtra("FILE", getTableName(SliderPage_level.this));
                quiz.putExtra("titleName", getTitle(SliderPage_level.this));
                quiz.putExtra("shared_name", "");
                quiz.putExtra("areFromSavedSlide", isSavedList);
                // The extra is added only in "All_Ilustration" mode, so in other modes it is
                // absent rather than false.
                if (getTableName(SliderPage_level.this).equalsIgnoreCase("All_Ilustration")) quiz.putExtra("areAllTablesSavedSlide", true);

                // Reklamat
                getReklamat(SliderPage_level.this).back_click(SliderPage_level.this);

                // Uses the same ad check as onBackPressed. When the ad popup is shown, the quiz is
                // not started, but the chooser popup below is still dismissed.
                if (getReklamat(SliderPage_level.this).isReadyToShow()) {
                    if (getReklamat(SliderPage_level.this).popupi_gatshem()) getReklamat(SliderPage_level.this).show_popup();

                    else {
                        getReklamat(SliderPage_level.this).resetCounter();
                        startActivity(quiz);
                    }
                } else startActivity(quiz);
                // End Reklamat

                getPopUpWindow(SliderPage_level.this).dismiss();
            }
        });

        gjetja_foto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same minimum of five slides as the other quiz card.
                if (list.size() < 5) {
                    method_called.show_toast(getString(R.string.gjetja_fotos_ese_e_mundur));
                    return;
                }

                Intent quiz = new Intent(SliderPage_level.this, Gjej_Foton_E_Duhur_Level.class);
                quiz.putExtra("FILE", getTableName(SliderPage_level.this));
                quiz.putExtra("titleName", getTitle(SliderPage_level.this));
                quiz.putExtra("shared_name", "");
                quiz.putExtra("areFromSavedSlide", isSavedList);
                if (getTableName(SliderPage_level.this).equalsIgnoreCase("All_Ilustration")) quiz.putExtra("areAllTablesSavedSlide", true);

                // Reklamat
                getReklamat(SliderPage_level.this).back_click(SliderPage_level.this);

                if (getReklamat(SliderPage_level.this).isReadyToShow()) {
                    if (getReklamat(SliderPage_level.this).popupi_gatshem()) getReklamat(SliderPage_level.this).show_popup();

                    else {
                        getReklamat(SliderPage_level.this).resetCounter();
                        startActivity(quiz);
                    }
                } else startActivity(quiz);
                // End Reklamat

                getPopUpWindow(SliderPage_level.this).dismiss();
            }
        });


        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        width = (int) metrics.widthPixels;
        height = (int) metrics.heightPixels;
        // Sized to the display's full width and height in pixels. Passing true makes the popup
        // focusable.
        popUpWindow = new PopupWindow(container, width, height, true);
        popUpWindow.showAtLocation(relativeLayout, Gravity.CENTER, 0, 0);

        // A touch that reaches the container itself, outside any card that handles the click,
        // closes the popup and is consumed.
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                getPopUpWindow(SliderPage_level.this).dismiss();
                return true;
            }
        });
    }
}
