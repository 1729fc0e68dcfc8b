/*
 * Plays one radio stream at a time in a foreground service, driven by start intents from the
 * static play, pause and stop helpers. A play request saves the station, shows a title-only
 * notification and loads the logo through Glide. It then prepares an ExoPlayer source. The
 * player's state callbacks set the shared static state, take audio focus, start a 30-second song
 * poll, rebuild the notification and broadcast locally. Pause and stop both stop the player, but
 * stop sets closing so the next idle state removes the notification. Focus changes and headphone
 * unplugging go through the same paths.
 */
package com.rendavik.volna.radiovolna.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.rendavik.volna.radiovolna.R;
import com.rendavik.volna.radiovolna.data.net.Api;
import com.rendavik.volna.radiovolna.data.net.ApiCallback;
import com.rendavik.volna.radiovolna.data.net.response.LastSongResponse;
import com.rendavik.volna.radiovolna.data.prefs.LastStation;
import com.rendavik.volna.radiovolna.model.OneStation;
import com.rendavik.volna.radiovolna.model.ShortStation;
import com.rendavik.volna.radiovolna.services.components.EmptyEventListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import timber.log.Timber;

public class MediaPlayerService extends Service implements AudioManager.OnAudioFocusChangeListener, RequestListener<Bitmap> {

    /**
     * Local broadcast action carrying the PLAYER_STATE, IS_PLAYING and STATION extras; receivers
     * subscribe through registerStateReceiver.
     */
    public static final String ACTION_PLAYER_STATE_CHANGED = "com.rendavik.volna.radiovolna.PLAYER_STATE_CHANGED";

    /**
     * ACTION holds one of the ACTION_* codes and SHORT_STATION the station for a play request; the
     * last three keys label the state broadcast.
     */
    public static final String ACTION = "action";
    public static final String SHORT_STATION = "short_station";
    public static final String PLAYER_STATE = "player_state";
    public static final String IS_PLAYING = "is_playing";
    public static final String STATION = "station";

    /**
     * Commands read from the ACTION extra in onStartCommand; any other value, including the -1
     * default, matches no case.
     */
    public static final int ACTION_PLAY_STATION = 1;
    public static final int ACTION_PAUSE_STATION = 2;
    public static final int ACTION_STOP_STATION = 3;

    // Values broadcast under PLAYER_STATE
    public static final int PLAYER_STATE_STOPPED = 0;
    public static final int PLAYER_STATE_BUFFERING = 1;
    public static final int PLAYER_STATE_PLAYING = 2;
    public static final int PLAYER_STATE_ERROR = 3;

    /**
     * Shared by startForeground and NotificationManager.notify, so each update replaces the single
     * notification instead of adding one.
     */
    private static final int NOTIFICATION_ID = 5742;
    private static final String IMG_URL = "https://images.stations.example/_files/";

    private MediaPlayerBinder binder = new MediaPlayerBinder();

    /**
     * Station of the latest play request; fetchLastSong and updateNotification read and change it,
     * so it must be set before the player reaches ready.
     */
    private ShortStation station;

    /**
     * Static so other components can read playback state through the static getters without
     * binding; onDestroy does not reset playing, playingStationId or playerState.
     */
    private static boolean serviceCreated = false;
    private static boolean playing;
    private static int playingStationId;
    private static int playerState;

    /**
     * defaultLogo stands in when the Glide load fails; logo caches the current station's image and
     * is cleared when a different station is requested.
     */
    private Bitmap defaultLogo;
    private Bitmap logo;
    private ExoPlayer player;
    private DefaultExtractorsFactory extractorsFactory;

    private Handler handler = new Handler();
    /**
     * polling gates rescheduling of the song poller; closing marks a requested stop until the
     * player reports idle.
     */
    private boolean polling;
    private boolean closing;

    private DataSource.Factory dataSourceFactory;

    private AudioManager audioManager;
    private AudioFocusRequest focusRequest;

    /**
     * pausedByFocus and mutedByFocus record what a focus loss did so a later gain undoes only
     * that; hasAudioFocus avoids a second request and gates abandoning on pause or stop.
     */
    private boolean pausedByFocus;
    private boolean mutedByFocus;
    private boolean hasAudioFocus;

    public static boolean isPlaying() {
        return playing;
    }

    public static int getPlayingStationId() {
        return playingStationId;
    }

    public static int getPlayerState() {
        return playerState;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        serviceCreated = true;
        // The player and its listener live for the whole service and are released in onDestroy;
        // every start command reuses them.
        player = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector());
        player.addListener(playerListener);

        // Both factories are reused by each prepareSource call to build a new media source from
        // the station URL.
        String userAgent = Util.getUserAgent(this, "RadioVolna");
        dataSourceFactory = new DefaultDataSourceFactory(this, userAgent);
        extractorsFactory = new DefaultExtractorsFactory();

        defaultLogo = BitmapFactory.decodeResource(getResources(), R.drawable.empty_song_image_small);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        registerNoisyReceiver();
    }

    @Override
    public void onDestroy() {
        serviceCreated = false;
        unregisterNoisyReceiver();
        // The queued poller and the player hold this service and its stream, so both go here.
        polling = false;
        handler.removeCallbacks(lastSongPoller);
        player.release();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int action = intent.getIntExtra(ACTION, -1);

        // Focus is given up before the player stops, so other apps can play while this one is
        // paused or stopped; a play request keeps any focus already held.
        if (hasAudioFocus && (action == ACTION_PAUSE_STATION || action == ACTION_STOP_STATION)) {
            abandonAudioFocus();
        }

        switch (action) {
            case ACTION_PLAY_STATION: {
                ShortStation station = intent.getParcelableExtra(SHORT_STATION);
                // The logo is dropped only on a station change: replaying station 7 after a pause
                // reuses the cached bitmap and prepares at once, while switching to station 9
                // loads the image first.
                if (this.station == null || this.station.getId() != station.getId()) {
                    logo = null;
                }
                this.station = station;
                startPlaying();
                break;
            }
            case ACTION_PAUSE_STATION: {
                pausePlayer();
                break;
            }
            case ACTION_STOP_STATION: {
                stopPlayer();
                break;
            }
        }

        // Not sticky: if the system kills the service it is not recreated on its own; playback
        // resumes only through a new command.
        return START_NOT_STICKY;
    }

    /**
     * Converts the full station model to the parcelable short form that the play intent carries.
     */
    public static void playStation(Context context, OneStation station) {
        startPlayback(context, ShortStation.createFromOneStation(station));
    }

    /**
     * Each helper sends a start command instead of calling an instance, so it works whether or not
     * the service exists yet; onStartCommand dispatches on the ACTION code.
     */
    public static void startPlayback(Context context, ShortStation station) {
        Intent intent = new Intent(context, MediaPlayerService.class);
        intent.putExtra(ACTION, ACTION_PLAY_STATION);
        intent.putExtra(SHORT_STATION, station);
        context.startService(intent);
    }

    public static void pause(Context context) {
        Intent intent = new Intent(context, MediaPlayerService.class);
        intent.putExtra(ACTION, ACTION_PAUSE_STATION);
        context.startService(intent);
    }

    public static void stop(Context context) {
        Intent intent = new Intent(context, MediaPlayerService.class);
        intent.putExtra(ACTION, ACTION_STOP_STATION);
        context.startService(intent);
    }

    private void startPlaying() {
        registerNoisyReceiver();

        // A manual start supersedes any pause caused by focus loss, and any earlier stop.
        pausedByFocus = false;
        closing = false;

        // Saved before playback, so the chosen station is stored even if the stream never starts.
        LastStation.save(this, station);
        // Foreground starts with a title-only notification; the full one with logo, song and
        // buttons replaces it once the player reaches ready.
        startForeground(NOTIFICATION_ID, NotificationService.buildSmallNotification(this, station.getTitle()));

        // Preparing waits for the logo so the notification built on ready has an image; Glide
        // calls back into onResourceReady or onLoadFailed, and both prepare the source.
        if (logo == null) {
            Glide.with(this)
                    .asBitmap()
                    .load(IMG_URL + station.getImage())
                    .listener(this)
                    .submit();
        } else {
            prepareSource();
        }
    }

    /**
     * Pause stops the player instead of pausing it, dropping the stream; the resulting idle state
     * runs playerListener's stop branch, and resuming prepares a fresh source.
     */
    private void pausePlayer() {
        player.stop();
    }

    private void stopPlayer() {
        // closing marks the coming idle state as a full stop, which playerListener handles, and
        // keeps a logo load still under way from starting playback. When nothing plays yet, the
        // notification is removed now.
        closing = true;
        player.stop();
        if (!playing) {
            stopForeground(true);
        }
    }

    //region Logo Loading Helpers
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        // On failure the default image is cached as the logo, so playback still starts and a
        // replay of this station skips the load.
        logo = defaultLogo;
        prepareSource();

        // Returning true tells Glide the event is handled, so it is not passed on to the target.
        return true;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        logo = resource;
        prepareSource();

        return true;
    }
    //endregion

    private void prepareSource() {
        if (closing) return;
        ExtractorMediaSource mediaSource = new ExtractorMediaSource(Uri.parse(station.getUrl()),
                dataSourceFactory, extractorsFactory, null, null);
        // playWhenReady is set first so the player goes from buffering straight to ready and
        // playing, which triggers focus, polling and the full notification.
        player.setPlayWhenReady(true);
        player.prepare(mediaSource);
    }

    //region Last Song Update
    private Runnable lastSongPoller = new Runnable() {
        @Override
        public void run() {
            fetchLastSong();
        }
    };

    private void fetchLastSong() {
        // Each response schedules the next poll 30000 ms (30 s) later, but only while polling is
        // true, so a reply arriving after a stop or error ends the chain.
        Api.getServerApi().getLastSong(station.getId()).enqueue(new ApiCallback<LastSongResponse>() {
            @Override
            public void onSuccess(LastSongResponse response) {
                if (polling) {
                    handler.postDelayed(lastSongPoller, 30000);

                    // Success pushes the new song to the notification, the saved station and state
                    // listeners.
                    station.setLastSong(response.getLastSong());
                    updateNotification();
                    LastStation.save(MediaPlayerService.this, station);
                    broadcastState();
                }
            }

            @Override
            public void onError(int code, String error) {
                if (polling) {
                    // Errors keep the 30 s cadence without touching the shown song.
                    handler.postDelayed(lastSongPoller, 30000);
                }
            }
        });
    }

    private void updateNotification() {
        Notification notification = NotificationService.buildNotification(this,
                station.getTitle(), station.getLastSong().toString(), logo, playing, station);

        // While playing, the notification is posted through startForeground with a stop button and
        // the station id is recorded. Otherwise foreground is dropped with the notification kept
        // (false) and reposted with a play button.
        if (playing) {
            playingStationId = station.getId();
            startForeground(NOTIFICATION_ID, notification);
        } else {
            stopForeground(false);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.notify(NOTIFICATION_ID, notification);
            }
        }
    }

    private void broadcastState() {
        // A snapshot of the shared state, sent in-process only through LocalBroadcastManager.
        Intent intent = new Intent(ACTION_PLAYER_STATE_CHANGED);
        intent.putExtra(PLAYER_STATE, playerState);
        intent.putExtra(IS_PLAYING, playing);
        intent.putExtra(STATION, station);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Receivers get every state broadcast and must be unregistered with the same instance.
     */
    public static void registerStateReceiver(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(ACTION_PLAYER_STATE_CHANGED));
    }

    public static void unregisterStateReceiver(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }
    //endregion

    private IntentFilter noisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    /**
     * Headphone unplugging (audio becoming noisy) stops playback only if something plays, leaving
     * the notification with a play button.
     */
    private BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                if (playing) {
                    pausePlayer();
                }
            }
        }
    };

    /**
     * Called from onCreate and on each play request.
     */
    private void registerNoisyReceiver() {
        registerReceiver(noisyReceiver, noisyFilter);
    }

    private void unregisterNoisyReceiver() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException; it is
        // swallowed so onDestroy goes on.
        try {
            unregisterReceiver(noisyReceiver);
        } catch (IllegalArgumentException e) {
            // ignore
        }
    }

    /**
     * Maps ExoPlayer states onto the service state; the closing branch returns early, so a full
     * stop does not also run the idle branch below.
     */
    private EmptyEventListener playerListener = new EmptyEventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Stop path: closing from stopPlayer plus idle clears all flags, cancels polling,
            // broadcasts STOPPED and removes the notification entirely, unlike the pause path,
            // which keeps it.
            if (closing && playbackState == ExoPlayer.STATE_IDLE) {
                Timber.tag("PlayerTag").d("onPlayerStateChanged(), closing");
                closing = false;
                playing = false;
                polling = false;
                handler.removeCallbacks(lastSongPoller);

                playerState = PLAYER_STATE_STOPPED;
                broadcastState();

                stopForeground(true);
                return;
            }

            if (playbackState == ExoPlayer.STATE_BUFFERING) {
                playerState = PLAYER_STATE_BUFFERING;
                broadcastState();
            }

            if (playbackState == ExoPlayer.STATE_READY) {
                Timber.tag("PlayerTag").d("onPlayerStateChanged(), play");
                // Focus is requested only once playback is ready, not on the play command.
                if (!hasAudioFocus) {
                    requestAudioFocus();
                }
                playing = true;
                playerState = PLAYER_STATE_PLAYING;
                broadcastState();

                // Removing first keeps at most one poll queued when ready is reported again; post
                // runs the first fetch right away.
                handler.removeCallbacks(lastSongPoller);
                polling = true;
                handler.post(lastSongPoller);

                updateNotification();
            }

            // Pause path: idle while playing, without closing. The playing check keeps the first
            // idle, or a repeated one, from broadcasting again.
            if (playbackState == ExoPlayer.STATE_IDLE && playing) {
                Timber.tag("PlayerTag").d("onPlayerStateChanged(), stop");
                polling = false;
                handler.removeCallbacks(lastSongPoller);
                playing = false;
                playerState = PLAYER_STATE_STOPPED;
                broadcastState();

                updateNotification();
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            Timber.tag("PlayerTag").d("onPlayerError(), error: " + error.getLocalizedMessage());

            // Errors release focus and reset state as a pause does, but broadcast ERROR; the
            // notification stays with a play button.
            abandonAudioFocus();

            polling = false;
            handler.removeCallbacks(lastSongPoller);
            playing = false;
            playerState = PLAYER_STATE_ERROR;
            broadcastState();

            updateNotification();
        }
    };

    /**
     * Binding returns this empty binder, so bound clients get no methods; state is read through
     * the static getters and broadcasts.
     */
    public class MediaPlayerBinder extends Binder {

    }

    private void requestAudioFocus() {
        // Request audio focus for playback
        int result;
        // Android O and later use one cached AudioFocusRequest; earlier versions use the
        // listener-based call on the music stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (focusRequest == null) {
                focusRequest = buildFocusRequest();
            }

            result = audioManager.requestAudioFocus(focusRequest);
        } else {
            result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                    // Request permanent focus
                    AudioManager.AUDIOFOCUS_GAIN);
        }

        // Granted and delayed results both count as held, since the O request accepts delayed
        // gain; a delayed grant arrives later through onAudioFocusChange.
        if (result != AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
            hasAudioFocus = true;
        }

        Timber.d("requestAudioFocus(), isAudioFocusGain = " + hasAudioFocus);
    }

    private AudioFocusRequest buildFocusRequest() {
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();

        return new AudioFocusRequest.Builder(
                AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(attributes)
                .setAcceptsDelayedFocusGain(true)
                .setOnAudioFocusChangeListener(this)
                .build();
    }

    private void abandonAudioFocus() {
        int result;
        // focusRequest is built only on O and later, so whether it exists picks the matching
        // abandon call.
        if (focusRequest != null) {
            result = audioManager.abandonAudioFocusRequest(focusRequest);
        } else {
            result = audioManager.abandonAudioFocus(this);
        }

        if (result != AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
            hasAudioFocus = false;
        }

        Timber.d("abandonAudioFocus(), isAudioFocusGain = " + hasAudioFocus);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        Timber.d("onAudioFocusChange(), focusChange = " + focusChange);

        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN: {
                // Gain resumes only playback that focus loss paused, through the same path as a
                // manual play, and unmutes if ducking muted the stream.
                if (pausedByFocus) {
                    startPlaying();
                }
                if (mutedByFocus) {
                    audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
                }
                break;
            }
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: {
                // Transient loss pauses and remembers it; hasAudioFocus stays true, so resuming on
                // gain does not request focus again.
                if (isPlaying()) {
                    pausedByFocus = true;
                    pausePlayer();
                }
                break;
            }
            // Permanent and transient loss are handled alike: both pause and mark playback for
            // resuming on a later gain. Permanent loss also means focus is no longer held, so the
            // next start asks for it again.
            case AudioManager.AUDIOFOCUS_LOSS: {
                hasAudioFocus = false;
                if (isPlaying()) {
                    pausedByFocus = true;
                    pausePlayer();
                }
                break;
            }
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: {
                // Ducking mutes the whole music stream rather than lowering its volume.
                if (isPlaying()) {
                    mutedByFocus = true;
                    audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
                }
                break;
            }
        }
    }
}
