package com.ralvevex.app4023.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.ServerUrlBuilder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays one uploaded video at a time, by name, with ExoPlayer 1.x onto the surface of a
 * TextureView. Every play builds a new player; stop releases it. Listeners are called on the main
 * thread, and may be added or removed from inside a callback.
 */
public class ExoVideoPlayer implements TextureView.SurfaceTextureListener, ExoPlayer.Listener,
        MediaCodecVideoTrackRenderer.EventListener {

    private static final String TAG = ExoVideoPlayer.class.getSimpleName();

    private static final int RENDERER_COUNT = 2;
    private static final int BUFFER_SEGMENT_SIZE = 64 * 1024;
    private static final int BUFFER_SEGMENT_COUNT = 256;
    private static final long ALLOWED_JOINING_TIME_MS = 5000;
    private static final int MAX_DROPPED_FRAMES_TO_NOTIFY = 50;

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnProgressChangeListener {
        /**
         * The position is in milliseconds, on the same scale as getDuration.
         */
        void onProgressChanged(int position);
    }

    public interface OnVideoPlayerSizeChangeListener {
        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
    }

    public interface OnPlayerStateChangeListener {
        /**
         * playbackState is one of the ExoPlayer.STATE_* values, e.g. 5 when playback has ended.
         */
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);
    }

    public interface OnVideoPausedListener {
        void onVideoPause();
    }

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final String mUserAgent;

    private final List<OnPreparedListener> mOnPreparedListeners = new CopyOnWriteArrayList<>();
    private final List<OnProgressChangeListener> mOnProgressChangeListeners = new CopyOnWriteArrayList<>();
    private final List<OnVideoPlayerSizeChangeListener> mOnVideoPlayerSizeChangeListeners = new CopyOnWriteArrayList<>();
    private final List<OnPlayerStateChangeListener> mOnPlayerStateChangeListeners = new CopyOnWriteArrayList<>();
    private final List<OnVideoPausedListener> mOnVideoPausedListeners = new CopyOnWriteArrayList<>();

    private ExoPlayer mPlayer;
    private MediaCodecVideoTrackRenderer mVideoRenderer;
    private MediaCodecAudioTrackRenderer mAudioRenderer;
    private ExoPlayerProgressObserverThread mProgressObserver;
    private Surface mSurface;
    /**
     * Set once the current player first reports STATE_READY, so onPrepared runs once per play.
     */
    private boolean mPrepared;
    private boolean mMuted;
    private boolean mLooping;

    public ExoVideoPlayer(Context context) {
        mContext = context.getApplicationContext();
        mUserAgent = context.getPackageName() + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }

    /**
     * Drops any earlier player and starts the named video from the beginning. The surface, if one
     * is set already, and the mute state carry over to the new player.
     */
    public void play(String videoName) {
        Logger.v(TAG, "play " + videoName);
        stop();

        Uri uri = Uri.parse(ServerUrlBuilder.videoUrl(videoName));
        DefaultAllocator allocator = new DefaultAllocator(BUFFER_SEGMENT_SIZE);
        DefaultUriDataSource dataSource = new DefaultUriDataSource(mContext, mUserAgent);
        ExtractorSampleSource sampleSource = new ExtractorSampleSource(uri, dataSource, allocator,
                BUFFER_SEGMENT_SIZE * BUFFER_SEGMENT_COUNT);
        mVideoRenderer = new MediaCodecVideoTrackRenderer(sampleSource, MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT,
                ALLOWED_JOINING_TIME_MS, mMainHandler, this, MAX_DROPPED_FRAMES_TO_NOTIFY);
        mAudioRenderer = new MediaCodecAudioTrackRenderer(sampleSource);

        mPlayer = ExoPlayer.Factory.newInstance(RENDERER_COUNT);
        mPlayer.addListener(this);
        mPlayer.prepare(mVideoRenderer, mAudioRenderer);
        if (mSurface != null) {
            mPlayer.sendMessage(mVideoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, mSurface);
        }
        applyVolume();
        mPlayer.setPlayWhenReady(true);
        startProgressObserver();
    }

    /**
     * Continues the current video; an ended one starts again from the beginning. Without a player
     * (before play or after stop) there is nothing to resume.
     */
    public void resume() {
        if (mPlayer == null) {
            return;
        }
        if (mPlayer.getPlaybackState() == ExoPlayer.STATE_ENDED) {
            mPlayer.seekTo(0);
        }
        mPlayer.setPlayWhenReady(true);
        startProgressObserver();
    }

    /**
     * The paused listeners hear of it only when the video was meant to be playing.
     */
    public void pause() {
        if (mPlayer == null || !mPlayer.getPlayWhenReady()) {
            return;
        }
        mPlayer.setPlayWhenReady(false);
        stopProgressObserver();
        for (OnVideoPausedListener listener : mOnVideoPausedListeners) {
            listener.onVideoPause();
        }
    }

    /**
     * Releases the player. Safe to call again, and from inside a listener callback.
     */
    public void stop() {
        stopProgressObserver();
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
            mVideoRenderer = null;
            mAudioRenderer = null;
        }
        mPrepared = false;
    }

    public void seekTo(int positionMs) {
        if (mPlayer != null) {
            mPlayer.seekTo(positionMs);
        }
    }

    /**
     * True while the video is meant to play, including while it is still preparing.
     */
    public boolean isPlaying() {
        if (mPlayer == null || !mPlayer.getPlayWhenReady()) {
            return false;
        }
        int state = mPlayer.getPlaybackState();
        return state != ExoPlayer.STATE_IDLE && state != ExoPlayer.STATE_ENDED;
    }

    /**
     * True when the current video is prepared and can continue from its position.
     */
    public boolean isReady() {
        return mPlayer != null && mPlayer.getPlaybackState() == ExoPlayer.STATE_READY;
    }

    /**
     * The position in milliseconds, or 0 without a player.
     */
    public int getCurrentPosition() {
        return mPlayer == null ? 0 : (int) mPlayer.getCurrentPosition();
    }

    /**
     * The duration in milliseconds, or 0 while it is not known.
     */
    public int getDuration() {
        if (mPlayer == null) {
            return 0;
        }
        return (int) Math.max(0, mPlayer.getDuration());
    }

    /**
     * With looping on, an ended video starts again from the beginning instead of reporting the end.
     */
    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public boolean isMuted() {
        return mMuted;
    }

    public void mute() {
        mMuted = true;
        applyVolume();
    }

    public void unMute() {
        mMuted = false;
        applyVolume();
    }

    private void applyVolume() {
        if (mPlayer != null) {
            mPlayer.sendMessage(mAudioRenderer, MediaCodecAudioTrackRenderer.MSG_SET_VOLUME, mMuted ? 0f : 1f);
        }
    }

    /**
     * Hands the texture to the current player and to the ones later plays build.
     */
    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        if (mSurface != null) {
            mSurface.release();
        }
        mSurface = new Surface(surfaceTexture);
        if (mPlayer != null) {
            mPlayer.sendMessage(mVideoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, mSurface);
        }
    }

    /**
     * One observer thread per play or resume. Ticks from a player that has since been replaced or
     * released are dropped, so a late tick cannot move a bar after stop.
     */
    private void startProgressObserver() {
        stopProgressObserver();
        final ExoPlayer player = mPlayer;
        mProgressObserver = new ExoPlayerProgressObserverThread(player, new OnProgressChangeListener() {
            @Override
            public void onProgressChanged(int position) {
                if (player != mPlayer) {
                    return;
                }
                for (OnProgressChangeListener listener : mOnProgressChangeListeners) {
                    listener.onProgressChanged(position);
                }
            }
        });
        mProgressObserver.start();
    }

    private void stopProgressObserver() {
        if (mProgressObserver != null) {
            mProgressObserver.interrupt();
            mProgressObserver = null;
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Logger.v(TAG, "onPlayerStateChanged " + playWhenReady + ", " + playbackState);
        if (playbackState == ExoPlayer.STATE_READY && !mPrepared) {
            mPrepared = true;
            for (OnPreparedListener listener : mOnPreparedListeners) {
                listener.onPrepared();
            }
        }
        if (playbackState == ExoPlayer.STATE_ENDED) {
            if (mLooping && mPlayer != null) {
                mPlayer.seekTo(0);
                return;
            }
            stopProgressObserver();
        }
        for (OnPlayerStateChangeListener listener : mOnPlayerStateChangeListeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        for (OnVideoPlayerSizeChangeListener listener : mOnVideoPlayerSizeChangeListeners) {
            listener.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        setSurfaceTexture(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // The player scales to whatever size the texture has.
    }

    /**
     * Detaches the surface from the player; returning true lets the TextureView free the texture.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mPlayer != null) {
            mPlayer.blockingSendMessage(mVideoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, null);
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // Each new frame needs nothing from the player.
    }

    public void addOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListeners.add(listener);
    }

    public void removeOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListeners.remove(listener);
    }

    public void addOnProgressChangeListener(OnProgressChangeListener listener) {
        mOnProgressChangeListeners.add(listener);
    }

    public void removeOnProgressChangeListener(OnProgressChangeListener listener) {
        mOnProgressChangeListeners.remove(listener);
    }

    public void addOnVideoPlayerSizeChangeListener(OnVideoPlayerSizeChangeListener listener) {
        mOnVideoPlayerSizeChangeListeners.add(listener);
    }

    public void removeOnVideoPlayerSizeChangeListener(OnVideoPlayerSizeChangeListener listener) {
        mOnVideoPlayerSizeChangeListeners.remove(listener);
    }

    public void addOnPlayerStateChangeListener(OnPlayerStateChangeListener listener) {
        mOnPlayerStateChangeListeners.add(listener);
    }

    public void addOnVideoPausedListener(OnVideoPausedListener listener) {
        mOnVideoPausedListeners.add(listener);
    }
}
