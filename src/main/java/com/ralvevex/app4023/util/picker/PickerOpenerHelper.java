/*
 * Single entry point a fragment uses for image, video and file picking. Pickers are registered
 * with the chainable add methods; each one creates its opener and stores the listener that will
 * receive URIs. Open, permission, state and result calls for a picker that was never added are
 * silently ignored. The host fragment must forward onActivityResult, onRequestPermissionsResult,
 * saveState and restoreState here, and request codes route each activity result to the opener that
 * launched it.
 */
package com.ralvevex.app4023.util.picker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class PickerOpenerHelper {
    
    /**
     * Activity request codes 0 to 3, one per opener, used to route results; they must stay
     * distinct from each other.
     */
    private static final int REQUEST_IMAGE_PICKER = 0;
    private static final int REQUEST_VIDEO_PICKER = 1;
    private static final int REQUEST_VIDEO_TRIMMER = 2;
    private static final int REQUEST_FILE_PICKER = 3;
    
    private ImagePickerOpener mImagePickerOpener;
    private VideoPickerOpener mVideoPickerOpener;
    private VideoTrimmerOpener mVideoTrimmerOpener;
    private FilePickerOpener mFilePickerOpener;

    /**
     * The video picker and the trimmer both report to this video listener.
     */
    private ResourceUriListener mPhotoUriListener;
    private ResourceUriListener mVideoUriListener;
    private ResourceUriListener mFileUriListener;

    public PickerOpenerHelper addImagePicker(ResourceUriListener resourceUriListener) {
        mPhotoUriListener = resourceUriListener;
        mImagePickerOpener = new ImagePickerOpener(REQUEST_IMAGE_PICKER);
        return this;
    }
    
    private boolean imagePickerAdded() {
        return mImagePickerOpener != null;
    }
    
    public PickerOpenerHelper addVideoPicker(ResourceUriListener resourceUriListener) {
        mVideoUriListener = resourceUriListener;
        // The trimmer is created together with the video picker and handed to it, because long
        // videos are passed on to the trimmer.
        mVideoTrimmerOpener = new VideoTrimmerOpener(REQUEST_VIDEO_TRIMMER);
        mVideoPickerOpener = new VideoPickerOpener(REQUEST_VIDEO_PICKER, mVideoTrimmerOpener);
        return this;
    }
    
    private boolean videoPickerAdded() {
        return mVideoPickerOpener != null;
    }
    
    public PickerOpenerHelper addFilePicker(ResourceUriListener resourceUriListener) {
        mFileUriListener = resourceUriListener;
        mFilePickerOpener = new FilePickerOpener(REQUEST_FILE_PICKER);
        return this;
    }
    
    private boolean filePickerAdded() {
        return mFilePickerOpener != null;
    }

    /**
     * Does nothing if addImagePicker was never called, e.g. when only a file picker is registered.
     */
    public void openPhotoCamera(Fragment fragment) {
        if (imagePickerAdded()) {
            mImagePickerOpener.openPhotoCamera(fragment);
        }
    }
    
    public void openGalleryPhotoPicker(Fragment fragment) {
        if (imagePickerAdded()) {
            mImagePickerOpener.openGalleryPhotoPicker(fragment);
        }
    }
    
    public void openVideoCamera(Fragment fragment) {
        if (videoPickerAdded()) {
            mVideoPickerOpener.openVideoCamera(fragment);
        }
    }

    public void openGalleryVideoPicker(Fragment fragment) {
        if (videoPickerAdded()) {
            mVideoPickerOpener.openGalleryVideoPicker(fragment);
        }
    }
    
    public void openFilePicker(Fragment fragment) {
        if (filePickerAdded()) {
            mFilePickerOpener.openPicker(fragment);
        }
    }
    
    /**
     * Only the image and video openers request permissions; each passes the result to its own
     * helper, which acts only on the permission request code.
     */
    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (imagePickerAdded()) {
            mImagePickerOpener.onRequestPermissionsResult(requestCode, grantResults);
        }
        if (videoPickerAdded()) {
            mVideoPickerOpener.onRequestPermissionsResult(requestCode, grantResults);
        }
    }
    
    /**
     * The two camera URIs are stored under separate keys in the same bundle.
     */
    public void saveState(Bundle outState) {
        if (imagePickerAdded()) {
            mImagePickerOpener.saveState(outState);
        }
        if (videoPickerAdded()) {
            mVideoPickerOpener.saveState(outState);
        }
    }
    
    /**
     * Must run after addImagePicker and addVideoPicker, otherwise the saved camera URIs are dropped.
     */
    public void restoreState(Bundle savedInstanceState) {
        if (imagePickerAdded()) {
            mImagePickerOpener.restoreState(savedInstanceState);
        }
        if (videoPickerAdded()) {
            mVideoPickerOpener.restoreState(savedInstanceState);
        }
    }
    
    /**
     * Only RESULT_OK and RESULT_CANCELED are handled; any other result code is ignored.
     */
    public void onActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case REQUEST_IMAGE_PICKER:
                        if (imagePickerAdded()) {
                            mImagePickerOpener.onActivityResult(fragment, data, mPhotoUriListener);
                        }
                        break;
                    case REQUEST_VIDEO_PICKER:
                        if (videoPickerAdded()) {
                            mVideoPickerOpener.onActivityResult(fragment, data, mVideoUriListener);
                        }
                        break;
                    // Guarded by videoPickerAdded because the trimmer opener exists only when the
                    // video picker was added.
                    case REQUEST_VIDEO_TRIMMER:
                        if (videoPickerAdded()) {
                            mVideoTrimmerOpener.onActivityResult(data, mVideoUriListener);
                        }
                        break;
                    case REQUEST_FILE_PICKER:
                        if (filePickerAdded()) {
                            mFilePickerOpener.onActivityResult(fragment.getContext(), data, mFileUriListener);
                        }
                        break;
                }
                break;
            // On cancel only the image opener is reset, dropping its stored camera URI; the video
            // and file openers keep their state.
            case Activity.RESULT_CANCELED:
                switch (requestCode) {
                    case REQUEST_IMAGE_PICKER:
                        if (imagePickerAdded()) {
                            mImagePickerOpener.clearPhotoPickerUri();
                        }
                        break;
                }
                break;
        }
    }
}
