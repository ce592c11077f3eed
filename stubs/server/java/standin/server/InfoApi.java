/*
 * Part of the stand-in back end (see StandInServer): the gallery, the about pages, the businesses on the map, events and tours.
 * Seed data: data/info.json (albums with their files, each app's about details, events, tours); the
 * about pages take the app's name, brand, schedule and terms from its config.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class InfoApi {

    private final JsonObject mInfo;
    private final Store mStore;

    private InfoApi(Store store) {
        mStore = store;
        mInfo = store.info;
    }

    static void register(StandInServer server) {
        InfoApi api = new InfoApi(server.store);
        server.route("GET", "Album", call -> {
            JsonArray albums = new JsonArray();
            for (JsonObject album : api.ofApp("albums", call.appId())) {
                JsonArray files = album.getAsJsonArray("files");
                JsonObject summary = new JsonObject();
                summary.add("id", album.get("id"));
                summary.add("name", album.get("name"));
                summary.add("imageName", files.size() == 0 ? null : files.get(0).getAsJsonObject().get("imageName"));
                summary.addProperty("amountOfFiles", files.size());
                albums.add(summary);
            }
            return albums;
        });
        server.route("GET", "AlbumFiles/{albumId}", call -> {
            JsonObject album = api.byId(api.ofApp("albums", call.appId()), call.intPath("albumId"));
            JsonObject user = call.userOrNull();
            JsonArray files = new JsonArray();
            synchronized (api) {
                for (JsonElement element : album.getAsJsonArray("files")) {
                    JsonObject file = element.getAsJsonObject();
                    JsonObject item = new JsonObject();
                    item.add("id", file.get("id"));
                    item.add("imageName", file.get("imageName"));
                    item.addProperty("isLiked", user != null && file.getAsJsonArray("likedBy").contains(user.get("id")));
                    item.add("amountOfLikes", file.get("amountOfLikes"));
                    files.add(item);
                }
            }
            return files;
        });
        server.route("POST", "AlbumFiles/Like", call -> {
            JsonElement userId = call.user().get("id");
            JsonObject file = api.file(call.appId(), call.jsonObject().get("ablumFileId").getAsInt());
            synchronized (api) {
                JsonArray likedBy = file.getAsJsonArray("likedBy");
                boolean liked = likedBy.remove(userId);
                if (!liked) {
                    likedBy.add(userId);
                }
                file.addProperty("amountOfLikes", file.get("amountOfLikes").getAsInt() + (liked ? -1 : 1));
            }
            return null;
        });
        server.route("POST", "AlbumFiles/IncrementAmountOfShares/{albumFileId}", call -> {
            JsonObject file = api.file(call.appId(), call.intPath("albumFileId"));
            synchronized (api) {
                file.addProperty("amountOfShares", file.get("amountOfShares").getAsInt() + 1);
            }
            return null;
        });
        server.route("GET", "AppDetails/App/{appId}", call -> api.details(call.intPath("appId")));
        server.route("GET", "AppDetails/AppAllOnMap", call -> {
            // The businesses that run: an app whose trial or fee has ended, or that is stopped, is left out.
            JsonArray businesses = new JsonArray();
            for (JsonElement element : api.mInfo.getAsJsonArray("details")) {
                int appId = element.getAsJsonObject().get("appId").getAsInt();
                JsonObject app = server.store.app(appId);
                if (app != null && app.get("status").isJsonNull()) {
                    JsonObject details = api.details(appId);
                    JsonObject business = new JsonObject();
                    business.addProperty("id", appId);
                    business.add("name", details.get("name"));
                    business.add("locations", details.get("locations"));
                    businesses.add(business);
                }
            }
            return businesses;
        });
        server.route("GET", "AppEvent", call -> {
            // A page of the app's events after the one the appEventId names (from the first without it).
            List<JsonObject> events = api.ofApp("events", call.appId());
            String after = call.query().get("appEventId");
            int from = 0;
            if (after != null) {
                JsonObject last = api.byId(events, Integer.parseInt(after));
                from = events.indexOf(last) + 1;
            }
            int to = Math.min(events.size(), from + api.mInfo.get("eventsPageSize").getAsInt());
            JsonObject page = new JsonObject();
            JsonArray data = new JsonArray();
            for (JsonObject event : events.subList(from, to)) {
                JsonObject datum = event.deepCopy();
                datum.remove("appId");
                data.add(datum);
            }
            page.add("data", data);
            page.addProperty("isLast", to == events.size());
            return page;
        });
        server.route("GET", "AppTour", call -> {
            JsonArray tours = new JsonArray();
            for (JsonObject tour : api.ofApp("tours", call.appId())) {
                JsonObject model = tour.deepCopy();
                model.remove("appId");
                tours.add(model);
            }
            return tours;
        });
    }

    /** The records of the seed list that belong to the app, in their order. */
    private List<JsonObject> ofApp(String list, int appId) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement element : mInfo.getAsJsonArray(list)) {
            if (element.getAsJsonObject().get("appId").getAsInt() == appId) {
                records.add(element.getAsJsonObject());
            }
        }
        return records;
    }

    /** The record with the id; no code names a wrong album, file or event id, so it answers the general one. */
    private JsonObject byId(List<JsonObject> records, int id) {
        for (JsonObject record : records) {
            if (record.get("id").getAsInt() == id) {
                return record;
            }
        }
        throw ApiError.of("AN_INTERNAL_SERVER_ERROR");
    }

    private JsonObject file(int appId, int fileId) {
        List<JsonObject> files = new ArrayList<>();
        for (JsonObject album : ofApp("albums", appId)) {
            for (JsonElement file : album.getAsJsonArray("files")) {
                files.add(file.getAsJsonObject());
            }
        }
        return byId(files, fileId);
    }

    /** The app's about page: its own details, with the name, brand, schedule and terms of its config. */
    private JsonObject details(int appId) {
        JsonObject app = mStore.app(appId);
        List<JsonObject> own = ofApp("details", appId);
        if (app == null || own.isEmpty()) {
            throw ApiError.of("ERROR_APP_ID_IS_INCORRECT");
        }
        JsonObject config = app.getAsJsonObject("config");
        JsonObject brand = config.getAsJsonObject("appBrand");
        JsonObject details = own.get(0).deepCopy();
        details.remove("appId");
        details.add("name", brand.get("name"));
        details.add("imageIconName", brand.get("imageName"));
        details.add("templateType", brand.get("templateType"));
        details.add("timeOffsetInHours", config.get("timeOffsetInHours"));
        details.add("dailySchedules", config.get("dailySchedules"));
        details.add("termsOfUse", config.get("termsOfUse"));
        return details;
    }
}
