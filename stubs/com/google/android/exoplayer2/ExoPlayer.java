// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.ExoPlayer (library not served by any registry).
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

/** A Player that plays a MediaSource. The STATE_* constants are inherited from Player. */
public interface ExoPlayer extends Player {

    void prepare(MediaSource mediaSource);
}
