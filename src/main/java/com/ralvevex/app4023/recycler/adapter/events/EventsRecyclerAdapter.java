/*
 * Keeps its own list of event data and shows each entry as a row inflated from one layout. addAll
 * replaces the contents and updateList appends to them, and both redraw the whole list. Each new
 * holder is given the image downloader obtained from the menu controller.
 */
package com.ralvevex.app4023.recycler.adapter.events;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.kramer.events.Datum;
import com.ralvevex.app4023.recycler.holder.events.EventsViewHolder;

import java.util.ArrayList;
import java.util.List;

public class EventsRecyclerAdapter extends RecyclerView.Adapter<EventsViewHolder> {

    /**
     * Starts empty, so getItemCount is 0 until data is added.
     */
    private List<Datum> mEventsModelList = new ArrayList<>();
    private MenuController mMenuController;

    public EventsRecyclerAdapter(MenuController menuController) {
        mMenuController = menuController;
    }

    public void addAll(List<Datum> datumList) {
        // Clearing first makes this a replacement: ten rows followed by addAll of three leaves
        // three.
        mEventsModelList.clear();
        mEventsModelList.addAll(datumList);
        notifyDataSetChanged();
    }


    /**
     * Appends without clearing: ten rows followed by updateList of five leaves fifteen, with the
     * new rows after the old ones.
     */
    public void updateList(List<Datum> datumList) {
        mEventsModelList.addAll(datumList);
        notifyDataSetChanged();
    }

    @Override
    public EventsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event,
                parent, false);
        // The downloader is read from the menu controller each time a holder is created, not once
        // when the adapter is built.
        return new EventsViewHolder(root, mMenuController.getImageDownloader());
    }

    @Override
    public void onBindViewHolder(final EventsViewHolder holder, int position) {
        holder.bind(mEventsModelList.get(position));
    }


    @Override
    public int getItemCount() {
        return mEventsModelList.size();
    }


}
