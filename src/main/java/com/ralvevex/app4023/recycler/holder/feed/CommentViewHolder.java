/*
 * Shows one comment row and marks the comment being edited. bind hands the controller's image
 * loader, the controller itself and the brand color to the comment view. It then picks either a
 * highlighted background with long-click off, or the normal button background with long-click on.
 */
package com.ralvevex.app4023.recycler.holder.feed;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.feed.FeedModel;
import com.ralvevex.app4023.view.CommentView;

public class CommentViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.comment_view)
    CommentView mCommentView;

    /**
     * Resolved once when the holder is bound to its layout, and used as the background of the
     * comment being edited.
     */
    @BindColor(R.color.white_button_pressed)
    int mEditingBgColor;

    private final MenuController mMenuController;

    public CommentViewHolder(View root, MenuController menuController) {
        super(root);
        ButterKnife.bind(this, root);
        mMenuController = menuController;
    }

    public void bind(FeedModel model, @Nullable Integer editingCommentId) {
        mCommentView.setImageDownloader(mMenuController.getImageDownloader());
        mCommentView.setMenuView(mMenuController);
        mCommentView.setData(model, mMenuController.getBrandColor());

        // Both branches set long-click and background, because a recycled holder may still carry
        // the editing state of an earlier row. With editingCommentId 7, only the row whose id is 7
        // is highlighted and every other row is reset. A null id means no row is highlighted.
        if (editingCommentId != null && model.id() == editingCommentId) {
            mCommentView.setIsOnLongClickEnabled(false);
            mCommentView.setBackgroundColor(mEditingBgColor);
        }
        else {
            mCommentView.setIsOnLongClickEnabled(true);
            mCommentView.setBackgroundResource(R.drawable.white_bg_button);
        }
    }

}
