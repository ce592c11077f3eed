/*
 * Shows BookingStaffModel entries as item_staff rows with single selection. No row is chosen at
 * first; a click on a different row redraws all rows so only that one shows as chosen, then
 * reports the newly picked staff to OnStaffChangedListener. A staff size value, replaceable after
 * creation, is passed to every bind.
 */
package com.ralvevex.app4023.recycler.adapter.booking;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.fragment.booking.OnStaffChangedListener;
import com.ralvevex.app4023.model.booking.BookingStaffModel;
import com.ralvevex.app4023.recycler.holder.booking.StaffViewHolder;

import java.util.List;

public class StaffAdapter extends RecyclerView.Adapter<StaffViewHolder> {

    /**
     * Marks that nothing is chosen; -1 never equals a valid position, so no row binds as chosen.
     */
    private static final int NO_PICKED = -1;

    private final List<BookingStaffModel> mStaffList;
    private final MenuController mMenuController;
    private int mLastChosenPosition = NO_PICKED;
    /**
     * Not final, because setStaffSize replaces it; the setter does not notify, so the new value
     * reaches rows only when they are bound again.
     */
    private int mStaffSize;
    private final OnStaffChangedListener mOnStaffChangedListener;

    public StaffAdapter(List<BookingStaffModel> list, MenuController menuController, int staffSize, OnStaffChangedListener onStaffChangedListener) {
        mStaffList = list;
        mMenuController = menuController;
        mStaffSize = staffSize;
        mOnStaffChangedListener = onStaffChangedListener;
    }

    @Override
    public StaffViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.item_staff, parent, false);
        return new StaffViewHolder(root, mMenuController);
    }

    @Override
    public void onBindViewHolder(StaffViewHolder holder, int position) {
        BookingStaffModel model = mStaffList.get(position);
        holder.bind(model, mStaffSize, onStaffClickedListener(position), mLastChosenPosition == position);
    }

    private OnStaffClickedListener onStaffClickedListener(final int position)  {
        return new OnStaffClickedListener() {
            @Override
            public void onStaffClicked() {
                // Repeat clicks on the chosen row do nothing, so the listener fires only on a real
                // change. Example: chosen is -1, tap row 2, rows redraw and onStaffChanged
                // receives mStaffList.get(2).
                if (mLastChosenPosition != position) {
                    notifyDataSetChanged();
                    mLastChosenPosition = position; // setting to mLastChosenPosition to save view state after holders recycling
                    mOnStaffChangedListener.onStaffChanged(pickedStaff());
                }
            }
        };
    }

    @Override
    public int getItemCount() {
        return mStaffList.size();
    }

    public void setStaffSize(int staffSize) {
        mStaffSize = staffSize;
    }

    private BookingStaffModel pickedStaff() {
        // Returns null when the list is null or empty or nothing is chosen; otherwise the chosen
        // index is a position that was bound from this list.
        return (mStaffList != null && !mStaffList.isEmpty() && mLastChosenPosition != NO_PICKED) ?
                mStaffList.get(mLastChosenPosition) : null;
    }

    public interface OnStaffClickedListener {
        void onStaffClicked();
    }
}
