/*
 * Checks that pressing play on the player page starts MediaPlayerService for the shown station and
 * shows the full screen ad. The ad flag in AdsPrefs is then cleared and the button changes to
 * stop. Pressing again sends another intent to the same service, which stops playback and turns
 * the button back to play. The service is built by hand from the intents the activity starts,
 * because Robolectric only records them.
 */
package com.rendavik.volna.radiovolna.ui.stations;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import com.rendavik.volna.radiovolna.R;
import com.rendavik.volna.radiovolna.TestApp;
import com.rendavik.volna.radiovolna.data.prefs.AdsPrefs;
import com.rendavik.volna.radiovolna.model.ShortStation;
import com.rendavik.volna.radiovolna.services.MediaPlayerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerAdsTest {
    @Before
    public void setUp() {
        TestApp.server();
        TestApp.resetStatics();
        // The spinner animates for as long as playback buffers: frames run only as idleUntil moves the clock.
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void playFromPlayerPageShowsInterstitialAndPauseStops() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OneStationActivity.class)
                .putExtra("station_id", 1).putExtra("station_title", "Radio Volna").putExtra("station_rf", "101.5 FM");
        OneStationActivity activity = Robolectric.buildActivity(OneStationActivity.class, intent).setup().get();
        // The button belongs to the player page, which appears only after the station loads.
        TestApp.idleUntil(() -> activity.findViewById(R.id.btnPlayerControl) != null);
        ImageButton control = activity.findViewById(R.id.btnPlayerControl);
        // Before the first play the full ad must be due; otherwise the flag check below would
        // prove nothing.
        assertTrue(AdsPrefs.shouldShowFullAds(activity));

        control.performClick();
        // The click only records the intent; its parcelable extra carries the station, id 1 here.
        Intent play = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(1, ((ShortStation) play.getParcelableExtra(MediaPlayerService.SHORT_STATION)).getId());
        ServiceController<MediaPlayerService> service =
                Robolectric.buildService(MediaPlayerService.class, play).create().startCommand(0, 1);
        // Both must hold: the ad was shown, which clears the flag, and the service's state reached
        // the button as the stop icon.
        TestApp.idleUntil(() -> !AdsPrefs.shouldShowFullAds(activity)
                && shadowOf(control.getDrawable()).getCreatedFromResId() == R.drawable.ic_stop_white_24dp);

        control.performClick();
        // The pause click sends a new intent to the same service, not to a fresh one.
        service.withIntent(shadowOf(activity.getApplication()).getNextStartedService()).startCommand(0, 2);
        TestApp.idleUntil(() -> !MediaPlayerService.isPlaying()
                && shadowOf(control.getDrawable()).getCreatedFromResId() == R.drawable.ic_play_white_24dp);
    }
}
