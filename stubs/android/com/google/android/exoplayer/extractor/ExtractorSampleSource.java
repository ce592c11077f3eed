/* Stand-in for com.google.android.exoplayer.extractor.ExtractorSampleSource (ExoPlayer 1.x, see
 * ../ExoPlayer.java): it extracts no samples. prepare reads the media's duration, size and rotation
 * with MediaMetadataRetriever where the platform can; otherwise they stay unknown. */
package com.google.android.exoplayer.extractor;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;

import java.io.IOException;

/**
 * A source for one media URI, shared by the renderers built on it.
 */
public final class ExtractorSampleSource {

    private final Uri mUri;
    private final DefaultUriDataSource mDataSource;

    private boolean mPrepared;
    private long mDurationMs = ExoPlayer.UNKNOWN_TIME;
    private int mWidth;
    private int mHeight;
    private int mRotationDegrees;

    /**
     * Nothing is buffered, so the allocator and buffer size are not used.
     */
    public ExtractorSampleSource(Uri uri, DefaultUriDataSource dataSource, DefaultAllocator allocator,
                                 int requestedBufferSize) {
        mUri = uri;
        mDataSource = dataSource;
    }

    /**
     * Blocks while the metadata is read; the first call reads it and later ones return at once.
     */
    public synchronized void prepare() {
        if (mPrepared) {
            return;
        }
        mPrepared = true;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(mUri.toString(), mDataSource.requestHeaders());
            mDurationMs = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION),
                    ExoPlayer.UNKNOWN_TIME);
            mWidth = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH), 0);
            mHeight = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT), 0);
            mRotationDegrees = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION), 0);
        } catch (RuntimeException e) {
            // The media could not be read: its duration and size stay unknown.
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException e) {
                // Nothing is left to free.
            }
        }
    }

    private static long parse(String value, long fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public synchronized long getDurationMs() {
        return mDurationMs;
    }

    public synchronized int getWidth() {
        return mWidth;
    }

    public synchronized int getHeight() {
        return mHeight;
    }

    public synchronized int getRotationDegrees() {
        return mRotationDegrees;
    }
}
