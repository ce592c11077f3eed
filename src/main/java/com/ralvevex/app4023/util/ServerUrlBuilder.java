package com.ralvevex.app4023.util;

/**
 * Builds upload URLs by plain concatenation. Names are not encoded, and a null name becomes the
 * text "null".
 */
public class ServerUrlBuilder {

    private static final String HOST = System.getProperty("app.server", "https://en.appserver.example");

    public static String imageUrl(String imageName) {
        return HOST + "/api/uploads/images/" + imageName;
    }

    public static String videoUrl(String videoName) {
        return HOST + "/api/uploads/videos/" + videoName;
    }

    public static String audioUrl(String audioName) {
        return HOST + "/api/uploads/sounds/" + audioName;
    }

    public static String fileUrl(String fileName) {
        return HOST + "/api/uploads/files/" + fileName;
    }
}
