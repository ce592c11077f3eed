/*
 * Shows the last booking step, with the staff member, the picked services and their total time and
 * price, and the start date, and sends the booking when the user confirms. Setup is ordered:
 * onAttach caches MenuController services, onCreate takes listeners from the parent fragment,
 * onViewCreated builds the presenter, and setData fills the views. The outcome of a booking
 * becomes a Runnable kept in mPendingRunnable and run through a PendingUIExecutor only while
 * resumed. It is cancelled on pause and run again on resume. Feedback forms come from the
 * presenter, and an EventBus dismissal event can finish the flow.
 */
package com.ralvevex.app4023.fragment.booking.summary;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app4023.Configuration;
import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.BookingCompletionHelper;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.base.fragment.BaseFragment;
import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.component.AccountManager;
import com.ralvevex.app4023.fragment.account.personalinfosetter.PersonalInfoSetterDialogFragment;
import com.ralvevex.app4023.fragment.booking.OnBookingErrorListener;
import com.ralvevex.app4023.fragment.booking.OnScheduleTabClickedListener;
import com.ralvevex.app4023.fragment.booking.OnServiceTabClickedListener;
import com.ralvevex.app4023.fragment.booking.OnStaffTabClickedListener;
import com.ralvevex.app4023.model.account.Account;
import com.ralvevex.app4023.model.booking.BookingReceipt;
import com.ralvevex.app4023.model.booking.BookingServiceModel;
import com.ralvevex.app4023.model.booking.BookingStaffModel;
import com.ralvevex.app4023.model.eventbus.shop.DismissDialogEvent;
import com.ralvevex.app4023.model.feedback.FeedbackModel;
import com.ralvevex.app4023.model.settings.AppSettings;
import com.ralvevex.app4023.recycler.adapter.booking.PickedServiceAdapter;
import com.ralvevex.app4023.recycler.holder.booking.PickedServiceViewHolder;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.ErrorHelper;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.PendingUIExecutor;
import com.ralvevex.app4023.util.PriceFormatter;
import com.ralvevex.app4023.util.ShowFeedbackPopupHelper;
import com.ralvevex.app4023.util.TimeUtils;
import com.ralvevex.app4023.util.Utils;
import com.ralvevex.app4023.view.cpb.CircularProgressButton;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SummaryFragment extends BaseFragment implements SummaryContract.View {

    public static final String TAG = SummaryFragment.class.getSimpleName();

    /**
     * Arguments are left empty; the fragment never reads them, and all booking data arrives later
     * through setData.
     */
    public static SummaryFragment newInstance() {
        SummaryFragment fragment = new SummaryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Main-looper handler shared by all instances, so setData can be called from any thread and
     * still touch views on the UI thread.
     */
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    private MenuController mMenuController;
    private SummaryContract.Presenter mPresenter;
    private OnStaffTabClickedListener mOnStaffTabClickedListener;
    private OnServiceTabClickedListener mOnServiceTabClickedListener;
    private OnScheduleTabClickedListener mOnScheduleTabClickedListener;
    private OnBookingErrorListener mOnBookingErrorListener;
    private AppSettings mAppSettings;
    /**
     * Created with the constant 1100L; used only to run mPendingRunnable and to cancel it in
     * onPause.
     */
    private PendingUIExecutor mAfterMorphingExecutor = new PendingUIExecutor(1100L);
    /**
     * Non-null means a booking outcome is still waiting to be applied. Each runnable sets this
     * back to null after running, which is what onPause and onResume test.
     */
    private Runnable mPendingRunnable;
    private BookingStaffModel mStaff;
    /**
     * Cleared and refilled by initServices rather than replaced; this same list object goes to the
     * adapter, the booking request and the receipt.
     */
    private List<BookingServiceModel> mServices = new ArrayList<>();
    /**
     * Booking start in epoch milliseconds, set by initDateAndTime; it stays 0 until the post from
     * setData has run.
     */
    private long mStartTime;
    private AccountManager mAccountManager;

    @BindView(R.id.staff_pic)
    CircleImageView mStaffPic;
    @BindView(R.id.staff_name)
    TextView mStaffName;
    @BindView(R.id.service_tags_recycler)
    RecyclerView mServiceTagsRecycler;
    @BindView(R.id.total_time)
    TextView mTotalTimeView;
    @BindView(R.id.total_price)
    TextView mTotalPriceView;
    @BindView(R.id.date_and_time)
    TextView mDateView;
    @BindView(R.id.comment_input_et)
    EditText mCommentInputEt;
    @BindView(R.id.confirm_booking_button)
    CircularProgressButton mConfirmButton;

    /**
     * The last active form of each show type found in the questions response; null when the
     * request was skipped or no such form is active.
     */
    private FeedbackModel mBeforeFeedbackQuestions;
    private FeedbackModel mAfterFeedbackQuestions;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // The host activity is expected to implement MenuController. Settings and the account
        // manager are cached here because onViewCreated reads them before any request is made.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
        mAppSettings = mMenuController.appConfigStorage().appSettings();
        mAccountManager = mMenuController.getAccountManager();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        // Listeners come from the parent fragment, which is expected to implement all four
        // interfaces; the click and error paths below call them without null checks.
        Fragment parent = getParentFragment();
        mOnStaffTabClickedListener = CastHelper.castFragment(parent, OnStaffTabClickedListener.class);
        mOnServiceTabClickedListener = CastHelper.castFragment(parent, OnServiceTabClickedListener.class);
        mOnScheduleTabClickedListener = CastHelper.castFragment(parent, OnScheduleTabClickedListener.class);
        mOnBookingErrorListener = CastHelper.castFragment(parent, OnBookingErrorListener.class);
    }

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        android.view.View root = inflater.inflate(R.layout.fragment_booking_summary, container, false);
        ButterKnife.bind(this, root);
        // Registered here and unregistered in onDestroyView, so onDismissDialogEvent is only
        // delivered while this view exists.
        EventBus.getDefault().register(this);
        return root;
    }

    @Override
    public void onViewCreated(android.view.View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // A new presenter is built each time the view is created; getPresenter returns null before
        // this line runs.
        mPresenter = new SummaryPresenter(this, mMenuController);
        // Without an account or with booking feedback turned off, both feedback fields stay null,
        // so a successful booking goes straight to openCalendar.
        if(mAccountManager.isAccountExist() && mAppSettings.hasBookingFeedback())
            mPresenter.requestFeedbackQuestions(0);
        mConfirmButton.setIndeterminateProgressMode(true);
        mConfirmButton.setStrokedStyle(mMenuController.getBrandColor());
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // Takes the button out of its progress state and reapplies the stroked style, so a return
        // to the screen does not show a stale spinner.
        mConfirmButton.setProgressCancel();
        mConfirmButton.setStrokedStyle(mMenuController.getBrandColor());
        // Cancelling stops a pending outcome from touching views while paused. mPendingRunnable is
        // kept so onResume can run it again.
        if(mPendingRunnable != null)
            mAfterMorphingExecutor.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // Runs an outcome that arrived while not resumed, or that onPause cancelled.
        if(mPendingRunnable != null)
            mAfterMorphingExecutor.runPending(mPendingRunnable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * staff and services must be non-null, and services must hold at least one item, because
     * initServices reads index 0. The fields change only when the post runs, so code right after
     * this call can still see the old staff.
     */
    public void setData(final BookingStaffModel staff, final List<BookingServiceModel> services, final long dateTime, final int groupDuration) {
        UI_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                mStaff = staff;
                initBookingInfo();
                initServices(services, groupDuration);
                initDateAndTime(dateTime);
            }
        });
    }

    private void initBookingInfo() {
        String staffImage = mStaff.imageName();
        // An empty image name uses the local user placeholder; otherwise the downloader gets a
        // different placeholder resource together with the target view.
        if(Utils.isEmpty(staffImage))
            mStaffPic.setImageResource(R.drawable.placeholder_user_image);
        else
            mMenuController.getImageDownloader().downloadArtyGeekImage(staffImage, R.drawable.image_placeholder, mStaffPic);
        mStaffName.setText(mStaff.name());
    }

    private void initServices(List<BookingServiceModel> services, int groupDuration) {
        // Clearing first makes a repeated setData replace the list instead of appending to it.
        mServices.clear();
        BookingServiceModel firstService = services.get(0);
        // Type 1 is a group service, whose duration comes from the schedule
        boolean isGroup = (firstService.type() == BookingServiceModel.TYPE_GROUP);
        // Only the first service is checked. Its duration is overwritten on the caller's own model
        // object, because mServices holds the same references.
        if(isGroup)
            firstService.setDuration(groupDuration);
        mServices.addAll(services);

        // Init recycler
        mServiceTagsRecycler.setHasFixedSize(true);
        // A new layout manager and adapter are created on every call, so a second setData rebinds
        // the list from scratch.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        mServiceTagsRecycler.setLayoutManager(layoutManager);
        RecyclerView.Adapter<PickedServiceViewHolder> pickedServicesAdapter = new PickedServiceAdapter(mServices, mMenuController, null);
        mServiceTagsRecycler.setAdapter(pickedServicesAdapter);

        // Example: durations 30 and 15 with waiting times -1 and 10 give 30 + 15 + 10 = 55, shown
        // through the MIN plural with quantity 55.
        int totalDuration = totalDuration();
        mTotalTimeView.setText(getResources().getQuantityString(R.plurals.MIN, totalDuration, totalDuration));
        mTotalPriceView.setText(PriceFormatter.format(mMenuController.getCurrency(), totalPrice()));
    }

    private void initDateAndTime(long dateTime) {
        mStartTime = dateTime;
        // The current time in the GMT zone is passed alongside dateTime to the formatter; the
        // calendar itself is never set to dateTime.
        Calendar currentTime = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        mDateView.setText(TimeUtils.getFormattedDateHourWithoutDST(currentTime, dateTime));
    }

    /**
     * Sums each service's price for the current currency id; an empty list gives 0. Example: 20.0
     * and 12.5 give 32.5.
     */
    private double totalPrice() {
        double totalPrice = 0;
        for(BookingServiceModel service : mServices)
            totalPrice += service.price(mMenuController.getCurrency().id());
        return totalPrice;
    }

    /**
     * waitingTime is a long; the compound += narrows the running total back to int without a
     * compile error.
     */
    private int totalDuration() {
        int totalDuration = 0;
        for(BookingServiceModel service : mServices) {
            totalDuration += service.duration();
            long waitingTime = service.waitingTime();
            // -1 means no waiting time is set
            if(waitingTime != -1L)
                totalDuration += waitingTime;
        }
        return totalDuration;
    }

    /**
     * Adds the total minutes to the start in GMT, which has no daylight-saving shifts. Example: a
     * 10:00 start plus 55 minutes gives 10:55.
     */
    private long endTime() {
        Calendar endTimeCal = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        endTimeCal.setTimeInMillis(mStartTime);
        endTimeCal.add(Calendar.MINUTE, totalDuration());
        return endTimeCal.getTimeInMillis();
    }

    @OnClick({R.id.staff_section, R.id.services_section, R.id.date_section})
    public void onButtonClicked(android.view.View view) {
        Logger.v(TAG, "onButtonClicked");
        // The three sections share this handler and are told apart by view id; each one forwards
        // to the matching tab listener of the parent.
        switch(view.getId()) {
            case R.id.staff_section:
                mOnStaffTabClickedListener.onStaffTabClicked();
                return;
            case R.id.services_section:
                mOnServiceTabClickedListener.onServiceTabClicked();
                return;
            case R.id.date_section:
                mOnScheduleTabClickedListener.onScheduleTabClicked();
        }
    }

    @OnClick(R.id.confirm_booking_button)
    public void onConfirmClicked() {
        Account account = mMenuController.getAccountManager().restoreAccount();
        // With no stored account the user is sent to sign-in. An account that fails the booking
        // check gets the personal-info dialog instead, and nothing is sent in either case.
        if(account == null) {
            mMenuController.getNavigationController().goLoginSignIn();
            return;
        }
        if(!account.isValidForPurchaseOrBooking()) {
            PersonalInfoSetterDialogFragment fragment = PersonalInfoSetterDialogFragment.newInstance();
            fragment.show(getChildFragmentManager(), PersonalInfoSetterDialogFragment.TAG);
            return;
        }
        // The spinner starts before the request; the result handlers move the button to success or
        // error. The comment is trimmed, so an empty field is sent as an empty string.
        mConfirmButton.setProgressStart();
        mPresenter.requestMakeBook(mStaff, mServices, mStartTime, mCommentInputEt.getText().toString().trim());
    }

    @Override
    public void onRequestFeedbackQuestionsSuccess(List<FeedbackModel> feedbackResponse) {
        for (FeedbackModel feedbackModel : feedbackResponse) {
            // Inactive forms are skipped. If several active forms share a show type, the last one
            // in the list wins.
            if (!feedbackModel.isActive()) {
                continue;
            }
            switch (feedbackModel.getTypeOfShow()) {
                case FeedbackModel.TypeOfShow.BEFORE: {
                    mBeforeFeedbackQuestions = feedbackModel;
                    break;
                }
                case FeedbackModel.TypeOfShow.AFTER: {
                    mAfterFeedbackQuestions = feedbackModel;
                    break;
                }
            }
        }
        // Only the before-booking form is shown now; the after-booking form waits for
        // onRequestMakeBookSuccess.
        if (mBeforeFeedbackQuestions != null) {
            ShowFeedbackPopupHelper.showFeedbackPopup(getChildFragmentManager(), mBeforeFeedbackQuestions);
        }
    }

    @Override
    public void onRequestFeedbackQuestionsError(Integer errorId, String errorMsg) {
        // A failed feedback request only shows a toast; booking stays possible with both forms
        // null.
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
    }

    @Override
    public void onRequestMakeBookSuccess() {
        Logger.v(TAG, "onRequestMakeBookSuccess");
        // With an after-booking form, completion is put off: the popup is shown, and in this class
        // openCalendar is then reached only through onDismissDialogEvent.
        if (mAfterFeedbackQuestions != null) {
            ShowFeedbackPopupHelper.showFeedbackPopup(getChildFragmentManager(), mAfterFeedbackQuestions);
        } else {
            openCalendar();
        }
    }

    @Override
    public void onRequestMakeBookError(final Integer errorId, final String errorMsg) {
        Logger.v(TAG, "onRequestMakeBookError");
        // The error handling is wrapped in a runnable so it waits for a resumed state; when not
        // resumed it stays in mPendingRunnable for onResume.
        mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                Logger.v(TAG, "onRequestMakeBookError, >>> run");
                mConfirmButton.setProgressError();
                // The parent listener hears about the error only when a message exists, while the
                // toast is shown in every case.
                if(errorMsg != null)
                    mOnBookingErrorListener.onBookingError(errorId, errorMsg);
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
                mPendingRunnable = null;
                Logger.v(TAG, "onRequestMakeBookError, <<< run");
            }
        };
        if(isResumed())
            mAfterMorphingExecutor.runPending(mPendingRunnable);
    }

    private void openCalendar() {
        // The button shows success at once. endTime and totalPrice are computed inside the
        // runnable, from the fields as they are when it runs.
        mConfirmButton.setProgressSuccess();
        mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                Logger.v(TAG, "onRequestMakeBookSuccess, >>> run");
                BookingReceipt receipt = new BookingReceipt()
                        .setStaff(mStaff)
                        .setServices(mServices)
                        .setStartTime(mStartTime)
                        .setEndTime(endTime())
                        .setPrice(totalPrice());
                BookingCompletionHelper.onBookingCompleted(mMenuController, receipt);
                mPendingRunnable = null;
                Logger.v(TAG, "onRequestMakeBookSuccess, <<< run");
            }
        };
        if(isResumed())
            mAfterMorphingExecutor.runPending(mPendingRunnable);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDismissDialogEvent(DismissDialogEvent event) {
        // Only events with show position 1 finish the booking; all others are ignored.
        if (event.getShowPosition() == 1) {
            openCalendar();
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        // Null until onViewCreated has built the presenter.
        return mPresenter;
    }
}
