// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.Player (library not served by any registry).
// Only what the app calls: listener registration, playWhenReady, stop, release, the state constants and EventListener.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

/**
 * The library also has STATE_ENDED (4); it is absent here, and this player never reaches an end
 * state.
 */
public interface Player {

    /** No source is prepared, or playback was stopped or failed. */
    int STATE_IDLE = 1;
    /** The source is being opened and no media has arrived yet. */
    int STATE_BUFFERING = 2;
    /** Media is arriving; playback proceeds if playWhenReady is set. */
    int STATE_READY = 3;

    /** Callbacks are delivered on the looper of the thread that created the player. */
    interface EventListener {
        void onTimelineChanged(Timeline timeline, Object manifest);

        void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections);

        void onLoadingChanged(boolean isLoading);

        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlayerError(ExoPlaybackException error);

        void onPositionDiscontinuity();

        void onPlaybackParametersChanged(PlaybackParameters playbackParameters);
    }

    void addListener(EventListener listener);

    void setPlayWhenReady(boolean playWhenReady);

    void stop();

    /** Stops loading and drops events not yet delivered. The player is not used afterwards. */
    void release();
}
