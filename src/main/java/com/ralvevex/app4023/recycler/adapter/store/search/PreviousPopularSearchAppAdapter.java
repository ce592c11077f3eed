/*
 * Shows a mixed list of search entries in which each item's concrete type picks its row: App items
 * use the search layout, SearchDelimiterModel items a delimiter and ShowMoreModel items a
 * show-more row. getItemViewType maps the model to a view type, onCreateViewHolder maps that type
 * to a layout and holder class, and onBindViewHolder casts the holder back by the same type. The
 * three constants must therefore stay in step across all three methods. The list is replaced as a
 * whole through updateList.
 */
package com.ralvevex.app4023.recycler.adapter.store.search;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.model.store.App;
import com.ralvevex.app4023.model.store.BaseSearchModel;
import com.ralvevex.app4023.model.store.SearchDelimiterModel;
import com.ralvevex.app4023.model.store.ShowMoreModel;
import com.ralvevex.app4023.recycler.holder.store.DelimiterViewHolder;
import com.ralvevex.app4023.recycler.holder.store.PreviousSearchViewHolder;
import com.ralvevex.app4023.recycler.holder.store.ShowMoreViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PreviousPopularSearchAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The values only need to be distinct, since they serve as the RecyclerView view types shared
     * by creation and binding.
     */
    private static final int VIEW_TYPE_DELIMITER_ITEM = 0;
    private static final int VIEW_TYPE_SEARCH_ITEM = 1;
    private static final int VIEW_TYPE_SHOW_MORE_ITEM = 2;

    private List<BaseSearchModel> mBaseSearchModels = new ArrayList<>();

    public PreviousPopularSearchAppAdapter () {}

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * don't show until updateList is called again. It then redraws every row.
     */
    public void updateList(List<BaseSearchModel> baseSearchModels) {
        mBaseSearchModels.clear();
        mBaseSearchModels.addAll(baseSearchModels);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case VIEW_TYPE_DELIMITER_ITEM:
                View searchDelimiterRoot = inflater.inflate(R.layout.item_search_delimiter, parent, false);
                holder = new DelimiterViewHolder(searchDelimiterRoot);
                break;
            case VIEW_TYPE_SEARCH_ITEM:
                View previousSearchRoot = inflater.inflate(R.layout.item_search, parent, false);
                holder =  new PreviousSearchViewHolder(previousSearchRoot);
                break;
            case VIEW_TYPE_SHOW_MORE_ITEM:
                View showMoreRoot = inflater.inflate(R.layout.item_show_more, parent, false);
                holder = new ShowMoreViewHolder(showMoreRoot);
                break;
            default:
                // Reached only if getItemViewType returns a type that none of these cases creates,
                // for example a new constant added there alone.
                throw new IllegalStateException("There's no type that matches " + viewType) ;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the model, and the casts below hold because
        // RecyclerView hands over a holder that was created for this same type.
        int viewType = getItemViewType(position);

        switch (viewType) {
            case VIEW_TYPE_DELIMITER_ITEM:
                ((DelimiterViewHolder) holder).bind(getItem(position));
                break;
            case VIEW_TYPE_SEARCH_ITEM:
                ((PreviousSearchViewHolder) holder).bind(getItem(position));
                break;
            case VIEW_TYPE_SHOW_MORE_ITEM:
                ((ShowMoreViewHolder) holder).bind(getItem(position));
                break;
        }
    }

    private BaseSearchModel getItem(int position) {
        return mBaseSearchModels.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        BaseSearchModel baseSearchModel = mBaseSearchModels.get(position);
        int viewType;

        // A model that matches none of the three checks, a null entry included, throws, so every
        // element must be one of these types.
        if (baseSearchModel instanceof App) {
            viewType = VIEW_TYPE_SEARCH_ITEM;
        } else if (baseSearchModel instanceof SearchDelimiterModel){
            viewType = VIEW_TYPE_DELIMITER_ITEM;
        } else if (baseSearchModel instanceof ShowMoreModel) {
            viewType = VIEW_TYPE_SHOW_MORE_ITEM;
        } else {
            throw new IllegalStateException("Unknown item type for " + baseSearchModel);
        }
        return  viewType;
    }

    @Override
    public int getItemCount() {
        return mBaseSearchModels.size();
    }

}
