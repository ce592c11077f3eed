/*
 * Plays one video full screen and keeps its controls in step with the player. start puts the video
 * name and thumbnail into the launching intent and opens the screen with a shared-element
 * transition. onCreate shows the thumbnail as a placeholder, starts playback and registers this
 * activity with the player for progress, pause, readiness and size events. The player draws into
 * the TextureView once a SurfaceTexture exists. When it reports it is prepared, the seek bar takes
 * the duration as its maximum, the placeholder fades out and the control bar slides up.
 */
package com.ralvevex.app4023.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app4023.MainApplication;
import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.base.BaseActivity;
import com.ralvevex.app4023.util.AudioFocusHelper;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.video.ExoPlaySeekBarChangeListener;
import com.ralvevex.app4023.video.ExoVideoPlayer;
import com.ralvevex.app4023.view.AspectRatioFrameLayout;
import com.ralvevex.app4023.view.SeekBarUtils;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.concurrent.atomic.AtomicBoolean;

public class FullscreenVideoPlayerActivity extends BaseActivity implements ExoVideoPlayer.OnProgressChangeListener,
        ExoVideoPlayer.OnPreparedListener, ExoVideoPlayer.OnVideoPlayerSizeChangeListener,
        TextureView.SurfaceTextureListener, ExoVideoPlayer.OnVideoPausedListener {

    private static final String VIDEO_NAME_EXTRA = "VIDEO_NAME_EXTRA";
    private static final String VIDEO_THUMB_EXTRA = "VIDEO_THUMB_EXTRA";

    private static final String TAG = FullscreenVideoPlayerActivity.class.getSimpleName();

    @BindView(R.id.placeholder_container)
    FrameLayout mPlaceholderContainer;
    @BindView(R.id.placeholder_image)
    ImageView mPlaceholderImage;
    @BindView(R.id.progress_bar)
    CircularProgressView mProgressBar;
    @BindView(R.id.surface_holder)
    AspectRatioFrameLayout mSurfaceHolder;
    @BindView(R.id.surface)
    TextureView mTexture;
    @BindView(R.id.video_view_controller)
    View mVideoController;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.play_pause)
    View mPlayPause;
    @BindInt(android.R.integer.config_shortAnimTime)
    int mShortAnimationDuration;

    /**
     * Passed to the seek bar listener and read in onProgressChanged; while it is true, playback
     * progress does not move the seek bar.
     */
    private final AtomicBoolean mDragFlag = new AtomicBoolean();
    private final AudioFocusHelper mAudioFocusHelper = new AudioFocusHelper();
    private ExoVideoPlayer mPlayer;

    /**
     * sharedImage is animated into the new screen as a shared element keyed by the
     * transition_name_photo string, and the name and thumbnail reach onCreate as intent extras.
     */
    public static void start(Activity activity, ImageView sharedImage, String videoThumbnail, String videoName) {
        Intent videoPlayer = new Intent(activity, FullscreenVideoPlayerActivity.class);

        videoPlayer.putExtra(VIDEO_NAME_EXTRA, videoName);
        videoPlayer.putExtra(VIDEO_THUMB_EXTRA, videoThumbnail);

        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedImage,
                activity.getString(R.string.transition_name_photo));
        activity.startActivity(videoPlayer, options.toBundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_video_player);
        ButterKnife.bind(this);
        ((MainApplication) getApplication()).getInjector().inject(this);

        Logger.v(TAG, "onCreate");

        // These defaults hold only when there is no intent; a missing extra still gives null from
        // getStringExtra.
        String videoThumbnail = "";
        String videoName = "";

        Intent intent = getIntent();
        if (intent != null) {
            videoThumbnail = intent.getStringExtra(VIDEO_THUMB_EXTRA);
            videoName = intent.getStringExtra(VIDEO_NAME_EXTRA);
        }

        getImageDownloader().downloadArtyGeekImage(videoThumbnail, R.drawable.image_placeholder_black, mPlaceholderImage);

        // Playback is requested before any surface is attached; the surface is handed over later
        // through initTexture or onSurfaceTextureAvailable.
        mPlayer = new ExoVideoPlayer(this);
        mPlayer.play(videoName);
        mPlayer.addOnProgressChangeListener(this);
        mPlayer.addOnVideoPausedListener(this);
        mPlayer.addOnPreparedListener(this);
        mPlayer.addOnVideoPlayerSizeChangeListener(this);

        initProgressBar();
        initPlayPause();
        initSeekBar();
        initTexture();
    }

    private void initProgressBar() {
        mProgressBar.setColor(getBrandColor());
    }

    private void initPlayPause() {
        mPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decides by the player's own isPlaying state, so no separate play flag has to be
                // kept.
                if (mPlayer.isPlaying()) {
                    pause();
                } else {
                    play();
                }
            }
        });
    }

    /**
     * The availability callback reports only a texture that becomes available later, so a texture
     * that already exists is handed to the player directly.
     */
    private void initTexture() {
        if (mTexture.getSurfaceTexture() == null) {
            mTexture.setSurfaceTextureListener(this);
        } else {
            mPlayer.setSurfaceTexture(mTexture.getSurfaceTexture());
        }
    }

    private void initSeekBar() {
        SeekBarUtils.applyColor(mSeekBar, getResources().getColor(android.R.color.white));
        mSeekBar.setOnSeekBarChangeListener(new ExoPlaySeekBarChangeListener(mPlayer, mDragFlag));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first resume follows the play call
        // there; onPause pauses again whenever the screen leaves the foreground.
        play();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPlayer.removeOnProgressChangeListener(this);
        mPlayer.stop();
    }

    @Override
    public void onProgressChanged(int progress) {
        if (!mDragFlag.get()) {
            mSeekBar.setProgress(progress);
        }
    }

    @Override
    public void onPrepared() {
        mSeekBar.setMax(mPlayer.getDuration());
        hidePlaceholder();
        slideUpVideoController();
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // The ratio is display width over height, with width scaled by the pixel aspect ratio:
        // 1920x1080 at ratio 1.0 gives about 1.78. A height of 0 falls back to 1 so there is no
        // division by zero.
        mSurfaceHolder.setAspectRatio(height == 0 ? 1 : (width * pixelWidthHeightRatio) / height);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mPlayer.setSurfaceTexture(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // Not Used
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // Not implemented
    }

    private void play() {
        Logger.v(TAG, "play");
        mPlayer.resume();
        mPlayPause.setBackgroundResource(R.drawable.ic_pause_white_24dp);
    }

    private void pause() {
        Logger.v(TAG, "pause");
        mPlayer.pause();
        mPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_white_24dp);
    }

    private void hidePlaceholder() {
        Logger.v(TAG, "hidePlaceholder");
        mPlaceholderContainer.animate()
                .alpha(0f)
                .setDuration(mShortAnimationDuration)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        mPlaceholderContainer.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * The visibility check keeps a repeated onPrepared from replaying the slide. The offset is
     * posted so it runs after layout, when getHeight gives the measured height; the bar starts one
     * full height down and animates to 0.
     */
    private void slideUpVideoController() {
        if (mVideoController.getVisibility() != View.VISIBLE) {
            mVideoController.setVisibility(View.VISIBLE);
            mVideoController.post(new Runnable() {
                @Override
                public void run() {
                    mVideoController.setTranslationY(mVideoController.getHeight());
                    mVideoController.animate().translationY(0);
                }
            });
        }
    }

    @Override
    public void onVideoPause() {
        // Runs when the player itself reports a pause. Only the button changes here, and it uses
        // ic_play rather than the drawable that pause() sets.
        mPlayPause.setBackgroundResource(R.drawable.ic_play);
    }
}
