/* Stand-in for com.google.android.exoplayer.ExoPlayer (ExoPlayer 1.x), which no registry here serves (it
 * was on JCenter) and which decodes through MediaCodec. It renders nothing: prepare, playWhenReady,
 * seekTo, the position and the duration follow the clock, and the state callbacks fire as a player's
 * would. Only the members the app calls are here. */
package com.google.android.exoplayer;

/**
 * A player over a set of track renderers. Listener callbacks arrive on the thread that created it.
 */
public interface ExoPlayer {

    int STATE_IDLE = 1;
    int STATE_PREPARING = 2;
    int STATE_BUFFERING = 3;
    int STATE_READY = 4;
    int STATE_ENDED = 5;

    /**
     * Returned by getDuration while the duration is not known.
     */
    long UNKNOWN_TIME = -1;

    interface Listener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);
    }

    /**
     * Something that takes messages through sendMessage, e.g. a renderer taking its surface.
     */
    interface ExoPlayerComponent {
        void handleMessage(int messageType, Object message);
    }

    final class Factory {

        private Factory() {
        }

        public static ExoPlayer newInstance(int rendererCount) {
            return new ExoPlayerImpl(rendererCount);
        }
    }

    void addListener(Listener listener);

    int getPlaybackState();

    void prepare(TrackRenderer... renderers);

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    void seekTo(long positionMs);

    void release();

    void sendMessage(ExoPlayerComponent target, int messageType, Object message);

    void blockingSendMessage(ExoPlayerComponent target, int messageType, Object message);

    long getDuration();

    long getCurrentPosition();
}
