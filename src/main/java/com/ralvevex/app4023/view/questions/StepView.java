/*
 * Draws one step of a step indicator: a diamond image, a step number inside a ViewFlipper, and a
 * divider of three dots. The constructor loads the selected and normal diamond drawables and
 * colours both with the brand colour. setStepSelected then gives the dots the normal diamond,
 * flips the indicator to its next child, puts the selected diamond behind the step image and plays
 * the step animation.
 */
package com.ralvevex.app4023.view.questions;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.util.ColorFilterHelper;

public class StepView extends LinearLayout {

    private ImageView mStepIv;
    private LinearLayout mStepDivider;
    private ViewFlipper mStepIndicatorViewFlipper;
    private TextView mStepNumberTv;

    private View dots1;
    private View dots2;
    private View dots3;

    private Drawable mBackgroundSelected;
    private Drawable mBackgroundNormal;

    /**
     * The brand colour is taken only here, so each step is coloured once, when it is built.
     */
    public StepView(Context context, int brandColor) {
        super(context);
        init(brandColor);
    }

    private void init(int brandColor) {
        setOrientation(HORIZONTAL);
        View view = inflate(getContext(), R.layout.content_step, this);
        ButterKnife.bind(this, view);
        mStepIv = view.findViewById(R.id.step_iv);
        mStepDivider = view.findViewById(R.id.dots_container);
        mStepIndicatorViewFlipper = view.findViewById(R.id.step_indicator_view_flipper);
        mStepNumberTv = view.findViewById(R.id.step_number_tv);
        dots1 = view.findViewById(R.id.dot_1);
        dots2 = view.findViewById(R.id.dot_2);
        dots3 = view.findViewById(R.id.dot_3);
        setBrandColor(brandColor);
    }

    // Fills the selected diamond's background layer and tints the normal diamond with the brand color
    private void setBrandColor(int brandColor) {
        // Loading must come first, since the casts below need the drawables; they assume the
        // selected drawable is a layer list with a selected_background gradient layer, and any
        // other type throws ClassCastException.
        initDrawables();
        LayerDrawable bgSelected = (LayerDrawable) mBackgroundSelected;
        GradientDrawable rectangle = (GradientDrawable) bgSelected.findDrawableByLayerId(R.id.selected_background);
        rectangle.setColor(brandColor);

        ColorFilterHelper.colorifyDrawable(mBackgroundNormal, brandColor);
    }

    private void initDrawables(){
        mBackgroundSelected = ContextCompat.getDrawable(getContext(), R.drawable.background_diamond_selected);
        mBackgroundNormal = ContextCompat.getDrawable(getContext(), R.drawable.background_diamond_normal);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden divider takes no space in the horizontal row.
     */
    public void setDividerVisibility(boolean isVisible) {
        mStepDivider.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setStepNumber(int stepNumber) {
        mStepNumberTv.setText(String.valueOf(stepNumber));
    }

    /**
     * Each call flips the indicator one child further, and showNext wraps from the last child back
     * to the first, so calling this twice does not keep the step in the same state.
     */
    public void setStepSelected() {
        changeDotsBackground();
        mStepIndicatorViewFlipper.showNext();
        mStepIv.setBackground(mBackgroundSelected);
        mStepIv.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.step_animation));
    }

    private void changeDotsBackground() {
        // All three dots get the same normal drawable instance held by this view.
        dots1.setBackground(mBackgroundNormal);
        dots2.setBackground(mBackgroundNormal);
        dots3.setBackground(mBackgroundNormal);
    }

}
