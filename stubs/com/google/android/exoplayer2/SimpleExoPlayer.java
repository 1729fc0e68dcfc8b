// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.SimpleExoPlayer (library not served by any registry).
// No sound output; the stream is fetched over HTTP for real and its bytes are discarded.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * prepare() starts one loading thread that opens the source and reads it until stop(), a new
 * prepare(), the end of the data, or an error. State changes and errors are posted to the looper
 * of the thread that created the player, in the order they happen:
 * prepare -> BUFFERING; first bytes -> READY; end of data -> no change;
 * failure -> onPlayerError then IDLE; stop() -> IDLE (when not already IDLE).
 * Events from a loader that has since been stopped or replaced are dropped.
 */
public class SimpleExoPlayer implements ExoPlayer {

    private static final int BUFFER_SIZE = 8 * 1024;

    private final Handler eventHandler;
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();

    // Guarded by this; read and written from the app thread and (through post) the event looper.
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private Loader loader;

    /**
     * context and trackSelector are ignored, where the library's SimpleExoPlayer uses them to
     * build renderers and choose tracks.
     */
    SimpleExoPlayer(Context context, TrackSelector trackSelector) {
        Looper looper = Looper.myLooper();
        eventHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public synchronized void setPlayWhenReady(boolean playWhenReady) {
        // The app sets it only before prepare, so no state change is reported here.
        this.playWhenReady = playWhenReady;
    }

    @Override
    public synchronized void prepare(MediaSource mediaSource) {
        // The library accepts any MediaSource; here every other kind is refused with
        // IllegalArgumentException.
        if (!(mediaSource instanceof ExtractorMediaSource)) {
            throw new IllegalArgumentException("The stand-in plays only ExtractorMediaSource");
        }
        cancelLoader();
        ExtractorMediaSource source = (ExtractorMediaSource) mediaSource;
        loader = new Loader(source, source.getDataSourceFactory().createDataSource());
        setState(STATE_BUFFERING);
        Thread thread = new Thread(loader, "ExoPlayerStandIn:Loader");
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public synchronized void stop() {
        cancelLoader();
        setState(STATE_IDLE);
    }

    @Override
    public synchronized void release() {
        cancelLoader();
        eventHandler.removeCallbacksAndMessages(null);
    }

    private void cancelLoader() {
        if (loader != null) {
            // The loading thread may be blocked in a read; closing the connection from here would
            // wait for that read, so the thread closes it itself when the read returns.
            loader.canceled = true;
            loader = null;
        }
    }

    private void setState(int state) {
        if (playbackState != state) {
            playbackState = state;
            postStateChanged(playWhenReady, state);
        }
    }

    private void postStateChanged(final boolean playWhenReady, final int state) {
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : listeners) {
                    listener.onPlayerStateChanged(playWhenReady, state);
                }
            }
        });
    }

    private void postError(final ExoPlaybackException error) {
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : listeners) {
                    listener.onPlayerError(error);
                }
            }
        });
    }

    // Called on the loading thread. Ignored unless the loader is still the current one.
    private synchronized void onLoaderState(Loader from, int state) {
        if (from == loader) {
            setState(state);
        }
    }

    private synchronized void onLoaderError(Loader from, IOException e) {
        if (from == loader) {
            loader = null;
            postError(ExoPlaybackException.createForSource(e));
            setState(STATE_IDLE);
        }
    }

    private final class Loader implements Runnable {
        final ExtractorMediaSource source;
        final DataSource dataSource;
        volatile boolean canceled;

        Loader(ExtractorMediaSource source, DataSource dataSource) {
            this.source = source;
            this.dataSource = dataSource;
        }

        @Override
        public void run() {
            try {
                dataSource.open(new DataSpec(source.getUri()));
                byte[] buffer = new byte[BUFFER_SIZE];
                boolean ready = false;
                while (!canceled) {
                    int read = dataSource.read(buffer, 0, buffer.length);
                    // At the end of the data the state stays as it was (READY, or BUFFERING if no
                    // bytes arrived), where the library would move to its ended state.
                    if (read == -1) {
                        break;
                    }
                    // READY follows the first non-empty read, where the library waits until enough
                    // media is buffered to play.
                    if (!ready && read > 0) {
                        ready = true;
                        onLoaderState(this, STATE_READY);
                    }
                    // The bytes are discarded: sound output is not part of the stand-in.
                }
            } catch (IOException | RuntimeException e) {
                if (!canceled) {
                    IOException error = e instanceof IOException ? (IOException) e : new IOException(e);
                    onLoaderError(this, error);
                }
            } finally {
                try {
                    dataSource.close();
                } catch (IOException ignored) {
                    // Nothing more to do with a stream being abandoned.
                }
            }
        }
    }
}
