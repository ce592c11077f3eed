package io.realm;

import com.ralvevex.app4023.db.model.file.RMediaSize;

public interface RServerAttachmentRealmProxyInterface {
    String realmGet$fileName();

    String realmGet$displayName();

    String realmGet$thumbnail();

    int realmGet$type();

    long realmGet$length();

    RMediaSize realmGet$mediaSize();

    void realmSet$fileName(String fileName);

    void realmSet$displayName(String displayName);

    void realmSet$thumbnail(String thumbnail);

    void realmSet$type(int type);

    void realmSet$length(long length);

    void realmSet$mediaSize(RMediaSize mediaSize);
}
