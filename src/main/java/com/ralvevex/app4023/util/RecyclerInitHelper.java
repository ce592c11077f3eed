/*
 * A fluent wrapper that configures one RecyclerView. Each method applies one setting and returns
 * the helper, so calls chain, e.g. new
 * RecyclerInitHelper(r).setLinearLayout().addSimpleDivider().setAdapter(a).
 */
package com.ralvevex.app4023.util;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ralvevex.app4023.recycler.decoration.FourSquareBorderItemDecoration;

public class RecyclerInitHelper {

    private final RecyclerView mRecycler;

    public RecyclerInitHelper(RecyclerView recycler) {
        mRecycler = recycler;
    }

    /**
     * Decorations add up, so calling this twice draws two dividers per item.
     */
    public RecyclerInitHelper addSimpleDivider() {
        mRecycler.addItemDecoration(new DividerItemDecoration(mRecycler.getContext(), DividerItemDecoration.VERTICAL));
        return this;
    }

    public RecyclerInitHelper addFourSquareBorderDivider() {
        mRecycler.addItemDecoration(new FourSquareBorderItemDecoration(mRecycler.getContext()));
        return this;
    }

    /**
     * Tells RecyclerView that adapter changes do not change its own size, which lets it skip some
     * layout passes.
     */
    public RecyclerInitHelper setHasFixedSize() {
        mRecycler.setHasFixedSize(true);
        return this;
    }

    public RecyclerInitHelper setLinearLayout() {
        // Uses the default vertical orientation.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mRecycler.getContext());
        mRecycler.setLayoutManager(layoutManager);
        return this;
    }

    public RecyclerInitHelper setAdapter(RecyclerView.Adapter adapter) {
        mRecycler.setAdapter(adapter);
        return this;
    }
}
