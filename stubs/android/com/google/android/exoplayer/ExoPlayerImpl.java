/* Stand-in for com.google.android.exoplayer.ExoPlayerImpl (ExoPlayer 1.x, see ExoPlayer.java): a player
 * that decodes nothing. The position runs with the clock while it plays and stops at the duration that
 * the sources' metadata gives. */
package com.google.android.exoplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * All calls come from the thread that made the player; listeners are called on that thread's
 * looper. Only getPlayWhenReady may be read from another thread.
 */
final class ExoPlayerImpl implements ExoPlayer {

    private final Handler mEventHandler;
    private final CopyOnWriteArraySet<Listener> mListeners = new CopyOnWriteArraySet<>();
    private final Runnable mEndOfMedia = new Runnable() {
        @Override
        public void run() {
            anchorPosition();
            setState(STATE_ENDED);
        }
    };

    private volatile boolean mPlayWhenReady;
    private int mState = STATE_IDLE;
    private long mDurationMs = UNKNOWN_TIME;
    /**
     * The position at mAnchorTimeMs; while playing and ready it advances with elapsed real time.
     */
    private long mAnchorPositionMs;
    private long mAnchorTimeMs;
    /**
     * Bumped by every prepare and release, so a preparation that finishes late is dropped.
     */
    private int mGeneration;

    /**
     * The renderer count only sizes a real player's track arrays; nothing here needs it.
     */
    ExoPlayerImpl(int rendererCount) {
        Looper looper = Looper.myLooper();
        mEventHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    @Override
    public void addListener(Listener listener) {
        mListeners.add(listener);
    }

    @Override
    public int getPlaybackState() {
        return mState;
    }

    /**
     * The sources are read on a worker thread, as a real player loads them off the caller's
     * thread. Once all are read, the player is ready with the longest duration they report.
     */
    @Override
    public void prepare(final TrackRenderer... renderers) {
        final int generation = ++mGeneration;
        mAnchorPositionMs = 0;
        mAnchorTimeMs = SystemClock.elapsedRealtime();
        mDurationMs = UNKNOWN_TIME;
        setState(STATE_PREPARING);
        new Thread("ExoPlayerImpl:prepare") {
            @Override
            public void run() {
                long duration = UNKNOWN_TIME;
                for (TrackRenderer renderer : renderers) {
                    duration = Math.max(duration, renderer.prepareSource());
                }
                final long durationMs = duration;
                mEventHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (generation != mGeneration) {
                            return;
                        }
                        mDurationMs = durationMs;
                        for (TrackRenderer renderer : renderers) {
                            if (renderer instanceof MediaCodecVideoTrackRenderer) {
                                ((MediaCodecVideoTrackRenderer) renderer).reportVideoSize();
                            }
                        }
                        mAnchorTimeMs = SystemClock.elapsedRealtime();
                        setState(STATE_READY);
                    }
                });
            }
        }.start();
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (mPlayWhenReady == playWhenReady) {
            return;
        }
        anchorPosition();
        mPlayWhenReady = playWhenReady;
        scheduleEndOfMedia();
        notifyListeners();
    }

    @Override
    public boolean getPlayWhenReady() {
        return mPlayWhenReady;
    }

    /**
     * A seek before the end of an ended stream makes it ready again.
     */
    @Override
    public void seekTo(long positionMs) {
        mAnchorPositionMs = Math.max(0, mDurationMs == UNKNOWN_TIME ? positionMs : Math.min(positionMs, mDurationMs));
        mAnchorTimeMs = SystemClock.elapsedRealtime();
        if (mState == STATE_ENDED && (mDurationMs == UNKNOWN_TIME || mAnchorPositionMs < mDurationMs)) {
            setState(STATE_READY);
        }
        scheduleEndOfMedia();
    }

    @Override
    public void release() {
        anchorPosition();
        mGeneration++;
        mPlayWhenReady = false;
        mState = STATE_IDLE;
        mEventHandler.removeCallbacks(mEndOfMedia);
        mListeners.clear();
    }

    @Override
    public void sendMessage(ExoPlayerComponent target, int messageType, Object message) {
        target.handleMessage(messageType, message);
    }

    @Override
    public void blockingSendMessage(ExoPlayerComponent target, int messageType, Object message) {
        target.handleMessage(messageType, message);
    }

    @Override
    public long getDuration() {
        return mDurationMs;
    }

    @Override
    public long getCurrentPosition() {
        if (!isAdvancing()) {
            return mAnchorPositionMs;
        }
        long position = mAnchorPositionMs + SystemClock.elapsedRealtime() - mAnchorTimeMs;
        return mDurationMs == UNKNOWN_TIME ? position : Math.min(position, mDurationMs);
    }

    private boolean isAdvancing() {
        return mPlayWhenReady && mState == STATE_READY;
    }

    private void anchorPosition() {
        mAnchorPositionMs = getCurrentPosition();
        mAnchorTimeMs = SystemClock.elapsedRealtime();
    }

    /**
     * Posts the end of the stream for the moment the position reaches the duration, or cancels it
     * while the position stands still or the duration is unknown.
     */
    private void scheduleEndOfMedia() {
        mEventHandler.removeCallbacks(mEndOfMedia);
        if (isAdvancing() && mDurationMs != UNKNOWN_TIME) {
            mEventHandler.postDelayed(mEndOfMedia, Math.max(0, mDurationMs - mAnchorPositionMs));
        }
    }

    private void setState(int state) {
        if (mState == state) {
            return;
        }
        mState = state;
        scheduleEndOfMedia();
        notifyListeners();
    }

    /**
     * Posted, as a real player reports from its playback thread, so a listener may call back into
     * the player. The values are the ones at the change.
     */
    private void notifyListeners() {
        final boolean playWhenReady = mPlayWhenReady;
        final int state = mState;
        mEventHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : mListeners) {
                    listener.onPlayerStateChanged(playWhenReady, state);
                }
            }
        });
    }
}
