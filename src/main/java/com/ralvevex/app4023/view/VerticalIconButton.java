/*
 * Inflates an icon view and a text view, and fills them from the VerticalIconButton styleable
 * attributes when created from XML. The one-argument constructor passes null, which leaves both
 * views as the layout defines them.
 */
package com.ralvevex.app4023.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvevex.app4023.R;

public class VerticalIconButton extends FrameLayout {

    private ImageView mIconView;
    private TextView mTextView;

    /**
     * Default for getResourceId, so an attribute that is not set is detected and the layout's own
     * icon or text is kept.
     */
    private static final int UNDEFINED_REFERENCE = -1;

    public VerticalIconButton(@NonNull Context context) {
        super(context);
        init(null);
    }

    public VerticalIconButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public VerticalIconButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(@Nullable AttributeSet attrs) {
        View root = inflate(getContext(), R.layout.content_vertical_icon_button, this);
        mIconView = root.findViewById(R.id.icon);
        mTextView = root.findViewById(R.id.text);
        if (attrs != null) {
            // The default style attribute and resource are both 0, so values come only from the
            // XML attributes and the theme; the constructor's defStyleAttr is not passed on.
            TypedArray a = getContext().getTheme().obtainStyledAttributes(
                    attrs, R.styleable.VerticalIconButton, 0, 0);
            try {
                // index 0: icon resource, index 1: text resource
                int resIcon = a.getResourceId(0, UNDEFINED_REFERENCE);
                if (resIcon != UNDEFINED_REFERENCE) {
                    mIconView.setImageResource(resIcon);
                }
                int resText = a.getResourceId(1, UNDEFINED_REFERENCE);
                if (resText != UNDEFINED_REFERENCE) {
                    mTextView.setText(resText);
                }
            } finally {
                // Recycling in finally releases the TypedArray even if setting a resource throws.
                a.recycle();
            }
        }
    }
}
