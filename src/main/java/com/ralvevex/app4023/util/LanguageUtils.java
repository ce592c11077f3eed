/*
 * Holds two fixed tables of language codes and maps a numeric language id to its code by array
 * position.
 */
package com.ralvevex.app4023.util;

public class LanguageUtils {

    // Indexed by language id
    private static final String[] LANGUAGE_CODES = {"en", "iw", "es", "de", "zh", "ar", "fr", "uk", "pl", "ru", "it", "pt"};
    private static final String[] LANGUAGE_CODES_FOR_CHINESE_APP = {"en", "zh"};

    public static String[] getLanguageCodes() {
        return LANGUAGE_CODES;
    }

    public static String[] getLanguageCodesForChineseApp() {
        return LANGUAGE_CODES_FOR_CHINESE_APP;
    }

    /**
     * The id is used directly as an index, so 0 gives "en" and 4 gives "zh", while an id outside
     * 0..11 throws ArrayIndexOutOfBoundsException.
     */
    public static String getLanguageCode(int languageId) {
        return LANGUAGE_CODES[languageId];
    }
}
