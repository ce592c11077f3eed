/*
 * Holds one product feed item and lets the list start or stop its playback. The menu controller
 * goes to the feed view once in the constructor. bind forwards the model, collapse states and
 * position, and play and stop pass straight through to the view.
 */
package com.ralvevex.app4023.recycler.holder.feed;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.feed.FeedModel;
import com.ralvevex.app4023.view.feed.FeedProductView;

public class FeedProductViewHolder extends RecyclerView.ViewHolder implements PlayableViewHolder {

    @BindView(R.id.feed_view)
    FeedProductView mFeedView;

    public FeedProductViewHolder(View root, MenuController menuController) {
        super(root);
        ButterKnife.bind(this, root);
        // Unlike the image, multiple and video holders, this one sets no like animation.
        mFeedView.setMenuController(menuController);
    }

    public void bind(FeedModel model, SparseBooleanArray collapseStatus, int position) {
        mFeedView.bindModel(model, collapseStatus, position);
    }

    /**
     * Lets code that only knows PlayableViewHolder control playback without knowing the concrete
     * view type.
     */
    @Override
    public void play() {
        mFeedView.play();
    }

    @Override
    public void stop() {
        mFeedView.stop();
    }

}
