/*
 * Part of the stand-in back end (see StandInServer): the users' accounts and profiles.
 */
package standin.server;

import com.google.gson.JsonObject;

public final class AccountApi {

    private AccountApi() {
    }

    static void register(StandInServer server) {
        server.route("GET", "Client/MyProfile", call -> {
            JsonObject user = call.user();
            JsonObject profile = account(user);
            int id = user.get("id").getAsInt();
            profile.add("feeds", Store.ownedBy(server.store.posts, id));
            profile.add("appointments", Store.ownedBy(server.store.bookings, id));
            profile.add("purchases", Store.ownedBy(server.store.purchases, id));
            return profile;
        });
    }

    /** The user as the app's Account reads it: without the password and the server's own flags. */
    static JsonObject account(JsonObject user) {
        JsonObject account = user.deepCopy();
        account.remove("password");
        account.remove("isAdmin");
        return account;
    }
}
