/*
 * Builds the request body for sending a chat message, serialized by Gson. A message that starts a
 * conversation lists members and has no conversation id, while a message to an existing
 * conversation carries only the id. Each construction draws a fresh randomId from
 * ChatRandomIdGenerator, and fromChatMessage and createMessageToRetry carry that id across in both
 * directions, so a resent message keeps its id.
 */
package com.ralvevex.app4023.model.chat;

import com.ralvevex.app4023.model.file.ServerAttachment;
import com.ralvevex.app4023.util.ChatRandomIdGenerator;
import com.ralvevex.app4023.util.Utils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ChatCreateMessage {

    @SerializedName("body")
    private final String mBody;

    @SerializedName("conversationId")
    private final String mConversationId;

    @SerializedName("members")
    private List<Member> mMembers;

    @SerializedName("randomId")
    private String mRandomId;

    @SerializedName("attachments")
    private List<ServerAttachment> mAttachments;

    /**
     * Starts a new conversation: the conversation id is null and the members say who the
     * conversation is with.
     */
    private ChatCreateMessage(String body, List<Member> members) {
        mConversationId = null;
        mBody = body;
        mMembers = members;
        mRandomId = ChatRandomIdGenerator.generate();
    }

    private ChatCreateMessage(String conversationId, String body) {
        mConversationId = conversationId;
        mBody = body;
        mMembers = null;
        mRandomId = ChatRandomIdGenerator.generate();
    }

    /**
     * The randomId drawn by the constructor is replaced with the message's own, so a message built
     * by createMessageToRetry goes out again under its earlier id.
     */
    public static ChatCreateMessage fromChatMessage(ChatMessage message) {
        ChatCreateMessage createMessage = new ChatCreateMessage(message.conversationId(), message.body());
        createMessage.mMembers = message.members();
        createMessage.mRandomId = message.randomId();
        createMessage.mAttachments = message.attachments();
        return createMessage;
    }

    /**
     * Each id becomes a CLIENT member in the order given; the list is an anonymous ArrayList
     * subclass filled in its initializer.
     */
    public static ChatCreateMessage initialWithClients(final List<Integer> usersIds, String message) {
        return new ChatCreateMessage(message, new ArrayList<Member>() {{
            for (Integer id : usersIds) {
                add(new Member(id, MemberType.CLIENT));
            }
        }});
    }

    /**
     * The admin member carries a null id, and the member list is a singleton list.
     */
    public static ChatCreateMessage initialWithAdmin(String message) {
        return new ChatCreateMessage(message, Collections.singletonList(new Member(null, MemberType.ADMIN)));
    }

    public static ChatCreateMessage conversationMessage(String conversationId, String message) {
        return new ChatCreateMessage(conversationId, message);
    }

    public String body() {
        return mBody;
    }

    public List<Member> members() {
        return mMembers;
    }

    public String conversationId() {
        return mConversationId;
    }

    public String randomId() {
        return mRandomId;
    }

    public void setAttachments(List<ServerAttachment> attachments) {
        mAttachments = attachments;
    }

    public List<ServerAttachment> attachments() {
        return mAttachments;
    }

    /**
     * Turns this request into a local own message marked NOT_SENT, with the same randomId, body
     * and conversation id. Members and attachments are passed through Utils.cloneList.
     */
    public ChatMessage createMessageToRetry() {
        ChatMessage messageToRetry = new ChatMessage();
        messageToRetry.setStatus(MessageStatus.NOT_SENT);
        messageToRetry.setIsOwn(true);
        messageToRetry.setRandomId(mRandomId);
        messageToRetry.setBody(mBody);
        messageToRetry.setConversationId(mConversationId);
        messageToRetry.setMembers(Utils.cloneList(mMembers));
        messageToRetry.setAttachments(Utils.cloneList(mAttachments));
        return messageToRetry;
    }

    public static class Member implements Cloneable {

        @SerializedName("id")
        private final Integer mId;

        @SerializedName("memberType")
        private final MemberType mMemberType;

        public Member(Integer id, MemberType memberType) {
            mId = id;
            mMemberType = memberType;
        }

        public Integer id() {
            return mId;
        }

        public MemberType memberType() {
            return mMemberType;
        }

        @Override
        protected Object clone() throws CloneNotSupportedException {
            return new Member(mId, mMemberType);
        }
    }

}
