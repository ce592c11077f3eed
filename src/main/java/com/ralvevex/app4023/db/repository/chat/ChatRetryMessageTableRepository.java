/*
 * Keeps one table row per conversation id in the default Realm, each holding a list of chat
 * messages, and converts them to and from ChatMessage. add opens its own write transaction, finds
 * or creates the table for the key and appends the converted message. toValuesList reads a
 * conversation's messages back, and remove deletes a message by its randomId. Each instance holds
 * one Realm opened at construction, which close releases.
 */
package com.ralvevex.app4023.db.repository.chat;

import com.ralvevex.app4023.db.RealmUtils;
import com.ralvevex.app4023.db.model.chat.RChatMessage;
import com.ralvevex.app4023.db.model.chat.RChatRetryMessageTable;
import com.ralvevex.app4023.db.repository.OneToManyRepository;
import com.ralvevex.app4023.model.chat.ChatMessage;
import com.ralvevex.app4023.util.Logger;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ChatRetryMessageTableRepository implements OneToManyRepository<String, ChatMessage> {
    private final static String TAG = ChatRetryMessageTableRepository.class.getSimpleName();

    /**
     * Realm instances are bound to the thread that opened them, so this repository must be used
     * and closed on the thread that created it.
     */
    private final Realm mRealm = Realm.getDefaultInstance();

    public ChatRetryMessageTableRepository() {
        //Empty
    }

    private RChatRetryMessageTable findRChatRetryMessageTable(String conversationId) {
        // Returns null when no table has this conversationId; if several match, only the first is
        // used.
        return mRealm.where(RChatRetryMessageTable.class).equalTo("conversationId", conversationId)
                .findFirst();
    }

    @Override
    public void add(String conversationId, ChatMessage message) {
        Logger.v(TAG, "add, key " + conversationId + ", value " + message);
        mRealm.beginTransaction();
        Logger.v(TAG, "add, beginTransaction called");
        // The lookup runs inside the transaction, so the find-or-create decision and the write see
        // the same state.
        RChatRetryMessageTable existingTable = findRChatRetryMessageTable(conversationId);
        Logger.v(TAG, "add, existingTable " + existingTable);
        if (existingTable == null) {
            RChatRetryMessageTable newTable = new RChatRetryMessageTable();
            newTable.realmSet$conversationId(conversationId);
            RChatMessage rRetryMessage = (RChatMessage) new RChatMessage().toRealmObject(mRealm, message);
            newTable.realmGet$retryMessages().add(rRetryMessage);
            Logger.v(TAG, "add, execute, retryMessages isManaged " + newTable.realmGet$retryMessages().isManaged());
            Logger.v(TAG, "add, execute, rRetryMessage isManaged " + rRetryMessage.isManaged());
            Logger.v(TAG, "add, execute, add newTable " + newTable);
            // newTable is unmanaged here; copyToRealmOrUpdate copies it and its message list into
            // the Realm, while rRetryMessage was already created managed by toRealmObject.
            mRealm.copyToRealmOrUpdate(newTable);
        } else {
            Logger.v(TAG, "existing table " + existingTable);
            existingTable.realmGet$retryMessages().add((RChatMessage)
                    new RChatMessage().toRealmObject(mRealm, message));
        }
        mRealm.commitTransaction();
    }

    @Override
    public void update(ChatMessage message) {
        //do nothing
    }

    @Override
    public void remove(ChatMessage message) {
        // Deletion matches on randomId alone through RealmUtils; no conversation key is involved.
        RealmUtils.remove(mRealm, RChatMessage.class, "randomId", message.randomId());
    }

    @Override
    public void close() throws IOException {
        mRealm.close();
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<ChatMessage> toValuesList(String conversationId) {
        RChatRetryMessageTable foundRetryMessageTable = findRChatRetryMessageTable(conversationId);
        List<ChatMessage> list = new ArrayList<>();
        // An unknown conversation or a missing list gives an empty list, never null.
        if (foundRetryMessageTable != null && foundRetryMessageTable.realmGet$retryMessages() != null) {
            for (RChatMessage rChatMessage : (RealmList<RChatMessage>) foundRetryMessageTable.realmGet$retryMessages()) {
                list.add(rChatMessage.fromRealm(rChatMessage));
            }
        }
        return list;
    }
}
