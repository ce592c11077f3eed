package com.ralvevex.app4023.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.view.ViewCompat;
import android.widget.EditText;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class Utils {

    public static boolean isEmpty(String string) {
        return string == null || string.isEmpty();
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Null-safe equals: two nulls are equal, a null and a non-null are not.
     */
    public static boolean equalsObjects(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * A new list holding a clone of each item, made by the item's own clone(), which may be
     * protected. A null list gives null.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Cloneable> List<T> cloneList(List<T> list) {
        if (list == null) {
            return null;
        }
        List<T> clones = new ArrayList<>(list.size());
        for (T item : list) {
            clones.add(item == null ? null : (T) cloneItem(item));
        }
        return clones;
    }

    private static Object cloneItem(Object item) {
        for (Class<?> type = item.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Method clone = type.getDeclaredMethod("clone");
                clone.setAccessible(true);
                return clone.invoke(item);
            } catch (NoSuchMethodException e) {
                // look further up the hierarchy
            } catch (Exception e) {
                throw new IllegalStateException("Cannot clone " + item, e);
            }
        }
        throw new IllegalStateException("No clone() in " + item.getClass());
    }

    /**
     * The display name of a content URI, or the last path segment of any other URI.
     */
    public static String getFileName(Context context, Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String name = queryColumn(context, uri, OpenableColumns.DISPLAY_NAME);
            if (name != null) {
                return name;
            }
        }
        return uri.getLastPathSegment();
    }

    /**
     * The file path behind a media store URI; for a file URI its path.
     */
    @SuppressWarnings("deprecation")
    public static String getRealImagePathFromURI(Context context, Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String path = queryColumn(context, uri, MediaStore.Images.Media.DATA);
            if (path != null) {
                return path;
            }
        }
        return uri.getPath();
    }

    private static String queryColumn(Context context, Uri uri, String column) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            int index = cursor.getColumnIndex(column);
            return cursor.moveToFirst() && index >= 0 ? cursor.getString(index) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Tints the underline of each field grey, whatever the theme's accent colour is.
     */
    public static void setInputTextLayoutGrey(EditText... editTexts) {
        ColorStateList grey = ColorStateList.valueOf(Color.GRAY);
        for (EditText editText : editTexts) {
            ViewCompat.setBackgroundTintList(editText, grey);
        }
    }

    public static void tryRxUnsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
