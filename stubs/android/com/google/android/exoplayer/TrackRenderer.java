/* Stand-in for com.google.android.exoplayer.TrackRenderer (ExoPlayer 1.x, see ExoPlayer.java): a renderer
 * reads only what its source says about the media; nothing is decoded or drawn. */
package com.google.android.exoplayer;

import com.google.android.exoplayer.extractor.ExtractorSampleSource;

/**
 * Renders one kind of track from a sample source.
 */
public abstract class TrackRenderer implements ExoPlayer.ExoPlayerComponent {

    private final ExtractorSampleSource mSource;

    TrackRenderer(ExtractorSampleSource source) {
        mSource = source;
    }

    /**
     * Runs on the player's preparing thread and blocks while the source reads the media's
     * description. Returns the duration in ms, or ExoPlayer.UNKNOWN_TIME.
     */
    long prepareSource() {
        mSource.prepare();
        return mSource.getDurationMs();
    }

    ExtractorSampleSource source() {
        return mSource;
    }
}
