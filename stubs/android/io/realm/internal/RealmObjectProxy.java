/* Stand-in for Realm Java (io.realm:realm-android-library), which needs Android-only native code:
 * the interface of generated managed proxies. This store keeps plain objects, so nothing
 * implements it and the models' constructors skip the injection. */
package io.realm.internal;

public interface RealmObjectProxy {

    void realm$injectObjectContext();
}
