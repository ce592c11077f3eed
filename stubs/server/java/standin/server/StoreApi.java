/*
 * Part of the stand-in back end (see StandInServer): the store of apps: nearby apps, installs and searches.
 */
package standin.server;

public final class StoreApi {

    private StoreApi() {
    }

    static void register(StandInServer server) {
    }
}
