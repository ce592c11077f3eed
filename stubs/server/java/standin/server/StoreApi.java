/*
 * Part of the stand-in back end (see StandInServer): the store of apps: nearby apps, installs and searches.
 * The apps come from data/store.json; each device's installed apps are kept in Store.devices under
 * "installedApps", and each install from a search counts one more search of that app.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StoreApi {

    private final StandInServer mServer;
    private final Map<Integer, JsonObject> mApps = new LinkedHashMap<>();
    /** How often each app was searched for, by app id. */
    private final Map<Integer, Integer> mSearches = new ConcurrentHashMap<>();
    private final double mRadiusMeters;

    private StoreApi(StandInServer server) {
        mServer = server;
        JsonObject seed = Store.seed("store.json").getAsJsonObject();
        for (JsonElement app : seed.getAsJsonArray("apps")) {
            mApps.put(app.getAsJsonObject().get("id").getAsInt(), app.getAsJsonObject());
        }
        for (Map.Entry<String, JsonElement> entry : seed.getAsJsonObject("popularSearches").entrySet()) {
            mSearches.put(Integer.parseInt(entry.getKey()), entry.getValue().getAsInt());
        }
        mRadiusMeters = seed.get("nearbyRadiusMeters").getAsDouble();
    }

    static void register(StandInServer server) {
        StoreApi api = new StoreApi(server);
        // The apps within the store's radius of the point, nearest first.
        server.route("GET", "Store/Nearby", call -> {
            Map<String, String> query = call.query();
            double latitude = number(query.get("Latitude"));
            double longitude = number(query.get("Longitude"));
            List<JsonObject> nearby = new ArrayList<>();
            for (JsonObject app : api.mApps.values()) {
                if (distance(app, latitude, longitude) <= api.mRadiusMeters) {
                    nearby.add(app);
                }
            }
            nearby.sort(Comparator.comparingDouble(app -> distance(app, latitude, longitude)));
            return api.view(call, nearby);
        });
        server.route("POST", "Store/Install/{appId}/{fromSearch}", call -> {
            int appId = api.app(call).get("id").getAsInt();
            JsonArray installed = api.installed(call);
            synchronized (installed) {
                if (!installed.contains(new JsonPrimitive(appId))) {
                    installed.add(appId);
                }
            }
            if (Boolean.parseBoolean(call.path("fromSearch"))) {
                api.mSearches.merge(appId, 1, Integer::sum);
            }
            return null;
        });
        server.route("POST", "Store/Uninstall/{appId}", call -> {
            int appId = api.app(call).get("id").getAsInt();
            JsonArray installed = api.installed(call);
            synchronized (installed) {
                installed.remove(new JsonPrimitive(appId));
            }
            return null;
        });
        // The apps whose names start with the keywords.
        server.route("GET", "Store/Search", call -> {
            String keywords = String.valueOf(call.query().get("keywords")).toLowerCase();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject app : api.mApps.values()) {
                if (app.get("name").getAsString().toLowerCase().startsWith(keywords)) {
                    found.add(app);
                }
            }
            return api.view(call, found);
        });
        // The most searched apps, most searched first.
        server.route("GET", "Store/Search/Popular", call -> {
            List<JsonObject> popular = new ArrayList<>();
            for (Integer appId : api.mSearches.keySet()) {
                popular.add(api.mApps.get(appId));
            }
            popular.sort(Comparator.comparingInt((JsonObject app) -> api.mSearches.get(app.get("id").getAsInt())).reversed());
            return api.view(call, popular);
        });
    }

    /** The app the path names; an unknown one answers ERROR_APP_ID_IS_INCORRECT. */
    private JsonObject app(Call call) {
        JsonObject app = mApps.get(call.intPath("appId"));
        if (app == null) {
            throw ApiError.of("ERROR_APP_ID_IS_INCORRECT");
        }
        return app;
    }

    /** The ids of the apps installed on the calling device. */
    private JsonArray installed(Call call) {
        String deviceId = call.header("UniqueDeviceIdentifier");
        if (deviceId == null) {
            throw ApiError.of("AN_INTERNAL_SERVER_ERROR");
        }
        JsonObject device = mServer.store.devices.computeIfAbsent(deviceId, id -> new JsonObject());
        synchronized (device) {
            if (!device.has("installedApps")) {
                device.add("installedApps", new JsonArray());
            }
            return device.getAsJsonArray("installedApps");
        }
    }

    /**
     * The apps as the app's App model reads them, each with isInstalled for the calling device; a
     * device without an id has none installed.
     */
    private JsonArray view(Call call, List<JsonObject> apps) {
        JsonArray installed = call.header("UniqueDeviceIdentifier") == null ? new JsonArray() : installed(call);
        JsonArray view = new JsonArray();
        synchronized (installed) {
            for (JsonObject app : apps) {
                JsonObject item = app.deepCopy();
                item.addProperty("isInstalled", installed.contains(app.get("id")));
                view.add(item);
            }
        }
        return view;
    }

    private static double number(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NullPointerException | NumberFormatException e) {
            throw ApiError.of("AN_INTERNAL_SERVER_ERROR");
        }
    }

    /** The great-circle distance in meters from the app to the point. */
    private static double distance(JsonObject app, double latitude, double longitude) {
        JsonObject location = app.getAsJsonObject("location");
        double lat1 = Math.toRadians(latitude);
        double lat2 = Math.toRadians(location.get("latitude").getAsDouble());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(location.get("longitude").getAsDouble() - longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.asin(Math.sqrt(a));
    }
}
