package com.ralvevex.app4023.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.base.BaseActivity;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.view.TouchImageView;

/**
 * Full-screen, zoomable view of one uploaded image. The image is loaded by name from the server's
 * image URL through the app's Picasso, which the caller has already asked to prefetch it.
 */
public class FullscreenImageActivity extends BaseActivity {

    private static final String TAG = FullscreenImageActivity.class.getSimpleName();

    private static final String IMAGE_NAME_EXTRA = "IMAGE_NAME_EXTRA";

    @BindView(R.id.touch_image)
    TouchImageView mImageView;

    /**
     * sharedImage is paired with the transition_name_photo string for the scene transition, as in
     * FullscreenVideoPlayerActivity.
     */
    public static void show(AppCompatActivity activity, ImageView sharedImage, String imageName) {
        Intent intent = new Intent(activity, FullscreenImageActivity.class);
        intent.putExtra(IMAGE_NAME_EXTRA, imageName);

        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedImage,
                activity.getString(R.string.transition_name_photo));
        activity.startActivity(intent, options.toBundle());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_image);
        ButterKnife.bind(this);

        String imageName = getIntent().getStringExtra(IMAGE_NAME_EXTRA);
        Logger.v(TAG, "onCreate, imageName " + imageName);
        getImageDownloader().downloadArtyGeekImage(imageName, R.drawable.image_placeholder_black, mImageView);
    }
}
