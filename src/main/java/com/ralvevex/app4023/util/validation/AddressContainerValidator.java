/*
 * Adapts an AddressContainer to BaseValidator so its input check can join a ValidationHelper
 * chain; isValid simply returns areInputsValid.
 */
package com.ralvevex.app4023.util.validation;

import com.ralvevex.app4023.view.AddressContainer;

public class AddressContainerValidator implements BaseValidator {

    private final AddressContainer mAddressContainer;

    public AddressContainerValidator(AddressContainer addressContainer) {
        mAddressContainer = addressContainer;
    }

    @Override
    public boolean isValid() {
        return mAddressContainer.areInputsValid();
    }
}
