/*
 * Groups the chat messages awaiting retry for one conversation into a single Realm row keyed by
 * conversationId. The constructor gives every instance an empty retryMessages list, and toString
 * prints the key and the list contents.
 */
package com.ralvevex.app4023.db.model.chat;

import io.realm.RChatRetryMessageTableRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class RChatRetryMessageTable extends RealmObject implements RChatRetryMessageTableRealmProxyInterface {

    /**
     * Realm keeps primary keys unique, so there is at most one such row per conversation id.
     */
    @PrimaryKey
    public String conversationId;
    public RealmList<RChatMessage> retryMessages;

    public RChatRetryMessageTable() {
        // Managed proxies need their Realm object context attached
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Runs after the context injection above so that, on a managed proxy, the overridden
        // setter already has its Realm context. An unmanaged instance gets an empty list instead
        // of null.
        realmSet$retryMessages(new RealmList<>());
    }

    @Override
    public String toString() {
        return  RChatRetryMessageTable.class.getSimpleName() + ", conversationId<" + realmGet$conversationId() +
                ">, retryMessages<" + realmGet$retryMessages() + ">";
    }

    @Override
    public String realmGet$conversationId() {
        return conversationId;
    }

    @Override
    public RealmList realmGet$retryMessages() {
        return retryMessages;
    }

    @Override
    public void realmSet$conversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    @Override
    public void realmSet$retryMessages(RealmList retryMessages) {
        this.retryMessages = retryMessages;
    }
}
