/*
 * Lists AppointmentModel entries in item_my_appointment rows. Every holder shares one Calendar
 * created in the Configuration.GMT_TIME_ZONE zone when the adapter is constructed, plus the
 * MenuController, and each bind passes both the model and its position.
 */
package com.ralvevex.app4023.recycler.adapter.booking;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app4023.Configuration;
import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.history.AppointmentModel;
import com.ralvevex.app4023.recycler.holder.booking.MyAppointmentViewHolder;

import java.util.Calendar;
import java.util.List;

public class MyAppointmentAdapter extends RecyclerView.Adapter<MyAppointmentViewHolder> {

    private final List<AppointmentModel> mList;
    private final MenuController mMenuController;
    /**
     * Calendar.getInstance reads the clock when the adapter is built; holders get this same
     * object, not a fresh reading per row.
     */
    private final Calendar mCurrentTime;

    public MyAppointmentAdapter(List<AppointmentModel> modelsList, MenuController menuController) {
        mList = modelsList;
        mMenuController = menuController;
        mCurrentTime = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
    }

    @Override
    public MyAppointmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.item_my_appointment, parent, false);
        return new MyAppointmentViewHolder(root, mCurrentTime, mMenuController);
    }

    @Override
    public void onBindViewHolder(MyAppointmentViewHolder holder, int position) {
        // The holder also receives the row index, which the other single-type adapters here do not
        // pass.
        holder.bind(mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
