/*
 * Shows a previously searched app as a single text row and posts a SearchAppClickEvent when the
 * row is tapped. bind stores the item as an App and shows its name in the TextView found by the
 * delimiter title id.
 */
package com.ralvevex.app4023.recycler.holder.store;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.model.eventbus.store.SearchAppClickEvent;
import com.ralvevex.app4023.model.store.App;
import com.ralvevex.app4023.model.store.BaseSearchModel;

import org.greenrobot.eventbus.EventBus;

public class PreviousSearchViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.delimiter_title_tv)
    TextView mSearchTv;

    private App mSearchAppModel;

    /**
     * Each holder creates one listener. It reads mSearchAppModel when the tap happens, so a
     * recycled row posts the app that was bound last.
     */
    private View.OnClickListener mOnSearchItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            EventBus.getDefault().post(new SearchAppClickEvent(mSearchAppModel));
        }
    };

    public PreviousSearchViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        itemView.setOnClickListener(mOnSearchItemClickListener);
    }

    public void bind(BaseSearchModel item) {
        // Only App items may reach this holder; other BaseSearchModel types fail the cast.
        mSearchAppModel = (App) item;
        mSearchTv.setText(mSearchAppModel.name());
    }
}
