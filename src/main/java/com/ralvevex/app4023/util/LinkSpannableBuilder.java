/*
 * A fluent builder that wraps a text in a SpannableString and marks character ranges as clickable
 * links drawn in a chosen colour with no underline. Each addLink call adds a span to the same
 * spannable, and build returns that spannable.
 */
package com.ralvevex.app4023.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class LinkSpannableBuilder {

    private final int mLinkColor;
    private final SpannableString mSpannable;

    public LinkSpannableBuilder(String text, int linkColor) {
        mSpannable = new SpannableString(text);
        mLinkColor = linkColor;
    }

    /**
     * Uses the colour given to the constructor.
     */
    public LinkSpannableBuilder addLink(int startIdx, int endIdx, ClickableSpan clickableSpan) {
        return addLink(startIdx, endIdx, mLinkColor, clickableSpan);
    }

    public LinkSpannableBuilder addLink(int startIdx, int endIdx, final int linkColor, final ClickableSpan clickableSpan) {
        // The caller's span is wrapped so that clicks are passed on to it while this class
        // controls how the link is drawn.
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                clickableSpan.onClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The base class applies the default link colour and underline, and the next two
                // lines override both.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(linkColor);
            }
        };
        // The end index is exclusive, and an index outside the text throws
        // IndexOutOfBoundsException.
        mSpannable.setSpan(span, startIdx, endIdx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableString build() {
        return mSpannable;
    }
}
