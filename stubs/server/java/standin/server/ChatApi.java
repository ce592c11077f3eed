/*
 * Part of the stand-in back end (see StandInServer): the chat: conversations and messages (REST) and the SignalR hub ChatHub at /api/signalr.
 */
package standin.server;

public final class ChatApi {

    private ChatApi() {
    }

    static void register(StandInServer server) {
    }
}
