/*
 * Tracks one locally picked file through an upload. The URI and int type are fixed at
 * construction, while the uploading flag and the server's UploadedFileModel result are set later
 * by callers.
 */
package com.ralvevex.app4023.model.file;

import android.net.Uri;

public class AttachmentModel {

    private final Uri mFileUri;
    private final int mType;
    private boolean mIsUploading;
    private UploadedFileModel mUploadedFile;

    public AttachmentModel(Uri fileUri, int type) {
        mFileUri = fileUri;
        mType = type;
    }

    public Uri fileUri() {
        return mFileUri;
    }

    public int type() {
        return mType;
    }

    public void setIsUploading(boolean isUploading) {
        mIsUploading = isUploading;
    }

    public boolean isUploading() {
        return mIsUploading;
    }

    public void setUploadedFile(UploadedFileModel uploadedFile) {
        mUploadedFile = uploadedFile;
    }

    /**
     * True once setUploadedFile has received a non-null result; passing null makes it false again.
     */
    public boolean isUploadedFileExists() {
        return (mUploadedFile != null);
    }

    public UploadedFileModel uploadedFile() {
        return mUploadedFile;
    }

    @Override
    public String toString() {
        return AttachmentModel.class.getSimpleName() + ", " + "uri<" + mFileUri + ">, " + "type<" + mType + ">";
    }

}
