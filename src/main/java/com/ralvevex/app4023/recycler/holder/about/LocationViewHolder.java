/*
 * Shows one location's address in a row and reports a tap on the row, with that Location object,
 * to the adapter's listener. bind stores the model that the click handler later passes on, so a
 * tap before any bind would hand over null.
 */
package com.ralvevex.app4023.recycler.holder.about;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.model.about.Location;
import com.ralvevex.app4023.recycler.adapter.about.LocationAdapter;

public class LocationViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.location_text)
    TextView mLocationText;

    private final LocationAdapter.OnLocationClickedListener mOnLocationClickedListener;
    private Location mLocation;

    public LocationViewHolder(View itemView, LocationAdapter.OnLocationClickedListener onLocationClickedListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mOnLocationClickedListener = onLocationClickedListener;
    }

    public void bind(Location location) {
        mLocation = location;
        mLocationText.setText(location.address());
    }

    @OnClick(R.id.location)
    void onLocationClicked() {
        // Passes the whole model rather than just the address, unlike the phone row, which passes
        // only the number string.
        mOnLocationClickedListener.onLocationClicked(mLocation);
    }
}
