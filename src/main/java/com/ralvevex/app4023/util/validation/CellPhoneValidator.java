/*
 * Checks a phone field's trimmed text with ValidationUtils.isValidCellPhone and shows the result
 * on its TextInputLayout. On failure it sets a wrong-number error and focuses the field; on
 * success it clears any earlier error.
 */
package com.ralvevex.app4023.util.validation;

import android.content.res.Resources;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.view.EditTextUtils;

public class CellPhoneValidator implements BaseValidator {

    private final EditText mPhoneEdit;
    private final TextInputLayout mPhoneLayout;
    private final Resources mResources;

    public CellPhoneValidator(TextInputLayout phoneLayout, EditText phoneEdit) {
        mPhoneLayout = phoneLayout;
        mPhoneEdit = phoneEdit;
        // Resources are taken from the edit text once, so isValid can load the message without a
        // separate context.
        mResources = phoneEdit.getResources();
    }

    @Override
    public boolean isValid() {
        String phoneNumber = EditTextUtils.trimEditText(mPhoneEdit);
        if (!ValidationUtils.isValidCellPhone(phoneNumber)) {
            mPhoneLayout.setError(mResources.getString(R.string.WRONG_PHONE_NUMBER_VALIDATION));
            mPhoneEdit.requestFocus();
            return false;
        } else {
            mPhoneLayout.setError(null);
            return true;
        }
    }
}
