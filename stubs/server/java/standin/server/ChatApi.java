/*
 * Part of the stand-in back end (see StandInServer): the chat: conversations and messages (REST) and the SignalR hub ChatHub at /api/signalr.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * A conversation is {conversationId, type (2 client to admin, 3 client to client), memberIds,
 * messages, seen (user id to the last message id the user has read)}; a message is kept with its
 * owner's id and shown to each member as the app's ChatMessage.
 *
 * The hub speaks the ASP.NET SignalR 2 protocol (1.3) of the app's signalr4j client, which adds
 * "/signalr" to the hub address it is given: negotiate (the bearer_token of the query names the
 * user), then connect, reconnect and abort over web sockets (the transport the client tries
 * first; the server's front hands their upgrade requests to HubSockets) or connect, reconnect,
 * poll and abort over long polling. Each member's connections get addMessage, IsTyping and Seen
 * of the others.
 */
public final class ChatApi {

    private static final String HUB = "signalr/signalr/";
    private static final int TYPE_CLIENT_TO_ADMIN = 2;
    private static final int TYPE_CLIENT_TO_CLIENT = 3;
    /** How long a poll waits for messages before it answers with none. */
    private static final long POLL_MS = 10000;
    /** How long a client waits for data before it takes the connection for lost. */
    private static final long KEEP_ALIVE_MS = 2 * POLL_MS;
    private static final String LONG_POLLING = "longPolling";
    private static final String WEB_SOCKETS = "webSockets";

    /**
     * One connection to the hub: its user, every hub message sent to it ("C" counts them) and its
     * web socket while it is connected over one.
     */
    private static final class Connection {
        final int userId;
        final List<JsonObject> messages = new ArrayList<>();
        boolean aborted;
        WebSocket socket;

        Connection(int userId) {
            this.userId = userId;
        }
    }

    private final Store mStore;
    private final List<JsonObject> mConversations = new CopyOnWriteArrayList<>();
    private final Map<String, Connection> mConnections = new ConcurrentHashMap<>();

    /**
     * The hub's web sockets (connect and reconnect): each connection's hub messages as they come,
     * and in between the keep-alive ({}) that the client's heartbeat waits for.
     */
    private final class HubSockets extends WebSocketServer {
        private final CountDownLatch mListening = new CountDownLatch(1);
        private final Timer mKeepAlive = new Timer("ChatHub keep-alive", true);

        HubSockets() {
            super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        }

        @Override
        public void onStart() {
            mKeepAlive.schedule(new TimerTask() {
                @Override
                public void run() {
                    broadcast("{}");
                }
            }, KEEP_ALIVE_MS / 3, KEEP_ALIVE_MS / 3);
            mListening.countDown();
        }

        @Override
        public void onOpen(WebSocket socket, ClientHandshake handshake) {
            URI uri = URI.create(handshake.getResourceDescriptor());
            Map<String, String> query = Call.decodeForm(uri.getRawQuery());
            try {
                Connection connection = connection(query, WEB_SOCKETS);
                boolean reconnect = uri.getPath().equalsIgnoreCase("/api/" + HUB + "reconnect");
                synchronized (connection) {
                    connection.socket = socket;
                    socket.setAttachment(connection);
                    JsonObject response = poll(connection, reconnect ? query.get("messageId") : null, false);
                    if (!reconnect) {
                        response.addProperty("S", 1);
                    }
                    send(connection, response);
                }
            } catch (ApiError e) {
                socket.close(CloseFrame.POLICY_VALIDATION, "AN_INTERNAL_SERVER_ERROR");
            }
        }

        @Override
        public void onClose(WebSocket socket, int code, String reason, boolean remote) {
            Connection connection = socket.getAttachment();
            if (connection != null) {
                synchronized (connection) {
                    if (connection.socket == socket) {
                        connection.socket = null;
                    }
                }
            }
        }

        @Override
        public void onMessage(WebSocket socket, String message) {
            // The app calls no hub methods: it sends over the REST API.
        }

        @Override
        public void onError(WebSocket socket, Exception e) {
            // A socket's error ends in onClose; the server's own (it can't listen) ends the wait for it.
            if (socket == null) {
                e.printStackTrace();
                mListening.countDown();
            }
        }

        @Override
        public void stop(int timeout) throws InterruptedException {
            mKeepAlive.cancel();
            super.stop(timeout);
        }
    }

    private ChatApi(Store store) {
        mStore = store;
    }

    static void register(StandInServer server) {
        ChatApi chat = new ChatApi(server.store);
        server.chat = chat;
        server.route("GET", "Chat/App", call -> {
            int userId = id(call.user());
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject conversation : chat.mConversations) {
                if (isMember(conversation, userId)) {
                    mine.add(conversation);
                }
            }
            mine.sort(Comparator.comparingLong((JsonObject c) -> last(c).get("createdOn").getAsLong()).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject conversation : mine) {
                list.add(chat.conversation(conversation, userId));
            }
            return list;
        });
        server.route("GET", "Chat/App/Support", call -> {
            int userId = id(call.user());
            for (JsonObject conversation : chat.mConversations) {
                if (conversation.get("type").getAsInt() == TYPE_CLIENT_TO_ADMIN && isMember(conversation, userId)) {
                    return chat.conversation(conversation, userId);
                }
            }
            return JsonNull.INSTANCE;
        });
        server.route("GET", "Chat/App/{conversationId}", call -> {
            int userId = id(call.user());
            JsonObject conversation = chat.conversationOf(call.path("conversationId"), userId);
            JsonArray messages = new JsonArray();
            synchronized (conversation) {
                for (JsonElement message : conversation.getAsJsonArray("messages")) {
                    messages.add(chat.message(conversation, message.getAsJsonObject(), userId));
                }
            }
            JsonObject response = new JsonObject();
            response.add("messages", messages);
            return response;
        });
        server.route("POST", "Chat/App", call -> {
            JsonObject user = call.user();
            JsonObject request = call.jsonObject();
            JsonObject conversation = has(request, "conversationId")
                    ? chat.conversationOf(request.get("conversationId").getAsString(), id(user))
                    : chat.conversationWith(user, request.getAsJsonArray("members"));
            JsonObject message = new JsonObject();
            message.addProperty("id", chat.mStore.nextId());
            message.addProperty("createdOn", System.currentTimeMillis());
            message.addProperty("ownerId", id(user));
            message.add("body", request.get("body"));
            message.add("attachments", has(request, "attachments") ? request.get("attachments") : new JsonArray());
            message.add("randomId", request.get("randomId"));
            synchronized (conversation) {
                conversation.getAsJsonArray("messages").add(message);
                conversation.getAsJsonObject("seen").addProperty(String.valueOf(id(user)), message.get("id").getAsInt());
            }
            for (int memberId : memberIds(conversation)) {
                if (memberId != id(user)) {
                    chat.push(memberId, "addMessage", chat.message(conversation, message, memberId));
                }
            }
            return chat.message(conversation, message, id(user));
        });
        server.route("PUT", "Chat/IsTyping", call -> {
            JsonObject user = call.user();
            JsonObject conversation = chat.conversationOf(call.jsonObject().get("conversationId").getAsString(), id(user));
            JsonObject typing = new JsonObject();
            typing.add("conversationId", conversation.get("conversationId"));
            typing.add("member", member(user));
            chat.pushToOthers(conversation, id(user), "IsTyping", typing);
            return null;
        });
        server.route("PUT", "Chat/Seen", call -> {
            int userId = id(call.user());
            JsonObject request = call.jsonObject();
            JsonObject conversation = chat.conversationOf(request.get("conversationId").getAsString(), userId);
            int messageId = request.get("messageId").getAsInt();
            synchronized (conversation) {
                JsonObject seen = conversation.getAsJsonObject("seen");
                String key = String.valueOf(userId);
                seen.addProperty(key, Math.max(messageId, has(seen, key) ? seen.get(key).getAsInt() : 0));
            }
            JsonObject seenModel = new JsonObject();
            seenModel.add("conversationId", conversation.get("conversationId"));
            seenModel.addProperty("messageId", messageId);
            chat.pushToOthers(conversation, userId, "Seen", seenModel);
            return null;
        });
        server.route("GET", "Client/App/Search", call -> {
            int userId = id(call.user());
            String keywords = call.query().get("keywords");
            JsonArray found = new JsonArray();
            synchronized (server.store.users) {
                for (JsonObject user : server.store.users) {
                    String text = (text(user, "firstName") + " " + text(user, "lastName") + " " + text(user, "email")).toLowerCase();
                    if (id(user) != userId && !isAdmin(user)
                            && (keywords == null || text.contains(keywords.trim().toLowerCase()))) {
                        JsonObject match = new JsonObject();
                        for (String name : new String[]{"id", "imageName", "firstName", "lastName", "email", "phoneNumber"}) {
                            match.add(name, user.get(name));
                        }
                        found.add(match);
                    }
                }
            }
            return found;
        });

        server.route("GET", HUB + "negotiate", call -> {
            JsonObject user = server.store.userByToken(call.query().get("bearer_token"));
            if (user == null) {
                throw new ApiError(ApiError.UNAUTHORIZED, "ERROR_USER_IS_UNAUTHORIZED");
            }
            String token = UUID.randomUUID().toString();
            chat.mConnections.put(token, new Connection(id(user)));
            JsonObject negotiation = new JsonObject();
            negotiation.addProperty("Url", "/api/" + HUB.substring(0, HUB.length() - 1));
            negotiation.addProperty("ConnectionToken", token);
            // In this stub the connection id is the token itself. ASP.NET SignalR, by contrast,
            // returns a separate ConnectionToken, built by protecting the connection id together
            // with the user's identity.
            negotiation.addProperty("ConnectionId", token);
            negotiation.addProperty("KeepAliveTimeout", KEEP_ALIVE_MS / 1000.0);
            negotiation.addProperty("DisconnectTimeout", 30.0);
            negotiation.addProperty("ConnectionTimeout", POLL_MS / 1000.0);
            negotiation.addProperty("TryWebSockets", true);
            negotiation.addProperty("ProtocolVersion", "1.3");
            negotiation.addProperty("TransportConnectTimeout", 5.0);
            negotiation.addProperty("LongPollDelay", 0.0);
            return negotiation;
        });
        server.route("GET", HUB + "connect", call -> {
            JsonObject response = chat.poll(chat.connection(call.query(), LONG_POLLING), null, false);
            response.addProperty("S", 1);
            return response;
        });
        server.route("GET", HUB + "reconnect", call -> chat.poll(chat.connection(call.query(), LONG_POLLING), call.query().get("messageId"), false));
        server.route("GET", HUB + "poll", call -> chat.poll(chat.connection(call.query(), LONG_POLLING), call.query().get("messageId"), true));
        server.route("POST", HUB + "abort", call -> {
            Connection connection = chat.connection(call.query(), LONG_POLLING, WEB_SOCKETS);
            synchronized (connection) {
                connection.aborted = true;
                connection.notifyAll();
            }
            chat.mConnections.values().remove(connection);
            return null;
        });
        HubSockets hub = chat.new HubSockets();
        hub.start();
        try {
            hub.mListening.await();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        server.webSockets(hub);
    }

    /** The connection the query's connectionToken names, over one of the transports given. */
    private Connection connection(Map<String, String> query, String... transports) {
        Connection connection = query.get("connectionToken") == null ? null : mConnections.get(query.get("connectionToken"));
        if (connection == null || !Arrays.asList(transports).contains(query.get("transport"))) {
            throw ApiError.of("AN_INTERNAL_SERVER_ERROR");
        }
        return connection;
    }

    /** The hub messages after messageId; a poll waits for one while there is none. */
    private JsonObject poll(Connection connection, String messageId, boolean wait) {
        int from = messageId == null || !messageId.matches("\\d+") ? 0 : Integer.parseInt(messageId);
        JsonObject response = new JsonObject();
        JsonArray messages = new JsonArray();
        synchronized (connection) {
            long end = System.currentTimeMillis() + POLL_MS;
            while (wait && !connection.aborted && connection.messages.size() <= from && System.currentTimeMillis() < end) {
                try {
                    connection.wait(Math.max(1, end - System.currentTimeMillis()));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            for (int i = Math.min(from, connection.messages.size()); i < connection.messages.size(); i++) {
                messages.add(connection.messages.get(i));
            }
            response.addProperty("C", String.valueOf(connection.messages.size()));
        }
        response.add("M", messages);
        return response;
    }

    /** Calls the client method of the hub on every connection of the user. */
    private void push(int userId, String method, JsonElement argument) {
        JsonObject invocation = new JsonObject();
        invocation.addProperty("H", "ChatHub");
        invocation.addProperty("M", method);
        JsonArray arguments = new JsonArray();
        arguments.add(argument);
        invocation.add("A", arguments);
        for (Connection connection : mConnections.values()) {
            if (connection.userId == userId) {
                synchronized (connection) {
                    connection.messages.add(invocation);
                    connection.notifyAll();
                    send(connection, poll(connection, String.valueOf(connection.messages.size() - 1), false));
                }
            }
        }
    }

    /** Sends the hub messages over the connection's web socket, if it has one. */
    private static void send(Connection connection, JsonObject response) {
        if (connection.socket != null) {
            try {
                connection.socket.send(StandInServer.GSON.toJson(response));
            } catch (WebsocketNotConnectedException e) {
                // closing: the client's reconnect gets the messages after its last one
            }
        }
    }

    private void pushToOthers(JsonObject conversation, int userId, String method, JsonElement argument) {
        for (int memberId : memberIds(conversation)) {
            if (memberId != userId) {
                push(memberId, method, argument);
            }
        }
    }

    /** The conversation, if the user is one of its members. */
    private JsonObject conversationOf(String conversationId, int userId) {
        for (JsonObject conversation : mConversations) {
            if (conversation.get("conversationId").getAsString().equals(conversationId) && isMember(conversation, userId)) {
                return conversation;
            }
        }
        throw ApiError.of("AN_INTERNAL_SERVER_ERROR");
    }

    /**
     * The user's conversation with the members a first message names (ADMIN, memberType 0: the
     * business's support accounts), or a new one.
     */
    private synchronized JsonObject conversationWith(JsonObject user, JsonArray members) {
        Set<Integer> ids = new TreeSet<>();
        ids.add(id(user));
        int type = TYPE_CLIENT_TO_CLIENT;
        for (JsonElement element : members == null ? new JsonArray() : members) {
            JsonObject member = element.getAsJsonObject();
            if (member.get("memberType").getAsInt() == 0) {
                type = TYPE_CLIENT_TO_ADMIN;
                synchronized (mStore.users) {
                    for (JsonObject admin : mStore.users) {
                        if (isAdmin(admin)) {
                            ids.add(id(admin));
                        }
                    }
                }
            } else if (!has(member, "id") || mStore.userById(member.get("id").getAsInt()) == null) {
                throw ApiError.of("ERROR_CLIENT_ID_IS_INCORRECT");
            } else {
                ids.add(member.get("id").getAsInt());
            }
        }
        JsonArray memberIds = new JsonParser().parse(ids.toString()).getAsJsonArray();
        JsonObject kept = stored(type, memberIds);
        if (kept != null) {
            return kept;
        }
        JsonObject conversation = new JsonObject();
        conversation.addProperty("conversationId", String.valueOf(mStore.nextId()));
        conversation.addProperty("type", type);
        conversation.add("memberIds", memberIds);
        conversation.add("messages", new JsonArray());
        conversation.add("seen", new JsonObject());
        mConversations.add(conversation);
        return conversation;
    }

    /** The viewer's chat with the other client, as the chat list shows it, or null when they have none. */
    JsonObject conversationBetween(int viewerId, int clientId) {
        Set<Integer> ids = new TreeSet<>(Arrays.asList(viewerId, clientId));
        JsonObject kept = ids.size() < 2 ? null : stored(TYPE_CLIENT_TO_CLIENT, new JsonParser().parse(ids.toString()).getAsJsonArray());
        return kept == null ? null : conversation(kept, viewerId);
    }

    /** The kept conversation of the type between exactly these members (their ids in order), or null. */
    private JsonObject stored(int type, JsonArray memberIds) {
        for (JsonObject conversation : mConversations) {
            if (conversation.get("type").getAsInt() == type && conversation.get("memberIds").equals(memberIds)) {
                return conversation;
            }
        }
        return null;
    }

    /** The conversation as the user sees it: the other members, the last message, the unread count. */
    private JsonObject conversation(JsonObject conversation, int userId) {
        synchronized (conversation) {
            JsonObject seen = conversation.getAsJsonObject("seen");
            int seenId = has(seen, String.valueOf(userId)) ? seen.get(String.valueOf(userId)).getAsInt() : 0;
            int unread = 0;
            for (JsonElement message : conversation.getAsJsonArray("messages")) {
                JsonObject m = message.getAsJsonObject();
                if (m.get("ownerId").getAsInt() != userId && m.get("id").getAsInt() > seenId) {
                    unread++;
                }
            }
            JsonArray members = new JsonArray();
            for (int memberId : memberIds(conversation)) {
                if (memberId != userId) {
                    members.add(member(mStore.userById(memberId)));
                }
            }
            JsonObject view = new JsonObject();
            view.add("conversationId", conversation.get("conversationId"));
            view.addProperty("amountOfNewMessages", unread);
            view.add("type", conversation.get("type"));
            view.add("lastMessage", message(conversation, last(conversation), userId));
            view.add("members", members);
            return view;
        }
    }

    /** The message as the member sees it; status 1 (seen) once another member has read it. */
    private JsonObject message(JsonObject conversation, JsonObject message, int userId) {
        int ownerId = message.get("ownerId").getAsInt();
        boolean seen = false;
        synchronized (conversation) {
            for (Map.Entry<String, JsonElement> entry : conversation.getAsJsonObject("seen").entrySet()) {
                seen |= Integer.parseInt(entry.getKey()) != ownerId && entry.getValue().getAsInt() >= message.get("id").getAsInt();
            }
        }
        JsonObject view = new JsonObject();
        view.add("id", message.get("id"));
        view.add("createdOn", message.get("createdOn"));
        view.addProperty("isOwn", ownerId == userId);
        view.add("owner", member(mStore.userById(ownerId)));
        view.add("conversationId", conversation.get("conversationId"));
        view.add("body", message.get("body"));
        view.add("attachments", message.get("attachments"));
        view.addProperty("status", seen ? 1 : 0);
        view.add("randomId", message.get("randomId"));
        return view;
    }

    /** A user as the app's ChatMember: memberType 0 for the business's support, 1 for a client. */
    private static JsonObject member(JsonObject user) {
        JsonObject member = new JsonObject();
        member.add("id", user.get("id"));
        member.addProperty("memberType", isAdmin(user) ? 0 : 1);
        member.add("imageName", user.get("imageName"));
        member.add("firstName", user.get("firstName"));
        member.add("lastName", user.get("lastName"));
        return member;
    }

    private static JsonObject last(JsonObject conversation) {
        JsonArray messages = conversation.getAsJsonArray("messages");
        return messages.get(messages.size() - 1).getAsJsonObject();
    }

    private static List<Integer> memberIds(JsonObject conversation) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement id : conversation.getAsJsonArray("memberIds")) {
            ids.add(id.getAsInt());
        }
        return ids;
    }

    private static boolean isMember(JsonObject conversation, int userId) {
        return memberIds(conversation).contains(userId);
    }

    static String text(JsonObject object, String name) {
        return has(object, name) ? object.get(name).getAsString() : "";
    }

    private static boolean isAdmin(JsonObject user) {
        return has(user, "isAdmin") && user.get("isAdmin").getAsBoolean();
    }

    private static boolean has(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull();
    }

    private static int id(JsonObject user) {
        return user.get("id").getAsInt();
    }
}
