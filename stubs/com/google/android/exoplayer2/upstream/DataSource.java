// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.upstream.DataSource (library not served by any registry).
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

/** A readable stream of bytes, opened from a DataSpec. */
public interface DataSource {

    interface Factory {
        DataSource createDataSource();
    }

    /** Opens the source; returns its length in bytes, or -1 if unknown. */
    long open(DataSpec dataSpec) throws IOException;

    /** Reads up to readLength bytes; returns the number read, or -1 at the end of the data. */
    int read(byte[] buffer, int offset, int readLength) throws IOException;

    void close() throws IOException;
}
