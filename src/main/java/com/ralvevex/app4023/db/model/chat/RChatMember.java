/*
 * Converts a ChatMember between its model form and a Realm row of this class. toRealmObject
 * creates a managed row and copies the id, first and last name and member type, keeping the type
 * as the int from MemberType.value(). fromRealm builds a fresh ChatMember through its setters and
 * maps the int back with MemberType.fromValue. The public fields back the realmGet$ and realmSet$
 * accessors that both converters go through, and RChatMessage calls toRealmObject to store a
 * message's owner.
 */
package com.ralvevex.app4023.db.model.chat;

import com.ralvevex.app4023.db.model.RealmConvertAdapter;
import com.ralvevex.app4023.model.chat.ChatMember;
import com.ralvevex.app4023.model.chat.MemberType;

import io.realm.RChatMemberRealmProxyInterface;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class RChatMember extends RealmObject implements RealmConvertAdapter<ChatMember>, RChatMemberRealmProxyInterface {

    public int id;
    public String firstName;
    public String lastName;
    public String imageName;
    public int memberType;

    public RChatMember() {
        // Managed proxies need their Realm object context attached
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Each call creates a new row, so storing the same member twice gives two rows with equal ids
     * rather than one shared row. model.memberType() must be non-null.
     */
    public RealmObject toRealmObject(Realm realm, ChatMember model) {
        if (model == null) {
            return null;
        }
        RChatMember rMember = realm.createObject(RChatMember.class);
        rMember.realmSet$id(model.id());
        rMember.realmSet$firstName(model.firstName());
        rMember.realmSet$lastName(model.lastName());
        rMember.realmSet$memberType(model.memberType().value());
        return rMember;
    }

    public ChatMember fromRealm(RealmObject rObject) {
        if (rObject == null) {
            return null;
        }
        // The cast throws ClassCastException unless rObject is an RChatMember.
        RChatMember rMember = (RChatMember) rObject;
        ChatMember member = new ChatMember();
        member.setId(rMember.realmGet$id());
        member.setFirstName(rMember.realmGet$firstName());
        member.setLastName(rMember.realmGet$lastName());
        member.setMemberType(MemberType.fromValue(rMember.realmGet$memberType()));
        return member;
    }

    @Override
    public String realmGet$firstName() {
        return firstName;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$imageName() {
        return imageName;
    }

    @Override
    public String realmGet$lastName() {
        return lastName;
    }

    @Override
    public int realmGet$memberType() {
        return memberType;
    }

    @Override
    public void realmSet$firstName(String firstName) {
        this.firstName = firstName;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$imageName(String imageName) {
        this.imageName = imageName;
    }

    @Override
    public void realmSet$lastName(String lastName) {
        this.lastName = lastName;
    }

    @Override
    public void realmSet$memberType(int memberType) {
        this.memberType = memberType;
    }
}
