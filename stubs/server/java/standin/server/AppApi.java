/*
 * Part of the stand-in back end (see StandInServer): the app's configuration and the uploads.
 */
package standin.server;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

public final class AppApi {

    private AppApi() {
    }

    static void register(StandInServer server) {
        server.route("GET", "Application/AppConfig/{appId}", call -> {
            JsonObject app = server.store.app(call.intPath("appId"));
            if (app == null) {
                // The app handles a null config as an app that doesn't exist.
                return JsonNull.INSTANCE;
            }
            checkRunning(app);
            return app.get("config");
        });
        server.route("GET", "uploads/{kind}/{name}", call -> {
            Store.FileBody file = server.store.upload(call.path("kind"), call.path("name"));
            if (file == null) {
                throw new ApiError(404, "NOT_FOUND");
            }
            return file;
        });
    }

    /** An app whose trial or monthly fee has ended, or that is stopped, answers its code. */
    static void checkRunning(JsonObject app) {
        if (app.has("status") && !app.get("status").isJsonNull()) {
            throw ApiError.of(app.get("status").getAsString());
        }
    }
}
