/*
 * Downloads a file through the system DownloadManager once the storage permission is granted. The
 * public download wraps the work in a PermissionHelper that the menu controller requests. On
 * grant, the private overload queues the download into the public Downloads folder; on denial, a
 * toast explains the storage permission.
 */
package com.ralvevex.app4023.util;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.util.permission.OnPermissionDeniedListener;
import com.ralvevex.app4023.util.permission.OnPermissionGrantedListener;
import com.ralvevex.app4023.util.permission.PermissionHelper;

public class DownloadManagerHelper {

    public static void download(final MenuController menuController, final String displayName,
                                final String url) {
        // The activity serves as context for the denial toast and, after a grant, for fetching the
        // DownloadManager service.
        final Context context = menuController.getActivity();
        OnPermissionGrantedListener onPermissionGrantedListener = new OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                download(context, displayName, url);
            }
        };
        OnPermissionDeniedListener onPermissionDeniedListener = PermissionHelper.createToastOnDeniedListener(
                context, R.string.PERMISSION_STORAGE_TO_DOWNLOAD);
        PermissionHelper permissionHelper = new PermissionHelper(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                onPermissionGrantedListener, onPermissionDeniedListener);
        menuController.requestPermission(permissionHelper);
    }

    /**
     * displayName is both the notification title and the file name in Downloads.
     */
    private static void download(Context context, String displayName, String url) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(displayName);
        // Media scanning and a notification that stays after completion are only set on Honeycomb
        // and newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, displayName);

        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The system service runs the queued request, so the download continues without this
        // class; the returned id is not kept.
        manager.enqueue(request);
    }

}
