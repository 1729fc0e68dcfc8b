// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.PlaybackParameters (library not served by any registry).
// Appears only in a Player.EventListener signature; the stand-in player never reports it.
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}
