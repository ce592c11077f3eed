/*
 * Chains validators and runs them in the order added, stopping at the first failure, so later
 * validators neither run nor update their messages. An empty helper passes.
 */
package com.ralvevex.app4023.util.validation;

import java.util.ArrayList;
import java.util.List;

public class ValidationHelper implements BaseValidator {

    private List<BaseValidator> mValidators = new ArrayList();

    public ValidationHelper() {
    }

    /**
     * Returns this so calls can be chained.
     */
    public ValidationHelper add(BaseValidator validator) {
        mValidators.add(validator);
        return this;
    }

    @Override
    public boolean isValid() {
        boolean valid = true;
        for (BaseValidator validator : mValidators) {
            if (!validator.isValid()) {
                valid = false;
                break;
            }
        }
        return valid;
    }
}
