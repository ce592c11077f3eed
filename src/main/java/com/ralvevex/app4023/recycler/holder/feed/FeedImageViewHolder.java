/*
 * Holds one image feed item. The constructor binds the feed view and gives it the like animation
 * and menu controller once. Each bind passes the model, the collapse-state map and the row
 * position to that view.
 */
package com.ralvevex.app4023.recycler.holder.feed;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.animation.Animation;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.feed.FeedModel;
import com.ralvevex.app4023.view.feed.FeedImageView;

public class FeedImageViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.feed_view)
    FeedImageView mFeedView;

    public FeedImageViewHolder(View root, Animation likeAnimation, MenuController menuController) {
        super(root);
        ButterKnife.bind(this, root);
        // Set here rather than in bind, so both values persist across every rebind of this holder.
        mFeedView.setLikeAnimation(likeAnimation)
                .setMenuController(menuController);
    }

    /**
     * All rendering is left to the feed view; the holder only forwards the row's data and its
     * position.
     */
    public void bind(FeedModel model, SparseBooleanArray collapseStatus, int position) {
        mFeedView.bindModel(model, collapseStatus, position);
    }

}
