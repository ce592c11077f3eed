package com.ralvevex.app4023.util.stylefactory;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

import com.ralvevex.app4023.util.ColorFilterHelper;
import com.ralvevex.app4023.util.MeasureUtils;

/**
 * Button backgrounds, text colours and icons built in code from the brand colour, each with a
 * pressed state. Three styles:
 * filled rounded: a pill in the colour, darker while pressed;
 * bordered: a white button outlined in the colour, filled with it while pressed;
 * add: filled with the colour, turning to the bordered look while pressed.
 */
public class ButtonStyleFactory {

    static final int CORNER_RADIUS_DP = 4;
    static final int ROUNDED_CORNER_RADIUS_DP = 24;
    static final int STROKE_WIDTH_DP = 1;
    static final int ICON_SIZE_DP = 24;

    /**
     * Share of the colour kept when it darkens for the pressed state.
     */
    static final float PRESSED_DARKEN_FACTOR = 0.8f;

    private static final int[] PRESSED = {android.R.attr.state_pressed};
    private static final int[] DEFAULT = {};

    public static Drawable filledRoundedButtonBg(Resources resources, int color) {
        return stateList(
                shape(resources, ROUNDED_CORNER_RADIUS_DP, darken(color), 0),
                shape(resources, ROUNDED_CORNER_RADIUS_DP, color, 0));
    }

    public static Drawable borderedButtonBg(Resources resources, int color) {
        return stateList(
                shape(resources, CORNER_RADIUS_DP, color, color),
                shape(resources, CORNER_RADIUS_DP, Color.WHITE, color));
    }

    public static ColorStateList borderedButtonTextColor(int color) {
        return new ColorStateList(new int[][]{PRESSED, DEFAULT}, new int[]{Color.WHITE, color});
    }

    public static Drawable addButtonBackground(Resources resources, int color) {
        return stateList(
                shape(resources, CORNER_RADIUS_DP, Color.WHITE, color),
                shape(resources, CORNER_RADIUS_DP, color, color));
    }

    public static ColorStateList addButtonTextColor(int color) {
        return new ColorStateList(new int[][]{PRESSED, DEFAULT}, new int[]{color, Color.WHITE});
    }

    /**
     * A plus sign for a bordered button: in the colour, white while the button is pressed.
     */
    public static Drawable addButtonIcon(Resources resources, int color) {
        // Drawn on a 24 x 24 grid and scaled to the icon's bounds.
        Path plus = new Path();
        plus.moveTo(12, 5);
        plus.lineTo(12, 19);
        plus.moveTo(5, 12);
        plus.lineTo(19, 12);
        ShapeDrawable icon = new ShapeDrawable(new PathShape(plus, ICON_SIZE_DP, ICON_SIZE_DP));
        Paint paint = icon.getPaint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        int size = MeasureUtils.dp2px(resources, ICON_SIZE_DP);
        icon.setIntrinsicWidth(size);
        icon.setIntrinsicHeight(size);
        Drawable tinted = DrawableCompat.wrap(icon);
        DrawableCompat.setTintList(tinted, borderedButtonTextColor(color));
        return tinted;
    }

    /**
     * The two icons of an about button as one drawable that switches while pressed, both in the
     * given colour.
     */
    public static Drawable addAboutIcon(Context context, int normalDrawableId, int pressedDrawableId, int color) {
        Drawable normal = ContextCompat.getDrawable(context, normalDrawableId);
        Drawable pressed = ContextCompat.getDrawable(context, pressedDrawableId);
        ColorFilterHelper.colorifyDrawable(normal, color);
        ColorFilterHelper.colorifyDrawable(pressed, color);
        return stateList(pressed, normal);
    }

    private static StateListDrawable stateList(Drawable pressed, Drawable normal) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(PRESSED, pressed);
        drawable.addState(DEFAULT, normal);
        return drawable;
    }

    /**
     * strokeColor 0 means no outline.
     */
    private static GradientDrawable shape(Resources resources, int cornerRadiusDp, int fillColor, int strokeColor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(MeasureUtils.dp2px(resources, cornerRadiusDp));
        shape.setColor(fillColor);
        if (strokeColor != 0) {
            shape.setStroke(MeasureUtils.dp2px(resources, STROKE_WIDTH_DP), strokeColor);
        }
        return shape;
    }

    private static int darken(int color) {
        return Color.argb(Color.alpha(color),
                Math.round(Color.red(color) * PRESSED_DARKEN_FACTOR),
                Math.round(Color.green(color) * PRESSED_DARKEN_FACTOR),
                Math.round(Color.blue(color) * PRESSED_DARKEN_FACTOR));
    }
}
