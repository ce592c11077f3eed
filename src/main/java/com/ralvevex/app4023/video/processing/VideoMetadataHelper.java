/*
 * Reads integer video metadata such as rotation and duration through MediaMetadataRetriever, and
 * formats the duration as minutes and seconds. It also rewrites an MP4 so that its video tracks
 * carry a fixed rotation. For the rewrite, mp4parser's IsoFile parses the file, the transformation
 * matrix in each video track header is swapped, and the whole box tree is serialised to the output
 * path.
 */
package com.ralvevex.app4023.video.processing;

import android.annotation.TargetApi;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.Box;
import com.coremedia.iso.boxes.HandlerBox;
import com.coremedia.iso.boxes.TrackBox;
import com.coremedia.iso.boxes.TrackHeaderBox;
import com.googlecode.mp4parser.util.Matrix;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import lombok.SneakyThrows;

public class VideoMetadataHelper {

    /**
     * Maps only exact 90, 180 and 270 to their rotation matrices; any other value, such as 45 or
     * -90, falls back to the identity matrix.
     */
    private static Matrix getMatrixFromRotation(int deg) {
        Matrix matrix = Matrix.ROTATE_0;
        switch (deg) {
            case 90:
                matrix = Matrix.ROTATE_90;
                break;
            case 180:
                matrix = Matrix.ROTATE_180;
                break;
            case 270:
                matrix = Matrix.ROTATE_270;
                break;
        }
        return matrix;
    }

    /**
     * Lombok's SneakyThrows lets checked exceptions escape undeclared. A missing key yields
     * defValue, while a non-numeric value makes parseInt throw NumberFormatException to the
     * caller.
     */
    @SneakyThrows
    private static int extractIntParameter(String videoPath, int keyCode, int defValue) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String valueString = retriever.extractMetadata(keyCode);
            return valueString == null ? defValue : Integer.parseInt(valueString);
        } finally {
            // Release runs even when setDataSource or parsing throws, so the retriever's resources
            // are freed on every path.
            retriever.release();
        }
    }

    /**
     * The rotation key exists from API 17, hence the annotation; when the file has no rotation tag
     * the result is 0.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static int getRotation(String videoPath) {
        return extractIntParameter(videoPath, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, 0);
    }

    public static int getDuration(String videoPath) {
        return extractIntParameter(videoPath, MediaMetadataRetriever.METADATA_KEY_DURATION, 0);
    }

    public static String getDurationString(Uri selectedVideoUri) {
        String duration = "00:00";
        int durationInMillis = getDuration(selectedVideoUri.getPath());
        // Duration is in milliseconds, and 0 also stands for missing metadata, which keeps the
        // "00:00" default. Example: 125000 ms gives 2 minutes and 5 seconds, "02:05". Minutes are
        // not wrapped, so 3725000 ms gives "62:05".
        if (durationInMillis != 0) {
            int minutes = durationInMillis / 1000 / 60;
            int seconds = durationInMillis / 1000 % 60;
            duration = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        }
        return duration;
    }

    public static boolean rotateVideo(String inputFilePath, String rotatedFilePath, int angle) {
        try {
            IsoFile isoFile = new IsoFile(inputFilePath);
            List<Box> boxes = isoFile.getMovieBox().getBoxes();

            // Only direct children of the movie box are scanned. Tracks whose handler type is
            // "vide" in any case get the new matrix, and audio and other tracks keep theirs. The
            // matrix is replaced, not combined, so angle is the absolute rotation rather than an
            // increment.
            for (Box box : boxes) {
                if (box instanceof TrackBox) {
                    TrackBox tb = (TrackBox) box;
                    HandlerBox hb = tb.getMediaBox().getHandlerBox();
                    if (hb.getHandlerType().toLowerCase(Locale.US).equals("vide")) {
                        TrackHeaderBox headerBox = tb.getTrackHeaderBox();
                        headerBox.setMatrix(getMatrixFromRotation(angle));
                    }
                }
            }

            try {
                FileOutputStream fileOutputStream = new FileOutputStream(rotatedFilePath);
                try {
                    // Writes the complete, modified box tree into the output file's channel. The
                    // stream is closed before the IsoFile, and both closes run even if writing
                    // fails.
                    isoFile.getBox(fileOutputStream.getChannel());
                } finally {
                    fileOutputStream.close();
                }
            } finally {
                isoFile.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
