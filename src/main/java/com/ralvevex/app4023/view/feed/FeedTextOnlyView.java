/*
 * Shows a text-only feed post: init inflates the layout and finds the header, expandable text and
 * social bar views, and bindModel fills them from a FeedModel. It takes only a MenuController, set
 * through a chained setter before bindModel, and passes it to the header and social bar.
 */
package com.ralvevex.app4023.view.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.feed.FeedModel;
import com.ralvevex.app4023.view.ExpandableTextView;

public class FeedTextOnlyView extends BaseFeedView {

    private MenuController mMenuController;

    private FeedUserInfoView mUserInfoView;
    private ExpandableTextView mCommentView;
    private FeedSocialOptionsView mSocialOptionsView;

    public FeedTextOnlyView(Context context) {
        super(context);
        init();
    }

    public FeedTextOnlyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FeedTextOnlyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        View root = inflate(getContext(), R.layout.feed_text_only_layout, this);
        mUserInfoView = root.findViewById(R.id.user_info);
        mCommentView = root.findViewById(R.id.comment);
        mSocialOptionsView = root.findViewById(R.id.social_options);
    }

    public FeedTextOnlyView setMenuController(MenuController menuController) {
        mMenuController = menuController;
        return this;
    }

    @Override
    public void bindModel(FeedModel feedModel, SparseBooleanArray collapseStatus, int position) {
        mUserInfoView.setMenuController(mMenuController).bindModel(feedModel);
        mCommentView.setText(feedModel.text());
        // No animated like view or animation is given to the social bar, so a like tap here starts
        // no animation.
        mSocialOptionsView.setMenuController(mMenuController).bindModel(feedModel);
        // Called after setText, so the expand state is applied with the new text in place.
        mCommentView.restoreExpand();
    }
}
