/*
 * Shows one liker row and turns profile taps into navigation. The root view itself is the
 * LikerView. bind gives it the image loader and the model, with this holder as the click listener.
 * onProfileClicked then opens the clicked liker's profile by owner id.
 */
package com.ralvevex.app4023.recycler.holder.feed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.feed.LikeModel;
import com.ralvevex.app4023.view.LikerView;

public class LikerViewHolder extends RecyclerView.ViewHolder implements LikerView.OnProfileClickedListener {

    private final LikerView mLikerView;
    private final MenuController mMenuController;

    public LikerViewHolder(View root, MenuController menuController) {
        super(root);
        // The cast assumes the row's root is a LikerView; any other root throws ClassCastException
        // here.
        mLikerView = (LikerView) root;
        mMenuController = menuController;
    }

    public void bind(LikeModel model) {
        mLikerView.setImageDownloader(mMenuController.getImageDownloader());
        // Passing this as the listener routes every profile tap from the row back to the same
        // holder, whichever model is bound.
        mLikerView.setData(model, this);
    }

    @Override
    public void onProfileClicked(LikeModel clickedLiker) {
        mMenuController.getNavigationController().goProfile(clickedLiker.ownerId());
    }

}
