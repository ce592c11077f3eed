package com.ralvevex.app4023.recycler.holder.store;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvevex.app4023.fragment.store.searchapp.ShowMoreType;
import com.ralvevex.app4023.model.eventbus.store.AddAllItemsEvent;
import com.ralvevex.app4023.model.store.BaseSearchModel;
import com.ralvevex.app4023.model.store.ShowMoreModel;

import org.greenrobot.eventbus.EventBus;

/**
 * "Show more" row that ends a shortened section of the search list. A tap asks, through the
 * event bus, for the section's remaining apps to take this row's place.
 */
public class ShowMoreViewHolder extends RecyclerView.ViewHolder {

    private ShowMoreType mShowMoreType;

    /**
     * The listener reads the type and the holder's adapter position at click time, so it always
     * posts the row as it is now bound and placed.
     */
    private View.OnClickListener mOnShowMoreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // A row being removed has no position left to replace.
            if (position != RecyclerView.NO_POSITION) {
                EventBus.getDefault().post(new AddAllItemsEvent(mShowMoreType, position));
            }
        }
    };

    public ShowMoreViewHolder(View view) {
        super(view);
        itemView.setOnClickListener(mOnShowMoreClickListener);
    }

    /**
     * Only for items that are ShowMoreModel. Other BaseSearchModel types throw ClassCastException.
     */
    public void bind(BaseSearchModel item) {
        mShowMoreType = ((ShowMoreModel) item).getShowMoreType();
    }
}
