/*
 * Displays one video post in a feed: user info, expandable text, a media container holding a video
 * player and a like overlay, and social options, all inflated from one layout. Callers set the
 * menu controller and like animation through the chainable setters, then call bindModel, which
 * hands the model and those shared objects to the child views, sizes the media container, tints
 * the player and loads the thumbnail as its preview. play and stop are called separately and use
 * the model kept from the last bindModel.
 */
package com.ralvevex.app4023.view.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.feed.FeedModel;
import com.ralvevex.app4023.view.ExoVideoView;
import com.ralvevex.app4023.view.ExpandableTextView;

public class FeedVideoView extends BaseFeedView {

    private MenuController mMenuController;

    private FeedUserInfoView mUserInfoView;
    private ExpandableTextView mCommentView;
    private FrameLayout mMediaContainer;
    private ExoVideoView mExoVideoView;
    private ImageView mAnimatedLikeView;
    private FeedSocialOptionsView mSocialOptionsView;
    private Animation mLikeAnimation;

    /**
     * Kept by bindModel so that play can read the file name; calling play before any bindModel
     * dereferences null.
     */
    private FeedModel mFeedModel;

    public FeedVideoView(Context context) {
        super(context);
        init();
    }

    public FeedVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FeedVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared by all three constructors, so every child view reference is set before any setter or
     * bindModel runs.
     */
    private void init() {
        setOrientation(VERTICAL);
        View view = inflate(getContext(), R.layout.feed_video_layout, this);
        mUserInfoView = view.findViewById(R.id.user_info);
        mCommentView = view.findViewById(R.id.comment);
        mMediaContainer = view.findViewById(R.id.media_container);
        mExoVideoView = view.findViewById(R.id.video_view);
        mAnimatedLikeView = view.findViewById(R.id.animated_like);
        mSocialOptionsView = view.findViewById(R.id.social_options);
    }

    /**
     * Returns this for chaining; it must be set before bindModel, which calls getBrandColor and
     * getImageDownloader on it.
     */
    public FeedVideoView setMenuController(MenuController menuController) {
        mMenuController = menuController;
        return this;
    }

    public FeedVideoView setLikeAnimation(Animation animation) {
        mLikeAnimation = animation;
        return this;
    }

    @Override
    public void bindModel(FeedModel feedModel, SparseBooleanArray isExpandedIdsArray, int position) {
        mFeedModel = feedModel;

        mUserInfoView.setMenuController(mMenuController)
                .bindModel(feedModel);
        mCommentView.setText(feedModel.text());
        // The overlay view, animation and controller are passed into the social options on every
        // bind, so the options view shares this view's like overlay.
        mSocialOptionsView.setAnimatedLikeView(mAnimatedLikeView)
                .setLikeAnimation(mLikeAnimation)
                .setMenuController(mMenuController)
                .bindModel(feedModel);

        FeedMediaAdjustHelper.adjustMediaContainerHeight(mMediaContainer, feedModel);
        mExoVideoView.setBrandColor(mMenuController.getBrandColor());
        // The thumbnail goes into the player's preview image, with the placeholder shown until it
        // loads.
        mMenuController.getImageDownloader()
                .downloadArtyGeekImage(feedModel.firstThumbnail(), R.drawable.image_placeholder, mExoVideoView.preview());
        mCommentView.restoreExpand();
    }

    public void play() {
        mExoVideoView.play(mFeedModel.firstFileName());
    }

    public void stop() {
        mExoVideoView.stop();
    }
}
