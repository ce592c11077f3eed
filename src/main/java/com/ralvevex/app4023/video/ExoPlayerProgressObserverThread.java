/*
 * Background thread that posts the player's current position to the listener on the main thread
 * about every 50 ms, while playWhenReady is true and the thread is not interrupted. Either
 * condition ending stops the loop, and a Thread cannot be restarted, so resuming needs a new
 * instance.
 */
package com.ralvevex.app4023.video;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer.ExoPlayer;

public class ExoPlayerProgressObserverThread extends Thread {

    private static final int PERIOD = 50;
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    private final ExoVideoPlayer.OnProgressChangeListener mListener;
    private final ExoPlayer mPlayer;

    public ExoPlayerProgressObserverThread(ExoPlayer player, ExoVideoPlayer.OnProgressChangeListener listener) {
        mPlayer = player;
        mListener = listener;
    }

    @Override
    public void run() {
        try {
            while (!Thread.interrupted() && mPlayer.getPlayWhenReady()) {
                UI_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        // The position is read when the post runs on the main thread, not when it
                        // is queued, and is narrowed from long to int.
                        mListener.onProgressChanged((int) mPlayer.getCurrentPosition());
                    }
                });
                Thread.sleep(PERIOD);
            }
        } catch (InterruptedException e) {
            // interruption ends observing
        }
    }
}
