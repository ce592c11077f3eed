/*
 * Shows a report screen for one post: the user picks one of three radio options and taps the
 * report button, which sends the chosen option index and the post id through the presenter.
 * Without a login token, the tap opens sign-in instead of sending. The button shows progress while
 * the request runs. On success a toast appears and the screen closes; on error the button shows
 * its error state and a toast. Both outcomes run through a pending executor that is cancelled when
 * the view is destroyed. The post id travels in the fragment arguments set by newInstance.
 */
package com.ralvevex.app4023.fragment.feed.report;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.base.fragment.BaseFragment;
import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.model.feed.ReportModel;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.ErrorHelper;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.PendingUIExecutor;
import com.ralvevex.app4023.util.toast.ShowToastHelper;
import com.ralvevex.app4023.util.toast.ToastType;
import com.ralvevex.app4023.view.cpb.CircularProgressButton;

import java.util.List;

public class ReportFeedFragment extends BaseFragment implements ReportFeedContract.View {

    public static final String TAG = ReportFeedFragment.class.getSimpleName();

    private static final String FEED_ID_EXTRA = "FEED_ID_EXTRA";

    /**
     * Built with 1100L, this executor runs the follow-ups passed to runPending and is cancelled in
     * onDestroyView.
     */
    private PendingUIExecutor mAfterMorphingExecutor = new PendingUIExecutor(1100L);

    private ReportFeedContract.Presenter mPresenter;
    private MenuController mMenuController;
    private Unbinder mUnbinder;

    /**
     * Order matters: a button's position in this list is the reason value sent, so option_1 is 0,
     * option_2 is 1 and option_3 is 2.
     */
    @BindViews({ R.id.report_option_1, R.id.report_option_2, R.id.report_option_3 })
    List<AppCompatRadioButton> mRadioButtons;

    @BindView(R.id.report_button)
    CircularProgressButton mReportButton;

    public static ReportFeedFragment newInstance(final int feedId) {
        ReportFeedFragment fragment = new ReportFeedFragment();
        Bundle args = new Bundle();
        // requestReportFeed reads the post id back from these arguments.
        args.putInt(FEED_ID_EXTRA, feedId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");

        // The controller is needed by onViewCreated, which builds the presenter and styles the
        // button with it, and by the click handler.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                          @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        android.view.View root = inflater.inflate(R.layout.fragment_report_feed, container, false);
        // Binds the fields and the click handler; the Unbinder is kept so onDestroyView can clear
        // them.
        mUnbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pending step touches the views unbound below.
        mAfterMorphingExecutor.cancel();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onViewCreated(android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        // A new presenter is built each time the view is created.
        mPresenter = new ReportFeedPresenter(this, mMenuController);

        mReportButton.setIndeterminateProgressMode(true);
        mReportButton.setStrokedStyle(mMenuController.getBrandColor());
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");

        getActivity().setTitle(R.string.REPORT_POST);
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    private boolean isSomethingChosen() {
        for (AppCompatRadioButton button : mRadioButtons) {
            if (button.isChecked()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the first checked position, or -1 if none is checked; onReportClicked checks
     * isSomethingChosen first, so a sent reason is never -1.
     */
    private int getChosenIndex() {
        for (int i = 0; i < mRadioButtons.size(); ++i) {
            if (mRadioButtons.get(i).isChecked()) {
                return i;
            }
        }

        return -1;
    }

    @OnClick(R.id.report_button)
    public void onReportClicked() {
        Logger.v(TAG, "onReportClicked");

        if (!isSomethingChosen()) {
            ShowToastHelper.show(getContext(), R.string.REPORT_PLEASE_CHOOSE, ToastType.INFO);
            return;
        }

        // Reporting requires a saved token; without one the user is sent to sign-in and no request
        // is made.
        if (mMenuController.getAccountManager().isTokenExist()) {
            requestReportFeed();
        } else {
            mMenuController.getNavigationController().goLoginSignIn();
        }
    }

    private void requestReportFeed() {
        Logger.v(TAG, "requestReportFeed");

        int feedId = getArguments().getInt(FEED_ID_EXTRA);
        int reason = getChosenIndex();

        ReportModel model = new ReportModel(feedId, reason);
        // Progress starts before the request so the button shows it while waiting for
        // onReportFeedSuccess or onReportFeedError.
        mReportButton.setProgressStart();
        mPresenter.reportFeed(model);
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public void onReportFeedSuccess() {
        Logger.v(TAG, "onReportFeedSuccess");

        // The success state is set at once; the toast and back navigation wait for the pending
        // executor.
        mReportButton.setProgressSuccess();

        mAfterMorphingExecutor.runPending(new Runnable() {
            @Override
            public void run() {
                ShowToastHelper.show(getContext(), R.string.FEED_WAS_REPORTED, ToastType.SUCCESS);
                // Leaves the report screen by popping the back stack.
                getFragmentManager().popBackStack();
            }
        });
    }

    @Override
    public void onReportFeedError(RetrofitException exception, @Nullable @StringRes final Integer errorId, @Nullable final String errorMsg) {
        Logger.v(TAG, "onReportFeedError");

        // Unlike on success, the button's error state is deferred here along with the toast.
        mAfterMorphingExecutor.runPending(new Runnable() {
            @Override
            public void run() {
                mReportButton.setProgressError();
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        });
    }
}
