/* Stand-in for com.google.android.exoplayer.MediaCodecVideoTrackRenderer (ExoPlayer 1.x, see
 * ExoPlayer.java): keeps the surface it is sent and reports the video size that the source's metadata
 * gives; no frame is decoded or drawn onto the surface. */
package com.google.android.exoplayer;

import android.os.Handler;
import android.view.Surface;

import com.google.android.exoplayer.extractor.ExtractorSampleSource;

public class MediaCodecVideoTrackRenderer extends TrackRenderer {

    /**
     * The message is the Surface to draw onto, or null to detach it.
     */
    public static final int MSG_SET_SURFACE = 1;

    public interface EventListener {
        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
    }

    private final Handler mEventHandler;
    private final EventListener mEventListener;
    private Surface mSurface;

    /**
     * Scaling, joining time and dropped-frame reporting concern decoded frames, which this
     * stand-in never has, so those three values are not used.
     */
    public MediaCodecVideoTrackRenderer(ExtractorSampleSource source, int videoScalingMode, long allowedJoiningTimeMs,
                                        Handler eventHandler, EventListener eventListener, int maxDroppedFrameCountToNotify) {
        super(source);
        mEventHandler = eventHandler;
        mEventListener = eventListener;
    }

    @Override
    public void handleMessage(int messageType, Object message) {
        if (messageType == MSG_SET_SURFACE) {
            mSurface = (Surface) message;
        }
    }

    /**
     * Called once the source is prepared. A rotation of 90 or 270 degrees is applied here, as the
     * platform decoder does, so the size is reported already turned and with no rotation left.
     */
    void reportVideoSize() {
        final ExtractorSampleSource source = source();
        if (mEventHandler == null || mEventListener == null || source.getWidth() <= 0 || source.getHeight() <= 0) {
            return;
        }
        final boolean turned = source.getRotationDegrees() == 90 || source.getRotationDegrees() == 270;
        mEventHandler.post(new Runnable() {
            @Override
            public void run() {
                mEventListener.onVideoSizeChanged(turned ? source.getHeight() : source.getWidth(),
                        turned ? source.getWidth() : source.getHeight(), 0, 1f);
            }
        });
    }
}
