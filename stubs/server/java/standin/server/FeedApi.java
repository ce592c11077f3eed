/*
 * Part of the stand-in back end (see StandInServer): the news feed, likes, comments, reports and users' profiles.
 */
package standin.server;

public final class FeedApi {

    private FeedApi() {
    }

    static void register(StandInServer server) {
    }
}
