/*
 * Part of the stand-in back end (see StandInServer): the gallery, the about pages, the businesses on the map, events and tours.
 */
package standin.server;

public final class InfoApi {

    private InfoApi() {
    }

    static void register(StandInServer server) {
    }
}
