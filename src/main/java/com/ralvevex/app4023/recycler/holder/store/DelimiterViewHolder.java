/*
 * Shows one delimiter row of a search list. The constructor binds the title TextView through
 * ButterKnife, and bind puts the delimiter model's text into it.
 */
package com.ralvevex.app4023.recycler.holder.store;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.model.store.BaseSearchModel;
import com.ralvevex.app4023.model.store.SearchDelimiterModel;

public class DelimiterViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.delimiter_title_tv)
    TextView mDelimiterTitleTv;

    public DelimiterViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public void bind(BaseSearchModel item) {
        // The adapter must pass a SearchDelimiterModel here; any other BaseSearchModel subtype
        // fails this cast with a ClassCastException.
        SearchDelimiterModel delimiterModel = (SearchDelimiterModel) item;
        mDelimiterTitleTv.setText(delimiterModel.getDelimiterText());
    }
}
