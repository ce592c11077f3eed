/*
 * Holds one video feed item and exposes start and stop for its playback. The like animation and
 * menu controller are set on the feed view once at creation. bind forwards the model, collapse
 * states and position, and play and stop delegate directly to the view.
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
import com.ralvevex.app4023.view.feed.FeedVideoView;

public class FeedVideoViewHolder extends RecyclerView.ViewHolder implements PlayableViewHolder {

    @BindView(R.id.feed_view)
    FeedVideoView mFeedView;

    public FeedVideoViewHolder(View root, Animation likeAnimation, MenuController menuController) {
        super(root);
        ButterKnife.bind(this, root);
        // Setup lives in the constructor, so recycled holders keep it across rebinds.
        mFeedView.setLikeAnimation(likeAnimation)
                .setMenuController(menuController);
    }

    public void bind(FeedModel model, SparseBooleanArray collapseStatus, int position) {
        mFeedView.bindModel(model, collapseStatus, position);
    }

    /**
     * Through PlayableViewHolder, list code can start or stop this row without knowing it holds a
     * video view.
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
