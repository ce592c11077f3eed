/*
 * Drives video picking for a fragment. After write-storage permission is granted, it launches the
 * camera or gallery chooser, then resolves the result to a file path. It either hands that path to
 * the listener or, for long videos, forwards it to the trimmer, whose result arrives separately.
 * The camera target URI is kept for the result and saved across recreation. Any failure while
 * handling the result shows an error toast.
 */
package com.ralvevex.app4023.util.picker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.util.CameraStorageHelper;
import com.ralvevex.app4023.util.permission.OnPermissionGrantedListener;
import com.ralvevex.app4023.util.toast.ShowToastHelper;
import com.ralvevex.app4023.util.toast.ToastType;
import com.ralvevex.app4023.video.processing.VideoMetadataHelper;

import java.io.File;

import life.knowledge4.videotrimmer.utils.FileUtils;

class VideoPickerOpener {

    private static final String VIDEO_URI_EXTRA = "VIDEO_URI_EXTRA";
    
    private final int mRequestCode;
    private final VideoTrimmerOpener mVideoTrimmerOpener;

    private Uri mVideoUri;
    /**
     * Replaced on each open call and kept so that forwarded permission results reach the latest
     * request.
     */
    private WriteStoragePermissionHelper mPermissionHelper;

    VideoPickerOpener(int requestCode, VideoTrimmerOpener videoTrimmerOpener) {
        mRequestCode = requestCode;
        mVideoTrimmerOpener = videoTrimmerOpener;
    }

    void openVideoCamera(Fragment fragment) {
        mVideoUri = CameraStorageHelper.getVideoCameraFileUri();
        Intent videoCameraIntent = VideoPicker.getVideoCameraIntent(fragment.getContext(), mVideoUri);
        openPicker(fragment, videoCameraIntent);
    }

    void openGalleryVideoPicker(Fragment fragment) {
        Intent openVideoGalleryIntent = VideoPicker.getVideoGalleryPickerIntent(fragment.getContext());
        openPicker(fragment, openVideoGalleryIntent);
    }

    private void openPicker(final Fragment fragment, final Intent intent) {
        OnPermissionGrantedListener onPermissionGrantedListener = (new OnPermissionGrantedListener() {
            public void onPermissionGranted() {
                // A null chooser, meaning no app handles the intent, launches nothing.
                if (intent != null) {
                    fragment.startActivityForResult(intent, mRequestCode);
                }
            }
        });

        mPermissionHelper = new WriteStoragePermissionHelper();
        mPermissionHelper.requestExternalStoragePermission(fragment, onPermissionGrantedListener, R.string.PERMISSION_STORAGE_TO_VIDEO_PICK);
    }

    void onActivityResult(Fragment fragment, Intent data, ResourceUriListener resourceUriListener) {
        try {
            // A null intent, or one without a data URI, means the camera wrote to the stored URI.
            Uri capturedVideoUri = data != null && data.getData() != null ? data.getData() : mVideoUri;
            String videoPath = FileUtils.getPath(fragment.getContext(), capturedVideoUri);
            // Integer division truncates, e.g. a value of 15999 gives 15, which is not above 15,
            // so that video passes through untrimmed.
            long durationInSeconds = VideoMetadataHelper.getDuration(videoPath) / 1000;

            // Videos longer than 15 seconds go through the trimmer first
            if (durationInSeconds > 15) {
                // The trimmer runs under its own request code, so its output reaches the listener
                // later through the trimmer result path.
                Uri videoUri = Uri.fromFile(new File(videoPath));
                mVideoTrimmerOpener.openPicker(fragment, videoUri);
            } else {
                Uri commentVideoUri = Uri.fromFile(new File(videoPath));
                resourceUriListener.onUriReceived(commentVideoUri);
            }
        } catch (Exception e) {
            ShowToastHelper.show(fragment.getContext(), R.string.SELECTED_TYPE_OF_FILE_IS_NOT_ALLOWED, ToastType.ERROR);
        }
    }

    void saveState(Bundle outState) {
        outState.putParcelable(VIDEO_URI_EXTRA, mVideoUri);
    }

    void restoreState(Bundle savedInstanceState) {
        mVideoUri = savedInstanceState.getParcelable(VIDEO_URI_EXTRA);
    }

    void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
        }
    }
}
