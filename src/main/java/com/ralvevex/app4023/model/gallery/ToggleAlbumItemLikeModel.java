/*
 * Request body holding one album item id. Gson writes it under the annotation's key exactly as
 * spelled there, so renaming the field leaves the JSON unchanged.
 */
package com.ralvevex.app4023.model.gallery;

import com.google.gson.annotations.SerializedName;

public class ToggleAlbumItemLikeModel {

    @SerializedName("ablumFileId")
    private int mAlbumItemId;

    public ToggleAlbumItemLikeModel(int albumItemId) {
        mAlbumItemId = albumItemId;
    }

    @Override
    public String toString() {
        return ToggleAlbumItemLikeModel.class.getSimpleName() + ", mAlbumItemId<" + mAlbumItemId + ">";
    }

}
