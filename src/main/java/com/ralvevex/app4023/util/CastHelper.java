/*
 * Unchecked casts of a fragment or activity to a caller-chosen type. castType only fixes T, so a
 * wrong type fails with ClassCastException where the result is used, not here.
 */
package com.ralvevex.app4023.util;

import android.app.Activity;
import android.support.v4.app.Fragment;

public class CastHelper {

    @SuppressWarnings("unchecked")
    public static <T> T castFragment(Fragment fragment, Class<T> castType) {
        return (T) fragment;
    }

    @SuppressWarnings("unchecked")
    public static <T> T castActivity(Activity activity, Class<T> castType) {
        return (T) activity;
    }

}
