/*
 * Shows one appointment passed in as a serialized argument: staff photo and name, an optional
 * comment, its list of services, total length, price, date and a decline button. The host
 * activity, cast to MenuController in onAttach, supplies the image downloader and is handed to the
 * services adapter and the presenter, so onAttach must run before onViewCreated. Tapping decline
 * disables the button and asks the presenter to decline the booking. The presenter then calls back
 * onAppointmentDeclined or showErrorToast, and both of them re-enable the button.
 */
package com.ralvevex.app4023.fragment.history.myappointmentinfo;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.base.fragment.BaseFragment;
import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.model.booking.BookingId;
import com.ralvevex.app4023.model.history.AppointmentModel;
import com.ralvevex.app4023.model.history.AppointmentService;
import com.ralvevex.app4023.recycler.adapter.booking.AppointmentServiceAdapter;
import com.ralvevex.app4023.recycler.util.AppointmentDeclineHelper;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.ErrorHelper;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.TimeUtils;
import com.ralvevex.app4023.util.Utils;
import com.ralvevex.app4023.util.toast.ShowToastHelper;
import com.ralvevex.app4023.util.toast.ToastType;

import java.util.List;

public class MyAppointmentInfoFragment extends BaseFragment implements MyAppointmentInfoContract.View {

    public static final String TAG = MyAppointmentInfoFragment.class.getSimpleName();

    /**
     * Bundle key under which newInstance stores the appointment and onViewCreated reads it back.
     */
    private static final String APPOINTMENT_EXTRA = "APPOINTMENT_EXTRA";

    /**
     * Host activity as MenuController, set in onAttach; onViewCreated relies on it for the
     * presenter, the image download and the services adapter.
     */
    private MenuController mMenuController;
    /**
     * Created in onViewCreated, so getPresenter returns null before the view exists.
     */
    private MyAppointmentInfoContract.Presenter mPresenter;
    /**
     * Read from the arguments in onViewCreated; onAppointmentDeclined changes its status in place.
     */
    private AppointmentModel mAppointment;

    @BindView(R.id.staff_pic)
    ImageView mStaffImageView;
    @BindView(R.id.staff_name)
    TextView mStaffNameView;
    @BindView(R.id.services)
    RecyclerView mServicesRecycler;
    @BindView(R.id.total_time)
    TextView mTotalTimeView;
    @BindView(R.id.total_price)
    TextView mTotalPriceView;
    @BindView(R.id.date_and_time)
    TextView mDateView;
    @BindView(R.id.decline_button)
    TextView mDeclineButton;
    @BindView(R.id.booking_comment_layout)
    LinearLayout mCommentLayout;
    @BindView(R.id.booking_comment_tv)
    TextView mBookingCommnetTv;

    /**
     * The appointment travels as a Serializable in the arguments bundle, which Android keeps with
     * the fragment when it recreates it.
     */
    public static MyAppointmentInfoFragment newInstance(AppointmentModel appointment) {
        MyAppointmentInfoFragment fragment = new MyAppointmentInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable(APPOINTMENT_EXTRA, appointment);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_my_appointment_info, container, false);
        // Binding here fills the @BindView fields before onViewCreated uses them.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        // The appointment is read from the arguments each time the view is created, not from
        // savedInstanceState.
        mAppointment = (AppointmentModel) getArguments().getSerializable(APPOINTMENT_EXTRA);
        // Built only after onAttach has set mMenuController, because the presenter's constructor
        // takes the request manager from it.
        mPresenter = new MyAppointmentInfoPresenter(this, mMenuController);

        String staffImage = mAppointment.staff().imageName();
        // Without an image name the local user placeholder is shown; otherwise the downloader gets
        // a different placeholder, image_placeholder, along with the target view.
        if (Utils.isEmpty(staffImage)) {
            mStaffImageView.setImageResource(R.drawable.placeholder_user_image);
        } else {
            mMenuController.getImageDownloader().downloadArtyGeekImage(staffImage,
                    R.drawable.image_placeholder, mStaffImageView);
        }
        mStaffNameView.setText(mAppointment.staff().name());
        setBookingComment();
        mServicesRecycler.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        mServicesRecycler.setLayoutManager(layoutManager);
        List<AppointmentService> services = mAppointment.services();
        RecyclerView.Adapter<RecyclerView.ViewHolder> servicesAdapter =
                new AppointmentServiceAdapter(services, mMenuController);
        mServicesRecycler.setAdapter(servicesAdapter);

        // Appointment length in minutes
        int totalDuration = (int) ((mAppointment.endTime() - mAppointment.startTime()) / 1000 / 60);
        // Dividing the time difference by 1000 and then 60 treats it as milliseconds: 5,400,000 ms
        // gives 90 minutes, and integer division truncates, so 119,999 ms shows as 1 minute. The
        // count both picks the plural form and fills its number.
        mTotalTimeView.setText(getResources().getQuantityString(R.plurals.MIN, totalDuration, totalDuration));
        // Symbol and price are joined with no separator and no number formatting.
        mTotalPriceView.setText(mAppointment.currencySymbol() + mAppointment.price());
        String date = TimeUtils.getAppointmentDetailedDate(mAppointment.startTime(), mAppointment.endTime());
        Logger.v(TAG, "onViewCreated, set date " + date);
        mDateView.setText(date);

        // The helper receives the listener here and is called again from onAppointmentDeclined
        // once the status has been set to cancelled.
        AppointmentDeclineHelper.initDeclineButton(mDeclineButton, mAppointment, mOnDeclineClickedListener);
    }

    private void setBookingComment() {
        String bookingComment = mAppointment.getComment();
        // The comment layout is only ever made visible here; with an empty comment its visibility
        // stays as the layout file sets it.
        if (!Utils.isEmpty(bookingComment)) {
            mCommentLayout.setVisibility(View.VISIBLE);
            mBookingCommnetTv.setText(bookingComment);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // The title is set on every resume rather than once.
        getActivity().setTitle(R.string.BOOKING);
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public boolean isDrawerEnabled() {
        // Returns false, so the drawer option is off for this screen.
        return false;
    }

    /**
     * Created with the fragment instance, so it already exists when onViewCreated passes it to the
     * decline helper.
     */
    private final View.OnClickListener mOnDeclineClickedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Disabling first stops a second tap from sending a duplicate decline while the
            // request is pending.
            mDeclineButton.setEnabled(false);
            mPresenter.requestDeclineBooking(new BookingId(mAppointment.id()));
        }
    };

    @Override
    public void showErrorToast(@StringRes Integer errorId, String errorMsg) {
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
        // Re-enabling lets the user retry after a failed decline.
        mDeclineButton.setEnabled(true);
    }

    @Override
    public void onAppointmentDeclined() {
        Logger.v(TAG, "onAppointmentDeclined");
        ShowToastHelper.show(getContext(), R.string.APPOINTMENT_WAS_DECLINED, ToastType.SUCCESS);
        // The status changes on the local model before the button is set up again, so the helper
        // gets the cancelled appointment.
        mAppointment.setStatusCancelled();
        AppointmentDeclineHelper.initDeclineButton(mDeclineButton, mAppointment, mOnDeclineClickedListener);
        // The dialog gets the start time of the declined appointment.
        AppointmentDeclineHelper.showDeclineCalendarDialog(getContext(), mAppointment.startTime());
        // Enabled last, undoing the disable done in the click listener.
        mDeclineButton.setEnabled(true);
    }
}
