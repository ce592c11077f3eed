/*
 * Holds one text-only feed item. The menu controller is given to the feed view once, and each bind
 * forwards the model, collapse states and position.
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
import com.ralvevex.app4023.view.feed.FeedTextOnlyView;

public class FeedTextOnlyViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.feed_view)
    FeedTextOnlyView mFeedView;

    public FeedTextOnlyViewHolder(View root, MenuController menuController) {
        super(root);
        ButterKnife.bind(this, root);
        // No like animation is set for this row type, unlike the image, multiple and video
        // holders.
        mFeedView.setMenuController(menuController);
    }

    public void bind(FeedModel model, SparseBooleanArray collapseStatus, int position) {
        mFeedView.bindModel(model, collapseStatus, position);
    }

}
