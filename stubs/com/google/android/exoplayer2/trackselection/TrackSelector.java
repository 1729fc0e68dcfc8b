// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.trackselection.TrackSelector (library not served by any registry).
// The stand-in player plays a single stream, so there is nothing to select.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
