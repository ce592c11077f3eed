package io.realm;

public interface RChatMemberRealmProxyInterface {
    String realmGet$firstName();

    int realmGet$id();

    String realmGet$imageName();

    String realmGet$lastName();

    /**
     * The int from MemberType.value().
     */
    int realmGet$memberType();

    void realmSet$firstName(String firstName);

    void realmSet$id(int id);

    void realmSet$imageName(String imageName);

    void realmSet$lastName(String lastName);

    void realmSet$memberType(int memberType);
}
