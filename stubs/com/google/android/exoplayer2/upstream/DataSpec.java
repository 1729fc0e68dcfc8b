// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.upstream.DataSpec (library not served by any registry).
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

/** Which data to open: here just the whole resource at uri. */
public final class DataSpec {

    public final Uri uri;

    public DataSpec(Uri uri) {
        this.uri = uri;
    }
}
