/*
 * Single-screen activity that plays one looping sound picked by a seek bar, and shows a banner ad
 * and an interstitial ad. onCreate makes the window fullscreen, binds the views through control,
 * applies a font and starts loading both ads. Each seek bar change goes to setSoundLevel, which
 * swaps the shared static MediaPlayer for a new one or leaves none. Back handling takes two
 * presses, tracked by the exit flag: the first silences the sound and may show the interstitial,
 * and the second releases the player and leaves.
 */
package com.ja.cyberian.mosquitorepellent;

import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends AppCompatActivity {
    Context context;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    static Typeface font;
    /**
     * Static, so these views and the player are shared by every instance of the activity; they are
     * assigned in control and setSoundLevel, not in a constructor.
     */
    private static SeekBar seekBar;
    private static TextView screenText;
    /**
     * The player for the current level, or null when nothing has been created or after it was
     * released.
     */
    private static MediaPlayer mp;

    /**
     * False until the first back press; once set, the next back press finishes the activity.
     */
    boolean exit=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView because requestWindowFeature must be called before any
        // content is set.
        hideStatusBar();
        context=this;
        hideNavigationBar();
        setContentView(R.layout.activity_main);
        // Must run before the setTypeface call below, since screenText is only assigned inside
        // control.
        control();
        font= Typeface.createFromAsset(getAssets(),"fonts/f.ttf");
        screenText.setTypeface(font);
        // The ads SDK is initialized before either ad is asked to load.
        MobileAds.initialize(this,"YOUR_ADMOB_APP_ID");
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        mAdView = findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());


        // The interstitial is loaded here so it may already be ready when back is first pressed;
        // onBackPressed checks isLoaded and never loads it itself.
        mInterstitialAd=new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

    }

    // First press stops the sound and asks for confirmation; the second press exits.
    @Override
    public void onBackPressed() {
        // Second press: free the player so no sound keeps playing, then let the default handling
        // close the activity.
        if (exit){
            if (mp!=null) {
                mp.release();
                mp=null;
            }
            super.onBackPressed();
        }
        if (!exit){
            exit=true;
            // Any exception from moving the seek bar is swallowed so the label and exit prompt
            // still follow.
            try {
                // setProgress(0) fires onProgressChanged, which calls setSoundLevel(0) and clears the
                // label; "Disabled" is set afterwards so it is not overwritten.
                seekBar.setProgress(0);
            }catch (Exception r){}

            screenText.setText("Disabled");
            if (mp!=null)
                mp.reset();

            // When the interstitial is ready, the banner is destroyed and hidden before the
            // full-screen ad appears, and the exit prompt waits until that ad is closed; otherwise
            // the prompt shows at once.
            if (mInterstitialAd.isLoaded()) {
                mAdView.destroy();
                mAdView.setVisibility(View.GONE);
                mInterstitialAd.show();
                mInterstitialAd.setAdListener(new AdListener(){
                    @Override
                    public void onAdClosed(){
                        super.onAdClosed();
                        Toast.makeText(context, "Click again to exit", Toast.LENGTH_SHORT).show();
                    }
                });

            }
            else{

                Toast.makeText(context,"Click again to exit",Toast.LENGTH_SHORT).show();
            }

        }

    }


    /**
     * Binds the seek bar and label and routes each progress change to setSoundLevel.
     */
    public void control() {
        seekBar =findViewById(R.id.seekBar);
        screenText=findViewById(R.id.screenText);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Holds the last progress value so onStopTrackingTouch can replay it, because that
            // callback gets no progress argument.
            int soundLevel;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                soundLevel=progress;
                // Each reported change replaces the player, so every value the thumb passes
                // through briefly starts its own sound.
                setSoundLevel(soundLevel);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Calls setSoundLevel again with the last progress value, so releasing the thumb
                // restarts the selected sound from the beginning.
                setSoundLevel(soundLevel);

            }
        });

    }

    /**
     * Level 1 to 10 plays a looping sound and sets its label; 0 stops playback and clears the
     * label; any other value only stops playback. The previous player is released first so at most
     * one sound plays at a time.
     */
    public void setSoundLevel(int soundLevel){

        try {
            // Releasing first means a level change never leaves the old sound running; for level 0
            // this also leaves mp null, so nothing plays afterwards.
            if (mp!=null) {
                mp.release();
                mp=null;
            }
        switch (soundLevel) {
            case 0:
                if (mp!=null) {
                    mp.reset();
                }
                screenText.setText("");
                break;
            case 1:
                // For example, progress 1 creates the player from s01, starts it, makes it loop
                // and shows "8.000 Hz"; levels 2 to 10 follow the same steps with their own
                // resource and label.
                mp = MediaPlayer.create(this, R.raw.s01);
                mp.start();
                mp.setLooping(true);
                screenText.setText("8.000 Hz");
                break;
            case 2:
                mp = MediaPlayer.create(this,R.raw.s02);
                mp.start();
                mp.setLooping(true);
                screenText.setText("10.000 Hz");
                break;
            case 3:
                mp = MediaPlayer.create(this, R.raw.s03);
                mp.start();
                mp.setLooping(true);
                screenText.setText("12.000 Hz");
                break;
            case 4:
                mp = MediaPlayer.create(this, R.raw.s04);
                mp.start();
                mp.setLooping(true);
                screenText.setText("14.000 Hz");
                break;
            case 5:
                mp = MediaPlayer.create(this, R.raw.s05);
                mp.start();
                mp.setLooping(true);
                screenText.setText("15.000 Hz");
                break;
            case 6:
                mp = MediaPlayer.create(this, R.raw.s06);
                mp.start();
                mp.setLooping(true);
                screenText.setText("17.000 Hz");
                break;
            case 7:
                mp = MediaPlayer.create(this, R.raw.s07);
                mp.start();
                mp.setLooping(true);
                screenText.setText("19.000 Hz");
                break;
            case 8:
                mp = MediaPlayer.create(this, R.raw.s08);
                mp.start();
                mp.setLooping(true);
                screenText.setText("20.000 Hz");
                break;
            case 9:
                mp = MediaPlayer.create(this, R.raw.s09);
                mp.start();
                mp.setLooping(true);
                screenText.setText("21.000 Hz");
                break;
            case 10:
                mp = MediaPlayer.create(this, R.raw.s10);
                mp.start();
                mp.setLooping(true);
                screenText.setText("22.000 Hz");
                break;

        }
        }catch(IllegalStateException e){
            // A player in the wrong state is only logged; the label may then not match what is
            // playing.
            e.printStackTrace();
        }
    }


    /**
     * Called once from onCreate; any failure while setting the flags is printed and ignored, so
     * the bar simply stays visible.
     */
    public void hideNavigationBar(){
        try{
            // API levels 12 to 18 hide the navigation bar until the next touch; 19 and up hide it
            // in sticky immersive mode.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT <Build.VERSION_CODES.KITKAT ){
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
            else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void hideStatusBar(){
        try { requestWindowFeature(Window.FEATURE_NO_TITLE);
            // FLAG_FULLSCREEN hides the status bar; this, together with the title request above,
            // is logged and skipped if the window rejects it.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }catch(Exception e){
            e.printStackTrace();
        }

    }

}
