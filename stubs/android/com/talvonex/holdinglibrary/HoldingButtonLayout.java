/* Stand-in for the HoldingButton library (hold-to-record button layout), served here under the renamed
 * package com.talvonex.holdinglibrary, which no registry serves: a FrameLayout that reads its hbl_*
 * attributes, turns a long touch on its holding view into hold, slide and release for its listeners,
 * and draws the held button as a plain circle with its icon. */
package com.talvonex.holdinglibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holding the holding view (hbl_holding_view) for a long-press time starts a hold. Sliding towards
 * hbl_direction reports an offset; past hbl_cancel_offset the hold is in its cancel state. Lifting
 * the finger ends the hold as submitted or cancelled. A short tap is left to the holding view.
 */
public class HoldingButtonLayout extends FrameLayout {

    /**
     * hbl_direction enum values (attrs.xml): the side the finger slides towards to cancel.
     */
    private static final int DIRECTION_START = 0;

    private final List<HoldingButtonLayoutListener> mListeners = new ArrayList<>();
    private HoldingButtonTouchListener mTouchListener;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mHoldingRect = new Rect();
    private final Runnable mHoldRunnable = new Runnable() {
        @Override
        public void run() {
            startHold();
        }
    };

    private boolean mIsButtonEnabled;
    private float mRadius;
    private float mSecondRadius;
    private float mSecondAlpha;
    private float mOffsetX;
    private float mOffsetY;
    private float mCancelOffset;
    private Drawable mIcon;
    private Drawable mCancelIcon;
    private int mColor;
    private int mCancelColor;
    private int mHoldingViewId;
    private boolean mAnimateHoldingView;
    private int mDirection;

    private View mHoldingView;
    private boolean mIsHoldPending;
    private boolean mIsExpanded;
    private boolean mIsCancel;
    private float mDownX;
    /**
     * How far, in pixels, the finger has moved towards the cancel side; never negative.
     */
    private float mSlide;

    public HoldingButtonLayout(Context context) {
        super(context);
        init(context, null);
    }

    public HoldingButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HoldingButtonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HoldingButtonLayout);
        mIsButtonEnabled = a.getBoolean(R.styleable.HoldingButtonLayout_hbl_enabled, true);
        mRadius = a.getDimension(R.styleable.HoldingButtonLayout_hbl_radius, 28 * density);
        mIcon = a.getDrawable(R.styleable.HoldingButtonLayout_hbl_icon);
        mCancelIcon = a.getDrawable(R.styleable.HoldingButtonLayout_hbl_cancel_icon);
        mOffsetX = a.getDimension(R.styleable.HoldingButtonLayout_hbl_offset_x, 0);
        mOffsetY = a.getDimension(R.styleable.HoldingButtonLayout_hbl_offset_y, 0);
        mHoldingViewId = a.getResourceId(R.styleable.HoldingButtonLayout_hbl_holding_view, View.NO_ID);
        mColor = a.getColor(R.styleable.HoldingButtonLayout_hbl_color, Color.DKGRAY);
        mCancelColor = a.getColor(R.styleable.HoldingButtonLayout_hbl_cancel_color, Color.RED);
        mSecondRadius = a.getDimension(R.styleable.HoldingButtonLayout_hbl_second_radius, mRadius * 1.5f);
        mSecondAlpha = a.getFloat(R.styleable.HoldingButtonLayout_hbl_second_alpha, 0.3f);
        mCancelOffset = a.getDimension(R.styleable.HoldingButtonLayout_hbl_cancel_offset, 100 * density);
        mAnimateHoldingView = a.getBoolean(R.styleable.HoldingButtonLayout_hbl_animate_holding_view, true);
        mDirection = a.getInt(R.styleable.HoldingButtonLayout_hbl_direction, DIRECTION_START);
        a.recycle();
    }

    public void addListener(HoldingButtonLayoutListener listener) {
        mListeners.add(listener);
    }

    public void setTouchListener(HoldingButtonTouchListener touchListener) {
        mTouchListener = touchListener;
    }

    /**
     * Replaces hbl_color, the colour of the held button outside its cancel state.
     */
    public void setButtonColor(int color) {
        mColor = color;
        invalidate();
    }

    private View holdingView() {
        if (mHoldingView == null && mHoldingViewId != View.NO_ID) {
            mHoldingView = findViewById(mHoldingViewId);
        }
        return mHoldingView;
    }

    /**
     * Fills mHoldingRect with the holding view's bounds in this layout's coordinates. False when
     * there is no visible holding view.
     */
    private boolean updateHoldingRect() {
        View holdingView = holdingView();
        if (holdingView == null || holdingView.getVisibility() != View.VISIBLE) {
            return false;
        }
        mHoldingRect.set(0, 0, holdingView.getWidth(), holdingView.getHeight());
        offsetDescendantRectToMyCoords(holdingView, mHoldingRect);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once the hold runs, every event is taken from the children; the holding view gets a
        // cancel, so its click does not fire after a hold.
        if (mIsExpanded) {
            onHoldTouch(ev);
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mIsButtonEnabled && updateHoldingRect()
                        && mHoldingRect.contains((int) ev.getX(), (int) ev.getY())) {
                    mDownX = ev.getX();
                    mIsHoldPending = true;
                    postDelayed(mHoldRunnable, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                cancelPendingHold();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mIsExpanded) {
            onHoldTouch(ev);
            return true;
        }
        if (mIsHoldPending) {
            // The holding view did not take the touch itself, so this layout keeps the events until
            // the hold starts or the finger lifts.
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                cancelPendingHold();
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private void cancelPendingHold() {
        mIsHoldPending = false;
        removeCallbacks(mHoldRunnable);
    }

    private void startHold() {
        mIsHoldPending = false;
        if (mTouchListener != null && !mTouchListener.onHoldingViewTouched()) {
            return;
        }
        mIsExpanded = true;
        mIsCancel = false;
        mSlide = 0;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (mAnimateHoldingView && holdingView() != null) {
            // The drawn button takes the holding view's place while the hold runs.
            holdingView().setAlpha(0f);
        }
        for (HoldingButtonLayoutListener listener : new ArrayList<>(mListeners)) {
            listener.onExpand();
        }
        invalidate();
    }

    private void onHoldTouch(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getX() - mDownX;
                mSlide = Math.max(0f, isCancelSideLeft() ? -dx : dx);
                mIsCancel = mSlide >= mCancelOffset;
                float offset = mCancelOffset > 0 ? Math.min(1f, mSlide / mCancelOffset) : 1f;
                for (HoldingButtonLayoutListener listener : new ArrayList<>(mListeners)) {
                    listener.onOffsetChanged(offset, mIsCancel);
                }
                invalidate();
                break;
            }
            case MotionEvent.ACTION_UP:
                collapse(mIsCancel);
                break;
            case MotionEvent.ACTION_CANCEL:
                collapse(true);
                break;
            default:
                break;
        }
    }

    /**
     * hbl_direction names a side of the reading direction, so "start" is the left side only in a
     * left-to-right layout.
     */
    private boolean isCancelSideLeft() {
        boolean isRtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        return (mDirection == DIRECTION_START) != isRtl;
    }

    private void collapse(boolean isCancel) {
        mIsExpanded = false;
        mIsCancel = false;
        mSlide = 0;
        if (holdingView() != null) {
            holdingView().setAlpha(1f);
        }
        for (HoldingButtonLayoutListener listener : new ArrayList<>(mListeners)) {
            listener.onCollapse(isCancel);
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelPendingHold();
        // A hold cut off by the view leaving the screen counts as cancelled.
        if (mIsExpanded) {
            collapse(true);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!mIsExpanded || !updateHoldingRect()) {
            return;
        }
        // The button sits on the holding view (moved by hbl_offset_x/y) and follows the finger
        // towards the cancel side.
        float cx = mHoldingRect.exactCenterX() + mOffsetX + (isCancelSideLeft() ? -mSlide : mSlide);
        float cy = mHoldingRect.exactCenterY() + mOffsetY;
        int color = mIsCancel ? mCancelColor : mColor;

        mPaint.setColor(color);
        mPaint.setAlpha((int) (Color.alpha(color) * mSecondAlpha));
        canvas.drawCircle(cx, cy, mSecondRadius, mPaint);
        mPaint.setColor(color);
        canvas.drawCircle(cx, cy, mRadius, mPaint);

        Drawable icon = (mIsCancel && mCancelIcon != null) ? mCancelIcon : mIcon;
        if (icon != null) {
            int halfWidth = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() / 2 : (int) (mRadius / 2);
            int halfHeight = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() / 2 : (int) (mRadius / 2);
            icon.setBounds((int) cx - halfWidth, (int) cy - halfHeight, (int) cx + halfWidth, (int) cy + halfHeight);
            icon.draw(canvas);
        }
    }
}
