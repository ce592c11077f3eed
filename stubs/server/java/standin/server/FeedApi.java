/*
 * Part of the stand-in back end (see StandInServer): the news feed, likes, comments, reports and users' profiles.
 * Posts live in Store.posts (FeedModel's wire format, with the server's "ownerId" and "appId"); the likes,
 * comments are this class's own state, the reports are in Store.reports. Seed data: data/feed.json.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class FeedApi {

    /** The types an owner has in FeedModel: 1 is a client (a user); the business posts as another type. */
    private static final int CLIENT = 1;

    private final Store mStore;
    /** Each like: {feedId, ownerId, id, createdOn}. */
    private final List<JsonObject> mLikes = new ArrayList<>();
    /** Each comment in FeedModel's wire format, with "feedId" and "ownerId". */
    private final List<JsonObject> mComments = new ArrayList<>();

    private FeedApi(Store store) {
        mStore = store;
        JsonObject seed = Store.seed("feed.json").getAsJsonObject();
        for (JsonElement like : seed.getAsJsonArray("likes")) {
            JsonObject record = like.getAsJsonObject();
            record.addProperty("id", store.nextId());
            record.addProperty("createdOn", System.currentTimeMillis());
            mLikes.add(record);
        }
        for (JsonElement comment : seed.getAsJsonArray("comments")) {
            JsonObject record = comment.getAsJsonObject();
            record.addProperty("ownerType", CLIENT);
            record.add("owner", owner(record.get("ownerId").getAsInt()));
            mComments.add(record);
        }
        for (JsonElement post : seed.getAsJsonArray("posts")) {
            JsonObject record = post.getAsJsonObject();
            if (!record.has("owner")) {
                record.add("owner", owner(record.get("ownerId").getAsInt()));
            }
            if (!record.has("isFixed")) {
                record.addProperty("isFixed", false);
            }
            record.addProperty("amountOfLikes", count(mLikes, record));
            record.addProperty("amountOfComments", count(mComments, record));
            store.posts.add(record);
        }
    }

    static void register(StandInServer server) {
        FeedApi api = new FeedApi(server.store);
        server.route("GET", "Feed/App/{appId}", call -> {
            int appId = call.intPath("appId");
            if (server.store.app(appId) == null) {
                throw ApiError.of("ERROR_APP_ID_IS_INCORRECT");
            }
            List<JsonObject> posts = new ArrayList<>();
            for (JsonObject post : server.store.posts) {
                if (post.get("appId").getAsInt() == appId) {
                    posts.add(post);
                }
            }
            // The fixed posts first, then the newest.
            posts.sort((a, b) -> a.get("isFixed").getAsBoolean() != b.get("isFixed").getAsBoolean()
                    ? (a.get("isFixed").getAsBoolean() ? -1 : 1)
                    : Long.compare(b.get("createdOn").getAsLong(), a.get("createdOn").getAsLong()));
            return api.forViewer(posts, call.userOrNull());
        });
        server.route("POST", "Feed/App/Like", call -> {
            JsonObject user = call.user();
            synchronized (api) {
                JsonObject post = api.post(call.jsonObject().get("feedId").getAsInt());
                JsonObject like = api.likeOf(post, user);
                if (like != null) {
                    api.mLikes.remove(like);
                } else {
                    like = new JsonObject();
                    like.add("feedId", post.get("id"));
                    like.add("ownerId", user.get("id"));
                    like.addProperty("id", server.store.nextId());
                    like.addProperty("createdOn", System.currentTimeMillis());
                    api.mLikes.add(like);
                }
                post.addProperty("amountOfLikes", count(api.mLikes, post));
            }
            return null;
        });
        server.route("GET", "Feed/{id}/Likes", call -> {
            JsonObject post = api.post(call.intPath("id"));
            JsonArray likes = new JsonArray();
            synchronized (api) {
                for (JsonObject like : api.mLikes) {
                    if (like.get("feedId").equals(post.get("id"))) {
                        JsonObject liker = new JsonObject();
                        liker.add("id", like.get("id"));
                        liker.add("owner", api.owner(like.get("ownerId").getAsInt()));
                        liker.addProperty("ownerType", CLIENT);
                        liker.add("createdOn", like.get("createdOn"));
                        likes.add(liker);
                    }
                }
            }
            return likes;
        });
        server.route("GET", "Feed/{id}/Comments", call -> {
            JsonObject post = api.post(call.intPath("id"));
            JsonArray comments = new JsonArray();
            synchronized (api) {
                for (JsonObject comment : api.mComments) {
                    if (comment.get("feedId").equals(post.get("id"))) {
                        comments.add(comment);
                    }
                }
            }
            return comments;
        });
        server.route("POST", "Feed/App/AddComment", call -> {
            JsonObject user = call.user();
            JsonObject body = call.jsonObject();
            synchronized (api) {
                JsonObject post = api.post(body.get("feedId").getAsInt());
                JsonObject comment = new JsonObject();
                comment.addProperty("id", server.store.nextId());
                comment.add("feedId", post.get("id"));
                comment.add("ownerId", user.get("id"));
                comment.addProperty("ownerType", CLIENT);
                comment.add("owner", api.owner(user.get("id").getAsInt()));
                comment.add("text", body.get("text"));
                comment.addProperty("createdOn", System.currentTimeMillis());
                api.mComments.add(comment);
                post.addProperty("amountOfComments", count(api.mComments, post));
                return comment;
            }
        });
        server.route("PUT", "Comment", call -> {
            JsonObject user = call.user();
            JsonObject body = call.jsonObject();
            synchronized (api) {
                api.ownComment(body.get("id").getAsInt(), user).add("text", body.get("text"));
            }
            return null;
        });
        server.route("DELETE", "Feed/App/DeleteComment/{id}", call -> {
            JsonObject user = call.user();
            synchronized (api) {
                JsonObject comment = api.ownComment(call.intPath("id"), user);
                api.mComments.remove(comment);
                JsonObject post = api.post(comment.get("feedId").getAsInt());
                post.addProperty("amountOfComments", count(api.mComments, post));
            }
            return null;
        });
        server.route("POST", "Feed/App/AddReport", call -> {
            JsonObject user = call.user();
            JsonObject body = call.jsonObject();
            synchronized (api) {
                JsonObject report = new JsonObject();
                report.add("feedId", api.post(body.get("feedId").getAsInt()).get("id"));
                report.add("reason", body.get("reason"));
                report.add("ownerId", user.get("id"));
                server.store.reports.add(report);
            }
            return null;
        });
        server.route("POST", "Feed/Client", call -> {
            JsonObject user = call.user();
            JsonObject body = call.jsonObject();
            JsonObject post = new JsonObject();
            post.addProperty("id", server.store.nextId());
            post.addProperty("appId", call.appId());
            post.add("ownerId", user.get("id"));
            post.addProperty("ownerType", CLIENT);
            post.add("owner", api.owner(user.get("id").getAsInt()));
            post.add("text", body.get("text"));
            post.add("attachments", body.has("attachments") ? body.get("attachments") : new JsonArray());
            post.addProperty("createdOn", System.currentTimeMillis());
            post.addProperty("isFixed", false);
            post.addProperty("amountOfLikes", 0);
            post.addProperty("amountOfComments", 0);
            server.store.posts.add(post);
            return post;
        });
        server.route("PUT", "Feed/Client", call -> {
            JsonObject user = call.user();
            JsonObject body = call.jsonObject();
            JsonObject post = api.ownPost(body.get("id").getAsInt(), user);
            synchronized (api) {
                post.add("text", body.get("text"));
                if (body.has("attachments") && !body.get("attachments").isJsonNull()) {
                    post.add("attachments", body.get("attachments"));
                }
            }
            JsonObject edited = new JsonObject();
            edited.add("id", post.get("id"));
            edited.add("text", post.get("text"));
            edited.add("attachments", post.get("attachments"));
            return edited;
        });
        server.route("DELETE", "Feed/Client/{id}", call -> {
            JsonObject post = api.ownPost(call.intPath("id"), call.user());
            server.store.posts.remove(post);
            return null;
        });
        server.route("GET", "Client/Profile/{id}", call -> {
            JsonObject user = server.store.userById(call.intPath("id"));
            if (user == null) {
                throw ApiError.of("ERROR_CLIENT_ID_IS_INCORRECT");
            }
            JsonObject profile = new JsonObject();
            for (String name : new String[] {"id", "imageName", "firstName", "lastName"}) {
                profile.add(name, user.get(name));
            }
            List<JsonObject> feeds = new ArrayList<>();
            for (JsonElement post : Store.ownedBy(server.store.posts, user.get("id").getAsInt())) {
                feeds.add(post.getAsJsonObject());
            }
            JsonObject viewer = call.userOrNull();
            profile.add("feeds", api.forViewer(feeds, viewer));
            profile.add("chat", viewer == null ? null : server.chat.conversationBetween(viewer.get("id").getAsInt(), user.get("id").getAsInt()));
            return profile;
        });
    }

    /** The posts as the viewer sees them: isLiked is whether the viewer likes each one. */
    private synchronized JsonArray forViewer(List<JsonObject> posts, JsonObject viewer) {
        JsonArray seen = new JsonArray();
        for (JsonObject post : posts) {
            JsonObject copy = post.deepCopy();
            copy.addProperty("isLiked", viewer != null && likeOf(post, viewer) != null);
            seen.add(copy);
        }
        return seen;
    }

    private JsonObject likeOf(JsonObject post, JsonObject user) {
        for (JsonObject like : mLikes) {
            if (like.get("feedId").equals(post.get("id")) && like.get("ownerId").equals(user.get("id"))) {
                return like;
            }
        }
        return null;
    }

    private static int count(List<JsonObject> records, JsonObject post) {
        int count = 0;
        for (JsonObject record : records) {
            if (record.get("feedId").equals(post.get("id"))) {
                count++;
            }
        }
        return count;
    }

    private JsonObject post(int id) {
        for (JsonObject post : mStore.posts) {
            if (post.get("id").getAsInt() == id) {
                return post;
            }
        }
        throw ApiError.of("ERROR_FEED_ID_IS_INCORRECT");
    }

    /** The user's own post; another's answers as an unknown one. */
    private JsonObject ownPost(int id, JsonObject user) {
        JsonObject post = post(id);
        if (!post.get("ownerId").equals(user.get("id"))) {
            throw ApiError.of("ERROR_FEED_ID_IS_INCORRECT");
        }
        return post;
    }

    private JsonObject ownComment(int id, JsonObject user) {
        for (JsonObject comment : mComments) {
            if (comment.get("id").getAsInt() == id && comment.get("ownerId").equals(user.get("id"))) {
                return comment;
            }
        }
        throw ApiError.of("ERROR_FEED_ID_IS_INCORRECT");
    }

    /** A user as FeedOwner: {id, userName, imageName}. */
    private JsonObject owner(int userId) {
        JsonObject user = mStore.userById(userId);
        JsonObject owner = new JsonObject();
        owner.add("id", user.get("id"));
        owner.addProperty("userName", (ChatApi.text(user, "firstName") + " " + ChatApi.text(user, "lastName")).trim());
        owner.add("imageName", user.get("imageName"));
        return owner;
    }
}
