/*
 * Stores a chat message as a Realm row and rebuilds it, along with its owner, four attachment
 * lists and a member list. toRealmObject creates the message row and copies the scalar fields. It
 * converts the owner into a new RChatMember row, then fills each list through
 * RealmUtils.fillRealmList with a fresh adapter for the element type. fromRealm goes the other
 * way: it copies the scalars, maps the stored status int through MessageStatus.fromValue and turns
 * each RealmList into a model list with RealmUtils.createListFromRealmList. RChatRetryMessageTable
 * holds these rows per conversation in its retryMessages list.
 */
package com.ralvevex.app4023.db.model.chat;

import com.ralvevex.app4023.db.RealmUtils;
import com.ralvevex.app4023.db.model.RealmConvertAdapter;
import com.ralvevex.app4023.db.model.file.RServerAttachment;
import com.ralvevex.app4023.model.chat.ChatMember;
import com.ralvevex.app4023.model.chat.ChatMessage;
import com.ralvevex.app4023.model.chat.MessageStatus;

import io.realm.RChatMessageRealmProxyInterface;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class RChatMessage extends RealmObject implements RealmConvertAdapter<ChatMessage>,
        RChatMessageRealmProxyInterface {

    public int id;
    public long createdOn;
    private boolean isOwn;
    public int status;
    /**
     * Link to the owner's RChatMember row. It stays null when the model message has no owner.
     */
    private RChatMember rOwner;
    public String conversationId;
    private String randomId;
    public String body;
    /**
     * attachments and the three typed lists below are stored separately, and each is filled only
     * from the model list of the same name.
     */
    public RealmList<RServerAttachment> attachments;
    private RealmList<RServerAttachment> imageVideoAttachments;
    private RealmList<RServerAttachment> fileAttachments;
    private RealmList<RServerAttachment> audioAttachments;
    /**
     * Elements are RChatCreateMessageMember rows, converted with that class's adapter in both
     * directions.
     */
    public RealmList<RChatCreateMessageMember> members;

    public RChatMessage() {
        // Managed proxies need their Realm object context attached
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Like the member adapters, this creates the row through createObject, whose lists the
     * attachments and members then go into, so an open write transaction on realm is needed.
     * model.status() must be non-null. A null model returns null and changes nothing.
     */
    public RealmObject toRealmObject(Realm realm, ChatMessage model) {
        if (model == null) {
            return null;
        }
        // Creating the row first lets the realmGet$ calls below return the row's own lists, which
        // fillRealmList then adds to.
        RChatMessage rChatMessage = realm.createObject(RChatMessage.class);
        rChatMessage.realmSet$id(model.id());
        rChatMessage.realmSet$createdOn(model.createdOn());
        // isOwn is private but is still persisted; like the public fields, it is copied through
        // its accessor pair.
        rChatMessage.realmSet$isOwn(model.isOwn());
        // The MessageStatus is stored as its status() int, and fromRealm reads it back with
        // MessageStatus.fromValue, so the two methods must agree on every value.
        rChatMessage.realmSet$status(model.status().status());
        RChatMember owner = null;
        ChatMember modelOwner = model.owner();
        if (modelOwner != null) {
            // The new RChatMember serves only as a converter. The row it returns is a separate
            // managed object, created in the same realm and linked below.
            owner = (RChatMember) new RChatMember().toRealmObject(realm, modelOwner);
        }

        rChatMessage.realmSet$rOwner(owner);
        rChatMessage.realmSet$conversationId(model.conversationId());
        rChatMessage.realmSet$randomId(model.randomId());
        rChatMessage.realmSet$body(model.body());
        // Each fill receives the managed list from the row, the matching model list and an adapter
        // instance of the element type.
        RealmUtils.fillRealmList(realm, rChatMessage.realmGet$attachments(), model.attachments(),
                new RServerAttachment());
        RealmUtils.fillRealmList(realm, rChatMessage.realmGet$imageVideoAttachments(),
                model.imageVideoAttachments(), new RServerAttachment());
        RealmUtils.fillRealmList(realm, rChatMessage.realmGet$fileAttachments(),
                model.fileAttachments(), new RServerAttachment());
        RealmUtils.fillRealmList(realm, rChatMessage.realmGet$audioAttachments(),
                model.audioAttachments(), new RServerAttachment());
        RealmUtils.fillRealmList(realm, rChatMessage.realmGet$members(),
                model.members(), new RChatCreateMessageMember());
        return rChatMessage;
    }

    public ChatMessage fromRealm(RealmObject rObject) {
        if (rObject == null) {
            return null;
        }
        // The cast throws ClassCastException for rows of any other class.
        RChatMessage rChatMessage = (RChatMessage) rObject;
        ChatMessage model = new ChatMessage();
        model.setId(rChatMessage.realmGet$id());
        model.setCreatedOn(rChatMessage.realmGet$createdOn());
        model.setIsOwn(rChatMessage.realmGet$isOwn());
        model.setStatus(MessageStatus.fromValue(rChatMessage.realmGet$status()));
        model.setConversationId(rChatMessage.realmGet$conversationId());
        model.setRandomId(rChatMessage.realmGet$randomId());
        model.setBody(rChatMessage.realmGet$body());
        // Each RealmList becomes a model list through RealmUtils.createListFromRealmList, with a
        // new adapter instance of the element type.
        model.setAttachments(RealmUtils.createListFromRealmList(
                rChatMessage.realmGet$attachments(), new RServerAttachment()));

        model.setImageVideoAttachments(RealmUtils.createListFromRealmList(
                rChatMessage.realmGet$imageVideoAttachments(), new RServerAttachment()));

        model.setFileAttachments(RealmUtils.createListFromRealmList(
                rChatMessage.realmGet$fileAttachments(), new RServerAttachment()));

        model.setAudioAttachments(RealmUtils.createListFromRealmList(
                rChatMessage.realmGet$audioAttachments(), new RServerAttachment()));

        model.setMembers(RealmUtils.createListFromRealmList(
                rChatMessage.realmGet$members(), new RChatCreateMessageMember()));
        return model;
    }

    /**
     * These list accessors use raw RealmList types to match RChatMessageRealmProxyInterface. The
     * element types are fixed only by the field declarations above.
     */
    @Override
    public RealmList realmGet$attachments() {
        return attachments;
    }

    @Override
    public RealmList realmGet$audioAttachments() {
        return audioAttachments;
    }

    @Override
    public String realmGet$body() {
        return body;
    }

    @Override
    public String realmGet$conversationId() {
        return conversationId;
    }

    @Override
    public long realmGet$createdOn() {
        return createdOn;
    }

    @Override
    public RealmList realmGet$fileAttachments() {
        return fileAttachments;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public RealmList realmGet$imageVideoAttachments() {
        return imageVideoAttachments;
    }

    @Override
    public boolean realmGet$isOwn() {
        return isOwn;
    }

    @Override
    public RealmList realmGet$members() {
        return members;
    }

    @Override
    public RChatMember realmGet$rOwner() {
        return rOwner;
    }

    @Override
    public String realmGet$randomId() {
        return randomId;
    }

    @Override
    public int realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$attachments(RealmList attachments) {
        this.attachments = attachments;
    }

    @Override
    public void realmSet$audioAttachments(RealmList audioAttachments) {
        this.audioAttachments = audioAttachments;
    }

    @Override
    public void realmSet$body(String body) {
        this.body = body;
    }

    @Override
    public void realmSet$conversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    @Override
    public void realmSet$createdOn(long createdOn) {
        this.createdOn = createdOn;
    }

    @Override
    public void realmSet$fileAttachments(RealmList fileAttachments) {
        this.fileAttachments = fileAttachments;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$imageVideoAttachments(RealmList imageVideoAttachments) {
        this.imageVideoAttachments = imageVideoAttachments;
    }

    @Override
    public void realmSet$isOwn(boolean isOwn) {
        this.isOwn = isOwn;
    }

    @Override
    public void realmSet$members(RealmList members) {
        this.members = members;
    }

    @Override
    public void realmSet$rOwner(RChatMember rOwner) {
        this.rOwner = rOwner;
    }

    @Override
    public void realmSet$randomId(String randomId) {
        this.randomId = randomId;
    }

    @Override
    public void realmSet$status(int status) {
        this.status = status;
    }
}
