/*
 * Shows a product's photos and videos as pager pages, loading each file's image and passing taps,
 * with the page position, to a listener. Video pages also show a play button, and the first video
 * page built gets a one-time scale-in animation for it. That animation may be requested through
 * showPlayButtonAnimation either before or after the page exists. Whichever of the two comes
 * second runs it, through the pending runnable and flag the two methods share.
 */
package com.ralvevex.app4023.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.file.GeekFile;
import com.ralvevex.app4023.util.Logger;

import java.util.List;

public class ProductDetailsPhotosAdapter extends PagerAdapter {

    private static final String TAG = ProductDetailsPhotosAdapter.class.getSimpleName();

    private final List<GeekFile> mFiles;
    private final OnProductPhotoClickedListener mOnProductPhotoClickedListener;
    private final MenuController mMenuController;

    /**
     * Created once, for the first video page built, and cleared only when showPlayButtonAnimation
     * runs it.
     */
    private PlayButtonAnimationRunnable mPendingPlayButtonAnimation;
    /**
     * Never reset, so only the first video page ever instantiated gets the animation runnable,
     * even if pages are rebuilt later.
     */
    private boolean mIsFirstInstantiated = false;
    /**
     * Set when the animation is requested before any video page exists, so that the page runs it
     * as soon as it is built.
     */
    private boolean mShouldShowPendingAnimation = false;

    public ProductDetailsPhotosAdapter(List<GeekFile> files, OnProductPhotoClickedListener onProductPhotoClickedListener, MenuController menuController) {
        mFiles = files;
        mOnProductPhotoClickedListener = onProductPhotoClickedListener;
        mMenuController = menuController;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater inflater = (LayoutInflater) container.getContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View itemView = inflater.inflate(R.layout.product_details_photo_item, null);
        final ImageView imageView = itemView.findViewById(R.id.photo_item);
        // Transition names need API 21. Only position 0 takes the shared product-image name, so
        // the shared-element transition binds to the first photo; the other pages get a fixed
        // dummy name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String transitionName;
            if (position == 0) {
                transitionName = container.getResources().getString(R.string.transition_name_product_image);
            } else {
                transitionName = "dummy_transition";
            }
            imageView.setTransitionName(transitionName);
        }

        GeekFile file = mFiles.get(position);
        switch (file.type()) {
            case GeekFile.VIDEO_TYPE:
                Logger.v(TAG, "instantiateItem VIDEO_TYPE");
                View mPlayButtonContainer = itemView.findViewById(R.id.play_button_container);
                if (mIsFirstInstantiated == false) {
                    mIsFirstInstantiated = true;
                    mPendingPlayButtonAnimation = new PlayButtonAnimationRunnable(mPlayButtonContainer);
                    if (mShouldShowPendingAnimation == true) {
                        mPendingPlayButtonAnimation.run();
                    }
                }
                // If the animation has not run yet, the button shows here at full scale; a later
                // run sets the scale back to 0 before animating it up to 1.
                mPlayButtonContainer.setVisibility(View.VISIBLE);
                // falls through: a video also shows its image and handles clicks

            case GeekFile.IMAGE_TYPE:
                Logger.v(TAG, "instantiateItem IMAGE_TYPE");
                String image = file.imageName();
                mMenuController.getImageDownloader().downloadArtyGeekImage(image, R.drawable.image_placeholder, imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnProductPhotoClickedListener.onPhotoClicked(imageView, position);
                    }
                });
                break;

            // Types other than video and image get the default product image and no click handler.
            default:
                Logger.v(TAG, "instantiateItem UNKNOWN_TYPE");
                imageView.setImageResource(R.drawable.product_default);
                break;
        }

        container.addView(itemView, 0);

        return itemView;
    }

    /**
     * Runs and drops the stored animation if the video page already exists; otherwise it records
     * the request for instantiateItem.
     */
    public void showPlayButtonAnimation() {
        if (mPendingPlayButtonAnimation != null) {
            mPendingPlayButtonAnimation.run();
            mPendingPlayButtonAnimation = null;
        } else {
            mShouldShowPendingAnimation = true;
        }
    }

    @Override
    public int getCount() {
        return mFiles.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface OnProductPhotoClickedListener {
        void onPhotoClicked(ImageView view, int photoPosition);

    }

    private static class PlayButtonAnimationRunnable implements Runnable {

        private final View mPlayButtonContainer;

        PlayButtonAnimationRunnable(View playButtonContainer) {
            mPlayButtonContainer = playButtonContainer;
        }

        @Override
        public void run() {
            // The button starts at scale 0, and posting the scale-up puts it on the view's message
            // queue, so the animation starts after this call returns.
            mPlayButtonContainer.setScaleX(0);
            mPlayButtonContainer.setScaleY(0);
            mPlayButtonContainer.setVisibility(View.VISIBLE);
            mPlayButtonContainer.post(new Runnable() {
                @Override
                public void run() {
                    mPlayButtonContainer.animate()
                            .scaleX(1)
                            .scaleY(1);
                }
            });
        }
    }
}
