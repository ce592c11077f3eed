package com.ralvevex.app4023.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;

/**
 * Wraps a SpinnerAdapter and puts a "nothing selected" row at position 0, so a spinner can show
 * that no choice was made yet. The wrapped items follow, shifted by one: position 3 is the
 * wrapped adapter's item 2. The extra row cannot be picked from the drop-down, where it shows as an
 * empty row.
 */
public class NothingSelectedSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

    private static final int EXTRA_ROWS = 1;

    private final SpinnerAdapter mAdapter;
    private final int mNothingSelectedLayout;
    private final LayoutInflater mInflater;

    public NothingSelectedSpinnerAdapter(SpinnerAdapter adapter, @LayoutRes int nothingSelectedLayout, Context context) {
        mAdapter = adapter;
        mNothingSelectedLayout = nothingSelectedLayout;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Views of the two kinds are never swapped, so the wrapped adapter only gets fresh views.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            return mInflater.inflate(mNothingSelectedLayout, parent, false);
        }
        return mAdapter.getView(position - EXTRA_ROWS, null, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            return new View(parent.getContext());
        }
        return mAdapter.getDropDownView(position - EXTRA_ROWS, null, parent);
    }

    @Override
    public int getCount() {
        return mAdapter.getCount() + EXTRA_ROWS;
    }

    /**
     * Null for the nothing-selected row.
     */
    @Override
    public Object getItem(int position) {
        return position == 0 ? null : mAdapter.getItem(position - EXTRA_ROWS);
    }

    @Override
    public long getItemId(int position) {
        return position == 0 ? -1 : mAdapter.getItemId(position - EXTRA_ROWS);
    }

    @Override
    public boolean hasStableIds() {
        return mAdapter.hasStableIds();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return position != 0;
    }
}
