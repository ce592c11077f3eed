/*
 * Part of the stand-in back end (see StandInServer): the users' accounts and profiles.
 */
package standin.server;

import com.google.gson.JsonObject;

import java.util.Map;

public final class AccountApi {

    private AccountApi() {
    }

    static void register(StandInServer server) {
        server.route("POST", "Token", call -> {
            Map<String, String> form = call.form();
            JsonObject user = server.store.userByEmail(String.valueOf(form.get("username")));
            if (!"password".equals(form.get("grant_type")) || user == null
                    || !user.get("password").getAsString().equals(form.get("password"))) {
                throw ApiError.of("ERROR_USERNAME_OR_PASSWORD_IS_INVALID");
            }
            return server.store.issueTokens(user.get("id").getAsInt());
        });
        server.route("POST", "account/App/RefreshToken", call -> {
            JsonObject tokens = server.store.refresh(call.jsonObject().get("token").getAsString());
            if (tokens == null) {
                throw new ApiError(ApiError.UNAUTHORIZED, "ERROR_USER_IS_UNAUTHORIZED");
            }
            return tokens;
        });
        server.route("GET", "Client/GetMe", call -> account(call.user()));
        server.route("GET", "Client/MyProfile", call -> {
            JsonObject user = call.user();
            JsonObject profile = account(user);
            int id = user.get("id").getAsInt();
            profile.add("feeds", Store.ownedBy(server.store.posts, id));
            BookingApi.refresh(server.store);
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
