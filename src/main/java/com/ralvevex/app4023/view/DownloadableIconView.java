/*
 * Shows an icon with a Lottie overlay that animates a download. startDownloading plays the
 * animation, and onAnimationUpdate keeps jumping it back from the 0.82 mark to 0.18 while the
 * downloading flag is set. completeDownloading clears that flag so the animation runs on to its
 * end, where the overlay is hidden and the stored callback runs. cancelDownloading rewinds to
 * zero, and setIsDownloaded shows or hides the overlay for a state that is already known.
 */
package com.ralvevex.app4023.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.ralvevex.app4023.R;

public class DownloadableIconView extends FrameLayout implements ValueAnimator.AnimatorUpdateListener {

    private static final float DOWNLOADING_START_VALUE = 0.18f;
    private static final float DOWNLOADING_END_VALUE = 0.82f;

    private ImageView mIconView;
    private LottieAnimationView mAnimationView;
    private boolean mIsDownloading = false;
    private boolean mIsDownloaded = false;
    @Nullable private Runnable mOnAnimationEnd = null;

    public DownloadableIconView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public DownloadableIconView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DownloadableIconView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.content_downloadable_icon_view, this);

        setBackgroundResource(R.drawable.background_store_icon);

        mIconView = findViewById(R.id.icon);
        mAnimationView = findViewById(R.id.animation_view);
        mAnimationView.addAnimatorUpdateListener(this);
    }

    public void setAnimationProgress(float progress) {
        mAnimationView.setProgress(progress);
    }

    /**
     * Ignored while a download is running or after one has finished, so repeated calls do not
     * restart the animation.
     */
    public void startDownloading() {
        if (mIsDownloading || mIsDownloaded)
            return;

        mIsDownloading = true;
        mAnimationView.playAnimation();
    }

    /**
     * Leaves the animation running; the loop in onAnimationUpdate simply stops, and the callback
     * fires when playback reaches progress 1.
     */
    public void completeDownloading(Runnable onAnimationEnd) {
        mIsDownloading = false;
        mIsDownloaded = true;
        mOnAnimationEnd = onAnimationEnd;
    }

    public void cancelDownloading() {
        mIsDownloaded = false;
        mIsDownloading = false;

        mAnimationView.cancelAnimation();
        mAnimationView.setProgress(0);
    }

    /**
     * Changes only the flag and the overlay visibility, without stopping an animation in progress.
     */
    public void setIsDownloaded(boolean isDownloaded) {
        mIsDownloaded = isDownloaded;
        mAnimationView.setVisibility(isDownloaded ? View.GONE : View.VISIBLE);
    }

    public boolean isDownloaded() {
        return mIsDownloaded;
    }

    public ImageView iconView() {
        return mIconView;
    }

    /**
     * While downloading, a frame at 0.85 is sent back to 0.18. After completion the same frame
     * passes through, and playback continues to 1.
     */
    @Override public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float progress = (float) valueAnimator.getAnimatedValue();
        // loop the middle part of the animation while downloading is in progress
        if (mIsDownloading && progress >= DOWNLOADING_END_VALUE) {
            mAnimationView.setProgress(DOWNLOADING_START_VALUE);
        }

        if (progress >= 1) {
            mAnimationView.setVisibility(View.GONE);
            if (mOnAnimationEnd != null) {
                mOnAnimationEnd.run();
            }
        }
    }
}
