/*
 * Binds a list of AppDataModel entries to rows inflated from item_about_data, one row per list
 * element. Every holder receives the same section-click listener given to the constructor, so
 * location, phone and email callbacks from any row reach that one listener.
 */
package com.ralvevex.app4023.recycler.adapter.about;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.model.about.appdata.AppDataModel;
import com.ralvevex.app4023.recycler.holder.about.AboutDataViewHolder;

import java.util.List;

public class AboutDataAdapter extends RecyclerView.Adapter<AboutDataViewHolder> {

    /**
     * Kept by reference, not copied: the item count and binding read the caller's list live, so
     * changing it without a notify call leaves the rows out of step.
     */
    private final List<AppDataModel> mAppDataModels;
    private final OnSectionItemClickedListener mOnSectionItemClickedListener;

    public AboutDataAdapter(List<AppDataModel> appDataModels, OnSectionItemClickedListener onSectionItemClickedListener) {
        mAppDataModels = appDataModels;
        mOnSectionItemClickedListener = onSectionItemClickedListener;
    }

    @Override
    public AboutDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View root = LayoutInflater.from(context).inflate(R.layout.item_about_data, parent, false);
        return new AboutDataViewHolder(root, mOnSectionItemClickedListener);
    }

    @Override
    public void onBindViewHolder(AboutDataViewHolder holder, int position) {
        holder.bind(mAppDataModels.get(position));
    }

    @Override
    public int getItemCount() {
        return mAppDataModels.size();
    }

    /**
     * All three callbacks take no arguments, so the listener learns which section was chosen but
     * not which row or model it came from.
     */
    public interface OnSectionItemClickedListener {

        void onLocationClicked();

        void onPhoneClicked();

        void onEmailClicked();
    }
}
