package com.ralvevex.app4023.util;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class BitmapUtils {

    private static final String TAG = BitmapUtils.class.getSimpleName();

    /**
     * The watermark takes this share of the image's width.
     */
    static final float WATERMARK_WIDTH_RATIO = 0.2f;
    /**
     * Gap between the watermark and the image's bottom right corner, as a share of the width.
     */
    static final float WATERMARK_MARGIN_RATIO = 0.03f;

    private static final int JPEG_QUALITY = 90;

    /**
     * Draws the logo in the bottom right corner of a copy of the image. Without a readable logo
     * file the image is returned unchanged.
     */
    public static Bitmap addWaterMark(Context context, Bitmap source, File logoFile) {
        if (logoFile == null || !logoFile.exists()) {
            return source;
        }
        Bitmap logo = BitmapFactory.decodeFile(logoFile.getAbsolutePath());
        if (logo == null) {
            return source;
        }
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        int logoWidth = Math.max(1, Math.round(result.getWidth() * WATERMARK_WIDTH_RATIO));
        int logoHeight = Math.max(1, logoWidth * logo.getHeight() / logo.getWidth());
        int margin = Math.round(result.getWidth() * WATERMARK_MARGIN_RATIO);
        int right = result.getWidth() - margin;
        int bottom = result.getHeight() - margin;
        canvas.drawBitmap(logo, null, new Rect(right - logoWidth, bottom - logoHeight, right, bottom), null);
        logo.recycle();
        return result;
    }

    /**
     * Loads the image at the URI (http(s), content or file) scaled down to fit within
     * targetWidth x targetHeight, keeping its aspect ratio. Smaller images are not enlarged.
     * Returns null when the data is not an image.
     */
    public static Bitmap getResizedBitmap(Context context, Uri uri, int targetWidth, int targetHeight) throws IOException {
        byte[] data = readAll(context, uri);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        // Decoding at a power-of-two fraction first keeps the full-size image out of memory.
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= targetWidth && options.outHeight / (sampleSize * 2) >= targetHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap sampled = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (sampled == null) {
            return null;
        }
        float scale = Math.min((float) targetWidth / sampled.getWidth(), (float) targetHeight / sampled.getHeight());
        if (scale >= 1f) {
            return sampled;
        }
        Bitmap resized = Bitmap.createScaledBitmap(sampled,
                Math.max(1, Math.round(sampled.getWidth() * scale)),
                Math.max(1, Math.round(sampled.getHeight() * scale)), true);
        if (resized != sampled) {
            sampled.recycle();
        }
        return resized;
    }

    private static byte[] readAll(Context context, Uri uri) throws IOException {
        String scheme = uri.getScheme();
        InputStream in = "http".equals(scheme) || "https".equals(scheme)
                ? new URL(uri.toString()).openStream()
                : context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * A frame of the local video, or null if it cannot be read.
     */
    public static Bitmap getThumbnailFromVideo(String videoPath) {
        return ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
    }

    /**
     * The home screen wallpaper, drawn at the size of the screen. Needs storage read permission.
     */
    public static Bitmap getWallpaperBitmap(Activity activity) {
        Drawable wallpaper = WallpaperManager.getInstance(activity).getDrawable();
        if (wallpaper instanceof BitmapDrawable && ((BitmapDrawable) wallpaper).getBitmap() != null) {
            return ((BitmapDrawable) wallpaper).getBitmap();
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        if (wallpaper != null) {
            Canvas canvas = new Canvas(bitmap);
            wallpaper.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            wallpaper.draw(canvas);
        }
        return bitmap;
    }

    /**
     * Writes the bitmap to the path, as PNG for a .png name and JPEG otherwise, creating the
     * folders on the way. Returns the file, or null when it could not be written.
     */
    public static File saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(format, JPEG_QUALITY, out);
            } finally {
                out.close();
            }
            return file;
        } catch (IOException e) {
            Logger.v(TAG, "saveBitmap, " + e);
            return null;
        }
    }

    /**
     * Asks the media scanner to add the file, so galleries and share targets see it.
     */
    @SuppressWarnings("deprecation")
    public static void notifyMediaStorage(Context context, File file) {
        if (file == null) {
            return;
        }
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
        context.sendBroadcast(scanIntent);
    }
}
