/*
 * With a last station saved, FavoriteActivity's bottom bar must show that station, open
 * OneStationActivity when tapped, and toggle playback through MediaPlayerService. The play button
 * queues a play command and shows the spinner at once. The test builds the service from that
 * intent and waits for the spinner to hide, with the current song shown and the stop icon on the
 * button. The stop command is then delivered to the same service, and the bar must return to the
 * stopped text. The server clock is pinned at zero so the song text is fixed, and tearDown
 * restores the real clock.
 */
package com.rendavik.volna.radiovolna.ui.common;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.rendavik.volna.radiovolna.R;
import com.rendavik.volna.radiovolna.TestApp;
import com.rendavik.volna.radiovolna.data.prefs.LastStation;
import com.rendavik.volna.radiovolna.model.LastSong;
import com.rendavik.volna.radiovolna.model.ShortStation;
import com.rendavik.volna.radiovolna.services.MediaPlayerService;
import com.rendavik.volna.radiovolna.ui.favorites.FavoriteActivity;
import com.rendavik.volna.radiovolna.ui.stations.OneStationActivity;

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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BottomBarActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestApp.server().setClock(() -> 0L);
        TestApp.resetStatics();
        // The spinner animates for as long as playback buffers: frames run only as idleUntil moves the clock.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        TestApp.server().setClock(System::currentTimeMillis);
    }

    @Test
    public void barShowsLastStationOpensItAndTogglesPlayback() {
        // The station is saved and statics are reset afterwards, so the bar reads the persisted
        // station and not a cached copy.
        LastStation.save(app, new ShortStation(1, "Radio Volna", TestApp.server().baseUrl() + "stream/1",
                "stations/volna.png", "101.5 FM", new LastSong("Kino", "Gruppa krovi")));
        TestApp.resetStatics();
        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        View adView = activity.findViewById(R.id.adView);
        // The bar is read only after the activity has made its ad view visible.
        TestApp.idleUntil(() -> adView.getVisibility() == View.VISIBLE);
        TextView description = activity.findViewById(R.id.tvBottomToolbarDescription);
        ImageButton button = activity.findViewById(R.id.btnBottomToolbarControl);
        View spinner = activity.findViewById(R.id.playerProgressBar);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottomToolbar).getVisibility());
        assertEquals("Radio Volna", ((TextView) activity.findViewById(R.id.tvBottomToolbarName)).getText().toString());
        // Before any playback the description shows the stopped text, not the saved song.
        assertEquals(activity.getString(R.string.player_state_stopped), description.getText().toString());

        activity.findViewById(R.id.layStation).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(OneStationActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("station_id", 0));
        assertEquals("101.5 FM", open.getStringExtra("station_rf"));

        // The click only queues a play command, yet the spinner is already visible before the
        // service has run.
        button.performClick();
        Intent play = shadowOf(app).getNextStartedService();
        assertEquals(MediaPlayerService.ACTION_PLAY_STATION, play.getIntExtra(MediaPlayerService.ACTION, 0));
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // Robolectric does not run queued services by itself, so the service is built by hand from
        // the captured play intent.
        ServiceController<MediaPlayerService> service =
                Robolectric.buildService(MediaPlayerService.class, play).create().startCommand(0, 1);
        // Playing hides the spinner as INVISIBLE, not GONE, so the exact value is checked.
        TestApp.idleUntil(() -> spinner.getVisibility() == View.INVISIBLE);
        assertEquals("Kino - Gruppa krovi", description.getText().toString());
        assertEquals(R.drawable.ic_stop_white_24dp, shadowOf(button.getDrawable()).getCreatedFromResId());

        button.performClick();
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals(MediaPlayerService.ACTION_STOP_STATION, stop.getIntExtra(MediaPlayerService.ACTION, 0));
        // The stop command goes to the same service instance, with start id 2.
        service.withIntent(stop).startCommand(0, 2);
        // Waits for the stopped broadcast to reach the bar and restore the stopped text.
        TestApp.idleUntil(() -> description.getText().toString().equals(activity.getString(R.string.player_state_stopped)));
    }
}
