/*
 * Checks the notification NotificationService.buildNotification builds and the relay behind its
 * buttons. tap() builds a notification for a given playing flag, clicks a button in the inflated
 * content, and runs NotificationService with the intent that click queued. It then returns the
 * intent the service forwards to MediaPlayerService, after checking that the service stops itself
 * only once 500 ms of looper time have passed. The test also fires the content intent and checks
 * that it opens OneStationActivity and that the notification channel is not muted.
 */
package com.rendavik.volna.radiovolna.services;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.rendavik.volna.radiovolna.R;
import com.rendavik.volna.radiovolna.TestApp;
import com.rendavik.volna.radiovolna.model.LastSong;
import com.rendavik.volna.radiovolna.model.ShortStation;
import com.rendavik.volna.radiovolna.ui.stations.OneStationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The stream URL is never contacted here; only the id and the song text end up in the
     * notification.
     */
    private final ShortStation station = new ShortStation(1, "Radio Volna", "http://127.0.0.1/stream/1",
            "stations/volna.png", "101.5 FM", new LastSong("Kino", "Gruppa krovi"));

    @Before
    public void setUp() {
        TestApp.resetStatics();
    }

    private Intent tap(boolean playing, int button) {
        Notification notification = NotificationService.buildNotification(app, "Radio Volna", "Kino - Gruppa krovi",
                null, playing, station);
        View view = notification.contentView.apply(app, new FrameLayout(app));
        // performClick returns true only when the inflated button has a click handler attached, so
        // a button without a pending intent fails here.
        assertTrue(view.findViewById(button).performClick());
        // The first queued service intent is the click addressed to NotificationService; the next
        // one, read after startCommand, is what it forwarded.
        Intent toNotificationService = shadowOf(app).getNextStartedService();
        ServiceController<NotificationService> controller =
                Robolectric.buildService(NotificationService.class, toNotificationService).create().startCommand(0, 1);
        Intent forwarded = shadowOf(app).getNextStartedService();
        // The service has not stopped right after forwarding, but it has stopped itself once 500
        // ms of main-looper time have passed.
        assertFalse(shadowOf(controller.get()).isStoppedBySelf());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        assertEquals(MediaPlayerService.class.getName(), forwarded.getComponent().getClassName());
        return forwarded;
    }

    @Test
    public void buttonsForwardToPlayerAndTapOpensStation() throws Exception {
        // While playing, the play/stop button pauses; when not playing it plays and carries the
        // station parcel with id 1. The close button sends stop.
        assertEquals(MediaPlayerService.ACTION_PAUSE_STATION, tap(true, R.id.ivPlayStop).getIntExtra(MediaPlayerService.ACTION, 0));
        Intent play = tap(false, R.id.ivPlayStop);
        assertEquals(MediaPlayerService.ACTION_PLAY_STATION, play.getIntExtra(MediaPlayerService.ACTION, 0));
        assertEquals(1, ((ShortStation) play.getParcelableExtra(MediaPlayerService.SHORT_STATION)).getId());
        assertEquals(MediaPlayerService.ACTION_STOP_STATION, tap(true, R.id.ivClose).getIntExtra(MediaPlayerService.ACTION, 0));

        // Sending the content intent launches the station screen directly, with no service in
        // between.
        NotificationService.buildNotification(app, "Radio Volna", "", null, true, station).contentIntent.send();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(OneStationActivity.class.getName(), open.getComponent().getClassName());
        // The station id and the back_to_main flag let the opened screen return to the main
        // screen.
        assertEquals(1, open.getIntExtra("station_id", 0));
        assertTrue(open.getBooleanExtra("back_to_main", false));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel must exist and not be set to IMPORTANCE_NONE, or the player's notification
        // would never be shown.
        assertNotEquals(NotificationManager.IMPORTANCE_NONE,
                manager.getNotificationChannel(NotificationService.CHANNEL_ID).getImportance());
    }
}
