/*
 * Result of an upload, filled by Gson from the fileName, thumbnail and displayName keys. There are
 * no setters here, so the values come from deserialization.
 */
package com.ralvevex.app4023.model.file;

import com.google.gson.annotations.SerializedName;

public class UploadedFileModel {

    @SerializedName("fileName")
    private String mFileName;

    @SerializedName("thumbnail")
    private String mThumbnail;

    @SerializedName("displayName")
    private String mDisplayName;

    public String fileName() {
        return mFileName;
    }

    public String thumbnail() {
        return mThumbnail;
    }

    public String displayName() {
        return mDisplayName;
    }
}
