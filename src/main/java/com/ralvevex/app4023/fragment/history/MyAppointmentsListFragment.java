/*
 * Displays a list of appointments, supplied through the fragment arguments, in a vertical
 * RecyclerView with divider lines. The calls have to come in lifecycle order: onAttach captures
 * the host activity as a MenuController, onCreateView inflates the layout and binds mRecycler, and
 * onViewCreated reads the list and builds a MyAppointmentAdapter from it. declineAppointment and
 * deleteAppointment edit that list in place and then notify the adapter about only the affected
 * row. Both methods do nothing until onViewCreated has set the list.
 */
package com.ralvevex.app4023.fragment.history;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.history.AppointmentModel;
import com.ralvevex.app4023.recycler.adapter.booking.MyAppointmentAdapter;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.Logger;

import java.io.Serializable;
import java.util.List;

public class MyAppointmentsListFragment extends Fragment {

    private static final String TAG = MyAppointmentsListFragment.class.getSimpleName();

    private static final String APPOINTMENTS_EXTRA = "APPOINTMENTS_EXTRA";

    /**
     * Filled by ButterKnife.bind in onCreateView, so it is null before that call.
     */
    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    private MenuController mMenuController;
    private List<AppointmentModel> mAppointments;
    private RecyclerView.Adapter mAdapter;

    /**
     * The list goes into the arguments Bundle, so it comes back when the system recreates the
     * fragment. The cast throws ClassCastException unless the runtime list class is Serializable.
     */
    public static MyAppointmentsListFragment newInstance(List<AppointmentModel> appointments) {
        MyAppointmentsListFragment fragment = new MyAppointmentsListFragment();
        Bundle args = new Bundle();
        args.putSerializable(APPOINTMENTS_EXTRA, (Serializable)appointments);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");

        // Captured before the view is built, so the adapter in onViewCreated can receive it.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");

        View root = inflater.inflate(R.layout.recycler_layout, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        // The list is read here rather than in onCreate, so mAppointments stays null until the
        // view exists.
        mAppointments = (List<AppointmentModel>)getArguments().getSerializable(APPOINTMENTS_EXTRA);

        // Tells the RecyclerView that changes to the items do not change its own size, so it can
        // skip re-measuring itself.
        mRecycler.setHasFixedSize(true);
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        mRecycler.addItemDecoration(divider);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);

        mAdapter = new MyAppointmentAdapter(mAppointments, mMenuController);
        mRecycler.setAdapter(mAdapter);
    }

    @SuppressWarnings("unused")
    public void declineAppointment(int appointmentPosition) {
        // Ignores out-of-range positions: with 3 appointments, position 3 or -1 changes nothing.
        if (mAppointments != null && appointmentPosition >= 0 && appointmentPosition < mAppointments.size()) {
            mAppointments.get(appointmentPosition).setStatusCancelled();
            // Rebinds only this row so it shows the cancelled status.
            mAdapter.notifyItemChanged(appointmentPosition);
        }
    }

    @SuppressWarnings("unused")
    public void deleteAppointment(int appointmentId) {
        if (mAppointments != null) {
            // Finds the first appointment whose id matches. With ids [4, 7, 9], deleting 7 removes
            // index 1 and calls notifyItemRemoved(1). An unknown id leaves the list unchanged.
            for (int i = 0; i < mAppointments.size(); i++) {
                AppointmentModel appointment = mAppointments.get(i);
                if (appointment.id() == appointmentId) {
                    mAppointments.remove(appointment);
                    mAdapter.notifyItemRemoved(i);

                    // Returning right after the removal keeps the loop from continuing over
                    // indexes that have shifted.
                    return;
                }
            }
        }
    }
}
