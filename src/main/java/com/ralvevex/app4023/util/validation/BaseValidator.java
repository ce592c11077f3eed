/*
 * Common contract for form checks that report pass or fail as a boolean.
 */
package com.ralvevex.app4023.util.validation;

public interface BaseValidator {

    boolean isValid();
}
