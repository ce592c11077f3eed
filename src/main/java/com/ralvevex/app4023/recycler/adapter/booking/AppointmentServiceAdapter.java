/*
 * Lists the services of an appointment, choosing a simple or a group layout for each row from the
 * model's isGroup flag. getItemViewType decides the type, onCreateViewHolder inflates the matching
 * layout and holder class, and onBindViewHolder asks for the type again to cast the holder back to
 * that class. Both holder kinds share the MenuController passed to the constructor.
 */
package com.ralvevex.app4023.recycler.adapter.booking;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.history.AppointmentService;
import com.ralvevex.app4023.recycler.holder.booking.AppointmentGroupServiceViewHolder;
import com.ralvevex.app4023.recycler.holder.booking.AppointmentSimpleServiceViewHolder;

import java.util.List;

public class AppointmentServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Type ids returned from getItemViewType; RecyclerView pools holders by these values, so a
     * simple holder is never handed a group row or the reverse.
     */
    private static final int VIEW_TYPE_SIMPLE = 0, VIEW_TYPE_GROUP = 1;

    private final List<AppointmentService> mServices;
    private final MenuController mMenuController;

    public AppointmentServiceAdapter(List<AppointmentService> services, MenuController menuController) {
        mServices = services;
        mMenuController = menuController;
    }

    @Override
    public int getItemViewType(int position) {
        AppointmentService model = mServices.get(position);
        return model.isGroup() ? VIEW_TYPE_GROUP : VIEW_TYPE_SIMPLE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case VIEW_TYPE_SIMPLE:
                View simpleView = inflater.inflate(R.layout.item_appointment_simple_service, parent, false);
                holder = new AppointmentSimpleServiceViewHolder(simpleView, mMenuController);
                break;
            case VIEW_TYPE_GROUP:
                View groupView = inflater.inflate(R.layout.item_appointment_group_service, parent, false);
                holder = new AppointmentGroupServiceViewHolder(groupView, mMenuController);
                break;
            // Reached only if a type other than 0 or 1 arrives, which the mapping in
            // getItemViewType never produces.
            default:
                throw new IllegalStateException("There's no type that matches " + viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the same type as creation did, so the cast matches the holder built for this
        // position; for example, a service whose isGroup() is true yields type 1 and an
        // AppointmentGroupServiceViewHolder.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_SIMPLE:
                ((AppointmentSimpleServiceViewHolder) holder).bind(mServices.get(position));
                break;
            case VIEW_TYPE_GROUP:
                ((AppointmentGroupServiceViewHolder) holder).bind(mServices.get(position));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mServices.size();
    }
}
