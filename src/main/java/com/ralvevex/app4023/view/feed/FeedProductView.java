/*
 * Shows a product post whose media is either a photo or a video, chosen per model by its type in
 * bindModel. The chosen media view is made visible and the other is set to gone. For a video, the
 * preview image is loaded from the thumbnail, and playback of the first file starts only when a
 * caller invokes play. The bound model is kept for clicks: the photo opens full screen and the
 * shop button opens the product details. A MenuController must be set before bindModel.
 */
package com.ralvevex.app4023.view.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.feed.FeedModel;
import com.ralvevex.app4023.view.ExoVideoView;
import com.ralvevex.app4023.view.ExpandableTextView;

public class FeedProductView extends BaseFeedView implements View.OnClickListener {

    private MenuController mMenuController;
    private FrameLayout mMediaContainer;
    private ImageView mPhotoView;
    private ExoVideoView mExoVideoView;
    private ExpandableTextView mCommentView;

    private FeedModel mFeedModel;
    /**
     * Set by bindModel and read by play and stop, so both do nothing before the first bind.
     */
    private boolean mIsVideo;

    public FeedProductView(Context context) {
        super(context);
        init();
    }

    public FeedProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FeedProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        View root = inflate(getContext(), R.layout.feed_product_layout, this);
        mMediaContainer = root.findViewById(R.id.media_container);
        mPhotoView = root.findViewById(R.id.photo);
        mExoVideoView = root.findViewById(R.id.video_view);
        mCommentView = root.findViewById(R.id.comment);
        mPhotoView.setOnClickListener(this);
        // The shop button is not kept as a field; only its clicks are needed.
        root.findViewById(R.id.view_shop_product).setOnClickListener(this);
    }

    public FeedProductView setMenuController(MenuController menuController) {
        mMenuController = menuController;
        return this;
    }

    @Override
    public void bindModel(FeedModel feedModel, SparseBooleanArray collapseStatus, int position) {
        mFeedModel = feedModel;
        // feed type 5 is a video product post
        mIsVideo = feedModel.type() == FeedModel.TYPE_PRODUCT_VIDEO;
        FeedMediaAdjustHelper.adjustMediaContainerHeight(mMediaContainer, feedModel);
        if (mIsVideo) {
            mExoVideoView.setVisibility(VISIBLE);
            mPhotoView.setVisibility(GONE);
            mExoVideoView.setBrandColor(mMenuController.getBrandColor());
            // The placeholder and thumbnail go into the video view's preview image, not into
            // mPhotoView, which stays hidden in this case.
            mMenuController.getImageDownloader().downloadArtyGeekImage(feedModel.firstThumbnail(), R.drawable.image_placeholder, mExoVideoView.preview());
        } else {
            mExoVideoView.setVisibility(GONE);
            mPhotoView.setVisibility(VISIBLE);
            mMenuController.getImageDownloader().downloadArtyGeekImage(feedModel.firstFileName(), R.drawable.image_placeholder, mPhotoView);
        }
        mCommentView.setText(feedModel.text());
        mCommentView.restoreExpand();
    }

    public void play() {
        if (mIsVideo) {
            // Plays the first file of the bound model; for photo posts the call is skipped.
            mExoVideoView.play(mFeedModel.firstFileName());
        }
    }

    /**
     * Callers may call stop for any product post; it only reaches the player when the bound post
     * is a video.
     */
    public void stop() {
        if (mIsVideo) {
            mExoVideoView.stop();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.photo:
                mMenuController.getNavigationController().goImageFullScreen(mPhotoView, mFeedModel.firstFileName());
                break;
            case R.id.view_shop_product:
                mMenuController.getNavigationController().goProductDetails(mFeedModel.productId());
                break;
        }
    }
}
