/*
 * Shows one feed post with a single photo: init looks up the layout's header, text, photo and
 * social bar views once, and bindModel fills them from a FeedModel using the injected
 * MenuController. The MenuController and the like animation come from chained setters and must be
 * in place before bindModel, which passes both down to the header and social bar. The bound model
 * is kept so that a tap on the photo can open it full screen.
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
import com.ralvevex.app4023.view.ExpandableTextView;

public class FeedImageView extends BaseFeedView implements View.OnClickListener {

    private MenuController mMenuController;

    private Animation mLikeAnimation;

    /**
     * The last model given to bindModel; onClick reads its file name, so bindModel sets it before
     * anything else.
     */
    private FeedModel mFeedModel;

    private FeedUserInfoView mUserInfoView;
    private ExpandableTextView mCommentView;
    private FeedSocialOptionsView mSocialOptionsView;
    private FrameLayout mMediaContainer;
    private ImageView mPhotoView;
    /**
     * Belongs to this layout but is handed to the social options view, which shows and animates it
     * when a like is added.
     */
    private ImageView mAnimatedLikeView;

    public FeedImageView(Context context) {
        super(context);
        init();
    }

    public FeedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FeedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        View root = inflate(getContext(), R.layout.feed_image_layout, this);
        mUserInfoView = root.findViewById(R.id.user_info);
        mCommentView = root.findViewById(R.id.comment);
        mMediaContainer = root.findViewById(R.id.media_container);
        mPhotoView = root.findViewById(R.id.photo);
        mAnimatedLikeView = root.findViewById(R.id.animated_like);
        mSocialOptionsView = root.findViewById(R.id.social_options);
        // Only the photo is wired to this class's click handler; the header and social bar handle
        // their own clicks.
        mPhotoView.setOnClickListener(this);
    }

    public FeedImageView setMenuController(MenuController menuController) {
        mMenuController = menuController;
        return this;
    }

    public FeedImageView setLikeAnimation(Animation likeAnimation) {
        mLikeAnimation = likeAnimation;
        return this;
    }

    @Override
    public void bindModel(FeedModel feedModel, SparseBooleanArray collapseStatus, int position) {
        mFeedModel = feedModel;
        mUserInfoView.setMenuController(mMenuController).bindModel(feedModel);
        mCommentView.setText(feedModel.text());
        mSocialOptionsView.setAnimatedLikeView(mAnimatedLikeView)
                .setLikeAnimation(mLikeAnimation)
                .setMenuController(mMenuController).bindModel(feedModel);
        // The height comes from the first media size, or the default when that is missing; see
        // FeedMediaAdjustHelper.
        FeedMediaAdjustHelper.adjustMediaContainerHeight(mMediaContainer, feedModel);
        mMenuController.getImageDownloader().downloadArtyGeekImage(feedModel.firstFileName(), R.drawable.image_placeholder, mPhotoView);
        mCommentView.restoreExpand();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.photo:
                mMenuController.getNavigationController().goImageFullScreen(mPhotoView, mFeedModel.firstFileName());
                break;
        }
    }
}
