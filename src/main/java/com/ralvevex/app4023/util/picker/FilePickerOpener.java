/*
 * Opens a system chooser for any content type from a fragment. When the result arrives, it
 * resolves the pick to a local file path, rejects files it cannot resolve or that are too large
 * with a toast, and hands a file URI to the listener. The request code given at construction must
 * match the one the host routes back to onActivityResult.
 */
package com.ralvevex.app4023.util.picker;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.util.Utils;
import com.ralvevex.app4023.util.toast.ShowToastHelper;
import com.ralvevex.app4023.util.toast.ToastType;

import java.io.File;

import life.knowledge4.videotrimmer.utils.FileUtils;

class FilePickerOpener {
    
    private static final long MAX_FILE_SIZE_MB = 50;
    /**
     * Decimal megabytes: 50 * 1000 * 1000 = 50,000,000 bytes, so a file of 50,000,001 bytes is
     * rejected.
     */
    private static final long MAX_FILE_SIZE_BYTES = MAX_FILE_SIZE_MB * 1000 * 1000;

    private final int mRequestCode;

    FilePickerOpener(int requestCode) {
        mRequestCode = requestCode;
    }

    void openPicker(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        Context context = fragment.getContext();
        try {
            fragment.startActivityForResult(Intent.createChooser(intent, context.getString(R.string.CHOOSE_OPTION)), mRequestCode);
        } catch (android.content.ActivityNotFoundException ex) {
            ShowToastHelper.show(context, "Please install a File Manager", ToastType.INFO);
        }
    }
    
    void onActivityResult(Context context, Intent data, ResourceUriListener resourceUriListener) {
        try {
            String pickedFilePath = FileUtils.getPath(context, data.getData());
            // An empty path means the picked URI could not be mapped to a file.
            if (Utils.isEmpty(pickedFilePath)) {
                ShowToastHelper.show(context, R.string.FILE_IS_NOT_SUPPORTED, ToastType.INFO);
            } else {
                File pickedFile = new File(pickedFilePath);
                if (pickedFile.length() > MAX_FILE_SIZE_BYTES) {
                    String errorMessage = context.getString(R.string.FILE_IS_TOO_LARGE, MAX_FILE_SIZE_MB);
                    ShowToastHelper.show(context, errorMessage, ToastType.ERROR);
                } else {
                    Uri pickedFileUri = Uri.fromFile(pickedFile);
                    resourceUriListener.onUriReceived(pickedFileUri);
                }
            }
        } catch (SecurityException ex) {
            ShowToastHelper.show(context, R.string.FILE_IS_NOT_SUPPORTED, ToastType.INFO);
        }
    }
}
