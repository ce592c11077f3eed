/*
 * Builds chooser intents for taking a photo with the camera, picking one from the gallery, or
 * both, and turns a finished pick into a compressed image file. Camera intents carry the target
 * URI, so the result is read from that URI when the returned intent has no data. The compressed
 * copy goes to a given path or to a new random name under the project directory.
 */
package com.ralvevex.app4023.util.picker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.ralvevex.app4023.Configuration;
import com.ralvevex.app4023.R;
import com.ralvevex.app4023.util.IntentUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ImagePicker {
    
    private static final String MEDIA_STORE_RETURN_DATA = "return-data";

    public static Intent getPickImageIntent(Context context, Uri filePath) {
        return createChooser(context, takePhotoIntent(filePath), imageFromGalleryIntent());
    }

    /**
     * IntentUtils expands each source intent into the running list. The last collected intent
     * becomes the chooser target and the rest are passed as initial intents, e.g. [A, B, C] gives
     * target C with A and B listed first. Returns null when nothing was collected.
     */
    private static Intent createChooser(Context context, Intent... pickerIntents) {
        List<Intent> intentList = new ArrayList<>();
        for (Intent pickerIntent : pickerIntents) {
            intentList = IntentUtils.addIntentsToList(context, intentList, pickerIntent);
        }

        Intent chooserIntent = null;
        if (intentList.size() > 0) {
            chooserIntent = Intent.createChooser(intentList.remove(intentList.size() - 1), context.getString(R.string.CHOOSE_OPTION));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[]{}));
        }
        return chooserIntent;
    }

    private static Intent takePhotoIntent(Uri filePath) {
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePhotoIntent.putExtra(MEDIA_STORE_RETURN_DATA, true);
        // EXTRA_OUTPUT makes the camera write the full image to filePath instead of returning it
        // in the result.
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, filePath);
        return takePhotoIntent;
    }

    static Intent getTakePhotoPickerIntent(Context context, Uri filePath) {
        return ImagePicker.createChooser(context, ImagePicker.takePhotoIntent(filePath));
    }

    private static Intent imageFromGalleryIntent() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }
    
    static Intent getImageGalleryPickerIntent(Context context) {
        return ImagePicker.createChooser(context, ImagePicker.imageFromGalleryIntent());
    }

    public static String getCompressedImageFromResult(Context context, Intent imageReturnedIntent, Uri filePath,
                                                      String definedOutputPath, Point requiredSize) {
        Uri selectedImage;
        // A camera capture returns no data URI, so the image is taken from filePath; a gallery
        // pick supplies its URI in the result, which wins even when filePath is set.
        boolean isCamera = (filePath != null && (imageReturnedIntent == null || imageReturnedIntent.getData() == null));
        if (isCamera) {
            File imageFile = new File(filePath.getPath());
            selectedImage = Uri.fromFile(imageFile);
        } else {
            selectedImage = imageReturnedIntent.getData();
        }

        String outputPath;
        if (definedOutputPath != null) {
            outputPath = definedOutputPath;
        } else {
            outputPath = Configuration.PROJECT_DIR + "/" + UUID.randomUUID() + ".jpeg";
        }

        ImageCompressor.compressImage(context, selectedImage.toString(), outputPath, requiredSize);
        return outputPath;
    }
}
