/*
 * Drives image picking for a fragment. It asks for write-storage permission, launches the camera
 * or gallery chooser under one request code once permission is granted, and turns the result into
 * a file URI for a listener. The camera target URI is kept between launch and result and survives
 * recreation through saveState and restoreState. It is cleared after each result or cancel, so a
 * later gallery pick is not taken for a camera capture.
 */
package com.ralvevex.app4023.util.picker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.util.CameraStorageHelper;
import com.ralvevex.app4023.util.Utils;
import com.ralvevex.app4023.util.permission.OnPermissionGrantedListener;

import java.io.File;

class ImagePickerOpener {

    private static final String PHOTO_URI_EXTRA = "PHOTO_URI_EXTRA";

    private final int mRequestCode;

    private Uri mPhotoPickerUri;
    /**
     * Held so that permission results forwarded from the host reach the helper of the latest open
     * call; null until the first open.
     */
    private WriteStoragePermissionHelper mPermissionHelper;

    ImagePickerOpener(int requestCode) {
        mRequestCode = requestCode;
    }

    void openPhotoCamera(Fragment fragment) {
        mPhotoPickerUri = CameraStorageHelper.getPhotoCameraFileUri();
        Intent photoCameraIntent = ImagePicker.getTakePhotoPickerIntent(fragment.getContext(), mPhotoPickerUri);
        openPicker(fragment, photoCameraIntent);
    }

    void openGalleryPhotoPicker(Fragment fragment) {
        Intent openImageGalleryIntent = ImagePicker.getImageGalleryPickerIntent(fragment.getContext());
        openPicker(fragment, openImageGalleryIntent);
    }

    private void openPicker(final Fragment fragment, final Intent intent) {
        OnPermissionGrantedListener onPermissionGrantedListener = (new OnPermissionGrantedListener() {
            public void onPermissionGranted() {
                // The chooser is null when no app handles the intent; then nothing is launched.
                if (intent != null) {
                    fragment.startActivityForResult(intent, mRequestCode);
                }
            }
        });

        mPermissionHelper = new WriteStoragePermissionHelper();
        mPermissionHelper.requestExternalStoragePermission(fragment, onPermissionGrantedListener, R.string.PERMISSION_STORAGE_TO_IMAGE_PICK);
    }

    void onActivityResult(Fragment fragment, Intent data, ResourceUriListener resourceUriListener) {
        Context context = fragment.getContext();
        // With no output path and no size given, the compressed copy gets a random name under the
        // project directory.
        String imagePath = ImagePicker.getCompressedImageFromResult(context, data, mPhotoPickerUri, null, null);
        Uri imageUri = Uri.fromFile(new File(imagePath));
        Uri commentImageUri = Uri.fromFile(new File(Utils.getRealImagePathFromURI(context, imageUri)));
        resourceUriListener.onUriReceived(commentImageUri);
        clearPhotoPickerUri();
    }

    void saveState(Bundle outState) {
        outState.putParcelable(PHOTO_URI_EXTRA, mPhotoPickerUri);
    }

    void restoreState(Bundle savedInstanceState) {
        mPhotoPickerUri = savedInstanceState.getParcelable(PHOTO_URI_EXTRA);
    }

    void clearPhotoPickerUri() {
        mPhotoPickerUri = null;
    }

    void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
        }
    }
}
