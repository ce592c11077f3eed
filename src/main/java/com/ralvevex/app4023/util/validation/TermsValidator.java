/*
 * Passes only when the terms checkbox is ticked; otherwise it shows an error toast using the
 * checkbox's context and sets no error on the view itself.
 */
package com.ralvevex.app4023.util.validation;

import android.widget.CheckBox;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.util.toast.ShowToastHelper;
import com.ralvevex.app4023.util.toast.ToastType;

public class TermsValidator implements BaseValidator {

    private final CheckBox mTermsCheckbox;

    public TermsValidator(CheckBox termsCheckbox) {
        mTermsCheckbox = termsCheckbox;
    }

    @Override
    public boolean isValid() {
        if (!mTermsCheckbox.isChecked()) {
            ShowToastHelper.show(mTermsCheckbox.getContext(), R.string.WRONG_TERMS_VALIDATION, ToastType.ERROR);
            return false;
        } else {
            return true;
        }
    }
}
