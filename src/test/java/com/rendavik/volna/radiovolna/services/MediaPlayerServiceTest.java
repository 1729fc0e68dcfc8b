/*
 * Drives MediaPlayerService under Robolectric against the local station server from TestApp. It
 * checks the state broadcasts, the foreground notification, last-song polling, teardown after
 * destroy, pause and stop, player errors and audio focus handling. Each command queues a
 * started-service intent, and send() delivers it to one ServiceController, so every command in a
 * test reaches the same service instance. A receiver records each broadcast state into states, and
 * the waits poll the last one through TestApp.idleUntil. The server clock is frozen at zero so the
 * reported song is fixed until a test moves it to StationServer.SONG_MILLIS, and tearDown restores
 * the real clock.
 */
package com.rendavik.volna.radiovolna.services;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendavik.volna.radiovolna.R;
import com.rendavik.volna.radiovolna.TestApp;
import com.rendavik.volna.radiovolna.data.net.Api;
import com.rendavik.volna.radiovolna.data.prefs.LastStation;
import com.rendavik.volna.radiovolna.model.LastSong;
import com.rendavik.volna.radiovolna.model.ShortStation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import server.StationServer;

import static com.rendavik.volna.radiovolna.services.MediaPlayerService.PLAYER_STATE_BUFFERING;
import static com.rendavik.volna.radiovolna.services.MediaPlayerService.PLAYER_STATE_ERROR;
import static com.rendavik.volna.radiovolna.services.MediaPlayerService.PLAYER_STATE_PLAYING;
import static com.rendavik.volna.radiovolna.services.MediaPlayerService.PLAYER_STATE_STOPPED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every broadcast state in arrival order; an intent without a PLAYER_STATE extra is recorded
     * as -1.
     */
    private final List<Integer> states = new ArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            states.add(intent.getIntExtra(MediaPlayerService.PLAYER_STATE, -1));
        }
    };
    /**
     * Null until the first send() creates the service; after that it is reused, so pause, stop and
     * replay reach the service that is already running.
     */
    private ServiceController<MediaPlayerService> controller;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        // With the clock pinned at zero the server keeps reporting the same current song, which
        // the polling assertions rely on.
        TestApp.server().setClock(() -> 0L);
        TestApp.resetStatics();
        // Registered before any command is sent, so the first BUFFERING broadcast is not missed.
        MediaPlayerService.registerStateReceiver(app, receiver);
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void tearDown() {
        TestApp.server().setClock(System::currentTimeMillis);
        // Stops only when playback is still running, and the stop intent still has to be delivered
        // with send(), because starting a service only queues the intent here.
        if (MediaPlayerService.isPlaying()) {
            MediaPlayerService.stop(app);
            send();
        }
    }

    private static ShortStation station(String url) {
        return new ShortStation(1, "Radio Volna", url, "stations/volna.png", "101.5 FM", new LastSong());
    }

    /**
     * Queues and delivers the play command, then waits until the last broadcast state compares
     * greater than PLAYER_STATE_BUFFERING; an empty list gives -1, so the wait continues until
     * something is broadcast. PLAYING and ERROR both end the wait, which the error test relies on.
     */
    private void play(ShortStation station) {
        MediaPlayerService.startPlayback(app, station);
        send();
        TestApp.idleUntil(() -> lastState() > PLAYER_STATE_BUFFERING);
    }

    private void send() {
        // Takes the oldest queued started-service intent, so commands are delivered in the order
        // they were issued.
        Intent intent = shadowOf(app).getNextStartedService();
        if (controller == null) {
            controller = Robolectric.buildService(MediaPlayerService.class, intent).create();
        }
        // Every command is delivered with flags 0 and start id 1.
        controller.withIntent(intent).startCommand(0, 1);
    }

    private int lastState() {
        // -1 stands for no broadcast received yet, and it stays below every state the waits
        // compare against.
        return states.isEmpty() ? -1 : states.get(states.size() - 1);
    }

    private void awaitState(int state) {
        TestApp.idleUntil(() -> lastState() == state);
    }

    private static View content(Notification notification) {
        Context context = RuntimeEnvironment.getApplication();
        // Inflates the notification's RemoteViews into a real view tree, so text and drawables can
        // be read back from it.
        return notification.contentView.apply(context, new FrameLayout(context));
    }

    private static String text(View view, int id) {
        return String.valueOf(((TextView) view.findViewById(id)).getText());
    }

    private static int button(View view) {
        // Recovers the resource id the play/stop icon was created from, so it can be compared with
        // R.drawable constants.
        return shadowOf(((ImageView) view.findViewById(R.id.ivPlayStop)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playBroadcastsStatesShowsNotificationAndPollsLastSong() {
        play(station(TestApp.server().baseUrl() + "stream/1"));
        // Waits until polling has saved the current song into LastStation.
        TestApp.idleUntil(() -> "Gruppa krovi".equals(LastStation.load(app).getLastSong().getSong()));

        // Only the first two states are checked, which fixes their order without constraining
        // later broadcasts.
        assertEquals(Arrays.asList(PLAYER_STATE_BUFFERING, PLAYER_STATE_PLAYING), states.subList(0, 2));
        View view = content(shadowOf(controller.get()).getLastForegroundNotification());
        assertEquals("Radio Volna", text(view, R.id.tvTitle));
        assertEquals("Kino - Gruppa krovi", text(view, R.id.tvDescription));
        assertEquals(R.drawable.notify_ic_stop, button(view));

        // Moving the server clock by one song length makes the server report the next song, and
        // idling the main looper for 30 seconds lets the next scheduled poll run.
        TestApp.server().setClock(() -> StationServer.SONG_MILLIS);
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        TestApp.idleUntil(() -> "Queen - Radio Ga Ga".equals(text(content(
                shadowOf(controller.get()).getLastForegroundNotification()), R.id.tvDescription)));
        // Clearing the cached static forces load() to read the persisted station, which shows the
        // new song was saved and not only held in memory.
        ReflectionHelpers.setStaticField(LastStation.class, "lastStation", null);
        assertEquals("Radio Ga Ga", LastStation.load(app).getLastSong().getSong());
    }

    @Test
    public void destroyEndsPollingAndTheStream() {
        // Loader threads that already exist are recorded, so only those started by this playback
        // are watched after destroy.
        Set<Thread> earlier = loaders();
        play(station(TestApp.server().baseUrl() + "stream/1"));
        TestApp.idleUntil(() -> "Gruppa krovi".equals(LastStation.load(app).getLastSong().getSong()));
        Set<Thread> stream = loaders();
        stream.removeAll(earlier);
        // Broadcast count before destroy; any state sent afterwards would change it.
        int broadcasts = states.size();

        // After destroy the clock and looper are advanced as in the polling test, so a poll that
        // is still scheduled would fire. The test then waits until no HTTP call is running and the
        // stream's loader threads have ended, and drains the main looper so queued broadcasts
        // arrive before the count is compared.
        controller.destroy();
        TestApp.server().setClock(() -> StationServer.SONG_MILLIS);
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        TestApp.idleUntil(() -> Api.getOkHttpClient().dispatcher().runningCallsCount() == 0
                && stream.stream().noneMatch(Thread::isAlive));
        ShadowLooper.idleMainLooper();
        assertEquals(broadcasts, states.size());
    }

    private static Set<Thread> loaders() {
        Set<Thread> loaders = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Loader threads are matched by their exact name.
            if (thread.getName().equals("ExoPlayerStandIn:Loader")) loaders.add(thread);
        }
        return loaders;
    }

    @Test
    public void stopWhileTheLogoLoadsKeepsPlaybackFromStarting() {
        // A logo no earlier test loaded, so Glide cannot answer from memory before the stop.
        MediaPlayerService.startPlayback(app, new ShortStation(1, "Radio Volna", TestApp.server().baseUrl() + "stream/1",
                "stations/stopped.png", "101.5 FM", new LastSong()));
        // Play and stop are delivered back to back, before the logo image has loaded.
        send();
        MediaPlayerService.stop(app);
        send();
        // A non-null logo field shows the image load finished after the stop, which is when
        // playback would otherwise have started.
        TestApp.idleUntil(() -> ReflectionHelpers.getField(controller.get(), "logo") != null);
        ShadowLooper.idleMainLooper();

        // No state was broadcast and no notification was posted, so the stop prevailed over the
        // pending logo load.
        assertTrue(states.isEmpty());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void pauseKeepsNotificationWithPlayButtonAndStopRemovesIt() {
        play(station(TestApp.server().baseUrl() + "stream/1"));
        MediaPlayerService.pause(app);
        send();
        awaitState(PLAYER_STATE_STOPPED);

        // After a pause the notification remains under id 5742 and shows the play icon.
        assertEquals(R.drawable.notify_ic_play, button(content(shadowOf(notifications).getNotification(5742))));

        // Playback restarts through the same controller, and stop then removes the notification
        // entirely.
        play(station(TestApp.server().baseUrl() + "stream/1"));
        MediaPlayerService.stop(app);
        send();
        awaitState(PLAYER_STATE_STOPPED);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void playerErrorBroadcastsErrorState() throws Exception {
        int closedPort;
        // Binding to port 0 picks a free port, which is closed again when the try block exits, so
        // connecting to it is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        play(station("http://127.0.0.1:" + closedPort + "/stream/1"));

        assertEquals(PLAYER_STATE_ERROR, lastState());
        assertEquals(R.drawable.notify_ic_play, button(content(shadowOf(notifications).getNotification(5742))));
    }

    @Test
    public void focusLossPausesGainResumesDuckingMutesAndNoisyPauses() {
        play(station(TestApp.server().baseUrl() + "stream/1"));
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The listener the service passed when it requested focus; calling it directly stands in
        // for the system's focus changes.
        ShadowAudioManager.AudioFocusRequest held = shadowOf(audio).getLastAudioFocusRequest();
        AudioManager.OnAudioFocusChangeListener focus = held.listener;

        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        awaitState(PLAYER_STATE_STOPPED);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        awaitState(PLAYER_STATE_PLAYING);
        // Regaining focus after a full loss leads to a new focus request, not the original one.
        assertNotSame(held, shadowOf(audio).getLastAudioFocusRequest());

        // Ducking mutes the music stream and does not pause; the mute is asserted at once, so it
        // happens inside the callback itself.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));

        // The becoming-noisy broadcast, sent for example when headphones are unplugged, pauses
        // playback like a focus loss.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        awaitState(PLAYER_STATE_STOPPED);
    }
}
