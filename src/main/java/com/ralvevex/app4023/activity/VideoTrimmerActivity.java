/*
 * Lets the user trim a chosen video and returns the trimmed file's Uri to the calling fragment.
 * startForResult turns the content Uri into a file path and passes it as an extra. onCreate sets
 * up the trimmer with a cap of 15, the project video directory as output and this activity as
 * listener. getResult finishes with RESULT_OK and the Uri as intent data; cancel and error finish
 * with RESULT_CANCELED.
 */
package com.ralvevex.app4023.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app4023.Configuration;
import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.base.BaseActivity;
import com.ralvevex.app4023.util.Logger;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;
import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;
import life.knowledge4.videotrimmer.utils.FileUtils;

public class VideoTrimmerActivity extends BaseActivity implements OnTrimVideoListener {

    private static final String VIDEO_PATH_EXTRA = "VIDEO_PATH_EXTRA";

    private static final String TAG = VideoTrimmerActivity.class.getSimpleName();

    @BindView(R.id.videoTrimmer)
    K4LVideoTrimmer mVideoTrimmer;

    public static void startForResult(Fragment fragment, int requestCode, Uri videoUri) {
        Context context = fragment.getContext();
        Intent activityIntent = new Intent(context, VideoTrimmerActivity.class);

        // FileUtils.getPath turns the picked Uri into a file system path, which onCreate later
        // parses back into a Uri for the trimmer.
        activityIntent.putExtra(VIDEO_PATH_EXTRA, FileUtils.getPath(context, videoUri));

        fragment.startActivityForResult(activityIntent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_trimmer);
        ButterKnife.bind(this);

        String path = "";

        Intent intent = getIntent();
        if (intent != null) {
            path = intent.getStringExtra(VIDEO_PATH_EXTRA);
        }

        Logger.v(TAG, "onCreate, path " + path);

        // The cap passed to the trimmer's setMaxDuration.
        int maxDuration = 15;

        mVideoTrimmer.setMaxDuration(maxDuration);
        mVideoTrimmer.setOnTrimVideoListener(this);
        mVideoTrimmer.setDestinationPath(Configuration.PROJECT_VIDEO_DIR);
        mVideoTrimmer.setVideoURI(Uri.parse(path));
    }

    @Override
    public void onTrimStarted() {

    }

    @Override
    public void getResult(Uri uri) {
        Logger.v(TAG, "getResult, " + uri.getPath());
        Intent fileIntent = new Intent();
        fileIntent.setData(uri);
        // The caller reads the trimmed file from the result intent's data, not from an extra.
        setResult(RESULT_OK, fileIntent);
        finish();
    }

    @Override
    public void cancelAction() {
        Logger.v(TAG, "cancelAction");
        // Only the cancel path calls destroy on the trimmer; getResult and onError only set a
        // result and finish.
        mVideoTrimmer.destroy();
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onError(String message) {
        Logger.v(TAG, "onError, " + message);
        setResult(RESULT_CANCELED);
        finish();
    }
}
