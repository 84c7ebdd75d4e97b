/*
 * Robolectric tests that drive MainActivity through its seek bar and back button and check the
 * looping sound player, the frequency label, the window flags and both ads. Each test starts from
 * a fresh activity built by launch(). Two helpers read the activity's private fields "mp" and
 * "mInterstitialAd" by reflection, so tests can see the player and interstitial it holds at that
 * moment. The interstitial reports loaded only once the main looper has advanced one second, so
 * whether a test idles first decides which back-press path runs.
 */
package com.ja.cyberian.mosquitorepellent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private SeekBar seekBar;
    private TextView screenText;

    /** The host's set-up: Robolectric's media player plays only media it has been told about. */
    @Before
    public void launch() {
        // Every data source is reported as 1000 ms of media with no preparation delay, so each raw
        // sound the activity opens can start at once.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        seekBar = activity.findViewById(R.id.seekBar);
        screenText = activity.findViewById(R.id.screenText);
    }

    /**
     * The field is static and re-read on each call, so a caller sees a replacement player only by
     * calling this again after an action.
     */
    private static MediaPlayer player() {
        return ReflectionHelpers.getStaticField(MainActivity.class, "mp");
    }

    private InterstitialAd interstitial() {
        return ReflectionHelpers.getField(activity, "mInterstitialAd");
    }

    /**
     * One second is exactly the delay loadAd posts before marking the ad loaded.
     */
    private void waitForInterstitial() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void launchIsFullScreenWithTheAssetFontAndLoadsTheAds() {
        Window window = activity.getWindow();
        assertTrue(shadowOf(window).getFlag(WindowManager.LayoutParams.FLAG_FULLSCREEN));
        // Only these two bits are masked out, so other visibility flags the activity sets do not
        // affect the check.
        int hidden = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        assertEquals(hidden, window.getDecorView().getSystemUiVisibility() & hidden);

        assertSame(MainActivity.font, screenText.getTypeface());
        assertEquals("fonts/f.ttf", shadowOf(MainActivity.font).getFontDescription().getFamilyName());

        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        // The banner's loadAd writes an info line under the "Ads" tag, so a non-empty log shows a
        // banner request was made.
        assertFalse(ShadowLog.getLogsForTag("Ads").isEmpty());
        // Before any idling the one-second delay has not passed, so the ad must still be unloaded
        // here.
        assertFalse(interstitial().isLoaded());
        waitForInterstitial();
        assertTrue(interstitial().isLoaded());
    }

    @Test
    public void eachLevelLoopsItsOwnSoundAndShowsItsFrequency() {
        String[] labels = {"8.000 Hz", "10.000 Hz", "12.000 Hz", "14.000 Hz", "15.000 Hz",
                "17.000 Hz", "19.000 Hz", "20.000 Hz", "21.000 Hz", "22.000 Hz"};
        int[] sounds = {R.raw.s01, R.raw.s02, R.raw.s03, R.raw.s04, R.raw.s05,
                R.raw.s06, R.raw.s07, R.raw.s08, R.raw.s09, R.raw.s10};
        MediaPlayer previous = null;
        // Progress maps straight to array index level - 1, e.g. level 4 expects R.raw.s04 and
        // "14.000 Hz".
        for (int level = 1; level <= 10; level++) {
            seekBar.setProgress(level);
            MediaPlayer mp = player();
            assertTrue(mp.isPlaying());
            assertTrue(mp.isLooping());
            assertEquals(sounds[level - 1], shadowOf(mp).getSourceResId());
            assertEquals(labels[level - 1], screenText.getText().toString());
            if (previous != null) {
                // END is the state of a released player, so each level change must release the old
                // player, not just stop it.
                assertEquals("released", ShadowMediaPlayer.State.END, shadowOf(previous).getState());
            }
            previous = mp;
        }
    }

    @Test
    public void levelZeroStopsTheSoundAndClearsTheLabel() {
        seekBar.setProgress(3);
        MediaPlayer mp = player();
        seekBar.setProgress(0);
        assertFalse(mp.isPlaying());
        assertEquals("", screenText.getText().toString());
    }

    @Test
    public void releasingTheThumbRestartsTheSelectedSound() {
        seekBar.setProgress(4);
        MediaPlayer before = player();
        // setProgress never fires touch callbacks, so the listener is called directly to mimic
        // lifting the thumb.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertNotSame(before, player());
        assertFalse(before.isPlaying());
        assertTrue(player().isPlaying());
        assertEquals(R.raw.s04, shadowOf(player()).getSourceResId());
    }

    @Test
    public void firstBackBeforeTheInterstitialLoadsStopsTheSoundAndToastsAtOnce() {
        seekBar.setProgress(5);
        MediaPlayer mp = player();
        // No idling has happened, so the interstitial is still unloaded and the back press takes
        // the immediate-toast path.
        activity.onBackPressed();
        assertEquals(0, seekBar.getProgress());
        assertEquals("Disabled", screenText.getText().toString());
        assertFalse(mp.isPlaying());
        assertEquals("Click again to exit", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void firstBackOnceTheInterstitialLoadedHidesTheBannerAndToastsWhenItCloses() {
        waitForInterstitial();
        seekBar.setProgress(5);
        MediaPlayer mp = player();
        activity.onBackPressed();
        assertEquals("Disabled", screenText.getText().toString());
        assertFalse(mp.isPlaying());
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        // show() clears the loaded flag at once but only posts onAdClosed, so no toast exists
        // until idle() runs that post.
        assertFalse(interstitial().isLoaded());
        assertNull(ShadowToast.getLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Click again to exit", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void secondBackExits() {
        // Neither press idles the looper, so the second press arrives before any delayed work
        // runs.
        activity.onBackPressed();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
