package com.ralvevex.app4023.util;

import java.util.ArrayList;

public class StringUtils {

    /**
     * Joins the items with the separator and starts a new line after every itemsPerLine items.
     * For example, [Sun, Mon, Sat] with ", " and 2 gives "Sun, Mon\nSat".
     */
    public static String concatAndSplitByLines(ArrayList<String> items, String separator, int itemsPerLine) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                builder.append(i % itemsPerLine == 0 ? "\n" : separator);
            }
            builder.append(items.get(i));
        }
        return builder.toString();
    }
}
