/*
 * Looks up a value in a query-style string of key=value pairs joined by &, returning the first
 * match, or null.
 */
package com.ralvevex.app4023.util;

public class UrlParamsEncoder {

    public static String findParameterByKey(String encodedParams, String key) {
        if (!Utils.isEmpty(encodedParams)) {

            String[] params = encodedParams.split("&");

            for (String param : params) {
                String[] keyAndToken = param.split("=");
                // skip parameters without a value
                if (keyAndToken.length < 2) {
                    continue;
                }
                String nextKey = keyAndToken[0];
                // Only the part after the first = is used: "a=b=c" yields "b"; "x=1&y=2" with key
                // "y" yields "2".
                String nextToken = keyAndToken[1];
                if( nextKey != null && nextKey.equals(key)) {
                    return nextToken;
                }
            }
        }
        return null;
    }
}
