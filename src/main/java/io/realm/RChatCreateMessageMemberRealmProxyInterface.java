package io.realm;

public interface RChatCreateMessageMemberRealmProxyInterface {
    int realmGet$id();

    /**
     * The int from MemberType.value().
     */
    int realmGet$memberType();

    void realmSet$id(int id);

    void realmSet$memberType(int memberType);
}
