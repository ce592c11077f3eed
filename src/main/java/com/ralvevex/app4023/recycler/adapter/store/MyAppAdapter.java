/*
 * Shows a fixed list of App entries as item_my_app rows, and each row's holder gets its App
 * together with the shared BaseContract.
 */
package com.ralvevex.app4023.recycler.adapter.store;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.base.BaseContract;
import com.ralvevex.app4023.model.store.App;
import com.ralvevex.app4023.recycler.holder.store.MyAppViewHolder;

import java.util.List;

public class MyAppAdapter extends RecyclerView.Adapter<MyAppViewHolder> {

    /**
     * Kept by reference, not copied, so changes the owner makes to this list show up only after
     * the owner calls a notify method on this adapter; the row count always follows its current
     * size.
     */
    private final List<App> mData;
    private final BaseContract mBaseContract;

    public MyAppAdapter(List<App> data, BaseContract baseContract) {
        mData = data;
        mBaseContract = baseContract;
    }

    @Override
    public MyAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_my_app, parent, false);
        return new MyAppViewHolder(root);
    }

    @Override
    public void onBindViewHolder(MyAppViewHolder holder, int position) {
        holder.bind(mData.get(position), mBaseContract);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
