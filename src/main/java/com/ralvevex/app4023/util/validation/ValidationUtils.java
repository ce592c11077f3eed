/*
 * Checks form input for email, cell phone and password, and returns false for null in each case.
 * The phone check has two steps: the pattern allows only digits, spaces, dashes, brackets and one
 * leading plus, and then the digits alone are counted.
 */
package com.ralvevex.app4023.util.validation;

import android.util.Patterns;

import java.util.regex.Pattern;

public class ValidationUtils {

    static final int MIN_PASSWORD_LENGTH = 6;

    /**
     * An optional leading +, then 7 to 15 digits, which may be grouped by spaces, dashes or
     * brackets.
     */
    private static final Pattern CELL_PHONE_PATTERN = Pattern.compile("^\\+?[0-9()\\-\\s]+$");
    private static final int MIN_PHONE_DIGITS = 7;
    private static final int MAX_PHONE_DIGITS = 15;

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidCellPhone(String phone) {
        if (phone == null || !CELL_PHONE_PATTERN.matcher(phone).matches()) {
            return false;
        }
        // "+1 (555) 123-4567" has 11 digits and passes, "12-34" has 4 and fails, and "()" matches
        // the pattern but has none.
        int digits = phone.replaceAll("[^0-9]", "").length();
        return digits >= MIN_PHONE_DIGITS && digits <= MAX_PHONE_DIGITS;
    }

    public static boolean isValidPassword(String password) {
        return password != null && password.length() >= MIN_PASSWORD_LENGTH;
    }
}
