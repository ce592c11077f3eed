/*
 * A compound player widget that inflates a layout holding a play/pause button, a title, a seek bar
 * and an info text, and keeps its own AudioPlayerState. The widget never changes state by itself:
 * a click only reports the current state to the registered listener, which is expected to call
 * play, pause or stop through AudioViewController. Those calls swap the icon and update the state,
 * and setDuration and setProgress take milliseconds that feed both the seek bar and the
 * "mm:ss/mm:ss" info text. The seek bar and info text appear only on the move from NONE to PLAY,
 * and stop hides them again.
 */
package com.ralvevex.app4023.view.audioplayer;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.DimenRes;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.view.SeekBarUtils;

import java.util.concurrent.TimeUnit;

public class AudioView extends LinearLayout implements AudioViewController {

    private View mPlayPauseContainer;
    private ImageView mPlayPause;
    private TextView mTitle;
    private SeekBar mProgress;
    private TextView mInfo;

    /**
     * Changed only by play, pause and stop, and starts as NONE in every constructor; a click
     * passes it to the listener unchanged.
     */
    private AudioPlayerState mState;
    private AudioView.OnPlayPauseClickListener mOnPlayPauseClickListener;

    /**
     * Read only by play when leaving NONE, so it must be set before playback starts for the
     * progress views to appear in that session.
     */
    private boolean mIsProgressInfoAvailable;

    /**
     * Milliseconds, kept so invalidateProgress can rebuild the whole text when only one of the two
     * values changes.
     */
    private int mProgressValue;
    private int mDurationValue;

    /**
     * Every constructor sets the same defaults before init, so a new constructor should do the
     * same.
     */
    public AudioView(Context context) {
        super(context);
        mState = AudioPlayerState.NONE;
        mIsProgressInfoAvailable = false;
        mProgressValue = 0;
        mDurationValue = 0;
        init(context);
    }

    public AudioView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mState = AudioPlayerState.NONE;
        mIsProgressInfoAvailable = false;
        mProgressValue = 0;
        mDurationValue = 0;
        init(context);
    }

    public AudioView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mState = AudioPlayerState.NONE;
        mIsProgressInfoAvailable = false;
        mProgressValue = 0;
        mDurationValue = 0;
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AudioView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mState = AudioPlayerState.NONE;
        mIsProgressInfoAvailable = false;
        mProgressValue = 0;
        mDurationValue = 0;
        init(context);
    }

    private void init(Context context) {
        // Passing this as the root attaches the inflated children directly to this layout, which
        // the findViewById calls below rely on.
        inflate(context, R.layout.content_audio_view, this);

        setGravity(Gravity.CENTER_VERTICAL);
        setClipChildren(false);

        mPlayPauseContainer = findViewById(R.id.audio_view_play_pause_container);
        mPlayPause = findViewById(R.id.audio_view_play_pause);
        mTitle = findViewById(R.id.audio_view_title);
        mProgress = findViewById(R.id.audio_view_progress);
        mInfo = findViewById(R.id.audio_view_info);

        // The click changes neither the icon nor mState, and it is ignored while no listener is
        // set.
        mPlayPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPlayPauseClickListener != null) {
                    mOnPlayPauseClickListener.onPlayPauseClicked(mState);
                }
            }
        });
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    @Override
    public void play() {
        mPlayPause.setImageResource(R.drawable.ic_pause_white_24dp);

        // Visibility is touched only on the NONE to PLAY transition, so resuming from PAUSE leaves
        // the progress views as they are.
        if (mState == AudioPlayerState.NONE) {
            if (mIsProgressInfoAvailable) {
                mProgress.setVisibility(VISIBLE);
                mInfo.setVisibility(VISIBLE);
            }
        }

        mState = AudioPlayerState.PLAY;
    }

    @Override
    public void pause() {
        mPlayPause.setImageResource(R.drawable.ic_play);
        mState = AudioPlayerState.PAUSE;
    }

    @Override
    public void stop() {
        mPlayPause.setImageResource(R.drawable.ic_play);

        // GONE removes the views from layout, and the next play from NONE restores them if
        // progress info is available.
        mProgress.setVisibility(View.GONE);
        mInfo.setVisibility(View.GONE);

        mState = AudioPlayerState.NONE;
    }

    @Override
    public void setDuration(int duration) {
        mDurationValue = duration;
        // The seek bar max and progress share the millisecond scale, so positions line up with the
        // text.
        mProgress.setMax(duration);
        invalidateProgress();
    }

    @Override
    public void setProgress(int progress) {
        mProgressValue = progress;
        mProgress.setProgress(progress);
        invalidateProgress();
    }

    public void setIsProgressInfoAvailable(boolean isProgressInfoAvailable) {
        mIsProgressInfoAvailable = isProgressInfoAvailable;
    }

    /**
     * Width and height both come from one dimension, so the button container stays square.
     * requestLayout is needed because editing the LayoutParams in place does not trigger a new
     * layout.
     */
    public void setSize(Size size) {
        ViewGroup.LayoutParams playPauseLayoutParams = mPlayPauseContainer.getLayoutParams();
        playPauseLayoutParams.height = getResources().getDimensionPixelSize(size.getPlayPauseSize());
        playPauseLayoutParams.width = getResources().getDimensionPixelSize(size.getPlayPauseSize());
        mPlayPauseContainer.requestLayout();

        // getDimensionPixelSize already returns pixels, so the size is applied as COMPLEX_UNIT_PX
        // to avoid scaling it twice.
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(size.getTitleTextSize()));
    }

    public void setPlayPauseColor(@ColorInt int color) {
        Drawable background = mPlayPauseContainer.getBackground();
        // mutate gives this background its own state, so the filter does not tint other drawables
        // loaded from the same resource; the container must have a background.
        background.mutate().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
    }

    public void setTitleColor(@ColorInt int color) {
        mTitle.setTextColor(color);
    }

    public void setProgressBarColor(@ColorInt int color) {
        SeekBarUtils.applyColor(mProgress, color);
    }

    /**
     * Splits each millisecond value into whole minutes and leftover seconds. For example, 125000
     * ms gives 2 minutes and 125 - 120 = 5 seconds, shown as "02:05". Minutes are never folded
     * into hours, so 3600000 ms shows as "60:00". String.format uses the default locale.
     */
    private void invalidateProgress() {
        int progressMinutes = (int) TimeUnit.MILLISECONDS.toMinutes(mProgressValue);
        int progressSeconds = (int)(TimeUnit.MILLISECONDS.toSeconds(mProgressValue) -
                TimeUnit.MINUTES.toSeconds(progressMinutes));

        int durationMinutes = (int) TimeUnit.MILLISECONDS.toMinutes(mDurationValue);
        int durationSeconds = (int)(TimeUnit.MILLISECONDS.toSeconds(mDurationValue) -
                TimeUnit.MINUTES.toSeconds(durationMinutes));

        mInfo.setText(String.format("%02d:%02d", progressMinutes, progressSeconds) + "/" +
                String.format("%02d:%02d", durationMinutes, durationSeconds));
    }

    public void setOnPlayPauseClickListener(OnPlayPauseClickListener onPlayPauseClickListener) {
        mOnPlayPauseClickListener = onPlayPauseClickListener;
    }

    /**
     * Receives the state as it was before the click, so the listener can decide whether to play or
     * pause.
     */
    public interface OnPlayPauseClickListener {
        void onPlayPauseClicked(AudioPlayerState state);
    }

    /**
     * Each constant maps to a pair of dimension resources that setSize applies to the play/pause
     * container and the title text.
     */
    public enum Size {
        SMALL {
            @DimenRes
            @Override
            int getPlayPauseSize() {
                return R.dimen.audio_view_play_pause_size_small;
            }

            @DimenRes
            @Override
            int getTitleTextSize() {
                return R.dimen.audio_view_title_text_size_small;
            }
        },
        MEDIUM {
            @DimenRes
            @Override
            int getPlayPauseSize() {
                return R.dimen.audio_view_play_pause_size_medium;
            }

            @DimenRes
            @Override
            int getTitleTextSize() {
                return R.dimen.audio_view_title_text_size_medium;
            }
        };

        @DimenRes
        abstract int getPlayPauseSize();

        @DimenRes
        abstract int getTitleTextSize();
    }
}
