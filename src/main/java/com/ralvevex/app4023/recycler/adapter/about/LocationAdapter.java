/*
 * Shows a list of Location entries, one item_location row per element, and passes the shared click
 * listener into every LocationViewHolder it creates. The listener's callback takes a Location, so
 * handlers receive the model itself rather than a row position.
 */
package com.ralvevex.app4023.recycler.adapter.about;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.model.about.Location;
import com.ralvevex.app4023.recycler.holder.about.LocationViewHolder;

import java.util.List;

public class LocationAdapter extends RecyclerView.Adapter<LocationViewHolder> {

    /**
     * Kept by reference: the item count and binding read this list on each pass, so mutating it
     * without notifying the adapter leaves the rows stale.
     */
    private final List<Location> mLocations;
    private final OnLocationClickedListener mOnLocationClickedListener;

    public LocationAdapter(List<Location> locations, OnLocationClickedListener onLocationClickedListener) {
        mLocations = locations;
        mOnLocationClickedListener = onLocationClickedListener;
    }

    @Override
    public LocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.item_location, parent, false);
        return new LocationViewHolder(root, mOnLocationClickedListener);
    }

    @Override
    public void onBindViewHolder(LocationViewHolder holder, int position) {
        Location location = mLocations.get(position);
        holder.bind(location);
    }

    @Override
    public int getItemCount() {
        return mLocations.size();
    }

    public interface OnLocationClickedListener {
        void onLocationClicked(Location location);
    }
}
