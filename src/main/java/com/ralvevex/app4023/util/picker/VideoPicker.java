package com.ralvevex.app4023.util.picker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Intents to record a video with a camera app or to pick one from the gallery. Like ImagePicker,
 * each returns a chooser over the apps that can handle it, or null when there is none.
 */
class VideoPicker {

    static Intent getVideoCameraIntent(Context context, Uri outputUri) {
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // The camera app writes the video to this URI.
        takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        return createChooser(context, takeVideoIntent);
    }

    static Intent getVideoGalleryPickerIntent(Context context) {
        return createChooser(context, new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI));
    }

    private static Intent createChooser(Context context, Intent pickerIntent) {
        List<Intent> intentList = IntentUtils.addIntentsToList(context, new ArrayList<Intent>(), pickerIntent);
        if (intentList.isEmpty()) {
            return null;
        }
        Intent chooserIntent = Intent.createChooser(intentList.remove(intentList.size() - 1), context.getString(R.string.CHOOSE_OPTION));
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[]{}));
        return chooserIntent;
    }
}
