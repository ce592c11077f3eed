/*
 * Checks a password field's raw text with ValidationUtils.isValidPassword. On failure it shows a
 * wrong-password error on the layout and focuses the field; on success it clears the error so an
 * earlier message does not stay.
 */
package com.ralvevex.app4023.util.validation;

import android.content.res.Resources;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.ralvevex.app4023.R;

public class PasswordValidator implements BaseValidator {

    private final EditText mPasswordEdit;
    private final TextInputLayout mPasswordLayout;
    private final Resources mResources;

    public PasswordValidator(TextInputLayout passwordLayout, EditText passwordEdit) {
        mPasswordLayout = passwordLayout;
        mPasswordEdit = passwordEdit;
        mResources = passwordEdit.getResources();
    }

    @Override
    public boolean isValid() {
        // Not trimmed, so spaces the user typed are part of the checked password.
        String password = mPasswordEdit.getText().toString();
        if (!ValidationUtils.isValidPassword(password)) {
            mPasswordLayout.setError(mResources.getString(R.string.WRONG_PASSWORD_VALIDATION));
            mPasswordEdit.requestFocus();
            return false;
        } else {
            mPasswordLayout.setError(null);
            return true;
        }
    }
}
