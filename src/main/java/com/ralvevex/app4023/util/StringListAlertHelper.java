/*
 * Shows a dialog listing the given strings and hands the tapped one to the listener passed at
 * construction. showAlertDialog copies the list into an array, and the click handler dismisses the
 * dialog and looks up the tapped string in that array by its position.
 */
package com.ralvevex.app4023.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import java.util.List;

/**
 * A dialog that lists strings (phone numbers, addresses) and reports the one tapped.
 */
public class StringListAlertHelper {

    public interface OnStringItemClickListener {
        void onItemClicked(String item);
    }

    private final OnStringItemClickListener mListener;

    public StringListAlertHelper(OnStringItemClickListener listener) {
        mListener = listener;
    }

    public void showAlertDialog(Context context, List<String> items) {
        // The array is a separate copy, so changing the list after the dialog opens does not
        // change what a tap reports.
        final String[] itemArray = items.toArray(new String[items.size()]);
        new AlertDialog.Builder(context)
                .setItems(itemArray, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // which is the tapped row's index, e.g. tapping the second of three rows
                        // gives 1 and reports itemArray[1].
                        mListener.onItemClicked(itemArray[which]);
                    }
                })
                .show();
    }
}
