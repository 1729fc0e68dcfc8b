// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.extractor.ExtractorsFactory (library not served by any registry).
// The stand-in player does not parse media, so no extractors are created.
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
