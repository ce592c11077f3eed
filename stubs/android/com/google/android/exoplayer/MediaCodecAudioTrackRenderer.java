/* Stand-in for com.google.android.exoplayer.MediaCodecAudioTrackRenderer (ExoPlayer 1.x, see
 * ExoPlayer.java): keeps the volume it is sent; no audio is decoded or played. */
package com.google.android.exoplayer;

import com.google.android.exoplayer.extractor.ExtractorSampleSource;

public class MediaCodecAudioTrackRenderer extends TrackRenderer {

    /**
     * The message is a Float from 0 (silent) to 1.
     */
    public static final int MSG_SET_VOLUME = 1;

    private float mVolume = 1f;

    public MediaCodecAudioTrackRenderer(ExtractorSampleSource source) {
        super(source);
    }

    @Override
    public void handleMessage(int messageType, Object message) {
        if (messageType == MSG_SET_VOLUME) {
            mVolume = (Float) message;
        }
    }
}
