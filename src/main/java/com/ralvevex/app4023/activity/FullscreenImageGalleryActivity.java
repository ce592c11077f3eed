package com.ralvevex.app4023.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.base.BaseActivity;
import com.ralvevex.app4023.adapter.FullScreenImageGalleryAdapter;
import com.ralvevex.app4023.model.file.GeekFile;
import com.ralvevex.app4023.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over a list of files (images and videos) that opens at the given position.
 * The position on screen is kept as the activity result under POSITION_EXTRA, so a caller that
 * started it for a result can move its own pager there.
 */
public class FullscreenImageGalleryActivity extends BaseActivity {

    private static final String TAG = FullscreenImageGalleryActivity.class.getSimpleName();

    public static final String POSITION_EXTRA = "POSITION_EXTRA";
    private static final String FILES_EXTRA = "FILES_EXTRA";

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    public static void show(AppCompatActivity activity, ImageView sharedImage, List<GeekFile> files, int position) {
        activity.startActivity(createIntent(activity, files, position), createOptions(activity, sharedImage));
    }

    /**
     * Starts the gallery for a result, which arrives in the fragment's onActivityResult.
     */
    public static void show(Fragment fragment, int requestCode, ImageView sharedImage, List<GeekFile> files, int position) {
        Activity activity = fragment.getActivity();
        fragment.startActivityForResult(createIntent(activity, files, position), requestCode,
                createOptions(activity, sharedImage));
    }

    private static Intent createIntent(Activity activity, List<GeekFile> files, int position) {
        Intent intent = new Intent(activity, FullscreenImageGalleryActivity.class);
        // Copied into an ArrayList, since the extra has to be Serializable.
        intent.putExtra(FILES_EXTRA, new ArrayList<>(files));
        intent.putExtra(POSITION_EXTRA, position);
        return intent;
    }

    private static Bundle createOptions(Activity activity, ImageView sharedImage) {
        return ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedImage,
                activity.getString(R.string.transition_name_photo)).toBundle();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_image_gallery);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        List<GeekFile> files = (List<GeekFile>) intent.getSerializableExtra(FILES_EXTRA);
        int position = intent.getIntExtra(POSITION_EXTRA, 0);
        Logger.v(TAG, "onCreate, files " + files + ", position " + position);

        mViewPager.setAdapter(new FullScreenImageGalleryAdapter(getSupportFragmentManager(), files));
        // After a recreation the pager restores its own page; only a fresh start opens at position.
        if (savedInstanceState == null) {
            mViewPager.setCurrentItem(position, false);
        }
        setPositionResult(mViewPager.getCurrentItem());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setPositionResult(position);
            }
        });
    }

    /**
     * The result is renewed on every page change, so it is current however the screen is left.
     */
    private void setPositionResult(int position) {
        Intent result = new Intent();
        result.putExtra(POSITION_EXTRA, position);
        setResult(RESULT_OK, result);
    }
}
