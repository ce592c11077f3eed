/*
 * Shows one named image full screen in a zoomable view. newInstance stores the name in the
 * arguments, and onCreate reads it back. onAttach takes the host activity as BaseContract, and
 * onViewCreated binds the view and asks that contract's image downloader to load the name into it
 * over a black placeholder. The download depends on mBaseContract, so it relies on onAttach
 * running before onViewCreated, as the fragment lifecycle orders them.
 */
package com.ralvevex.app4023.fragment.gallery;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.base.BaseContract;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.view.TouchImageView;

/**
 * One image page of the full-screen gallery: the image, by name, in a zoomable view. A page that
 * is swiped away gets its zoom reset, so it is whole again when the user comes back to it.
 */
public class FullscreenGalleryImageFragment extends Fragment {

    /**
     * Key of the image name in the arguments; newInstance and onCreate must use the same key.
     */
    private static final String IMAGE_NAME_EXTRA = "IMAGE_NAME_EXTRA";
    public static final String TAG = FullscreenGalleryImageFragment.class.getName();

    @BindView(R.id.touch_image) TouchImageView mImageView;

    private String mImageName;
    private BaseContract mBaseContract;

    /**
     * The name goes into the arguments rather than a constructor, so the framework can recreate
     * the page with it.
     */
    public static FullscreenGalleryImageFragment newInstance(String imageName) {
        FullscreenGalleryImageFragment fragment = new FullscreenGalleryImageFragment();

        Bundle arguments = new Bundle();
        arguments.putString(IMAGE_NAME_EXTRA, imageName);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");

        Bundle arguments = getArguments();
        // Without arguments, mImageName stays null and that null is passed to the downloader.
        if (arguments != null) {
            mImageName = arguments.getString(IMAGE_NAME_EXTRA);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");

        // The host activity must implement BaseContract, which supplies the image downloader used
        // in onViewCreated.
        mBaseContract = CastHelper.castActivity(activity, BaseContract.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        return inflater.inflate(R.layout.fragment_fullscreen_gallery_image, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onViewCreated, imageName " + mImageName);
        // Binding must come before the download, because mImageView stays null until ButterKnife
        // fills it.
        ButterKnife.bind(this, view);

        mBaseContract.getImageDownloader().downloadArtyGeekImage(mImageName, R.drawable.image_placeholder_black, mImageView);
    }

    /**
     * The pager adapter clears the hint of the page it leaves.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view is bound or after it is gone, when mImageView is
        // null, so the zoom reset is skipped then.
        if (!isVisibleToUser && mImageView != null) {
            mImageView.resetZoom();
        }
    }
}
