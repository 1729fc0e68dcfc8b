// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.upstream.DefaultHttpDataSource (library not served by any registry).
// Reads over java.net.HttpURLConnection, sending the given User-Agent.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DefaultHttpDataSource implements DataSource {

    private final String userAgent;
    private HttpURLConnection connection;
    private InputStream inputStream;

    public DefaultHttpDataSource(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(dataSpec.uri.toString()).openConnection();
        this.connection = connection;
        connection.setConnectTimeout(8 * 1000);
        connection.setReadTimeout(8 * 1000);
        connection.setInstanceFollowRedirects(true);
        if (userAgent != null) {
            connection.setRequestProperty("User-Agent", userAgent);
        }
        int responseCode = connection.getResponseCode();
        if (responseCode < 200 || responseCode > 299) {
            close();
            // The library throws an InvalidResponseCodeException, an IOException subclass, here;
            // this plain IOException carries only the message.
            throw new IOException("Response code: " + responseCode + " for " + dataSpec.uri);
        }
        inputStream = connection.getInputStream();
        // getContentLength gives -1 for lengths past Integer.MAX_VALUE, where the library reads
        // the length as a long.
        return connection.getContentLength();
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (inputStream == null) {
            throw new IOException("Not open");
        }
        return inputStream.read(buffer, offset, readLength);
    }

    /** Not safe to call while another thread is blocked in read: it would wait for that read. */
    @Override
    public void close() throws IOException {
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } finally {
            inputStream = null;
            if (connection != null) {
                connection.disconnect();
                connection = null;
            }
        }
    }
}
