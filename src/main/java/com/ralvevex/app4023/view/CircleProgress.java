/*
 * Draws a single green stroked arc that starts at the bottom of a centred square and sweeps
 * clockwise to a full circle. startAnimation runs a 500 ms ValueAnimator from 0 to 360 degrees,
 * storing each value as the sweep and redrawing. The optional listener is told when the sweep
 * reaches 360, and stopAnimation resets the sweep to zero and cancels the animator. onMeasure
 * recomputes the arc's bounds from the measured size.
 */
package com.ralvevex.app4023.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgress extends View {

    private static final String TAG = CircleProgress.class.getSimpleName();

    private static final int ANIMATION_DURATION = 500;
    /**
     * Computed once at class load from the system display density: 2 dp at density 3.0 gives 6 px,
     * and at density 1.5 it truncates to 3 px. PADDING is four times that value.
     */
    private static final int ARC_WIDTH_PX = dpToPx(2);
    private static final int START_ANGLE = 90;
    private static final int START_VALUE = 0;
    private static final int END_VALUE = 360;
    private static final int CIRCLE_COLOR = Color.parseColor("#5CB99E");
    private static final int PADDING = ARC_WIDTH_PX * 4;

    /**
     * Current sweep angle in degrees, from START_VALUE to END_VALUE.
     */
    private float mProgress = 0;
    private RectF mArcRect = new RectF();
    private ValueAnimator mProgressAnimator;
    private Paint mCirclePaint;
    private OnAnimationEndListener mOnAnimationEndListener;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public interface OnAnimationEndListener {

        void onProgressAnimationEnd();
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initAnimationCircle();
        initProgressAnimator();
    }

    private void initAnimationCircle() {
        mCirclePaint = new Paint();
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStrokeWidth(ARC_WIDTH_PX);
        mCirclePaint.setColor(CIRCLE_COLOR);
    }

    private void initProgressAnimator() {
        mProgressAnimator = ValueAnimator.ofInt(START_VALUE, END_VALUE);
        mProgressAnimator.setDuration(ANIMATION_DURATION);
    }

    private static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(),
                heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(),
                widthMeasureSpec);
        // Only the left padding is subtracted, and the halving is integer division. Example: a
        // 200x100 view with no padding gives min and widthArc 100, top 0 and left 50. With PADDING
        // 16, the rect spans 66,16 to 134,84, a centred square.
        int min = Math.min(width, height);
        int widthArc = min - getPaddingLeft();
        float top = height / 2 - widthArc / 2;
        float left = width / 2 - widthArc / 2;
        mArcRect.set(left + PADDING, top + PADDING, widthArc + left - PADDING, widthArc + top - PADDING);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Angles follow the Canvas convention, where 90 is six o'clock and a positive sweep runs
        // clockwise. useCenter false draws just the stroke, not a pie wedge.
        canvas.drawArc(mArcRect, START_ANGLE, mProgress, false, mCirclePaint);
    }

    public void startAnimation() {
        // Clearing old listeners first keeps repeated starts from stacking callbacks, which would
        // fire the end listener several times.
        mProgressAnimator.removeAllUpdateListeners();
        mProgressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                mProgress = (int) valueAnimator.getAnimatedValue();
                if (mOnAnimationEndListener != null) {
                    // The final frame of an uncancelled run delivers exactly 360, so the listener
                    // fires once per completed run; a cancelled run never reaches it.
                    if (mProgress == END_VALUE) {
                        mOnAnimationEndListener.onProgressAnimationEnd();
                    }
                }
                invalidate();
            }
        });
        mProgressAnimator.start();
    }

    public void stopAnimation() {
        // The sweep is zeroed and redrawn before cancelling, so the arc disappears at once.
        mProgress = START_VALUE;
        invalidate();
        if (mProgressAnimator != null)
            mProgressAnimator.cancel();
    }

    public void setOnAnimationEndListener(OnAnimationEndListener onAnimationEndListener) {
        mOnAnimationEndListener = onAnimationEndListener;
    }
}
