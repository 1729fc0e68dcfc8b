// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.source.MediaSource (library not served by any registry).
// A marker here: the stand-in player only knows how to play an ExtractorMediaSource.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
