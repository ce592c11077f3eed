/*
 * Part of the stand-in back end (see StandInServer): push registrations and the devices' locations.
 */
package standin.server;

public final class PushApi {

    private PushApi() {
    }

    static void register(StandInServer server) {
    }
}
