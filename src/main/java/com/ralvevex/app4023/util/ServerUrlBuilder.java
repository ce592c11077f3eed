package com.ralvevex.app4023.util;

/**
 * Builds upload URLs by plain concatenation. Names are not encoded, and a null name becomes the
 * text "null".
 */
public class ServerUrlBuilder {

    public static String imageUrl(String imageName) {
        return "https://en.appserver.example/api/uploads/images/" + imageName;
    }

    public static String videoUrl(String videoName) {
        return "https://en.appserver.example/api/uploads/videos/" + videoName;
    }

    public static String audioUrl(String audioName) {
        return "https://en.appserver.example/api/uploads/sounds/" + audioName;
    }

    public static String fileUrl(String fileName) {
        return "https://en.appserver.example/api/uploads/files/" + fileName;
    }
}
