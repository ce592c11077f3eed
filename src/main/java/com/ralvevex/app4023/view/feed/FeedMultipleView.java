/*
 * Shows one feed post with several attachments: init inflates the layout and finds the header,
 * text, collage and social bar views, and bindModel fills each from a FeedModel. The
 * MenuController and the like animation come from chained setters and must be set before
 * bindModel. bindModel hands the controller to the header, social bar and collage, and gives the
 * animation and the layout's animated like image to the social bar. Unlike the single-photo view,
 * it keeps no model and handles no clicks itself.
 */
package com.ralvevex.app4023.view.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.feed.FeedModel;
import com.ralvevex.app4023.view.CollageView;
import com.ralvevex.app4023.view.ExpandableTextView;

public class FeedMultipleView extends BaseFeedView {

    private MenuController mMenuController;

    private Animation mLikeAnimation;

    private FeedUserInfoView mUserInfoView;
    private ExpandableTextView mCommentView;
    private CollageView mCollageView;
    private FeedSocialOptionsView mSocialOptionsView;
    /**
     * Lives in this layout, but only the social options view drives it, when a like is added.
     */
    private ImageView mAnimatedLikeView;

    public FeedMultipleView(Context context) {
        super(context);
        init();
    }

    public FeedMultipleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FeedMultipleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        View root = inflate(getContext(), R.layout.feed_multiple_layout, this);
        mUserInfoView = root.findViewById(R.id.user_info);
        mCommentView = root.findViewById(R.id.comment);
        mCollageView = root.findViewById(R.id.collage_view);
        mAnimatedLikeView = root.findViewById(R.id.animated_like);
        mSocialOptionsView = root.findViewById(R.id.social_options);
    }

    public FeedMultipleView setMenuController(MenuController menuController) {
        mMenuController = menuController;
        return this;
    }

    public FeedMultipleView setLikeAnimation(Animation likeAnimation) {
        mLikeAnimation = likeAnimation;
        return this;
    }

    @Override
    public void bindModel(FeedModel feedModel, SparseBooleanArray collapseStatus, int position) {
        mUserInfoView.setMenuController(mMenuController).bindModel(feedModel);
        mCommentView.setText(feedModel.text());
        mSocialOptionsView.setAnimatedLikeView(mAnimatedLikeView)
                .setLikeAnimation(mLikeAnimation)
                .setMenuController(mMenuController).bindModel(feedModel);
        // The collage receives the whole attachment list together with the controller; this view
        // does nothing further with the attachments.
        mCollageView.setMenuController(mMenuController).setAttachments(feedModel.attachments());
        mCommentView.restoreExpand();
    }
}
