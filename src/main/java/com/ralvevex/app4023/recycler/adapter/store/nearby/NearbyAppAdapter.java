/*
 * Lists nearby apps with one position at a time treated as the selected card. getItemViewType
 * compares each position with mSelectedPosition, so the selected row is inflated from
 * item_shop_nearby_selected and every other row from item_shop_nearby_default.
 * updateItemByPosition moves the selection and refreshes the old and new rows, which makes
 * RecyclerView ask for their view types again and swap their layouts. Install taps on any row go,
 * with that row's App, to the optional OnInstallClickListener.
 */
package com.ralvevex.app4023.recycler.adapter.store.nearby;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.component.network.ImageDownloader;
import com.ralvevex.app4023.model.store.App;
import com.ralvevex.app4023.recycler.holder.store.nearby.NearbyAppViewHolder;

import java.util.ArrayList;
import java.util.List;

public class NearbyAppAdapter extends RecyclerView.Adapter<NearbyAppViewHolder> {

    private static final int VIEW_TYPE_DEFAULT = 0;
    private static final int VIEW_TYPE_SELECTED = 1;

    private List<App> mApps = new ArrayList<>();
    /**
     * Both start at 0, so the first item is the selected one once a list is loaded.
     * mLastSelectedPosition remembers which row must go back to the default layout on the next
     * move.
     */
    private int mSelectedPosition = 0;
    private int mLastSelectedPosition = 0;
    private ImageDownloader mImageDownloader;

    private OnInstallClickListener mOnInstallClickListener;

    public NearbyAppAdapter(ImageDownloader imageDownloader) {
        mImageDownloader = imageDownloader;
    }

    @Override
    public NearbyAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NearbyAppViewHolder holder;
        switch (viewType) {
            case VIEW_TYPE_DEFAULT:
                View viewDefault = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_shop_nearby_default, parent, false);
                holder = new NearbyAppViewHolder(viewDefault, mImageDownloader);
                break;
            case VIEW_TYPE_SELECTED:
                View viewSelected = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_shop_nearby_selected, parent, false);
                holder = new NearbyAppViewHolder(viewSelected, mImageDownloader);
                break;
            default:
                throw new IllegalArgumentException("ViewType is not exist.");

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(NearbyAppViewHolder holder, int position) {
        final App app = mApps.get(position);
        holder.bind(app);

        // A new listener is set on every bind, so a recycled holder reports the App it shows now
        // rather than the one it first held. Taps do nothing while no listener is set.
        holder.itemView.findViewById(R.id.install).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnInstallClickListener != null) {
                    mOnInstallClickListener.onInstallClick(app);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mApps.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position == mSelectedPosition ? VIEW_TYPE_SELECTED : VIEW_TYPE_DEFAULT;
    }

    public void updateList(List<App> apps) {
        mApps.clear();
        mApps.addAll(apps);
        notifyDataSetChanged();
    }

    /**
     * Ignores the current selection and positions outside 0..size-1. Example: with selection 2 and
     * a call with 5 in a list of 8, rows 5 and 2 are refreshed, and 5 becomes both the selection
     * and the last selection.
     */
    public void updateItemByPosition(int position) {
        if (mSelectedPosition != position && position < mApps.size() && position >= 0) {
            mSelectedPosition = position;
            notifyItemChanged(mSelectedPosition);
            notifyItemChanged(mLastSelectedPosition);
            mLastSelectedPosition = mSelectedPosition;
        }
    }

    public void updateCurrentCard() {
        notifyItemChanged(mSelectedPosition);
    }

    /**
     * Reads the list at the selected index, so it throws IndexOutOfBoundsException while the list
     * is empty.
     */
    public App getSelectedApp() {
        return mApps.get(mSelectedPosition);
    }

    public void setOnInstallClickListener(OnInstallClickListener onInstallClickListener) {
        mOnInstallClickListener = onInstallClickListener;
    }

    public interface OnInstallClickListener {
        void onInstallClick(App app);
    }
}
