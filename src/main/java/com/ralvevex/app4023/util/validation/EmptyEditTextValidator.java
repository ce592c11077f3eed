/*
 * Fails when a field's trimmed text is empty, showing a caller-chosen error message on its layout
 * and focusing the field; non-empty text clears the error. The message id is turned into text only
 * when the check fails.
 */
package com.ralvevex.app4023.util.validation;

import android.content.res.Resources;
import android.support.annotation.StringRes;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.ralvevex.app4023.view.EditTextUtils;

public class EmptyEditTextValidator implements BaseValidator {

    private final EditText mEditText;
    private final TextInputLayout mEditLayout;
    private final Resources mResources;
    /**
     * String resource id for the error, resolved through mResources on each failed check.
     */
    private final int mErrorMsgId;

    public EmptyEditTextValidator(TextInputLayout editLayout, EditText editText, @StringRes int errorMsgId) {
        mEditLayout = editLayout;
        mEditText = editText;
        mResources = editText.getResources();
        mErrorMsgId = errorMsgId;
    }

    @Override
    public boolean isValid() {
        String text = EditTextUtils.trimEditText(mEditText);
        if (text.isEmpty()) {
            mEditLayout.setError(mResources.getString(mErrorMsgId));
            mEditText.requestFocus();
            return false;
        } else {
            mEditLayout.setError(null);
            return true;
        }
    }
}
