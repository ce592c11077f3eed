/*
 * Shows another user's profile: the user id travels in the fragment arguments, the presenter loads
 * the profile once the view exists, and a successful result replaces a child container with a feed
 * fragment built from that profile. The menu controller captured on attach supplies the
 * presenter's request manager, so onAttach must run before onViewCreated. An error also switches
 * the flipper to the content child and shows a snackbar whose action repeats the same request.
 */
package com.ralvevex.app4023.fragment.profile.userprofile;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.fragment.feed.userfeed.UserFeedFragment;
import com.ralvevex.app4023.model.account.UserProfile;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.ShowErrorSnackbarHelper;
import com.ralvevex.app4023.view.TransitionFragment;

public class UserProfileFragment extends TransitionFragment implements UserProfileContract.View {

    public static final String TAG = UserProfileFragment.class.getSimpleName();
    /**
     * Index passed to setDisplayedChild after a request finishes, whether it succeeded or failed.
     */
    private static final int CONTENT_CHILD = 1;
    private static final String USER_ID_EXTRA = "USER_ID_EXTRA";

    @BindView(R.id.user_profile_view_flipper) ViewFlipper mViewFlipper;

    private UserProfileContract.Presenter mPresenter;
    private int mUserId;
    private MenuController mMenuController;

    /**
     * The user id is kept in the arguments bundle rather than a field so that it survives the
     * framework recreating the fragment; onViewCreated reads it back.
     */
    public static UserProfileFragment newInstance(int userId) {
        UserProfileFragment fragment = new UserProfileFragment();
        Bundle args = new Bundle();
        args.putInt(USER_ID_EXTRA, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // The host activity must act as a MenuController, because the presenter built later takes
        // its request manager from it.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_user_profile, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // A new presenter is created each time the view is created, so a recreated view issues a
        // fresh request.
        mPresenter = new UserProfilePresenter(this, mMenuController);
        // getArguments() is non-null only when the fragment was built through newInstance; a
        // missing key yields 0.
        mUserId = getArguments().getInt(USER_ID_EXTRA);
        mPresenter.requestUserProfile(mUserId);
    }

    @Override
    public void onRequestUserProfileSuccess(UserProfile userProfile) {
        Logger.v(TAG, "onUserProfileReceived, " + userProfile);
        mViewFlipper.setDisplayedChild(CONTENT_CHILD);
        // replace rather than add keeps a single feed fragment in the container even when a retry
        // later succeeds.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.user_feed_fragment, UserFeedFragment.newInstance(userProfile))
                .commit();
    }

    @Override
    public void onRequestUserProfileError(@StringRes Integer errMsgId, String errMsg) {
        Logger.v(TAG, "onRequestUserProfileError");
        mViewFlipper.setDisplayedChild(CONTENT_CHILD);
        // The retry action reuses mUserId, so it asks again for the same user.
        ShowErrorSnackbarHelper.showSnackbar(mViewFlipper, errMsgId, errMsg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.requestUserProfile(mUserId);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // The title is set on every resume, so it is applied again when the user comes back to
        // this screen.
        getActivity().setTitle(R.string.USER_PROFILE);
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }
}
