/*
 * Shows one gallery video full screen on a TextureView, looping, with a seek bar and a play/pause
 * button, behind a placeholder image of the same file. Every onResume builds a new ExoVideoPlayer,
 * then wires the seek bar and the surface to it. Every onPause saves whether the video was playing
 * and where, stops the player and unhooks its listeners, so the next onResume can pick up from
 * that point. The player's callbacks drive the screen: progress moves the seek bar unless the drag
 * flag shared with the seek bar listener is set, and preparation sets the seek range, fades out
 * the placeholder and slides in the controls.
 */
package com.ralvevex.app4023.fragment.gallery;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.base.BaseContract;
import com.ralvevex.app4023.model.file.GeekFile;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.video.ExoPlaySeekBarChangeListener;
import com.ralvevex.app4023.video.ExoVideoPlayer;
import com.ralvevex.app4023.view.AspectRatioFrameLayout;
import com.ralvevex.app4023.view.SeekBarUtils;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.concurrent.atomic.AtomicBoolean;

public class FullscreenGalleryVideoFragment extends Fragment implements ExoVideoPlayer.OnProgressChangeListener, ExoVideoPlayer.OnPreparedListener, ExoVideoPlayer.OnVideoPlayerSizeChangeListener, TextureView.SurfaceTextureListener {

    /**
     * Argument key that newInstance writes the file under and onCreate reads it back from.
     */
    private static final String ARTYGEEK_FILE_EXTRA = "ARTYGEEK_FILE_EXTRA";
    public static final String TAG = FullscreenGalleryVideoFragment.class.getName();

    @BindView(R.id.placeholder_container) FrameLayout mPlaceholderContainer;
    @BindView(R.id.placeholder_image) ImageView mPlaceholderImage;
    @BindView(R.id.progress_bar) CircularProgressView mProgressBar;
    private ExoVideoPlayer mPlayer;
    @BindView(R.id.surface_holder) AspectRatioFrameLayout mSurfaceHolder;
    @BindView(R.id.surface) TextureView mTexture;
    @BindView(R.id.video_view_controller) View mVideoController;
    /**
     * Given to the seek bar listener in initSeekBar; while it is true, onProgressChanged leaves
     * the seek bar where it is.
     */
    private final AtomicBoolean mDragFlag = new AtomicBoolean();
    @BindView(R.id.seek_bar) SeekBar mSeekBar;
    @BindView(R.id.play_pause) View mPlayPause;
    
    @BindInt(android.R.integer.config_shortAnimTime) int mShortAnimationDuration;
    /**
     * Starts true so the first onResume plays; onPause overwrites it, and resume or pause set it
     * only when there is no player yet.
     */
    private boolean mShouldPlay = true;
    /**
     * Saved by onPause and passed to seekTo by the next initPlayer; 0 until the first pause.
     */
    private int mPosition;
    
    private GeekFile mFile;
    private BaseContract mBaseContract;
    
    /**
     * The file travels in the arguments Bundle, so a fragment recreated by the system still finds
     * it in onCreate.
     */
    public static FullscreenGalleryVideoFragment newInstance(GeekFile file) {
        FullscreenGalleryVideoFragment fragment = new FullscreenGalleryVideoFragment();
        
        Bundle arguments = new Bundle();
        arguments.putSerializable(ARTYGEEK_FILE_EXTRA, file);
        fragment.setArguments(arguments);
        
        return fragment;
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Stays null if there are no arguments, yet onViewCreated and initPlayer dereference
            // it.
            mFile = (GeekFile) arguments.getSerializable(ARTYGEEK_FILE_EXTRA);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");

        // Must be set before onViewCreated, which takes the image downloader and brand colour from
        // it.
        mBaseContract = CastHelper.castActivity(activity, BaseContract.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        return inflater.inflate(R.layout.fragment_fullscreen_video, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onViewCreated");

        // Has to run before any bound view field is touched below.
        ButterKnife.bind(this, view);
        
        // The placeholder shows the file's image until onPrepared fades it out.
        mBaseContract.getImageDownloader().downloadArtyGeekImage(mFile.imageName(), R.drawable.image_placeholder_black, mPlaceholderImage);
        
        initProgressBar();
        initPlayPause();
    }
    
    /**
     * A new player is built on every onResume. It goes on from the position and the play state
     * that onPause stored. The stored aspect ratio is applied at once; onVideoSizeChanged replaces
     * it only when the stored media size is invalid.
     */
    private void initPlayer() {
        mPlayer = new ExoVideoPlayer(getContext());
        mPlayer.setLooping(true);
        mSurfaceHolder.setAspectRatio(mFile.mediaSize().aspectRatio());
        // mPlayer is assigned just above, so play() really starts the video here instead of
        // returning as it does while mPlayer is null.
        play();
        mPlayer.seekTo(mPosition);
        // A video that was paused when the user left is paused again at once, which also shows the
        // play icon.
        if (!mShouldPlay) {
            pause();
        }
        
        // onPause removes these three listeners again, so each player built here gets them exactly
        // once.
        mPlayer.addOnProgressChangeListener(this);
        mPlayer.addOnPreparedListener(this);
        mPlayer.addOnVideoPlayerSizeChangeListener(this);
    }
    
    private void initProgressBar() {
        mProgressBar.setColor(mBaseContract.getBrandColor());
    }

    private void initPlayPause() {
        mPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses from the player's live state, not from mShouldPlay; resume and pause
                // also switch the icon.
                if (mPlayer.isPlaying()) {
                    pause();
                } else {
                    resume();
                }
            }
        });
    }

    private void initTexture() {
        // On first creation the surface is not ready yet, so it is handed over in
        // onSurfaceTextureAvailable; on later resumes the surface already exists and must go
        // straight to the new player.
        if (mTexture.getSurfaceTexture() == null) {
            mTexture.setSurfaceTextureListener(this);
        } else {
            mPlayer.setSurfaceTexture(mTexture.getSurfaceTexture());
        }
    }

    private void initSeekBar() {
        SeekBarUtils.applyColor(mSeekBar, getResources().getColor(android.R.color.white));
        // Built on each resume because the listener holds this resume's player, so it must run
        // after initPlayer.
        mSeekBar.setOnSeekBarChangeListener(new ExoPlaySeekBarChangeListener(mPlayer, mDragFlag));
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume, shouldPlay " + mShouldPlay);

        // initPlayer goes first because initSeekBar and initTexture both use the player it
        // creates.
        initPlayer();
        initSeekBar();
        initTexture();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Read before stop() below, so it records whether the video was playing when the user
        // left, and where.
        mShouldPlay = mPlayer != null && mPlayer.isPlaying();
        mPosition = mPlayer != null ? mPlayer.getCurrentPosition() : 0;
        Logger.v(TAG, "onPause, shouldPlay " + mShouldPlay);

        // Guards the case where onPause runs without a player having been built.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.removeOnProgressChangeListener(this);
            mPlayer.removeOnPreparedListener(this);
            mPlayer.removeOnVideoPlayerSizeChangeListener(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mPlayer.removeOnProgressChangeListener(this);
        mPlayer.stop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        mPlayer.stop();
    }

    @Override
    public void onProgressChanged(int position) {
        // Example: the player reports 5000 while the flag is true, and the seek bar keeps the
        // user's thumb position.
        if (!mDragFlag.get()) {
            mSeekBar.setProgress(position);
        }
    }

    @Override
    public void onPrepared() {
        // Seek bar range equals the duration, so player positions are written to it unchanged.
        mSeekBar.setMax(mPlayer.getDuration());
        hidePlaceholder();
        slideUpVideoController();
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        if (!mFile.mediaSize().isValid()) {
            // Example: width 1920, height 1080, pixel ratio 1.0 gives 1920 / 1080 ≈ 1.78; a height
            // of 0 gives 1 instead of an infinite float.
            mSurfaceHolder.setAspectRatio(height == 0 ? 1 : (width * pixelWidthHeightRatio) / height);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Reached only on first creation, when initTexture had to wait for the surface.
        mPlayer.setSurfaceTexture(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        
    }
    
    /**
     * Stopping first makes this restart the file's video from the beginning; it does nothing while
     * there is no player.
     */
    public void play() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.play(mFile.videoName());
        }
    }

    public void resume() {
        Logger.v(TAG, "play");
        // With no player, only the wish to play is stored, and the next onResume honours it.
        if (mPlayer != null) {
            mPlayer.resume();

            mPlayPause.setBackgroundResource(R.drawable.ic_pause_white_24dp);
        } else {
            mShouldPlay = true;
        }
    }

    public void pause() {
        Logger.v(TAG, "pause");
        if (mPlayer != null) {
            mPlayer.pause();

            mPlayPause.setBackgroundResource(R.drawable.ic_play);
        } else {
            mShouldPlay = false;
        }
    }
    
    private void hidePlaceholder() {
        Logger.v(TAG, "hidePlaceholder");

        // The end action hides the container with GONE once the fade finishes, so it no longer
        // takes up layout space.
        mPlaceholderContainer.animate().alpha(0.0f).setDuration(mShortAnimationDuration).withEndAction(new Runnable() {
            @Override
            public void run() {
                mPlaceholderContainer.setVisibility(View.GONE);
            }
        });
    }

    private void slideUpVideoController() {
        // Every resume builds a player that prepares again, so this check keeps the slide from
        // replaying once the controls are visible.
        if (mVideoController.getVisibility() != View.VISIBLE) {
            mVideoController.setVisibility(View.VISIBLE);

            // Posted so that getHeight returns the height measured after the view became VISIBLE;
            // the controls start one full height below their place and animate up to 0.
            mVideoController.post(new Runnable() {
                @Override
                public void run() {
                    mVideoController.setTranslationY(mVideoController.getHeight());
                    mVideoController.animate().translationY(0);
                }
            });
        }
    }
    
    /**
     * Null before the first onResume, and a different instance after each resume.
     */
    public ExoVideoPlayer getPlayer() {
        return mPlayer;
    }
}
