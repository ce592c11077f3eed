/*
 * Shows search results as item_search_result rows, and each holder is built with the
 * ImageDownloader taken from the BaseContract. updateList replaces the list and clearList empties
 * it. updateInstallState flips the installed flag of matching apps, and each of the three then
 * redraws every row.
 */
package com.ralvevex.app4023.recycler.adapter.store.search;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.base.BaseContract;
import com.ralvevex.app4023.model.store.App;
import com.ralvevex.app4023.recycler.holder.store.SearchResultViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAppAdapter extends RecyclerView.Adapter<SearchResultViewHolder> {

    private BaseContract mBaseContract;
    private List<App> mSearchAppModels;

    public SearchResultAppAdapter(BaseContract menuController) {
        mBaseContract = menuController;
        mSearchAppModels = new ArrayList<>();
    }

    public void updateList(List<App> resultModels) {
        mSearchAppModels.clear();
        mSearchAppModels.addAll(resultModels);
        notifyDataSetChanged();
    }

    public void clearList() {
        mSearchAppModels.clear();
        notifyDataSetChanged();
    }

    /**
     * Matches by id, not by object, so the passed App may be a different instance. The flag is
     * toggled, not set, so two calls for the same app restore it, and an id that isn't in the list
     * only causes a full redraw.
     */
    public void updateInstallState(App appToInstall) {
        for (App app : mSearchAppModels) {
            if (app.id() == appToInstall.id()) {
                app.setIsInstalled(!app.isInstalled());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public SearchResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_result, parent, false);
        return new SearchResultViewHolder(root, mBaseContract.getImageDownloader());
    }

    @Override
    public void onBindViewHolder(final SearchResultViewHolder holder, int position) {
        holder.bind(mSearchAppModels.get(position));
    }

    @Override
    public int getItemCount() {
        return mSearchAppModels.size();
    }

}
