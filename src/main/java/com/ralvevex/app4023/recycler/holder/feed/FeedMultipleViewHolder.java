/*
 * Holds one multi-item feed entry. The like animation and menu controller are handed to the feed
 * view once, when the holder is created. Each bind forwards the model, the collapse-state map and
 * the row position.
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
import com.ralvevex.app4023.view.feed.FeedMultipleView;

public class FeedMultipleViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.feed_view)
    FeedMultipleView mFeedView;

    public FeedMultipleViewHolder(View root, Animation likeAnimation, MenuController menuController) {
        super(root);
        ButterKnife.bind(this, root);
        // Configured in the constructor so that rebinding a recycled holder does not repeat this
        // setup.
        mFeedView.setLikeAnimation(likeAnimation)
                .setMenuController(menuController);
    }

    /**
     * The holder keeps no state of its own; everything shown comes from these three arguments.
     */
    public void bind(FeedModel model, SparseBooleanArray collapseStatus, int position) {
        mFeedView.bindModel(model, collapseStatus, position);
    }

}
