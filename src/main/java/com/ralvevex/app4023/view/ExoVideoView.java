/*
 * Wraps an ExoVideoPlayer in a frame that switches between a preview image, a loading overlay and
 * the playing video, with a seek bar and controls for tap-to-pause, play, repeat and mute. play
 * starts loading and binds the player to the TextureView surface. The player then calls back here:
 * onPrepared reveals the video and sizes the seek bar, size changes set the holder's aspect ratio,
 * progress updates move the bar, and the playbackState check shows the repeat control. The last
 * video name is kept so resume and repeat can start it again.
 */
package com.ralvevex.app4023.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.util.ColorFilterHelper;
import com.ralvevex.app4023.video.ExoVideoPlayer;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class ExoVideoView extends FrameLayout
        implements ExoVideoPlayer.OnProgressChangeListener, ExoVideoPlayer.OnPreparedListener,
        ExoVideoPlayer.OnVideoPlayerSizeChangeListener, ExoVideoPlayer.OnPlayerStateChangeListener,
        ExoVideoPlayer.OnVideoPausedListener {

    private AspectRatioFrameLayout mVideoHolder;
    private TextureView mVideoView;
    private ExoVideoPlayer mVideoPlayer;
    private SeekBar mProgress;
    private CircularProgressView mPreloader;
    private ImageView mPreview;
    private View mOverlay;
    private View mPlay;
    private View mRepeat;
    private ImageView mMute;
    private View mPreloaderOverlay;

    private String mVideoName;
    /**
     * Set by hideProgress and cleared by showProgress, so onProgressChanged can bring the bar back
     * after the end of playback has hidden it.
     */
    private boolean mProgressHidden;

    public ExoVideoView(Context context) {
        super(context);
        init();
    }

    public ExoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExoVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public ExoVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        View root = inflate(getContext(), R.layout.content_exo_video_view, this);
        setBackgroundColor(getResources().getColor(android.R.color.black));

        // The player is created per view, and its listeners are registered at the end of init,
        // after every view they touch has been looked up.
        mVideoPlayer = new ExoVideoPlayer(getContext());
        mVideoHolder = root.findViewById(R.id.video_holder);
        mPreview = root.findViewById(R.id.preview);
        mPreloaderOverlay = root.findViewById(R.id.preloader_overlay);
        mPreloader = root.findViewById(R.id.preloader);
        mProgress = root.findViewById(R.id.progress_bar);
        mProgress.setPadding(0, 0, 0, 0);
        mPlay = root.findViewById(R.id.play);
        mPlay.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                hideOverlay();
                resume();
            }
        });

        mRepeat = root.findViewById(R.id.repeat);
        mRepeat.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                hideOverlay();
                repeat();
            }
        });

        mMute = root.findViewById(R.id.mute_button);
        mMute.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View view) {
                setMute(!mVideoPlayer.isMuted());
            }
        });
        // The icon shows the state a tap switches to, as in setMute: ic_unmute while muted,
        // ic_mute while sound is on.
        mMute.setImageDrawable(mVideoPlayer.isMuted() ? ContextCompat.getDrawable(getContext(), R.drawable.ic_unmute)
                        : ContextCompat.getDrawable(getContext(), R.drawable.ic_mute));

        mOverlay = root.findViewById(R.id.overlay);
        mVideoView = root.findViewById(R.id.video);
        // Tapping the video pauses it at once and shows the play button, whose listener later
        // hides the overlay and resumes.
        mVideoView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                showPlayOverlay();
                mVideoPlayer.pause();
            }
        });

        // Starts in preview mode, with the video holder hidden until play is called.
        showPreview();

        mVideoPlayer.addOnPlayerStateChangeListener(this);
        mVideoPlayer.addOnVideoPausedListener(this);
        mVideoPlayer.addOnPreparedListener(this);
        mVideoPlayer.addOnProgressChangeListener(this);
        mVideoPlayer.addOnVideoPlayerSizeChangeListener(this);
    }

    private void setMute(boolean toMute) {
        if (toMute) {
            mMute.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_unmute));
            mVideoPlayer.mute();
        } else {
            mMute.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_mute));
            mVideoPlayer.unMute();
        }
    }

    public AspectRatioFrameLayout videoHolder() {
        return mVideoHolder;
    }

    public void showVideo() {
        mVideoHolder.setVisibility(VISIBLE);
        mProgress.setVisibility(VISIBLE);
        mPreloaderOverlay.setVisibility(GONE);
        mPreview.setVisibility(GONE);
    }

    public void showPreloader() {
        mPreloaderOverlay.setVisibility(VISIBLE);
        mPreview.setVisibility(VISIBLE);
        mVideoHolder.setVisibility(VISIBLE);
        mVideoView.setVisibility(GONE);
        mProgress.setVisibility(GONE);
    }

    public void showPreview() {
        mPreview.setVisibility(VISIBLE);
        mPreloaderOverlay.setVisibility(GONE);
        mVideoHolder.setVisibility(GONE);
    }

    public void setBrandColor(int color) {
        mPreloader.setColor(color);
        customizeSeekBar(mProgress, color);
    }

    public TextureView videoView() {
        return mVideoView;
    }

    public SeekBar progressBar() {
        return mProgress;
    }

    public ImageView preview() {
        return mPreview;
    }

    /**
     * The overlay is hidden and the preloader shown before the player starts, and only then is the
     * surface attached. If the TextureView has no surface yet, the player is registered as its
     * listener so it receives the surface once it exists. Otherwise the existing surface is passed
     * in directly.
     */
    public void play(String videoName) {
        mVideoName = videoName;
        hideOverlay();
        showPreloader();
        mVideoPlayer.play(videoName);
        if (mVideoView.getSurfaceTexture() == null)
            mVideoView.setSurfaceTextureListener(mVideoPlayer);
        else
            mVideoPlayer.setSurfaceTexture(mVideoView.getSurfaceTexture());
    }

    /**
     * A ready player continues from its position. Otherwise the saved name is played from the
     * start, the same as repeat.
     */
    public void resume() {
        if (mVideoPlayer.isReady())
            mVideoPlayer.resume();
        else
            play(mVideoName);
    }

    public void repeat() {
        play(mVideoName);
    }

    public void stop() {
        mVideoPlayer.stop();
    }

    /**
     * Assumes the seek bar's progress drawable is a LayerDrawable. Only its progress layer is
     * tinted, so the other layers keep their colors.
     */
    private static void customizeSeekBar(SeekBar seekBar, int color) {
        LayerDrawable progressDrawable = (LayerDrawable) seekBar.getProgressDrawable();
        Drawable progressLayer = progressDrawable.findDrawableByLayerId(android.R.id.progress);
        ColorFilterHelper.colorifyDrawable(progressLayer, color);
    }

    /**
     * Position is in the same units as getDuration, which onPrepared set as the maximum.
     */
    @Override public void onProgressChanged(int position) {
        if (mProgressHidden || mProgress.getVisibility() != VISIBLE)
            showProgress();
        mProgress.setProgress(position);
    }

    /**
     * showVideo does not touch the TextureView that showPreloader hid, so it is made visible here.
     */
    @Override public void onPrepared() {
        showVideo();
        mVideoView.setVisibility(VISIBLE);
        mProgress.setMax(mVideoPlayer.getDuration());
    }

    @Override public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // The ratio is display width over height. For 1920x1080 with a pixel ratio of 1 it is
        // about 1.78. A zero height falls back to 1 instead of dividing by zero.
        mVideoHolder.setAspectRatio(height == 0 ? 1 : (width * pixelWidthHeightRatio) / height);
    }

    @Override public void onVideoPause() {
        showPlayOverlay();
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // 5: playback has ended
        if (playbackState == 5) {
            // In this state the player is stopped, the bar slides away and the repeat button
            // appears; repeat then plays the saved video again.
            mVideoPlayer.stop();
            hideProgress();
            showRepeatOverlay();
        }
    }

    /**
     * Slides the bar up from one bar height below its place to 0 over 150 ms; hideProgress does
     * the reverse.
     */
    private void showProgress() {
        mProgressHidden = false;
        mProgress.animate().withStartAction(new Runnable() {
            @Override public void run() {
                mProgress.setTranslationY(mProgress.getHeight());
            }
        }).translationY(0).setDuration(150);
    }

    private void hideProgress() {
        mProgressHidden = true;
        mProgress.animate().withStartAction(new Runnable() {
            @Override public void run() {
                mProgress.setTranslationY(0);
            }
        }).translationY(mProgress.getHeight()).setDuration(150);
    }

    private void showPlayOverlay() {
        animateAlphaIn(mOverlay);
        animateScaleAlphaIn(mPlay);
    }

    private void showRepeatOverlay() {
        animateAlphaIn(mOverlay);
        animateScaleAlphaIn(mRepeat);
    }

    /**
     * Play and repeat are animated out only when visible, so only the control currently shown
     * fades.
     */
    private void hideOverlay() {
        animateAlphaOut(mOverlay);
        if (mPlay.getVisibility() == VISIBLE)
            animateScaleAlphaOut(mPlay);
        if (mRepeat.getVisibility() == VISIBLE)
            animateScaleAlphaOut(mRepeat);
    }

    /**
     * Fades in with the animator's default duration, unlike the 150 ms scale animations.
     */
    private static void animateAlphaIn(final View view) {
        view.animate()
                .withStartAction(new Runnable() {
                    @Override public void run() {
                        view.setVisibility(VISIBLE);
                        view.setAlpha(0);
                    }
                })
                .alpha(1);
    }

    /**
     * The view is made visible at full alpha at the start and set GONE at the end, so it stops
     * taking touches.
     */
    private static void animateAlphaOut(final View view) {
        view.animate()
                .withStartAction(new Runnable() {
                    @Override public void run() {
                        view.setVisibility(VISIBLE);
                        view.setAlpha(1);
                    }
                })
                .alpha(0)
                .withEndAction(new Runnable() {
                    @Override public void run() {
                        view.setVisibility(GONE);
                    }
                });
    }

    /**
     * Starts transparent at double size, then shrinks to normal size while fading in over 150 ms.
     */
    private static void animateScaleAlphaIn(final View view) {
        view.animate()
                .withStartAction(new Runnable() {
                    @Override public void run() {
                        view.setVisibility(VISIBLE);
                        view.setAlpha(0);
                        view.setScaleX(2);
                        view.setScaleY(2);
                    }
                })
                .alpha(1)
                .scaleX(1)
                .scaleY(1)
                .setDuration(150);
    }

    /**
     * The reverse of animateScaleAlphaIn: the view grows to double size while fading out, then
     * becomes GONE.
     */
    private static void animateScaleAlphaOut(final View view) {
        view.animate()
                .withStartAction(new Runnable() {
                    @Override public void run() {
                        view.setAlpha(1);
                        view.setScaleX(1);
                        view.setScaleY(1);
                    }
                })
                .alpha(0)
                .scaleX(2)
                .scaleY(2)
                .setDuration(150)
                .withEndAction(new Runnable() {
                    @Override public void run() {
                        view.setVisibility(GONE);
                    }
                });
    }
}
