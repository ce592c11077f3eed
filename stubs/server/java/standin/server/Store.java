/*
 * Part of the stand-in back end (see StandInServer): its in-memory state, started from the seed
 * data in stubs/server/data (on the class path under standin/server/data).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class Store {

    /** The bytes of a stored file and their content type. */
    public static final class FileBody {
        public final byte[] bytes;
        public final String contentType;

        FileBody(String name, byte[] bytes) {
            this.bytes = bytes;
            String n = name.toLowerCase();
            contentType = n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                    : n.endsWith(".mp4") ? "video/mp4" : n.endsWith(".pdf") ? "application/pdf"
                    : n.endsWith(".m4a") || n.endsWith(".aac") ? "audio/mp4" : "application/octet-stream";
        }
    }

    private static final String DATA = "/standin/server/data/";

    /** The seeded apps by id, each {id, status, config, ...}. */
    public final Map<Integer, JsonObject> apps = new ConcurrentHashMap<>();
    public final List<JsonObject> users = new ArrayList<>();
    /**
     * Records that several areas read, in the app's wire format (FeedModel, PurchaseModel,
     * AppointmentModel), each with the server's own "ownerId": the id of the user they belong to.
     */
    public final List<JsonObject> posts = new CopyOnWriteArrayList<>();
    public final List<JsonObject> purchases = new CopyOnWriteArrayList<>();
    public final List<JsonObject> bookings = new CopyOnWriteArrayList<>();
    /** The posts' reports, each {feedId, reason, ownerId}: FeedApi keeps them, no answer reads them. */
    public final List<JsonObject> reports = new CopyOnWriteArrayList<>();
    /** The answers to the feedback questionnaires (ShopApi): {value, questionId, clientId}. */
    public final List<JsonObject> answers = new CopyOnWriteArrayList<>();
    /** The gallery with its likes and shares, the about details, events and tours (InfoApi). */
    public final JsonObject info = seed("info.json").getAsJsonObject();
    /** Each device by its UniqueDeviceIdentifier: its push token, settings and location. */
    public final Map<String, JsonObject> devices = new ConcurrentHashMap<>();
    /** The new password that the forgotten-password mail last sent to each e-mail address. */
    public final Map<String, String> sentPasswords = new ConcurrentHashMap<>();
    private final Map<String, Integer> mAccessTokens = new ConcurrentHashMap<>();
    private final Map<String, Integer> mRefreshTokens = new ConcurrentHashMap<>();
    private final Map<String, FileBody> mUploads = new ConcurrentHashMap<>();
    private final AtomicInteger mIds = new AtomicInteger(100000);

    Store() {
        JsonObject seededApps = seed("apps.json").getAsJsonObject();
        JsonObject baseConfig = seededApps.getAsJsonObject("baseConfig");
        for (JsonElement element : seededApps.getAsJsonArray("apps")) {
            JsonObject app = element.getAsJsonObject();
            // Each app's config is the base config with the app's own parts over it.
            JsonObject config = baseConfig.deepCopy();
            for (Map.Entry<String, JsonElement> part : app.getAsJsonObject("config").entrySet()) {
                config.add(part.getKey(), part.getValue());
            }
            app.add("config", config);
            apps.put(app.get("id").getAsInt(), app);
        }
        for (JsonElement user : seed("users.json").getAsJsonArray()) {
            users.add(user.getAsJsonObject());
        }
    }

    public static JsonElement seed(String name) {
        try (InputStream in = Store.class.getResourceAsStream(DATA + name)) {
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("seed data " + name, e);
        }
    }

    public int nextId() {
        return mIds.incrementAndGet();
    }

    /** The app's record; unknown ids give null. */
    public JsonObject app(int appId) {
        return apps.get(appId);
    }

    /** An uploaded file, or a seeded one from data/uploads/KIND/NAME; null if neither. */
    public FileBody upload(String kind, String name) throws IOException {
        FileBody file = mUploads.get(kind + "/" + name);
        if (file == null && !name.contains("..") && !name.contains("/")) {
            try (InputStream in = Store.class.getResourceAsStream(DATA + "uploads/" + kind + "/" + name)) {
                if (in != null) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    file = new FileBody(name, out.toByteArray());
                }
            }
        }
        return file;
    }

    /** Stores an upload under a new unique name that keeps the original extension. */
    public String putUpload(String kind, String originalName, byte[] bytes) {
        String ext = originalName != null && originalName.contains(".") ? originalName.substring(originalName.lastIndexOf('.')) : "";
        String name = UUID.randomUUID().toString().replace("-", "") + ext;
        mUploads.put(kind + "/" + name, new FileBody(name, bytes));
        return name;
    }

    public JsonObject userById(int id) {
        synchronized (users) {
            for (JsonObject user : users) {
                if (user.get("id").getAsInt() == id) {
                    return user;
                }
            }
        }
        return null;
    }

    public JsonObject userByToken(String accessToken) {
        Integer id = accessToken == null ? null : mAccessTokens.get(accessToken);
        return id == null ? null : userById(id);
    }

    /** Issues a new pair of tokens for the user: {access_token, refresh_token}. */
    public JsonObject issueTokens(int userId) {
        JsonObject tokens = new JsonObject();
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        mAccessTokens.put(access, userId);
        mRefreshTokens.put(refresh, userId);
        tokens.addProperty("access_token", access);
        tokens.addProperty("refresh_token", refresh);
        return tokens;
    }

    /** Ends an access token, as its lifetime running out would. */
    public void expireAccessToken(String accessToken) {
        mAccessTokens.remove(accessToken);
    }

    /** Renews the tokens of a refresh token, which is used up; null for an unknown one. */
    public JsonObject refresh(String refreshToken) {
        Integer userId = refreshToken == null ? null : mRefreshTokens.remove(refreshToken);
        return userId == null ? null : issueTokens(userId);
    }

    public JsonObject userByEmail(String email) {
        synchronized (users) {
            for (JsonObject user : users) {
                if (user.get("email").getAsString().equalsIgnoreCase(email)) {
                    return user;
                }
            }
        }
        return null;
    }

    /** The records of the list that belong to the user. */
    public static JsonArray ownedBy(List<JsonObject> records, int userId) {
        JsonArray owned = new JsonArray();
        for (JsonObject record : records) {
            if (record.has("ownerId") && record.get("ownerId").getAsInt() == userId) {
                owned.add(record);
            }
        }
        return owned;
    }

    public static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        return array;
    }
}
