/*
 * Stacks a circular progress, a central image and a check mark. startProgressAnimation hides the
 * check mark and restarts the progress. When the progress reports the end of its animation through
 * the listener callback, the check mark scales up from 0 to full size. On each measure, the
 * central image is resized to half of the progress view's measured size.
 */
package com.ralvevex.app4023.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralvevex.app4023.R;

public class RoundProgressView extends FrameLayout implements CircleProgress.OnAnimationEndListener {

    private static final int START_SCALE_VALUE = 0;
    private static final int END_SCALE_VALUE = 1;
    private static final String TAG = RoundProgressView.class.getSimpleName();

    private CircleProgress mProgress;
    private ImageView mMainImage;
    private ImageView mCheckBox;
    private ViewPropertyAnimator mCheckBoxAnimator;

    public RoundProgressView(@NonNull Context context) {
        super(context);
        init();
    }

    public RoundProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundProgressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View root = inflate(getContext(), R.layout.round_progress_view, this);
        mProgress = root.findViewById(R.id.progress);
        mCheckBox = root.findViewById(R.id.check_box);
        mMainImage = root.findViewById(R.id.image);
        // One animator instance is kept, so hideReadyView can cancel a scale-up that is still
        // running.
        mCheckBoxAnimator = mCheckBox.animate();
        mProgress.setOnAnimationEndListener(this);
        // The check mark starts at scale 0 and stays hidden until a progress animation first
        // finishes.
        hideReadyView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after the children are measured, so the progress view's size is known. For example,
        // a 200x200 progress gives a 100x100 image, and setting the params requests another layout
        // pass.
        initMainImageSize();
    }

    private void initMainImageSize() {
        ViewGroup.LayoutParams layoutParams = mMainImage.getLayoutParams();
        Log.v(TAG, mProgress.getMeasuredWidth() + " " + mProgress.getMeasuredHeight());
        layoutParams.width = mProgress.getMeasuredWidth()/2;
        layoutParams.height = mProgress.getMeasuredHeight()/2;
        mMainImage.setLayoutParams(layoutParams);
    }

    private void hideReadyView() {
        mCheckBoxAnimator.cancel();
        mCheckBox.setScaleX(START_SCALE_VALUE);
        mCheckBox.setScaleY(START_SCALE_VALUE);
    }

    public void startProgressAnimation() {
        // Stopping first cancels any running check mark animation and resets its scale, so a
        // restart never shows a leftover check.
        stopProgressAnimation();
        mProgress.startAnimation();
    }

    public void stopProgressAnimation() {
        hideReadyView();
        mProgress.stopAnimation();
    }

    public void setMainImage(@DrawableRes int drawableRes) {
        mMainImage.setImageResource(drawableRes);
    }

    public ImageView getImage() {
        return mMainImage;
    }

    @Override
    public void onProgressAnimationEnd() {
        // Called by the progress view when its animation ends.
        mCheckBoxAnimator.scaleX(END_SCALE_VALUE)
            .scaleY(END_SCALE_VALUE)
            .start();
    }
}
