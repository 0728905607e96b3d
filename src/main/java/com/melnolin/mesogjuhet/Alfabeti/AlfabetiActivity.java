/*
 * Shows the alphabet as a scrolling list of letters read from the local database, with one row per
 * letter built by ListaShkronjave. The ad helper is created before the action bar because the
 * action bar receives it. Back presses go through that helper's counter, so an interstitial can
 * appear before the screen closes. The volume-up key is also handled here while music volume is
 * above zero.
 */
package com.melnolin.mesogjuhet.Alfabeti;

import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.melnolin.mesogjuhet.Alfabeti.Model.Alfabeti;
import com.melnolin.mesogjuhet.AppActionBar;
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.ReklamatPopupat;
import com.melnolin.mesogjuhet.Util.MethodCalled;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

public class AlfabetiActivity extends AppCompatActivity {

    private ListView shkronjat;
    List<Alfabeti> list;
    MyDatabaseHelper database;
    private ReklamatPopupat reklamat;

    public MethodCalled method_called;
    private void setUpAds()
    {
        //Create the ads
        reklamat = new ReklamatPopupat(AlfabetiActivity.this);
        //Create the banner
        reklamat.startBanner();
    }

    @Override
    public void onBackPressed() {
        // Registers a callback that finishes this activity once a loaded interstitial is dismissed
        // or fails to show, so the ad branch below must not call finish itself.
        reklamat.back_click(AlfabetiActivity.this);
        // This returns true only on every third call. A stored count of 0 becomes 1 (false), then
        // 1 becomes 2 (false), then 2 resets to 0 (true). It also returns false for subscribers.
        if (reklamat.isReadyToShow()) {
            if (reklamat.popupi_gatshem()) {
                reklamat.show_popup();
            } else {
                // No ad is loaded yet, so the count is put back to 2, which makes the next back
                // press eligible again.
                reklamat.resetCounter();
                finish();
            }
        } else {
            finish();

        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alfabeti);
        method_called = new MethodCalled(this);

        database = new MyDatabaseHelper(AlfabetiActivity.this);
        list =database.getAlfabetiList();


        // This must follow setContentView because the banner looks up its container view in this
        // layout.
        setUpAds();
        AppActionBar appActionBar=new AppActionBar(this,
                (ImageButton) findViewById(R.id.back),
                (TextView) findViewById(R.id.tv_app_action_bar),
                getString(R.string.shkronjat),
                reklamat,
                (ImageButton) findViewById(R.id.btn_app_action_bar_coins),
                (ImageButton) findViewById(R.id.btn_play));


        ListaShkronjave shkronja_adapter=new ListaShkronjave(AlfabetiActivity.this,list);

        // Assigned here so onKeyDown's null check is the only guard needed if a key arrives before
        // or after setup.
        volumeManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        shkronjat=findViewById(R.id.shkronjat);
        shkronjat.setAdapter(shkronja_adapter);

    }

    private AudioManager volumeManager;



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

// Volume up is consumed and raised with the system slider shown only when music volume is above
// zero. At zero, or for any other key, the default handling runs.
if(keyCode == KeyEvent.KEYCODE_VOLUME_UP && volumeManager!=null &&  volumeManager.getStreamVolume(AudioManager.STREAM_MUSIC)!=0){

    volumeManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,  AudioManager.ADJUST_RAISE,AudioManager.FLAG_SHOW_UI);
    return true;
}

             return super.onKeyDown(keyCode, event);
    }

}
