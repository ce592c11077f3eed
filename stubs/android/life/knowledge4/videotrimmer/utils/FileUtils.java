/* Stand-in for life.knowledge4.videotrimmer (k4l-video-trimmer), which no registry here serves: turns
 * a file or content Uri into a file path. */
package life.knowledge4.videotrimmer.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    private FileUtils() {
    }

    /**
     * A file Uri, or a bare path, gives its path. A content Uri gives the file the provider names in
     * its data column; a provider that names none (a FileProvider, say) has its stream copied into
     * the cache directory under the document's display name, and that copy's path is returned.
     * Returns null for other schemes or when the content cannot be read.
     */
    public static String getPath(Context context, Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null || "file".equalsIgnoreCase(scheme)) {
            return uri.getPath();
        }
        if (!"content".equalsIgnoreCase(scheme)) {
            return null;
        }
        String dataPath = queryColumn(context, uri, MediaStore.MediaColumns.DATA);
        if (dataPath != null) {
            return dataPath;
        }
        String name = queryColumn(context, uri, OpenableColumns.DISPLAY_NAME);
        File copy = new File(context.getCacheDir(), name != null ? name : String.valueOf(uri.getLastPathSegment()));
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            OutputStream out = new FileOutputStream(copy);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                in.close();
                out.close();
            }
            return copy.getPath();
        } catch (IOException e) {
            return null;
        }
    }

    private static String queryColumn(Context context, Uri uri, String column) {
        Cursor cursor = context.getContentResolver().query(uri, new String[] {column}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            int index = cursor.getColumnIndex(column);
            return cursor.moveToFirst() && index >= 0 && !cursor.isNull(index) ? cursor.getString(index) : null;
        } finally {
            cursor.close();
        }
    }
}
