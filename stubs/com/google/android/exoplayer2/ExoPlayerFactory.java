// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.ExoPlayerFactory (library not served by any registry).
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    /** Must be called on a thread with a Looper (or the main looper is used); callbacks arrive there. */
    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector) {
        // trackSelector reaches the player but is ignored there, unlike in the library.
        return new SimpleExoPlayer(context, trackSelector);
    }
}
