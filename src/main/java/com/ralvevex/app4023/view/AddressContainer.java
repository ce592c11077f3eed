/*
 * Builds a vertical form block that inflates country, city, address and zip-code inputs and
 * validates them as a group. The country spinner lists the values of the map from
 * CountryCodeHelper, wrapped by an adapter that reserves position 0 for the unselected state, so
 * spinner positions are the array index plus one. Getters return trimmed text and, for the
 * country, the code looked up from the selected name. Setters prefill the fields, with setCountry
 * matching names case-insensitively, and areInputsValid runs the validators chained in init.
 */
package com.ralvevex.app4023.view;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.adapter.NothingSelectedSpinnerAdapter;
import com.ralvevex.app4023.util.CountryCodeHelper;
import com.ralvevex.app4023.util.Utils;
import com.ralvevex.app4023.util.validation.BaseValidator;
import com.ralvevex.app4023.util.validation.CountryValidator;
import com.ralvevex.app4023.util.validation.EmptyEditTextValidator;
import com.ralvevex.app4023.util.validation.ValidationHelper;

import java.util.HashMap;

public class AddressContainer extends LinearLayout {

    /**
     * Spinner position of the placeholder row; real countries start at position 1.
     */
    private static final int NOTHING_SELECTED = 0;

    private Spinner mCountriesSpinner;
    private EditText mCityView;
    private EditText mAddressView;
    private EditText mZipCodeView;
    /**
     * Its values() order defines the spinner rows, and country() and getPositionByCountry rebuild
     * the same array on each call. The map must therefore not change after init, or positions
     * would point at different countries.
     */
    private HashMap<String, String> mAvailableCountries;
    private BaseValidator mValidationHelper;

    public AddressContainer(Context context) {
        super(context);
        init();
    }

    public AddressContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AddressContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called from every constructor, so the layout is inflated once whichever constructor the
     * framework uses.
     */
    private void init() {
        View rootView = inflate(getContext(), R.layout.address_inputs, this);
        setOrientation(VERTICAL);

        TextInputLayout cityLayout = rootView.findViewById(R.id.city_layout);
        mCityView = rootView.findViewById(R.id.city);
        TextInputLayout addressLayout = rootView.findViewById(R.id.address_layout);
        mAddressView = rootView.findViewById(R.id.address);
        TextInputLayout zipCodeLayout = rootView.findViewById(R.id.zip_code_layout);
        mZipCodeView = rootView.findViewById(R.id.zip_code);
        mAvailableCountries = CountryCodeHelper.getCountries();

        Utils.setInputTextLayoutGrey(mCityView, mAddressView, mZipCodeView);

        // inflate with this as root returns this view itself, so rootView and this find the same
        // children.
        mCountriesSpinner = findViewById(R.id.countries_spinner);
        ArrayAdapter<CharSequence> spinnerAdapter = new ArrayAdapter(
                getContext(),
                android.R.layout.simple_list_item_1,
                mAvailableCountries.values().toArray(new String[]{})
        );
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mCountriesSpinner.setPrompt(getResources().getString(R.string.SELECT_YOUR_COUNTRY));
        // Wraps the plain adapter so a placeholder row sits at position 0, which NOTHING_SELECTED
        // and the pos - 1 shift in country() depend on.
        SpinnerAdapter adapter = new NothingSelectedSpinnerAdapter(
                spinnerAdapter, R.layout.country_spinner_item, getContext()
        );
        mCountriesSpinner.setAdapter(adapter);

        // The validators are chained in display order. The country check receives NOTHING_SELECTED
        // as the position that means no choice, and each text check is tied to its TextInputLayout
        // and an error string resource.
        mValidationHelper = new ValidationHelper()
                .add(new CountryValidator(mCountriesSpinner, NOTHING_SELECTED))
                .add(new EmptyEditTextValidator(cityLayout, mCityView, R.string.WRONG_CITY_VALIDATION))
                .add(new EmptyEditTextValidator(addressLayout, mAddressView, R.string.WRONG_ADDRESS_VALIDATION))
                .add(new EmptyEditTextValidator(zipCodeLayout, mZipCodeView, R.string.WRONG_APARTMENT_VALIDATION));
    }

    private String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    public boolean areInputsValid() {
        return mValidationHelper.isValid();
    }

    public void setCountry(String country) {
        int pos = getPositionByCountry(country);
        mCountriesSpinner.setSelection(pos);
    }

    /**
     * Example: with values ["France", "Spain"] and position 2 selected, index 1 gives "Spain",
     * which is converted to its code. Position 0 returns an empty string, not null.
     */
    public String country() {
        int pos = mCountriesSpinner.getSelectedItemPosition();
        if (pos == NOTHING_SELECTED) {
            return "";
        }
        String country = mAvailableCountries.values().toArray(new String[]{})[pos - 1];
        return CountryCodeHelper.getCountryCode(country);
    }

    public void setCity(String city) {
        mCityView.setText(city);
    }

    public String city() {
        return getTrimmedText(mCityView);
    }

    public void setAddress(String address) {
        mAddressView.setText(address);
    }

    public String address() {
        return getTrimmedText(mAddressView);
    }

    public void setZipCode(String zipCode) {
        mZipCodeView.setText(zipCode);
    }

    public String zipCode() {
        return getTrimmedText(mZipCodeView);
    }

    /**
     * Works as the inverse of country(). A null or empty name, or one not in the list, gives
     * NOTHING_SELECTED. Otherwise the first case-insensitive match at index i maps to position i +
     * 1, so "spain" at index 1 gives 2.
     */
    private int getPositionByCountry(String countryToSearch) {
        String[] countries = mAvailableCountries.values().toArray(new String[]{});
        if (countryToSearch == null || countryToSearch.isEmpty()) {
            return NOTHING_SELECTED;
        }
        for (int i = 0; i < countries.length; i++) {
            if (countries[i].equalsIgnoreCase(countryToSearch)) {
                return i + 1;
            }
        }
        return NOTHING_SELECTED;
    }
}
