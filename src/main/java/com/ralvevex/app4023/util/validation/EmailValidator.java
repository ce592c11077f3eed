/*
 * Checks an email field's text with ValidationUtils.isValidEmail, setting a wrong-email error on
 * its layout and focusing the field on failure, and clearing the error on success.
 */
package com.ralvevex.app4023.util.validation;

import android.content.res.Resources;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.ralvevex.app4023.R;

public class EmailValidator implements BaseValidator {

    private final EditText mEmailEdit;
    private final TextInputLayout mEmailLayout;
    private final Resources mResources;

    public EmailValidator(TextInputLayout emailLayout, EditText emailEdit) {
        mEmailLayout = emailLayout;
        mEmailEdit = emailEdit;
        mResources = emailEdit.getResources();
    }

    @Override
    public boolean isValid() {
        // The text is passed untrimmed, so leading or trailing spaces reach the email check as
        // typed.
        String email = mEmailEdit.getText().toString();
        if (!ValidationUtils.isValidEmail(email)) {
            mEmailLayout.setError(mResources.getString(R.string.WRONG_EMAIL_VALIDATION));
            mEmailEdit.requestFocus();
            return false;
        } else {
            mEmailLayout.setError(null);
            return true;
        }
    }
}
