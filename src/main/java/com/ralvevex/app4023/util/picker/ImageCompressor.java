package com.ralvevex.app4023.util.picker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.ExifInterface;
import android.net.Uri;

import com.ralvevex.app4023.util.BitmapUtils;
import com.ralvevex.app4023.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Turns a picked or photographed image into a JPEG small enough to upload: scaled down to fit the
 * required size (DEFAULT_MAX_SIZE square when none is given) and turned upright by its EXIF
 * orientation.
 */
class ImageCompressor {

    private static final String TAG = ImageCompressor.class.getSimpleName();

    static final int DEFAULT_MAX_SIZE = 1280;
    static final int JPEG_QUALITY = 80;

    /**
     * Reads the image at imageUri (a content or file URI string) and writes the result to
     * outputPath. Returns false when the image could not be read or written.
     */
    static boolean compressImage(Context context, String imageUri, String outputPath, Point requiredSize) {
        Uri uri = Uri.parse(imageUri);
        int maxWidth = requiredSize != null ? requiredSize.x : DEFAULT_MAX_SIZE;
        int maxHeight = requiredSize != null ? requiredSize.y : DEFAULT_MAX_SIZE;
        try {
            Bitmap bitmap = BitmapUtils.getResizedBitmap(context, uri, maxWidth, maxHeight);
            if (bitmap == null) {
                return false;
            }

            Matrix matrix = new Matrix();
            matrix.postRotate(rotationDegrees(uri));
            Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            File output = new File(outputPath);
            File parent = output.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            OutputStream out = new FileOutputStream(output);
            try {
                return result.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Logger.v(TAG, "compressImage, " + e);
            return false;
        }
    }

    /**
     * Cameras store the photo as shot and note the turn in EXIF; only a local file carries it here.
     */
    private static int rotationDegrees(Uri uri) throws IOException {
        if (!"file".equals(uri.getScheme())) {
            return 0;
        }
        ExifInterface exif = new ExifInterface(uri.getPath());
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }
}
