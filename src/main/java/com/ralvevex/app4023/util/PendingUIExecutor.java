/*
 * Debounces work. Each runPending call cancels any pending task and schedules the new one after a
 * fixed delay in milliseconds, and when the delay ends the task is posted to the main thread. One
 * scheduler thread does the waiting. Both public methods are synchronized, so cancelling and
 * rescheduling act on the same future.
 */
package com.ralvevex.app4023.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PendingUIExecutor {

    public static final String TAG = PendingUIExecutor.class.getName();

    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    private final ScheduledExecutorService mExecutor;
    private final long mDelay;
    private ScheduledFuture mFuture;

    public PendingUIExecutor(long delay) {
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
        // Allowing the core thread to time out lets the single thread end after one idle second
        // instead of living as long as this object.
        executor.setKeepAliveTime(1, TimeUnit.SECONDS);
        executor.allowCoreThreadTimeOut(true);
        mExecutor = executor;
        mDelay = delay;
    }

    public synchronized void runPending(Runnable runnable) {
        // Cancelling first means only the latest runnable fires: with a 500 ms delay, three calls
        // 100 ms apart run only the third, 500 ms after it.
        cancel();

        Logger.v(TAG, "Scheduling new task.");
        mFuture = mExecutor.schedule(wrapToUiThread(runnable), mDelay, TimeUnit.MILLISECONDS);
    }

    public synchronized void cancel() {
        // A future is done once its wrapper has posted to the main thread, and cancelling after
        // that no longer stops the posted runnable.
        if (mFuture != null && !mFuture.isDone()) {
            Logger.v(TAG, "Current task is running. Canceling.");
            mFuture.cancel(true);
        }
    }

    private static Runnable wrapToUiThread(final Runnable runnable) {
        return new Runnable() {
            @Override
            public void run() {
                // This runs on the scheduler thread and only posts, so the caller's runnable
                // executes on the main looper.
                UI_HANDLER.post(runnable);
            }
        };
    }
}
