/*
 * Builds one list row per alphabet entry, showing the letter and a play button that speaks it
 * aloud. Subscribers' taps use the Google speech manager and everyone else uses the Android one.
 * Subscription status, the click animation and both speech managers are set up once when the
 * adapter is created. A status change is therefore seen only by a new adapter.
 */
package com.melnolin.mesogjuhet.Alfabeti;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melnolin.mesogjuhet.Alfabeti.Model.Alfabeti;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager;
import com.melnolin.mesogjuhet.Util.MethodCalled;
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerAndroid;
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerGoogle;

import java.util.List;

public class ListaShkronjave extends ArrayAdapter<Alfabeti> {

    private final Activity context;
    List<Alfabeti> list;
    MethodCalled method_called;
      private Animation animation;
    private boolean isSubscribed=false;
    private TextToSpeechManagerAndroid ttsManager;
    private TextToSpeechManagerGoogle ttsManagerGoogle;


    public ListaShkronjave(Activity context, List<Alfabeti> list) {
        super(context, R.layout.list_shkronja,  list);
        this.context=context;
        this.list=list;
       animation= AnimationUtils.loadAnimation(context, R.anim.anim_button_adapter);
       method_called=new MethodCalled(context);
        ttsManager=new TextToSpeechManagerAndroid(context);
        // This is read once here rather than per click, so the speech engine chosen for a row
        // never changes while this adapter lives.
        isSubscribed= SubscriptionManager.isActiveSubscription(context);
        ttsManagerGoogle=new TextToSpeechManagerGoogle(context);
  }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A fresh row is inflated on every call and the recycled view is not reused. Each row
        // therefore gets its own listener bound to this position.
        final View rowView = context.getLayoutInflater().inflate(R.layout.activity_alfabeti_item,null,true);
        TextView shkronja=rowView.findViewById(R.id.shkronja_txt);
        ImageButton btn_play= rowView.findViewById(R.id.btn_play);
        btn_play.setImageDrawable(context.getResources().getDrawable(R.drawable.action_play));
        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The volume check runs before the animation and speech on each tap.
                method_called.checkVolumeLevel();

                v.startAnimation(animation);
               if (isSubscribed){
                   ttsManagerGoogle.convertTextToSpeech(list.get(position).getShkronja());}
                 else ttsManager.convertTextToSpeech(list.get(position).getShkronja());

            }
        }); shkronja.setText(list.get(position).getShkronja());

        return  rowView;}
}
