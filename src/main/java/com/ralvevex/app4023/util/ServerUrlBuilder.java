package com.ralvevex.app4023.util;

/**
 * Builds upload URLs by plain concatenation. Names are not encoded, and a null name becomes the
 * text "null".
 */
public class ServerUrlBuilder {

    /** Read at each call, as the other hosts are, so a changed server setting takes effect. */
    private static String host() {
        return System.getProperty("app.server", "https://en.appserver.example");
    }

    public static String imageUrl(String imageName) {
        return host() + "/api/uploads/images/" + imageName;
    }

    public static String videoUrl(String videoName) {
        return host() + "/api/uploads/videos/" + videoName;
    }

    public static String audioUrl(String audioName) {
        return host() + "/api/uploads/sounds/" + audioName;
    }

    public static String fileUrl(String fileName) {
        return host() + "/api/uploads/files/" + fileName;
    }
}
