/*
 * Streams a file into an OkHttp request in 8 KB chunks and counts the bytes written against the
 * file length. After each chunk writeTo computes a whole percentage, and when it changes
 * postProgress hands it to the listener through a main-looper Handler, so onProgress runs on the
 * UI thread while writing continues on the calling thread.
 */
package com.ralvevex.app4023.component.network;

import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

/**
 * A file upload body that reports how much of the file has been written, as a whole percentage,
 * to the subscriber's onProgress on the main thread. The media type follows the file's extension.
 */
public class ProgressRequestBody extends RequestBody {

    private static final int BUFFER_SIZE = 8 * 1024;
    private static final String DEFAULT_MEDIA_TYPE = "application/octet-stream";

    private final File mFile;
    private final ProgressResponseSubscriber mListener;
    /**
     * Bound to the main looper, so posts run on the UI thread whichever thread builds this body or
     * calls writeTo.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public ProgressRequestBody(File file, ProgressResponseSubscriber listener) {
        mFile = file;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        String extension = MimeTypeMap.getFileExtensionFromUrl(mFile.getName());
        String mimeType = extension == null ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        // A missing or unknown extension falls back to the generic binary type.
        return MediaType.parse(mimeType != null ? mimeType : DEFAULT_MEDIA_TYPE);
    }

    @Override
    public long contentLength() {
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long fileLength = mFile.length();
        byte[] buffer = new byte[BUFFER_SIZE];
        long uploaded = 0;
        // Starting at -1 makes the first chunk always post, even when it rounds to 0%.
        int lastPercentage = -1;
        InputStream in = new FileInputStream(mFile);
        try {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                uploaded += read;
                // Multiplying before dividing keeps precision: 8,192 of 20,000 bytes gives 819,200
                // / 20,000 = 40. The zero check avoids dividing by zero if the file had no bytes
                // when measured.
                int percentage = fileLength > 0 ? (int) (100 * uploaded / fileLength) : 100;
                // Only changes are posted, so a large file does not flood the main thread.
                if (percentage != lastPercentage) {
                    lastPercentage = percentage;
                    postProgress(percentage);
                }
            }
        } finally {
            // Runs even when a write to the sink throws.
            in.close();
        }
    }

    private void postProgress(final int percentage) {
        if (mListener == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onProgress(percentage);
            }
        });
    }
}
