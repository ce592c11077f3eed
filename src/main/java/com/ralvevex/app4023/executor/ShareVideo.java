/*
 * Immutable pair of the server video name to download and the text that goes with the shared
 * video.
 */
package com.ralvevex.app4023.executor;

public class ShareVideo {

    private final String mVideoName;
    private final String mShareText;

    public ShareVideo(String videoName, String shareText) {
        mVideoName = videoName;
        mShareText = shareText;
    }

    public String getVideoName() {
        return mVideoName;
    }

    public String getShareText() {
        return mShareText;
    }

}
