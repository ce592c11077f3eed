package com.ralvevex.app4023.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Downloaded files live in the app's folder on external storage, under their server names.
 */
public class ExternalFilePathUtils {

    private static final String TAG = ExternalFilePathUtils.class.getSimpleName();

    /**
     * The local path of a downloaded file with this name, whether or not it exists yet; null for an
     * empty name or when external storage is unavailable.
     */
    public static String getFileUri(Context context, String fileName) {
        File dir = context.getExternalFilesDir(null);
        if (Utils.isEmpty(fileName) || dir == null) {
            return null;
        }
        return new File(dir, fileName).getAbsolutePath();
    }

    /**
     * Writes the body to getFileUri(context, fileName). Returns that path, or null when nothing
     * could be written.
     */
    public static String writeResponseBodyToDisk(Context context, String fileName, ResponseBody body) {
        String path = getFileUri(context, fileName);
        if (path == null) {
            return null;
        }
        try {
            write(body, new File(path));
            return path;
        } catch (IOException e) {
            Logger.v(TAG, "writeResponseBodyToDisk, " + e);
            new File(path).delete();
            return null;
        }
    }

    /**
     * Writes the body to the file with this name and returns its path. A failed write is logged and
     * leaves no file behind, so the reader of the path finds nothing.
     */
    public static String saveResponseToFile(Context context, String fileName, ResponseBody body) {
        File dir = context.getExternalFilesDir(null);
        File file = new File(dir != null ? dir : context.getFilesDir(), fileName);
        try {
            write(body, file);
        } catch (IOException e) {
            Logger.v(TAG, "saveResponseToFile, " + e);
            file.delete();
        }
        return file.getAbsolutePath();
    }

    private static void write(ResponseBody body, File file) throws IOException {
        File parent = file.getParentFile();
        OutputStream out = null;
        try {
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("Cannot create " + parent);
            }
            InputStream in = body.byteStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } finally {
            if (out != null) {
                out.close();
            }
            body.close();
        }
    }
}
