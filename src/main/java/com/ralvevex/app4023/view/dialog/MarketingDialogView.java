/*
 * Builds the content of a marketing dialog as a padded vertical layout: the inflated message
 * layout first, then a positive and a negative button that the template creates. The owner fills
 * in the button text, the click listeners and the message after construction, through the three
 * setters.
 */
package com.ralvevex.app4023.view.dialog;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.model.template.AbstractTemplate;
import com.ralvevex.app4023.util.Logger;

public class MarketingDialogView extends LinearLayout {

    private static final String TAG = MarketingDialogView.class.getSimpleName();

    private TextView mMessageView;
    private TextView mPositiveButton;
    private TextView mNegativeButton;

    /**
     * Applied to all four sides after conversion to pixels.
     */
    private static final int SIDE_PADDING_DP = 15;

    /**
     * Both are assigned in the constructor before init runs, because init passes them to the
     * template.
     */
    private final AbstractTemplate mTemplate;
    private final int mBrandColor;

    public MarketingDialogView(Context context, AbstractTemplate template, int brandColor) {
        super(context);
        mTemplate = template;
        mBrandColor = brandColor;
        init();
    }

    private void init() {
        Logger.v(TAG, "init");
        setOrientation(LinearLayout.VERTICAL);
        int sidePadding = dp2px(SIDE_PADDING_DP);
        setPadding(sidePadding, sidePadding, sidePadding, sidePadding);

        LayoutInflater inflater = (LayoutInflater) getContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With this as the root, the layout is attached here and the returned view is this, so the
        // lookup searches this view.
        View layout = inflater.inflate(R.layout.marketing_dialog_layout, this);
        mMessageView = layout.findViewById(R.id.message);
        // Added after the inflated content, so the positive button sits below the message and the
        // negative button below it.
        mPositiveButton = mTemplate.createMarketingDialogPositiveButton(getContext(), this, mBrandColor);
        addView(mPositiveButton);
        mNegativeButton = mTemplate.createMarketingDialogNegativeButton(getContext(), this);
        addView(mNegativeButton);
    }

    public void setMessage(@StringRes int textId) {
        mMessageView.setText(textId);
    }

    public void setPositiveButton(@StringRes int textId, OnClickListener onClickListener) {
        mPositiveButton.setText(textId);
        mPositiveButton.setOnClickListener(onClickListener);
    }

    public void setNegativeButton(@StringRes int textId, OnClickListener onClickListener) {
        mNegativeButton.setText(textId);
        mNegativeButton.setOnClickListener(onClickListener);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. At density 2.0, 15 dp gives
     * 30.5, which truncates to 30; at density 1.5 it gives 22.5 + 0.5 = 23.
     */
    private int dp2px(int dp) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
