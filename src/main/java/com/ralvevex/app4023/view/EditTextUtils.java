/*
 * Trims surrounding whitespace from an EditText, writes the trimmed text back and returns it.
 */
package com.ralvevex.app4023.view;

import android.widget.EditText;

public final class EditTextUtils {

    public static String trimEditText(EditText editText) {
        String trimText = editText.getText().toString().trim();
        editText.setText(trimText);
        return trimText;
    }
}
