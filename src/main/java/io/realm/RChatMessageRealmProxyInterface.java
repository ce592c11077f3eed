/*
 * Declares a realmGet$ and realmSet$ accessor pair for each stored field of a chat message, so its
 * data is read and written through these methods rather than plain fields.
 */
package io.realm;

import com.ralvevex.app4023.db.model.chat.RChatCreateMessageMember;
import com.ralvevex.app4023.db.model.chat.RChatMember;
import com.ralvevex.app4023.db.model.file.RServerAttachment;

public interface RChatMessageRealmProxyInterface {
    /**
     * Four accessors return RealmList collections of the same RServerAttachment type, each held in
     * its own field.
     */
    RealmList<RServerAttachment> realmGet$attachments();

    RealmList<RServerAttachment> realmGet$audioAttachments();

    String realmGet$body();

    String realmGet$conversationId();

    /**
     * A primitive long, so it defaults to zero rather than null.
     */
    long realmGet$createdOn();

    RealmList<RServerAttachment> realmGet$fileAttachments();

    int realmGet$id();

    RealmList<RServerAttachment> realmGet$imageVideoAttachments();

    boolean realmGet$isOwn();

    /**
     * Members use the RChatCreateMessageMember type, while the owner below is a single
     * RChatMember.
     */
    RealmList<RChatCreateMessageMember> realmGet$members();

    RChatMember realmGet$rOwner();

    String realmGet$randomId();

    int realmGet$status();

    void realmSet$attachments(RealmList<RServerAttachment> attachments);

    void realmSet$audioAttachments(RealmList<RServerAttachment> audioAttachments);

    void realmSet$body(String body);

    void realmSet$conversationId(String conversationId);

    void realmSet$createdOn(long createdOn);

    void realmSet$fileAttachments(RealmList<RServerAttachment> fileAttachments);

    void realmSet$id(int id);

    void realmSet$imageVideoAttachments(RealmList<RServerAttachment> imageVideoAttachments);

    void realmSet$isOwn(boolean isOwn);

    void realmSet$members(RealmList<RChatCreateMessageMember> members);

    void realmSet$rOwner(RChatMember owner);

    void realmSet$randomId(String randomId);

    void realmSet$status(int status);
}
