/*
 * Launches the video trimmer screen for a fragment under its request code, then passes the trimmed
 * video's path, taken from the result's data URI, to the listener as a file URI.
 */
package com.ralvevex.app4023.util.picker;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.ralvevex.app4023.activity.VideoTrimmerActivity;

import java.io.File;

class VideoTrimmerOpener {
    
    private final int mRequestCode;

    VideoTrimmerOpener(int requestCode) {
        mRequestCode = requestCode;
    }
    
    void openPicker(Fragment fragment, Uri videoUri) {
        VideoTrimmerActivity.startForResult(fragment, mRequestCode, videoUri);
    }

    void onActivityResult(Intent data, ResourceUriListener resourceUriListener) {
        Uri trimmedUri = data.getData();
        Uri commentVideoUri = Uri.fromFile(new File(trimmedUri.getPath()));
        resourceUriListener.onUriReceived(commentVideoUri);
    }
}
