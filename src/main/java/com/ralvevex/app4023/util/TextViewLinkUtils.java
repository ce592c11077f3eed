/*
 * Turns URLs, emails, phone numbers and similar text in a TextView into links, then adds tel:
 * links for runs of 10 to 13 digits with an optional leading plus.
 */
package com.ralvevex.app4023.util;

import android.text.util.Linkify;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextViewLinkUtils {

    private static Pattern PHONE_NUMBER_PATTERN;

    static {
        PHONE_NUMBER_PATTERN = Pattern.compile("[+]?[0-9]{10,13}");
    }

    public static void makeTextViewClickable(TextView textView) {
        Linkify.TransformFilter filter = new Linkify.TransformFilter(){
            @Override
            public final String transformUrl(final Matcher match, String url) {
                // The matched text is used unchanged after the tel: scheme.
                return match.group();
            }
        };
        Linkify.addLinks(textView, Linkify.ALL);
        Linkify.addLinks(textView, PHONE_NUMBER_PATTERN, TEL_SCHEME, null, filter);
    }

    private static final String TEL_SCHEME = "tel:";

}
