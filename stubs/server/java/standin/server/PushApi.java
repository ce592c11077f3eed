/*
 * Part of the stand-in back end (see StandInServer): push registrations and the devices' locations.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class PushApi {

    private PushApi() {
    }

    static void register(StandInServer server) {
        // The menu registers on every start, signed in or not; the device then belongs to the
        // signed-in user, if any, whose pushes go to its token.
        server.route("PUT", "Client/DeviceToken", call -> {
            JsonObject body = call.jsonObject();
            JsonObject user = call.userOrNull();
            JsonObject device = device(call, body.get("UniqueDeviceIdentifier"));
            synchronized (device) {
                device.add("token", body.get("Token"));
                if (user != null) {
                    device.add("userId", user.get("id"));
                } else {
                    device.remove("userId");
                }
            }
            return null;
        });
        server.route("PUT", "PushTracker/Location", call -> {
            JsonObject body = call.jsonObject();
            JsonObject device = device(call, body.get("uniqueDeviceIdentifier"));
            synchronized (device) {
                device.add("location", body.getAsJsonObject("coordinates"));
            }
            return null;
        });
    }

    /** The entry of Store.devices for the identifier; a call without one is refused. */
    private static JsonObject device(Call call, JsonElement identifier) {
        if (identifier == null || identifier.isJsonNull()) {
            throw ApiError.of("AN_INTERNAL_SERVER_ERROR");
        }
        return call.server.store.devices.computeIfAbsent(identifier.getAsString(), id -> new JsonObject());
    }
}
