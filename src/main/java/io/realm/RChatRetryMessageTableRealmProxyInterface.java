/*
 * Links a conversation id to a stored list of chat messages, with a getter and setter for each
 * field.
 */
package io.realm;

import com.ralvevex.app4023.db.model.chat.RChatMessage;

public interface RChatRetryMessageTableRealmProxyInterface {
    String realmGet$conversationId();

    RealmList<RChatMessage> realmGet$retryMessages();

    void realmSet$conversationId(String conversationId);

    void realmSet$retryMessages(RealmList<RChatMessage> retryMessages);
}
