/*
 * Keeps a list of comment models and shows each as a row, together with the id of the comment
 * currently being edited, if any. Rows are added in bulk (replacing everything) or singly
 * (appended at the end), edited in place by id, or removed by equality. Every bind passes both the
 * comment and the editing id, so changing that id redraws all rows.
 */
package com.ralvevex.app4023.recycler.adapter.feed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.feed.FeedModel;
import com.ralvevex.app4023.recycler.holder.feed.CommentViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentViewHolder> {

    private final List<FeedModel> mComments;
    private final MenuController mMenuController;
    /**
     * Null whenever no id has been set or after edit clears it; every bind receives this value.
     */
    private Integer mEditingCommentId;

    public CommentAdapter(MenuController menuController) {
        mComments = new ArrayList<>();
        mMenuController = menuController;
        mEditingCommentId = null;
    }

    public void add(List<FeedModel> comments) {
        // The bulk add replaces rather than appends: old comments are cleared before the new ones
        // go in.
        mComments.clear();
        mComments.addAll(comments);
        notifyDataSetChanged();
    }

    public void add(FeedModel comment) {
        mComments.add(comment);
        // The first comment forces a full redraw; later ones only announce the new last row, e.g.
        // growing from 3 to 4 items calls notifyItemInserted(3).
        if (mComments.size() == 1) {
            notifyDataSetChanged();
        } else {
            notifyItemInserted(mComments.size() - 1);
        }
    }

    /**
     * Changes the text of the first comment whose id matches, then clears the editing id, which
     * redraws every row; if no id matches, neither the text nor the editing state changes.
     */
    public void edit(int postId, String newText) {
        for (int i = 0; i < mComments.size(); i++) {
            FeedModel feedModel = mComments.get(i);
            if (feedModel.id() == postId) {
                feedModel.setText(newText);
                setEditingCommentId(null);
                break;
            }
        }
    }

    public void delete(FeedModel comment) {
        // indexOf finds the first comment equal to the argument; -1 means none matched and the
        // list stays as it was.
        int index = mComments.indexOf(comment);
        if (index != -1) {
            mComments.remove(index);
            notifyItemRemoved(index);
        }
    }

    public void setEditingCommentId(Integer editingCommentId) {
        mEditingCommentId = editingCommentId;
        // A full redraw is needed because every row's binding reads the editing id.
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return mComments.isEmpty();
    }

    public int lastPosition() {
        // Gives 0 both for an empty list and for a list with one comment, so call isEmpty to tell
        // them apart.
        return isEmpty() ? 0 : mComments.size() - 1;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false);
        return new CommentViewHolder(root, mMenuController);
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        holder.bind(mComments.get(position), mEditingCommentId);
    }

    @Override
    public int getItemCount() {
        return mComments.size();
    }
}
