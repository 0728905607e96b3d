/*
 * Runs a picture-labelling exercise: the user picks one of up to six level pictures from a dialog,
 * the level's labelled points are loaded from the database, and taps on the picture are hit-tested
 * against those points to draw labels, speak words and run a test. Touch coordinates and stored
 * points are both percentages of the screen width, and the picture container is made square at
 * that width, so one scale serves both axes. `select_photo` must run after `getAnswersJsonSQL` has
 * filled `photoNameList`, and `getJsonArray` must load a level before any test or tap can work.
 * Lists of points, clicked points and shuffled words are shared by the touch, test and
 * label-toggle handlers.
 */
package com.melnolin.mesogjuhet.FotoDetect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.melnolin.mesogjuhet.AppActionBar;
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.FotoDetect.Model.FotoDetectItem;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.ReklamatPopupat;
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager;
import com.melnolin.mesogjuhet.Util.MethodCalled;
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerAndroid;
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerGoogle;
import com.google.android.material.button.MaterialButton;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Foto_detect_level extends Activity {
    AlertDialog.Builder dialogBuilder;
    AlertDialog alertDialog;
    View dialogView;

    /**
     * `fotoDetect` holds the current level's points; `fotoDetectClicked` holds those already
     * labelled, so a second tap on the same point is ignored until a reset clears it.
     */
    public ArrayList<FotoDetectItem> fotoDetect, fotoDetectClicked;
    /**
     * Word list for the current level, one entry per point in load order; shuffled at each test
     * start and indexed by `count_test`.
     */
    public ArrayList<String> fjalet_huaj_array;

    private AudioManager volumeManager;
    private ReklamatPopupat reklamat;
    MyDatabaseHelper database;
    MethodCalled method_called;
    TextToSpeechManagerAndroid ttsManager;
    TextToSpeechManagerGoogle ttsManagerGoogle;
    boolean isSubscribed = false;

    /**
     * `sound_foto_share` keeps the sound on/off flag under "share_foto" (default on); `ylli_share`
     * keeps "ylli" under each level picture name once its test is completed.
     */
    SharedPreferences sound_foto_share, ylli_share;
    TextView pershkrim_testi, gabimet, gabimet_nr;
    TextView fjala_huaj, te_sakt_pasakt, numri_te_sakt_pasakt;

    /**
     * Screen width in pixels; also used as the container height, and every percentage coordinate
     * is scaled by it.
     */
    int width_height = 0;
    /**
     * Index into `fjalet_huaj_array` of the word the user must find next during a test.
     */
    int count_test = 0;     //per numrin e testit
    int gabimet_count = 0;          //gabimet pikeslisht
    /**
     * `start_test` is true while a test runs; `start_activity` turns true once a level has been
     * loaded and decides whether closing the dialog leaves the activity.
     */
    boolean start_test = false, start_activity = false;     //Per fillimin e testit

    MaterialButton shfaq_blloko_button, test_button;
    MaterialButton sound_button_click;
    RelativeLayout relativi_fotos;
    ImageView foto_imageview, select_photo;
    /**
     * Name of the loaded level picture; it is both the drawable name and the `ylli_share` key
     * written when the test is completed.
     */
    String emri_fotografis;

    private Intent getI;

    //fotot e dialogut
    ImageView foto1, foto2, foto3, foto4, foto5, foto6;
    ImageView ylli, ylli1, ylli2, ylli3, ylli4, ylli5, ylli6;
    CardView foto1_grid, foto2_grid, foto3_grid, foto4_grid, foto5_grid, foto6_grid, close_view_onclick;
    /**
     * Names built as category_1..category_N; only the first six get a card in the dialog.
     */
    ArrayList<String> photoNameList;                   //emrat e fotove per dialogun

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_foto_detect_level);

        // Read before `set_variables`, which uses it to size the picture container.
        width_height = Resources.getSystem().getDisplayMetrics().widthPixels;
        getI = getIntent();

        set_variables();
        setUpAds();

        new AppActionBar(this,
                findViewById(R.id.back_activity),
                findViewById(R.id.bucket),
                getI.getStringExtra("titulli"),
                reklamat,
                findViewById(R.id.set_btn_color),
                findViewById(R.id.button_search));

        set_image_touch();
        // Must run before `select_photo`, which builds the dialog cards from the list this fills.
        getAnswersJsonSQL(getI.getStringExtra("file"));
        select_photo();
    }

    private void setUpAds() {
        reklamat = new ReklamatPopupat(this);
        reklamat.startBanner();
    }

    //------------Hashem fotografin----------------------------------------------------
    public void shfaq_blloko_fjalet(View view) {
        if (start_test) {
            method_called.show_toast(getString(R.string.block_word_when_test_alert));
            return;
        }
        if (shfaq_blloko_button.getTag() == null) {
            // Clearing the clicked list first lets `set_icons` label every point, because it stops
            // at the first point already in that list.
            fotoDetectClicked.removeAll(fotoDetectClicked);
            set_icons();
            shfaq_blloko_button.setTag("shfaqur");
            shfaq_blloko_button.setText(R.string.show_word);
        } else if (view.getTag().toString().equalsIgnoreCase("shfaqur")) {
            shfaq_blloko_button.setTag(null);
            shfaq_blloko_button.setText(R.string.hash_word);
            // Removing all views drops every label and icon; the base picture is then added back
            // as the only child.
            relativi_fotos.removeAllViews();
            relativi_fotos.addView(foto_imageview);
        }
    }

    /**
     * Starts or restarts a test: shows the test views, shuffles the words, clears labels and
     * counters and shows the first word. The word list must be non-empty, since `get(0)` is read.
     * Also called after the third mistake, which is why it fully resets.
     */
    public void start_test_first() {
        te_sakt_pasakt.setVisibility(View.VISIBLE);
        fjala_huaj.setVisibility(View.VISIBLE);
        pershkrim_testi.setVisibility(View.VISIBLE);
        numri_te_sakt_pasakt.setVisibility(View.VISIBLE);
        gabimet_nr.setVisibility(View.VISIBLE);
        gabimet.setVisibility(View.VISIBLE);
        test_button.setTag("test");
        test_button.setText(R.string.stop_test);
        Collections.shuffle(fjalet_huaj_array);
        // Clearing the clicked list makes every point tappable again for the new test.
        fotoDetectClicked.removeAll(fotoDetectClicked);
        relativi_fotos.removeAllViews();
        relativi_fotos.addView(foto_imageview);
        count_test = 0;
        gabimet_count = 0;
        start_test = true;
        fjala_huaj.setText(fjalet_huaj_array.get(0));
        gabimet_nr.setText(" ");
        numri_te_sakt_pasakt.setText(count_test + "/" + fjalet_huaj_array.size());
    }

    public void close_test() {
        te_sakt_pasakt.setVisibility(View.GONE);
        fjala_huaj.setVisibility(View.GONE);
        pershkrim_testi.setVisibility(View.GONE);
        numri_te_sakt_pasakt.setVisibility(View.GONE);
        gabimet_nr.setVisibility(View.GONE);
        gabimet.setVisibility(View.GONE);
        test_button.setTag(null);
        test_button.setText(R.string.start_test);
        ylli.setVisibility(View.GONE);
        // The label views and the clicked list are left as they are, so points found during the
        // test stay labelled.
        start_test = false;
    }

    /**
     * The button tag is null when no test runs and "test" while one runs, so each click flips
     * between starting and stopping.
     */
    public void test_starto_ndalo_onclick(View view) {
        if (test_button.getTag() == null) {
            start_test_first();
        } else if (view.getTag().toString().equalsIgnoreCase("test")) {
            close_test();
        }
    }

    //-------------Per te marre fotot e niveleve------------------------------------
    public void getAnswersJsonSQL(String categori) {
        int levels = database.countFotoDetectLevels(categori);
        for (int i = 1; i <= levels; i++) {
            photoNameList.add(categori + "_" + i);
        }
    }

    /**
     * Loads a level: resets buttons, labels, lists and the test counter, shows the picture named
     * `file`, then copies each database row into a new item and records its word. The rows are
     * looked up by the intent's "file" category and the "levelN" tag.
     */
    public void getJsonArray(String file, String nr_rendit) {
        emri_fotografis = file;
        test_button.setTag(null);
        test_button.setText(R.string.start_test);
        shfaq_blloko_button.setTag(null);
        shfaq_blloko_button.setText(R.string.hash_word);
        relativi_fotos.removeAllViews();
        relativi_fotos.addView(foto_imageview);
        fotoDetect.removeAll(fotoDetect);
        fotoDetectClicked.removeAll(fotoDetectClicked);
        fjalet_huaj_array.removeAll(fjalet_huaj_array);
        count_test = 0;
        start_test = false;

        foto_imageview.setImageResource(getResources().getIdentifier
                (file, "drawable", this.getPackageName()));

        List<FotoDetectItem> my_foto_array = database.getFotoDetect(getI.getStringExtra("file"), nr_rendit);
        for (FotoDetectItem tjetra : my_foto_array) {
            // Only position, radius and word are copied into the new item; the hit test and label
            // drawing read nothing else.
            FotoDetectItem first = new FotoDetectItem();
            first.setWidth(tjetra.getWidth());
            first.setRrezja(tjetra.getRrezja());
            first.setHeight(tjetra.getHeight());
            first.setEmri_gj(tjetra.getEmri_gj());
            fotoDetect.add(first);

            fjalet_huaj_array.add(tjetra.getEmri_gj());
        }
        // Marks that a level exists, so the dialog's close button no longer exits and grid picks
        // also close any running test.
        start_activity = true;
    }

    /**
     * Fills and shows the level dialog. For each of the first six names it shows a card, shows its
     * star if `ylli_share` holds "ylli" for that name, and tags the picture with "levelN" and the
     * name, which the card listeners read back. More than six names get no card.
     */
    public void select_photo() {
        alertDialog.show();
        for (int i = 0; i < photoNameList.size(); i++) {
            if (i == 0) {
                foto1_grid.setVisibility(View.VISIBLE);
                if (ylli_share.getString(photoNameList.get(i), "null").equalsIgnoreCase("ylli")) {
                    ylli1.setVisibility(View.VISIBLE);
                }
                foto1.setTag(R.id.nr_rendor, "level1");
                foto1.setTag(R.id.name_categori, photoNameList.get(i));
                foto1.setImageResource(getResources().getIdentifier(photoNameList.get(i), "drawable", getPackageName()));
            }
            if (i == 1) {
                foto2_grid.setVisibility(View.VISIBLE);
                if (ylli_share.getString(photoNameList.get(i), "null").equalsIgnoreCase("ylli")) {
                    ylli2.setVisibility(View.VISIBLE);
                }
                foto2.setTag(R.id.nr_rendor, "level2");
                foto2.setTag(R.id.name_categori, photoNameList.get(i));
                foto2.setImageResource(getResources().getIdentifier(photoNameList.get(i), "drawable", getPackageName()));
            }
            if (i == 2) {
                foto3_grid.setVisibility(View.VISIBLE);
                if (ylli_share.getString(photoNameList.get(i), "null").equalsIgnoreCase("ylli")) {
                    ylli3.setVisibility(View.VISIBLE);
                }
                foto3.setTag(R.id.nr_rendor, "level3");
                foto3.setTag(R.id.name_categori, photoNameList.get(i));
                foto3.setImageResource(getResources().getIdentifier(photoNameList.get(i), "drawable", getPackageName()));
            }
            if (i == 3) {
                foto4_grid.setVisibility(View.VISIBLE);
                if (ylli_share.getString(photoNameList.get(i), "null").equalsIgnoreCase("ylli")) {
                    ylli4.setVisibility(View.VISIBLE);
                }
                foto4.setTag(R.id.nr_rendor, "level4");
                foto4.setTag(R.id.name_categori, photoNameList.get(i));
                foto4.setImageResource(getResources().getIdentifier(photoNameList.get(i), "drawable", getPackageName()));
            }
            if (i == 4) {
                foto5_grid.setVisibility(View.VISIBLE);
                if (ylli_share.getString(photoNameList.get(i), "null").equalsIgnoreCase("ylli")) {
                    ylli5.setVisibility(View.VISIBLE);
                }
                foto5.setTag(R.id.nr_rendor, "level5");
                foto5.setTag(R.id.name_categori, photoNameList.get(i));
                foto5.setImageResource(getResources().getIdentifier(photoNameList.get(i), "drawable", getPackageName()));
            }
            if (i == 5) {
                foto6_grid.setVisibility(View.VISIBLE);
                if (ylli_share.getString(photoNameList.get(i), "null").equalsIgnoreCase("ylli")) {
                    ylli6.setVisibility(View.VISIBLE);
                }
                foto6.setTag(R.id.nr_rendor, "level6");
                foto6.setTag(R.id.name_categori, photoNameList.get(i));
                foto6.setImageResource(getResources().getIdentifier(photoNameList.get(i), "drawable", getPackageName()));
            }
        }
        // Closing before any level was chosen leaves the activity, since there would be nothing to
        // show.
        close_view_onclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (!start_activity) {
                    onBackPressed();
                }
            }
        });
        // Each card loads its level from its picture's tags; `getJsonArray` has just set
        // `start_activity`, so `close_test` then hides any test views left from the previous
        // level.
        foto1_grid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getJsonArray(foto1.getTag(R.id.name_categori).toString(), foto1.getTag(R.id.nr_rendor).toString());
                alertDialog.dismiss();
                if (start_activity) {
                    close_test();
                }
            }
        });
        foto2_grid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getJsonArray(foto2.getTag(R.id.name_categori).toString(), foto2.getTag(R.id.nr_rendor).toString());
                alertDialog.dismiss();
                if (start_activity) {
                    close_test();
                }
            }
        });
        foto3_grid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getJsonArray(foto3.getTag(R.id.name_categori).toString(), foto3.getTag(R.id.nr_rendor).toString());
                alertDialog.dismiss();
                if (start_activity) {
                    close_test();
                }
            }
        });
        foto4_grid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getJsonArray(foto4.getTag(R.id.name_categori).toString(), foto4.getTag(R.id.nr_rendor).toString());
                alertDialog.dismiss();
                if (start_activity) {
                    close_test();
                }
            }
        });
        foto5_grid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getJsonArray(foto5.getTag(R.id.name_categori).toString(), foto5.getTag(R.id.nr_rendor).toString());
                alertDialog.dismiss();
                if (start_activity) {
                    close_test();
                }
            }
        });
        foto6_grid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getJsonArray(foto6.getTag(R.id.name_categori).toString(), foto6.getTag(R.id.nr_rendor).toString());
                alertDialog.dismiss();
                if (start_activity) {
                    close_test();
                }
            }
        });
        // Non-cancelable, so a back press or outside tap cannot dismiss it; only the close card or
        // a level card does.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    //--------Per me marre ikonen kur kipn me pru-----------------------------------------------------------
    public void get_ikonen_onclick(int pX, int pY) {
        for (int i = 0; i < fotoDetect.size(); i++) {
            if (pX >= fotoDetect.get(i).getWidthInt() - fotoDetect.get(i).getRrezjaInt() && pX <= fotoDetect.get(i).getWidthInt() + fotoDetect.get(i).getRrezjaInt() && pY >= fotoDetect.get(i).getHeightInt() - fotoDetect.get(i).getRrezjaInt() && pY <= fotoDetect.get(i).getHeightInt() + fotoDetect.get(i).getRrezjaInt()) {
                if (fotoDetectClicked.contains(fotoDetect.get(i))) return;
                if (start_test) {
                    // Last word of the test: counter shows size/size, the star appears and is
                    // saved under the picture name; returning skips the branch below, which would
                    // read past the end of the list after incrementing.
                    if (count_test == fjalet_huaj_array.size() - 1
                            && fotoDetect.get(i).getEmri_gj().equalsIgnoreCase(fjalet_huaj_array.get(count_test))) {
                        if (sound_foto_share.getBoolean("share_foto", true)) {
                            method_called.checkVolumeLevel();
                            if (isSubscribed) {
                                ttsManagerGoogle.convertTextToSpeech(fotoDetect.get(i).getEmri_gj());
                            } else {
                                ttsManager.convertTextToSpeech(fotoDetect.get(i).getEmri_gj());
                            }
                        }
                        method_called.show_toast(getString(R.string.congratz));
                        fotoDetectClicked.add(fotoDetect.get(i));
                        textview_foto(i);
                        // Shows count_test + 1, since this branch does not increment; with 4 words
                        // and count_test 3 this gives 4/4.
                        numri_te_sakt_pasakt.setText(count_test + 1 + "/" + fjalet_huaj_array.size());

                        ylli.setVisibility(View.VISIBLE);
                        ylli_share.edit().putString(emri_fotografis, "ylli").apply();
                        return;
                    }
                    if (fotoDetect.get(i).getEmri_gj().equalsIgnoreCase(fjalet_huaj_array.get(count_test))) {
                        if (sound_foto_share.getBoolean("share_foto", true)) {
                            method_called.checkVolumeLevel();
                            if (isSubscribed) {
                                ttsManagerGoogle.convertTextToSpeech(fotoDetect.get(i).getEmri_gj());
                            } else {
                                ttsManager.convertTextToSpeech(fotoDetect.get(i).getEmri_gj());
                            }
                        }
                        // Incremented before reading the next word; the last-word branch above
                        // guarantees count_test + 1 is still within the list.
                        count_test++;
                        fjala_huaj.setText(fjalet_huaj_array.get(count_test));
                        textview_foto(i);
                        fotoDetectClicked.add(fotoDetect.get(i));
                        numri_te_sakt_pasakt.setText(count_test + "/" + fjalet_huaj_array.size());
                    } else {
                        // Three wrong taps restart the test from the first word with a new
                        // shuffle; the restart sets the count to 0 first, so the line after it
                        // then shows 0.
                        gabimet_count++;
                        if (gabimet_count >= 3) {
                            start_test_first();
                        }
                        gabimet_nr.setText("" + gabimet_count);
                    }
                } else {
                    textview_foto(i);
                    fotoDetectClicked.add(fotoDetect.get(i));
                    if (fjalet_huaj_array.contains(fotoDetect.get(i).getEmri_gj())) {
                        if (sound_foto_share.getBoolean("share_foto", true)) {
                            method_called.checkVolumeLevel();
                            if (isSubscribed) {
                                ttsManagerGoogle.convertTextToSpeech(fotoDetect.get(i).getEmri_gj());
                            } else {
                                ttsManager.convertTextToSpeech(fotoDetect.get(i).getEmri_gj());
                            }
                        }
                    }
                }
            }
        }
        // Set true here but cleared again by the touch listener right after this call returns.
        foto_imageview.setClickable(true);
    }

    /**
     * Labels points in order and stops at the first one already labelled; callers clear the
     * clicked list first, so all points get labels.
     */
    public void set_icons() {
        for (int i = 0; i < fotoDetect.size(); i++) {
            if (fotoDetectClicked.contains(fotoDetect.get(i))) break;
            textview_foto(i);
        }
    }

    @SuppressLint("SetTextI18n")
    public void textview_foto(int i) {
        ImageView image = new ImageView(this); //Ikona  per TextView
        image.setId(i);
        image.setImageResource(R.drawable.ic_ikone_textview);
        image.setAlpha(80);
        int width_linear_layout = method_called.convertToDp(10) * fotoDetect.get(i).getRrezjaInt();
        int height_linear_layout = method_called.convertToDp(10) * fotoDetect.get(i).getRrezjaInt();
        LinearLayout.LayoutParams paramsIkonat = new LinearLayout.LayoutParams(width_linear_layout, height_linear_layout);

        image.setX((fotoDetect.get(i).getWidthInt() * width_height / 100) - (method_called.convertToDp(10) * fotoDetect.get(i).getRrezjaInt()) / 2);
        image.setY((fotoDetect.get(i).getHeightInt() * width_height / 100) - (method_called.convertToDp(10) * fotoDetect.get(i).getRrezjaInt()) / 2);
        image.setLayoutParams(paramsIkonat);

        TextView textView = new TextView(this);
        textView.setId(i);
        textView.setText(fotoDetect.get(i).getEmri_gj());
        textView.setTextSize(9);
        textView.setPadding(5, 5, 5, 5);
        textView.setAlpha(0.8f);
        textView.setTextColor(Color.parseColor("#000000"));
        textView.setBackgroundResource(R.drawable.white_round_corner_box_text);
        // Measuring with unspecified size gives the text's natural width, used to centre it on the
        // point before it is laid out.
        textView.measure(0, 0);
        textView.setX((fotoDetect.get(i).getWidthInt() * width_height / 100) - (textView.getMeasuredWidth() / 2));
        // Placed 10 px below the icon's bottom edge, using the same half icon size as the icon's
        // top offset.
        textView.setY((fotoDetect.get(i).getHeightInt() * width_height / 100) + (method_called.convertToDp(10) * fotoDetect.get(i).getRrezjaInt()) / 2 + 10);

        relativi_fotos.addView(textView);
        relativi_fotos.addView(image);
    }

    public void set_image_touch() {
        foto_imageview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Converts the tap in pixels to a percentage of screen width on both axes,
                // matching the stored points; a tap at (540, 432) on a 1080 px screen gives (50,
                // 40).
                int pX = (int) ((event.getX() * 100) / width_height);
                int pY = (int) ((event.getY() * 100) / width_height);

                get_ikonen_onclick(pX, pY);
                // With the view not clickable and the listener returning false, the view does not
                // take the down event, so the rest of the gesture is not delivered and each touch
                // is tested once.
                foto_imageview.setClickable(false);
                return false;
            }
        });
    }

    /**
     * Flips the shared sound flag that the tap handler checks before speaking, and swaps the
     * button icon to match.
     */
    public void sound_button_click(View view) {
        if (sound_foto_share.getBoolean("share_foto", true)) {
            sound_foto_share.edit().putBoolean("share_foto", false).apply();
            sound_button_click.setBackgroundResource(R.drawable.mute);
        } else {
            sound_foto_share.edit().putBoolean("share_foto", true).apply();
            sound_button_click.setBackgroundResource(R.drawable.ic_sound);
        }
    }

    /**
     * Must run after `setContentView` and after `width_height` is set: it looks up the layout
     * views, makes the picture container square at screen width, and builds the level dialog once,
     * keeping its card, picture and star views for `select_photo`.
     */
    public void set_variables() {
        volumeManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        database = new MyDatabaseHelper(this);
        database = new MyDatabaseHelper(this);
        method_called = new MethodCalled(this);
        ttsManager = new TextToSpeechManagerAndroid(this);
        ttsManagerGoogle = new TextToSpeechManagerGoogle(this);
        isSubscribed = SubscriptionManager.isActiveSubscription(this);
        fotoDetect = new ArrayList<>();
        fotoDetectClicked = new ArrayList<>();
        fjalet_huaj_array = new ArrayList<>();
        photoNameList = new ArrayList<>();
        relativi_fotos = findViewById(R.id.view_my_content);
        foto_imageview = findViewById(R.id.foto_imageview);
        // A square container keeps percentage coordinates on both axes at the same pixel scale as
        // the touch conversion.
        relativi_fotos.getLayoutParams().height = width_height;
        shfaq_blloko_button = findViewById(R.id.bllok_hap_fjalet);
        test_button = findViewById(R.id.test_button);
        te_sakt_pasakt = findViewById(R.id.me_pergj_sakt);
        fjala_huaj = findViewById(R.id.text_fjala_huaj);
        pershkrim_testi = findViewById(R.id.pershkrim_testi);
        numri_te_sakt_pasakt = findViewById(R.id.numri_fotos_num);
        sound_foto_share = getSharedPreferences("Sound_foto", MODE_PRIVATE);
        ylli_share = getSharedPreferences("Ylli_share", MODE_PRIVATE);
        sound_button_click = findViewById(R.id.sound_button_click);
        select_photo = findViewById(R.id.select_photo);
        gabimet = findViewById(R.id.te_gabuara_const);
        gabimet_nr = findViewById(R.id.gabimet_numra);
        ylli = findViewById(R.id.ylli_detect_foto);

        //For the photo GridView
        dialogBuilder = new AlertDialog.Builder(this);
        dialogView = (getLayoutInflater()).inflate(R.layout.choose_fotografi_dialog_layout, null);
        //vendos pamjen e dialogut dhe krijo dialogun
        dialogBuilder.setView(dialogView);
        alertDialog = dialogBuilder.create();

        foto1_grid = dialogView.findViewById(R.id.foto1_grid);
        foto2_grid = dialogView.findViewById(R.id.foto2_grid);
        foto3_grid = dialogView.findViewById(R.id.foto3_grid);
        foto4_grid = dialogView.findViewById(R.id.foto4_grid);
        foto5_grid = dialogView.findViewById(R.id.foto5_grid);
        foto6_grid = dialogView.findViewById(R.id.foto6_grid);

        foto1 = dialogView.findViewById(R.id.foto1);
        foto2 = dialogView.findViewById(R.id.foto2);
        foto3 = dialogView.findViewById(R.id.foto3);
        foto4 = dialogView.findViewById(R.id.foto4);
        foto5 = dialogView.findViewById(R.id.foto5);
        foto6 = dialogView.findViewById(R.id.foto6);

        ylli1 = dialogView.findViewById(R.id.ylli1);
        ylli2 = dialogView.findViewById(R.id.ylli2);
        ylli3 = dialogView.findViewById(R.id.ylli3);
        ylli4 = dialogView.findViewById(R.id.ylli4);
        ylli5 = dialogView.findViewById(R.id.ylli5);
        ylli6 = dialogView.findViewById(R.id.ylli6);

        close_view_onclick = dialogView.findViewById(R.id.close_view_onclick);

        select_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select_photo();
            }
        });
        // Sets the sound icon from the saved flag, so it matches the state kept from an earlier
        // session.
        if (sound_foto_share.getBoolean("share_foto", true)) {
            sound_button_click.setBackgroundResource(R.drawable.ic_sound);
        } else {
            sound_button_click.setBackgroundResource(R.drawable.mute);
        }
    }

    @Override
    public void onBackPressed() {
        reklamat.back_click(this);
        if (reklamat.isReadyToShow()) {
            if (reklamat.popupi_gatshem()) {
                reklamat.show_popup();
            } else {
                reklamat.resetCounter();
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume-up raises the media stream only when it is not at zero, and consumes the key; at
        // zero, or for any other key, the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (volumeManager != null &&
                    volumeManager.getStreamVolume(AudioManager.STREAM_MUSIC) != 0) {
                volumeManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
