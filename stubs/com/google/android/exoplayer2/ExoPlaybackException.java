// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.ExoPlaybackException (library not served by any registry).
package com.google.android.exoplayer2;

import java.io.IOException;

/** Reported through Player.EventListener.onPlayerError. Only source (loading) errors occur in the stand-in. */
public final class ExoPlaybackException extends Exception {

    /**
     * The library also sets type to TYPE_SOURCE here; no type exists in this class.
     */
    public static ExoPlaybackException createForSource(IOException cause) {
        return new ExoPlaybackException(cause);
    }

    private ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
