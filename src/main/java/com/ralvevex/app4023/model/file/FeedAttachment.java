/*
 * Wraps either a locally picked AttachmentModel or an attachment already on the server, so one
 * list can hold both kinds. The private constructor means instances come only from the two
 * factories, and each setter clears the other field, leaving at most one side non-null.
 */
package com.ralvevex.app4023.model.file;

public class FeedAttachment {

    private AttachmentModel mLocalAttachment;
    private ServerAttachment mServerAttachment;

    public static FeedAttachment newLocalAttachmentInstance(AttachmentModel localAttachment) {
        FeedAttachment instance = new FeedAttachment();
        instance.setLocalAttachment(localAttachment);
        return instance;
    }

    public static FeedAttachment newServerAttachmentInstance(ServerAttachment serverAttachment) {
        FeedAttachment instance = new FeedAttachment();
        instance.setServerAttachment(serverAttachment);
        return instance;
    }

    private FeedAttachment() {}

    private void setLocalAttachment(AttachmentModel localAttachment) {
        // Cleared first so a caller can check serverAttachment() for null to tell which kind this
        // is.
        mServerAttachment = null;

        mLocalAttachment = localAttachment;
    }

    public AttachmentModel localAttachment() {
        return mLocalAttachment;
    }

    private void setServerAttachment(ServerAttachment serverAttachment) {
        mServerAttachment = serverAttachment;

        mLocalAttachment = null;
    }

    public ServerAttachment serverAttachment() {
        return mServerAttachment;
    }

}
