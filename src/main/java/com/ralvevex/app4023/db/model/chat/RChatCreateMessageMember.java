/*
 * Maps a chat-creation member, an id plus a member type, to a Realm row and back. toRealmObject
 * creates a managed row in the given Realm and copies both values, storing the type as the int
 * from MemberType.value(). fromRealm reads such a row and rebuilds the model, turning the int back
 * into a MemberType through fromValue. RChatMessage uses an instance of this class as the element
 * converter for its members list.
 */
package com.ralvevex.app4023.db.model.chat;

import com.ralvevex.app4023.db.model.RealmConvertAdapter;
import com.ralvevex.app4023.model.chat.ChatCreateMessage;
import com.ralvevex.app4023.model.chat.MemberType;

import io.realm.RChatCreateMessageMemberRealmProxyInterface;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class RChatCreateMessageMember extends RealmObject implements RealmConvertAdapter<ChatCreateMessage.Member>,
        RChatCreateMessageMemberRealmProxyInterface {

    public int id;
    public int memberType;

    public RChatCreateMessageMember() {
        // Managed proxies need their Realm object context attached
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Calls model.memberType() without a null check, so a model with a null type fails here. A
     * null model returns null and creates no row.
     */
    public RealmObject toRealmObject(Realm realm, ChatCreateMessage.Member model) {
        if (model == null) {
            return null;
        }
        RChatCreateMessageMember rObject = realm.createObject(RChatCreateMessageMember.class);
        rObject.realmSet$id(model.id());
        rObject.realmSet$memberType(model.memberType().value());
        return rObject;
    }

    public ChatCreateMessage.Member fromRealm(RealmObject rObject) {
        if (rObject == null) {
            return null;
        }
        // The cast throws ClassCastException for any other RealmObject type, so only rows of this
        // class may be passed in.
        RChatCreateMessageMember rChatCreateMessageMember = (RChatCreateMessageMember) rObject;
        MemberType memberType = MemberType.fromValue(rChatCreateMessageMember.realmGet$memberType());
        ChatCreateMessage.Member message = new ChatCreateMessage.Member(rChatCreateMessageMember.realmGet$id(),
                memberType);
        return message;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public int realmGet$memberType() {
        return memberType;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$memberType(int memberType) {
        this.memberType = memberType;
    }
}
