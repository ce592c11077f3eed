/*
 * Joins a first and last name into one display name, returning the fixed placeholder "Someone"
 * when both are empty.
 */
package com.ralvevex.app4023.util;

public final class NameUtils {

    public static String buildFullName(String firstName, String lastName) {

        boolean isFirstNameEmpty = Utils.isEmpty(firstName);
        boolean isLastNameEmpty = Utils.isEmpty(lastName);

        if (isFirstNameEmpty && isLastNameEmpty) {
            return "Someone";
        }

        StringBuilder nameBuilder = new StringBuilder();
        if (!isFirstNameEmpty) {
            // The space is written only after a first name, so ("Ann", empty) gives "Ann " and
            // (empty, "Lee") gives "Lee".
            nameBuilder.append(firstName).append(' ');
        }
        if (!isLastNameEmpty) {
            nameBuilder.append(lastName);
        }

        return nameBuilder.toString();
    }
}
