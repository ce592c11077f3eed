/*
 * Supplies one full-screen pager page per gallery file. Video files get a video fragment, and
 * every other type gets an image fragment built from the file's image name. The page count is the
 * list size, and the list is held by reference and read on each page request.
 */
package com.ralvevex.app4023.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ralvevex.app4023.fragment.gallery.FullscreenGalleryImageFragment;
import com.ralvevex.app4023.fragment.gallery.FullscreenGalleryVideoFragment;
import com.ralvevex.app4023.model.file.GeekFile;

import java.util.List;

public class FullScreenImageGalleryAdapter extends FragmentStatePagerAdapter {

    public static final String TAG = FullScreenImageGalleryAdapter.class.getSimpleName();

    private final List<GeekFile> mFiles;

    public FullScreenImageGalleryAdapter(FragmentManager fm, List<GeekFile> files) {
        super(fm);

        mFiles = files;
    }

    @Override
    public Fragment getItem(int position) {
        GeekFile file = mFiles.get(position);

        // type 1 is a video file
        if (file.type() == GeekFile.VIDEO_TYPE) {
            return FullscreenGalleryVideoFragment.newInstance(file);
        }

        // Any non-video type, not only images, falls back to the image fragment.
        return FullscreenGalleryImageFragment.newInstance(file.imageName());
    }

    @Override
    public int getCount() {
        return mFiles.size();
    }
}
