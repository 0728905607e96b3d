/*
 * Builds one ViewPager page for each SliderJSON entry, showing its image, its native and foreign
 * word, a page counter and a star for the saved state. Tapping the star flips the entry's saved
 * flag in the list and saves or unsaves the word in the table given to the constructor, so the
 * list is shared state that later pages read. Tapping the slide or the voice button speaks the
 * foreign word, with the engine chosen from a subscription check made once in the constructor.
 */
package com.melnolin.mesogjuhet.IlustrimeFoto;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.Model.SliderJSON;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager;
import com.melnolin.mesogjuhet.Util.AnimationHelper;
import com.melnolin.mesogjuhet.Util.MethodCalled;
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerAndroid;
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerGoogle;

import java.util.List;

public class SliderAdapter extends PagerAdapter {

    // 1. Variables

    private Context context;
    /**
     * Fetched lazily on the first instantiateItem call and reused for every later page.
     */
    private LayoutInflater inflater;
    private List<SliderJSON> list;
    /**
     * Used twice: to hide the star card for All_Ilustration (compared ignoring case), and as the
     * table that saveSlide and unSaveSlide write to.
     */
    String tableName;

    // 2. Animations
    private Animation animation, zoom_out;

    // 3. Page counter and method caller
    private TextView currentNumber, currentPage;
    MethodCalled method_called;

    // 4. Database
    MyDatabaseHelper database;
    /**
     * Drawable ids for the filled and the empty star, looked up by name in the constructor;
     * getIdentifier gives 0 if the name is not found.
     */
    int saveOn, saveOff;

    // 5. Tts
    TextToSpeechManagerAndroid ttsManager;
    TextToSpeechManagerGoogle ttsManagerGoogle;
    /**
     * Read once at construction, so a subscription that changes while this adapter lives does not
     * switch the TTS engine until a new adapter is made.
     */
    private boolean isSubscribed = false;

    // Constructor
    public SliderAdapter(Context context, List<SliderJSON> list, String tableName) {

        // context must be an Activity, because it is cast to one for MethodCalled below and the
        // cast throws ClassCastException otherwise.
        this.context = context;
        this.list = list;
        this.tableName = tableName;

        // ======================================== Animations
        animation = AnimationUtils.loadAnimation(context,
                R.anim.move);
        zoom_out = AnimationUtils.loadAnimation(context,
                R.anim.zoom_out);

        // ======================================== Method caller
        method_called = new MethodCalled((Activity) context);

        // ======================================== Database
        database = new MyDatabaseHelper(context);

        saveOn = context.getResources().getIdentifier("drawable/star_on",
                null, context.getPackageName());

        saveOff = context.getResources().getIdentifier("drawable/star_icon",
                null, context.getPackageName());

        // =========================================== Start tts
        ttsManager = new TextToSpeechManagerAndroid(context);
        ttsManagerGoogle = new TextToSpeechManagerGoogle(context);

        // =========================================== Check subscription
        this.isSubscribed = SubscriptionManager.isActiveSubscription(context);

    }

    @Override
    public int getCount() {

        return list.size();

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        // object is what instantiateItem returned, the inflated root view, and the cast throws
        // ClassCastException unless that root is a CardView; destroyItem relies on the same cast.
        return view == (CardView) object;

    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {

        if (inflater == null) {

            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        // attachToRoot is false because container.addView below attaches the page; attaching in
        // both places would fail, since a view can have only one parent.
        View view = inflater.inflate(R.layout.slide_view_layout, container, false);
        RelativeLayout slideLayout = view.findViewById(R.id.slide_layout);
        ImageView slideImage = view.findViewById(R.id.slide_image);
        ImageView voiceButton = view.findViewById(R.id.slide_voice);
        TextView nativeWord = view.findViewById(R.id.slide_english);
        TextView foreignWord = view.findViewById(R.id.slide_foreign);
        CardView slideCard = view.findViewById(R.id.slide_card);
        ImageView savedSlideImage = view.findViewById(R.id.slide_saved_image);

        // Hide star if table name is All_Ilustration
        if (tableName.equalsIgnoreCase("All_Ilustration")) {

            // Hides the whole card that holds the star, so no save toggle is offered for that
            // table.
            slideCard.setVisibility(View.GONE);

        }

        // These fields are overwritten on every instantiateItem call, so once the pager builds
        // neighbouring pages they point at the last page built, not the visible one.
        currentNumber = view.findViewById(R.id.current_number);
        currentPage = view.findViewById(R.id.current_pages);

        currentPage.setText(String.valueOf(getCount()));

        // Shown one-based, so position 0 in a list of 10 reads 1 of 10; the image below is
        // resolved from the entry's image name as a drawable.
        currentNumber.setText(String.valueOf(position + 1));
        // ======================================== Image
        slideImage.setImageResource(context.getResources().getIdentifier(
                "@drawable/" + list.get(position).getImage(),
                null, context.getPackageName()));

        nativeWord.setText(list.get(position).getNativeW());
        foreignWord.setText(list.get(position).getForeignW());

        // ================================================ Check if saved
        if (list.get(position).getSavedWord()) {

            // The initial star state comes from the entry's cached saved flag, not from a database
            // query.
            savedSlideImage.setImageResource(saveOn);

        } else {

            savedSlideImage.setImageResource(saveOff);

        }

        // =================================================== Listeners
        slideLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                view.startAnimation(zoom_out);
                method_called.checkVolumeLevel();

                // Google TTS for subscribers, Android TTS otherwise, the same choice the voice
                // button makes.
                if (isSubscribed) {

                    ttsManagerGoogle.convertTextToSpeech(list.get(position).getForeignW());

                } else {

                    ttsManager.convertTextToSpeech(list.get(position).getForeignW());

                }

            }
        });

        slideCard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                view.startAnimation(animation);

                // Slide model
                SliderJSON gameModel = new SliderJSON();
                // Only the native and foreign words are copied into the model passed to the
                // database.
                gameModel.setNativeW(list.get(position).getNativeW());
                gameModel.setForeignW(list.get(position).getForeignW());

                // ======================================= Unsave when already saved, otherwise save
                if (list.get(position).getSavedWord()) {

                    savedSlideImage.setImageResource(saveOff);

                    database.unSaveSlide(gameModel, tableName);

                } else {

                    savedSlideImage.setImageResource(saveOn);

                    database.saveSlide(gameModel, tableName);

                }
                // Flipping the cached flag after the write makes the next tap take the other
                // branch, and a recreated page shows the new star; for example, an unsaved word is
                // saved and its flag becomes true.
                list.get(position).setSavedWord(!list.get(position).getSavedWord());

            }

        });

        // ================================================ Tts
        voiceButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                view.startAnimation(AnimationHelper.scaleAnimation(context));

                // ================================================ Animation
                foreignWord.startAnimation(animation);
                method_called.checkVolumeLevel();

                // =============================================== Tts
                if (isSubscribed) {

                    ttsManagerGoogle.convertTextToSpeech(list.get(position).getForeignW());

                } else {

                    ttsManager.convertTextToSpeech(list.get(position).getForeignW());

                }

            }

        });

        container.addView(view);

        return view;

    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        container.removeView((CardView) object);

    }

}
