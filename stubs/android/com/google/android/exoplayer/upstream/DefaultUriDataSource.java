/* Stand-in for com.google.android.exoplayer.upstream.DefaultUriDataSource (ExoPlayer 1.x, see
 * ../ExoPlayer.java): it opens no stream itself; it gives the request headers (the user agent) that the
 * stand-in ExtractorSampleSource sends when it reads the media's metadata. */
package com.google.android.exoplayer.upstream;

import android.content.Context;

import java.util.Collections;
import java.util.Map;

public final class DefaultUriDataSource {

    private final String mUserAgent;

    public DefaultUriDataSource(Context context, String userAgent) {
        mUserAgent = userAgent;
    }

    public Map<String, String> requestHeaders() {
        return Collections.singletonMap("User-Agent", mUserAgent);
    }
}
