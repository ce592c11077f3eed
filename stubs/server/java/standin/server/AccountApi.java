/*
 * Part of the stand-in back end (see StandInServer): the users' accounts and profiles.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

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
        server.route("POST", "account/register/{deviceId}", call -> {
            Map<String, String> form = call.form();
            String email = String.valueOf(form.get("email"));
            checkPassword(form.get("Password"));
            JsonObject user = new JsonObject();
            synchronized (server.store.users) {
                if (server.store.userByEmail(email) != null) {
                    throw ApiError.of("ERROR_ACCOUNT_WITH_SAME_EMAIL_ALREADY_EXISTS");
                }
                user.addProperty("id", server.store.nextId());
                user.addProperty("email", email);
                user.addProperty("password", form.get("Password"));
                for (String name : new String[] {"firstName", "lastName", "phoneNumber", "imageName"}) {
                    user.add(name, null);
                }
                user.add("address", address(null));
                user.addProperty("birthday", 0);
                user.addProperty("gender", 0);
                // The account starts with the settings the device had before it signed up.
                user.add("settings", deviceSettings(server, call.path("deviceId"), call.appId()).deepCopy());
                user.addProperty("isAdmin", false);
                server.store.users.add(user);
            }
            return server.store.issueTokens(user.get("id").getAsInt());
        });
        server.route("POST", "account/App/ForgotPassword", call -> {
            JsonObject user = server.store.userByEmail(call.jsonObject().get("email").getAsString());
            if (user == null) {
                throw ApiError.of("ERROR_USERNAME_OR_PASSWORD_IS_INVALID");
            }
            // A new password, sent to the user's e-mail address.
            String password = UUID.randomUUID().toString().substring(0, 8);
            user.addProperty("password", password);
            server.store.sentPasswords.put(user.get("email").getAsString(), password);
            return null;
        });
        // The providers' sign-in page: it signs the first seeded user in and sends the browser back
        // to the app's redirect address with the tokens in the fragment.
        server.route("GET", "account/externalLogin", call -> {
            JsonObject tokens = server.store.issueTokens(server.store.users.get(0).get("id").getAsInt());
            return new Call.Redirect(call.query().get("redirectUrl") + "#access_token=" + tokens.get("access_token").getAsString()
                    + "&refresh_token=" + tokens.get("refresh_token").getAsString());
        });
        server.route("GET", "Client/GetMe", call -> account(call.user()));
        server.route("PUT", "Client", call -> {
            JsonObject user = call.user();
            JsonObject account = call.jsonObject();
            for (String name : new String[] {"firstName", "lastName", "phoneNumber", "imageName", "birthday", "gender", "settings"}) {
                user.add(name, account.get(name));
            }
            user.add("address", address(account.get("address")));
            return account(user);
        });
        server.route("PUT", "Client/ContactInfo", call -> {
            JsonObject user = call.user();
            JsonObject info = call.jsonObject();
            JsonObject other = info.has("email") ? server.store.userByEmail(info.get("email").getAsString()) : null;
            if (other != null && other != user) {
                throw ApiError.of("ERROR_ACCOUNT_WITH_SAME_EMAIL_ALREADY_EXISTS");
            }
            // The app sends only the details the account lacks.
            for (String name : new String[] {"firstName", "lastName", "phoneNumber", "email"}) {
                if (info.has(name)) {
                    user.add(name, info.get(name));
                }
            }
            return null;
        });
        server.route("PUT", "Client/ChangePassword", call -> {
            JsonObject user = call.user();
            JsonObject request = call.jsonObject();
            if (!user.get("password").getAsString().equals(request.get("oldPassword").getAsString())) {
                throw ApiError.of("ERROR_PASSWORD_IS_INVALID");
            }
            checkPassword(request.get("newPassword").getAsString());
            user.addProperty("password", request.get("newPassword").getAsString());
            return null;
        });
        server.route("POST", "Client/Logout", call -> {
            call.user();
            // The device gets no more pushes.
            JsonObject device = server.store.devices.get(call.jsonObject().get("UniqueDeviceIdentifier").getAsString());
            if (device != null) {
                device.remove("token");
            }
            return null;
        });
        server.route("GET", "Settings/Device/{deviceId}", call -> deviceSettings(server, call.path("deviceId"), call.appId()));
        server.route("PUT", "Settings/Device/{deviceId}", call -> {
            JsonObject settings = call.jsonObject();
            checkCurrency(server, call.appId(), settings);
            server.store.devices.computeIfAbsent(call.path("deviceId"), id -> new JsonObject()).add("settings", settings);
            // A signed-in user's account keeps the settings too.
            JsonObject user = call.userOrNull();
            if (user != null) {
                user.add("settings", settings.deepCopy());
            }
            return null;
        });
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

    /** The device's settings; a new device has the app's first language and currency, notifications on. */
    private static JsonObject deviceSettings(StandInServer server, String deviceId, int appId) {
        JsonObject device = server.store.devices.computeIfAbsent(deviceId, id -> new JsonObject());
        synchronized (device) {
            if (!device.has("settings")) {
                JsonObject settings = new JsonObject();
                settings.addProperty("language", 0);
                settings.add("currencyId", currencies(server, appId).get(0).getAsJsonObject().get("id"));
                settings.addProperty("showNotifications", true);
                device.add("settings", settings);
            }
            return device.getAsJsonObject("settings");
        }
    }

    private static JsonArray currencies(StandInServer server, int appId) {
        return server.store.app(appId).getAsJsonObject("config").getAsJsonArray("currencies");
    }

    private static void checkCurrency(StandInServer server, int appId, JsonObject settings) {
        for (JsonElement currency : currencies(server, appId)) {
            if (currency.getAsJsonObject().get("id").equals(settings.get("currencyId"))) {
                return;
            }
        }
        throw ApiError.of("ERROR_CURRENCY_ID_IS_INCORRECT");
    }

    /** An account always has an address, whose parts may be empty. */
    private static JsonElement address(JsonElement address) {
        if (address != null && !address.isJsonNull()) {
            return address;
        }
        JsonObject empty = new JsonObject();
        for (String name : new String[] {"address", "city", "country", "zip"}) {
            empty.add(name, null);
        }
        return empty;
    }

    private static void checkPassword(String password) {
        if (password == null || password.length() < 6) {
            throw ApiError.of("ERROR_PASSWORD_IS_INVALID");
        }
    }

    /** The user as the app's Account reads it: without the password and the server's own flags. */
    static JsonObject account(JsonObject user) {
        JsonObject account = user.deepCopy();
        account.remove("password");
        account.remove("isAdmin");
        return account;
    }
}
