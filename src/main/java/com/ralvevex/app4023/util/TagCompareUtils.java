/*
 * Reports whether a fragment tag equals any of the given tags; no tags, or only null ones, give
 * false.
 */
package com.ralvevex.app4023.util;

import android.support.annotation.NonNull;

public class TagCompareUtils {

    public static boolean compareTag(@NonNull String fragmentTag, String... tagsToCompare) {
        boolean result = false;
        for (String tag : tagsToCompare) {
            if (fragmentTag.equals(tag)) {
                result = true;
                break;
            }
        }
        return result;
    }
}
