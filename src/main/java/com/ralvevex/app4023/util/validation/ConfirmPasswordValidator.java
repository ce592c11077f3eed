/*
 * Checks that a password field and its confirmation field hold the same text, comparing them with
 * Utils.equalsObjects. The error appears on the password field's layout while focus moves to the
 * confirmation field, and a match clears that error.
 */
package com.ralvevex.app4023.util.validation;

import android.content.res.Resources;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.util.Utils;

public class ConfirmPasswordValidator implements BaseValidator {

    private final EditText mPasswordEdit;
    private final EditText mConfirmPasswordEdit;
    private final TextInputLayout mPasswordLayout;
    private final Resources mResources;

    public ConfirmPasswordValidator(TextInputLayout passwordLayout,
                                    EditText passwordEdit,
                                    EditText confirmPasswordEdit) {
        mPasswordLayout = passwordLayout;
        mPasswordEdit = passwordEdit;
        mConfirmPasswordEdit = confirmPasswordEdit;
        mResources = passwordEdit.getResources();
    }

    @Override
    public boolean isValid() {
        // Neither text is trimmed before the comparison, so any surrounding spaces take part in
        // it.
        String password = mPasswordEdit.getText().toString();
        String confirmPassword = mConfirmPasswordEdit.getText().toString();
        if (!Utils.equalsObjects(password, confirmPassword)) {
            // The error goes on the password layout because no layout for the confirmation field
            // is held.
            mPasswordLayout.setError(mResources.getString(R.string.WRONG_PASSWORD_CONFIRM_VALIDATION));
            mConfirmPasswordEdit.requestFocus();
            return false;
        } else {
            mPasswordLayout.setError(null);
            return true;
        }
    }
}
