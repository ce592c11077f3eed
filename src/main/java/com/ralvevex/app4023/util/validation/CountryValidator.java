/*
 * Fails when the country spinner sits at the position given as the nothing-selected marker,
 * showing an info toast that asks for a country; any other position passes.
 */
package com.ralvevex.app4023.util.validation;

import android.widget.Spinner;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.util.toast.ShowToastHelper;
import com.ralvevex.app4023.util.toast.ToastType;

public class CountryValidator implements BaseValidator {

    private final Spinner mCountrySpinner;
    /**
     * Compared with the spinner's selected position, not with an item id.
     */
    private final int mNothingSelectedId;

    public CountryValidator(Spinner countrySpinner, int nothingSelectedId) {
        mCountrySpinner = countrySpinner;
        mNothingSelectedId = nothingSelectedId;
    }

    @Override
    public boolean isValid() {
        int pos = mCountrySpinner.getSelectedItemPosition();
        if (pos == mNothingSelectedId) {
            ShowToastHelper.show(mCountrySpinner.getContext(), R.string.SELECT_YOUR_COUNTRY, ToastType.INFO);
            return false;
        } else {
            return true;
        }
    }
}
