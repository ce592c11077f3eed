/*
 * Shows a list of like models as rows made from views built in code, with no layout inflation. add
 * replaces the whole list and redraws it, and each holder is created with the menu controller.
 */
package com.ralvevex.app4023.recycler.adapter.feed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.feed.LikeModel;
import com.ralvevex.app4023.recycler.holder.feed.LikerViewHolder;
import com.ralvevex.app4023.view.LikerView;

import java.util.ArrayList;
import java.util.List;

public class LikerAdapter extends RecyclerView.Adapter<LikerViewHolder> {

    private final List<LikeModel> mLikes;
    private final MenuController mMenuController;

    public LikerAdapter(MenuController menuController) {
        mLikes = new ArrayList<>();
        mMenuController = menuController;
    }

    /**
     * Clears before adding, so repeated calls replace the likers instead of accumulating them.
     */
    public void add(List<LikeModel> likes) {
        mLikes.clear();
        mLikes.addAll(likes);
        notifyDataSetChanged();
    }

    @Override
    public LikerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row view is built in code for each holder rather than inflated from XML.
        return new LikerViewHolder(new LikerView(parent.getContext()), mMenuController);
    }

    @Override
    public void onBindViewHolder(LikerViewHolder holder, int position) {
        holder.bind(mLikes.get(position));
    }

    @Override
    public int getItemCount() {
        return mLikes.size();
    }
}
