// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.source.ExtractorMediaSource (library not served by any registry).
// Holds the stream's Uri and the DataSource.Factory that the stand-in player opens it with.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

public final class ExtractorMediaSource implements MediaSource {

    /** The app passes no listener; none is called. */
    public interface EventListener {
    }

    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;

    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory,
            ExtractorsFactory extractorsFactory, Handler eventHandler, EventListener eventListener) {
        // extractorsFactory is unused: the stand-in does not parse media. eventHandler and eventListener
        // are unused: the app passes null for both.
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    // The members below are the stand-in's own, used by SimpleExoPlayer (not part of the app's calls).

    public Uri getUri() {
        return uri;
    }

    public DataSource.Factory getDataSourceFactory() {
        return dataSourceFactory;
    }
}
