package com.ralvevex.app4023.component.stat;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The conversations that have unread messages. The drawer's chat counter shows how many there
 * are: several messages in one conversation count once.
 */
public class UnreadMessagesConfig {

    private static final String UNREAD_CHATS_PREF = "UNREAD_CHATS_PREF";

    private final SharedPreferences mSharedPreferences;

    public UnreadMessagesConfig(SharedPreferences sharedPreferences) {
        mSharedPreferences = sharedPreferences;
    }

    public void increaseCounter(String conversationId) {
        if (conversationId == null) {
            return;
        }
        Set<String> unreadChats = unreadChats();
        if (unreadChats.add(conversationId)) {
            store(unreadChats);
        }
    }

    public void removeUnreadChat(String conversationId) {
        Set<String> unreadChats = unreadChats();
        if (unreadChats.remove(conversationId)) {
            store(unreadChats);
        }
    }

    public int getUnreadCounter() {
        return unreadChats().size();
    }

    public void clearUnreadCounter() {
        mSharedPreferences.edit().remove(UNREAD_CHATS_PREF).apply();
    }

    /**
     * A copy: the set getStringSet returns must not be changed in place.
     */
    private Set<String> unreadChats() {
        return new HashSet<>(mSharedPreferences.getStringSet(UNREAD_CHATS_PREF, new HashSet<String>()));
    }

    private void store(Set<String> unreadChats) {
        mSharedPreferences.edit().putStringSet(UNREAD_CHATS_PREF, unreadChats).apply();
    }
}
