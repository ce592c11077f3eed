package io.realm;

import com.ralvevex.app4023.db.model.file.RMediaSize;

public interface RGeekFileRealmProxyInterface {
    String realmGet$mImageName();

    String realmGet$mVideoName();

    /**
     * A link to its own RMediaSize row, or null.
     */
    RMediaSize realmGet$mMediaSize();

    void realmSet$mImageName(String imageName);

    void realmSet$mVideoName(String videoName);

    void realmSet$mMediaSize(RMediaSize mediaSize);
}
