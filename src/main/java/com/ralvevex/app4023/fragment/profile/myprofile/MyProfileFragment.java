/*
 * Shows the signed-in user's profile: a header with photo and name, then a tabbed pager of posts,
 * purchases, bookings and wish list. Setup in onViewCreated asks the presenter for the profile,
 * and its callback builds the pager. When the shop is on, that callback also asks for the wish
 * list, whose answer appends one more tab. Item actions arrive as EventBus events and are
 * forwarded to the presenter; the result callbacks find the matching tab fragment by type and
 * update it. A pending decline is held in two fields between the confirmation dialog and the
 * presenter's answer.
 */
package com.ralvevex.app4023.fragment.profile.myprofile;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.activity.menu.NavigationController;
import com.ralvevex.app4023.adapter.ViewPagerAdapter;
import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.fragment.feed.userfeed.UserFeedFragment;
import com.ralvevex.app4023.fragment.history.MyAppointmentsListFragment;
import com.ralvevex.app4023.fragment.history.MyPurchasesListFragment;
import com.ralvevex.app4023.fragment.history.MyWishListFragment;
import com.ralvevex.app4023.model.account.MyProfile;
import com.ralvevex.app4023.model.booking.BookingId;
import com.ralvevex.app4023.model.eventbus.booking.DeclineAppointmentEvent;
import com.ralvevex.app4023.model.eventbus.booking.DeleteAppointmentEvent;
import com.ralvevex.app4023.model.eventbus.shop.PurchaseDeleteEvent;
import com.ralvevex.app4023.model.eventbus.shop.WishButtonClickedEvent;
import com.ralvevex.app4023.model.feed.FeedModel;
import com.ralvevex.app4023.model.history.AppointmentModel;
import com.ralvevex.app4023.model.history.PurchaseModel;
import com.ralvevex.app4023.model.shop.ShopProductModel;
import com.ralvevex.app4023.model.template.AbstractTemplate;
import com.ralvevex.app4023.model.tool.MyCartManager;
import com.ralvevex.app4023.recycler.util.AppointmentDeclineHelper;
import com.ralvevex.app4023.util.AlertDialogBuilder;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.ColorFilterHelper;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.ShowErrorSnackbarHelper;
import com.ralvevex.app4023.util.TimeUtils;
import com.ralvevex.app4023.util.Utils;
import com.ralvevex.app4023.util.toast.ShowToastHelper;
import com.ralvevex.app4023.util.toast.ToastType;
import com.ralvevex.app4023.view.TransitionFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyProfileFragment extends TransitionFragment implements MyProfileContract.View {

    public static final String TAG = MyProfileFragment.class.getSimpleName();

    /**
     * Tab indices for newInstance; they match pager positions only while every tab before the
     * chosen one is shown, since hidden tabs are never added to the adapter.
     */
    public interface FocusTab {
        int FEEDS = 0;
        int PURCHASES = 1;
        int BOOKINGS = 2;
    }

    /**
     * Argument key under which newInstance stores the tab to select; it is read once, in
     * initViewPager.
     */
    private static final String FOCUS_TAB_EXTRA = "FOCUS_TAB_EXTRA";

    private MyProfileContract.Presenter mPresenter;
    private MenuController mMenuController;
    @BindView(R.id.content_container)
    CoordinatorLayout mContentContainer;
    @BindView(R.id.collapse_toolbar)
    CollapsingToolbarLayout mToolbarLayout;
    @BindView(R.id.photo)
    CircleImageView mPhotoView;
    @BindView(R.id.user_name)
    TextView mUserNameView;
    @BindView(R.id.edit_profile_button)
    ImageView mEditProfileButton;
    @BindView(R.id.log_out_button)
    ImageView mLogOutButton;
    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.my_profile_view_flipper)
    ViewFlipper mViewFlipper;
    @BindView(R.id.user_data_layout)
    LinearLayout mUserDataLayout;
    /**
     * Appointment and list position saved when the user confirms a decline, because
     * onAppointmentDeclined receives no id; both are null when no decline is pending, which is why
     * the position is an Integer.
     */
    private AppointmentModel mAppointmentToDecline;
    private Integer mAppointmentToDeclinePosition;
    /**
     * Created in initViewPager once the profile arrives, so it is null until then; the wish list,
     * delete and decline callbacks all read it.
     */
    private ViewPagerAdapter mAdapter;

    @BindString(R.string.MY_ACCOUNT)
    String mTitle;
    @BindString(R.string.MY_POSTS)
    String mMyPostsStr;
    @BindString(R.string.PURCHASES)
    String mPurchasesStr;
    @BindString(R.string.BOOKINGS)
    String mBookingsStr;
    @BindString(R.string.WISHES)
    String mWishes;

    /**
     * The pager animation starts 100 ms after the tabs' and lasts 300 ms, so both finish at 400
     * ms, the tab animation's length.
     */
    private static final int START_OFFSET = 100;
    private static final int TAB_ANIMATION_DURATION_MILLIS = 400;
    private static final int VIEW_PAGER_ANIMATION_DURATION_MILLIS = 300;

    /**
     * Index of the flipper child holding the profile content; a ViewFlipper shows child 0 until a
     * profile or error callback switches it here.
     */
    private static final int CONTENT_CHILD = 1;

    public static MyProfileFragment newInstance() {
        return newInstance(FocusTab.FEEDS);
    }

    /**
     * The index goes into the arguments bundle rather than a field so it survives the fragment
     * being recreated by the system.
     */
    public static MyProfileFragment newInstance(int focusTab) {
        MyProfileFragment fragment = new MyProfileFragment();
        Bundle args = new Bundle();
        args.putInt(FOCUS_TAB_EXTRA, focusTab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // Every later step goes through this controller, so the hosting activity must implement
        // MenuController.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_my_profile, container, false);
        // Fills the @BindView and @BindString fields from the inflated layout; none of them is
        // usable before this.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // Registered here and unregistered in onDestroyView so the @Subscribe handlers run only
        // while the view exists; EventBus throws if the same subscriber registers twice without
        // unregistering.
        EventBus.getDefault().register(this);
        // A fresh presenter for each view creation; the profile request is answered through
        // onMyProfileReceived or showErrorToast.
        mPresenter = new MyProfilePresenter(this, mMenuController);
        mPresenter.requestGetMyProfile();

        // Icons come from the active template and are tinted with the brand color after being set,
        // because the tint is applied to whichever drawable each button holds at that moment.
        AbstractTemplate template = mMenuController.getTemplate();
        mEditProfileButton.setImageResource(template.editMyProfileIcon());
        mLogOutButton.setImageDrawable(ContextCompat.getDrawable(getContext(), template.logOutMyProfileIcon()));
        ColorFilterHelper.colorifyDrawable(mEditProfileButton.getDrawable(), mMenuController.getBrandColor());
        ColorFilterHelper.colorifyDrawable(mLogOutButton.getDrawable(), mMenuController.getBrandColor());

        template.initMyProfileTabs(mTabs, mMenuController.getBrandColor());
    }

    @Override
    public void onMyProfileReceived(MyProfile myProfile) {
        // Leaves the initial flipper child for the content, reveals the collapsing toolbar and
        // slides the name and photo block up.
        mViewFlipper.setDisplayedChild(CONTENT_CHILD);
        mToolbarLayout.setVisibility(View.VISIBLE);
        mUserDataLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_up));

        mMenuController.getImageDownloader().downloadArtyGeekImage(myProfile.imageName(), R.drawable.round_image_placeholder,
                R.drawable.placeholder_user_image, mPhotoView);
        mUserNameView.setText(myProfile.name());
        List<FeedModel> feeds = myProfile.feeds();
        List<PurchaseModel> purchases = myProfile.purchases();
        List<AppointmentModel> appointments = myProfile.appointments();

        // The pager must exist before the wish list is requested, because onWishListReceived adds
        // its tab to mAdapter.
        initViewPager(feeds, purchases, appointments);
        if (isShopAvailable()) {
            mPresenter.requestMyWishList();
        }
    }

    @Override
    public void onWishListReceived(List<ShopProductModel> wishList) {
        // A null list adds no tab; an empty but non-null list still adds the wish list tab.
        if (wishList != null) {
            // Appended after the other tabs, so the wish list is the last tab and, being added
            // after initViewPager chose the focus, is never the tab selected at start.
            mAdapter.addFragment(MyWishListFragment.newInstance(wishList), mWishes);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onProductRemovedFromWishList(int productId) {
        ShowToastHelper.show(getContext(), R.string.PRODUCT_REMOVED_FROM_WISH, ToastType.SUCCESS);

        // Walks all tabs and updates each MyWishListFragment found, not just the first.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            Fragment fragment = mAdapter.getItem(i);
            if (fragment instanceof MyWishListFragment) {
                ((MyWishListFragment) fragment).deleteProductFromWishlist(productId);
            }
        }
        // Runs after the tab update whether or not any wish list tab was found.
        MyCartManager.tryToRemoveWishFromCart(mMenuController, productId);
    }

    private void initViewPager(final List<FeedModel> feeds, final List<PurchaseModel> purchases, final List<AppointmentModel> appointments) {
        Logger.v(TAG, "initViewPager");
        // A new adapter on each profile load, so a retry rebuilds every tab from the fresh
        // profile; the child fragment manager is used because the tab fragments live inside this
        // fragment.
        mAdapter = new ViewPagerAdapter(getChildFragmentManager());
        mAdapter.addFragment(UserFeedFragment.newInstance(feeds), mMyPostsStr);
        // Purchases need the shop on and prices shown, while bookings depend only on the booking
        // setting, so this builds one to three tabs.
        if (isPurchasesVisible()) {
            mAdapter.addFragment(MyPurchasesListFragment.newInstance(purchases), mPurchasesStr);
        }
        if (isBookingsVisible()) {
            mAdapter.addFragment(MyAppointmentsListFragment.newInstance(appointments), mBookingsStr);
        }

        mViewPager.setAdapter(mAdapter);
        mTabs.setupWithViewPager(mViewPager);
        animateViewPager();

        // Example: with shop and bookings both off, the adapter holds one tab, so a requested
        // PURCHASES (1) is not below 1 and falls back to FEEDS (0).
        int focusTab = getArguments().getInt(FOCUS_TAB_EXTRA, FocusTab.FEEDS);
        focusTab = (focusTab < mAdapter.getCount()) ? focusTab : FocusTab.FEEDS;
        mViewPager.setCurrentItem(focusTab, true);
    }

    /**
     * Makes the tabs and the pager visible as their animations start.
     */
    private void animateViewPager() {
        Animation tabAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_left);
        Animation viewPagerAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_up);
        tabAnimation.setDuration(TAB_ANIMATION_DURATION_MILLIS);
        viewPagerAnimation.setDuration(VIEW_PAGER_ANIMATION_DURATION_MILLIS);
        viewPagerAnimation.setStartOffset(START_OFFSET);

        mTabs.setVisibility(View.VISIBLE);
        mTabs.startAnimation(tabAnimation);
        mViewPager.setVisibility(View.VISIBLE);
        mViewPager.startAnimation(viewPagerAnimation);
    }

    /**
     * Read from the stored app settings on each call, so the checks reflect the settings at the
     * moment the profile arrives.
     */
    private boolean isShopAvailable() {
        return mMenuController.appConfigStorage().appSettings().isShopAvailable();
    }

    private boolean isPurchasesVisible() {
        return isShopAvailable() && !mMenuController.appConfigStorage().appSettings().isPricesHidden();
    }

    private boolean isBookingsVisible() {
        return mMenuController.appConfigStorage().appSettings().isBookingAvailable();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");

        // Uses the server-provided title of navigation item 2 when it is not empty, otherwise the
        // MY_ACCOUNT string.
        String serverTitle = mMenuController.appConfigStorage().findNavigationItemTitle(2);
        getActivity().setTitle(Utils.isEmpty(serverTitle) ? mTitle : serverTitle);
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        EventBus.getDefault().unregister(this);
        // Detaches the adapter from the pager of the destroyed view; mAdapter itself is kept until
        // the next profile load replaces it.
        mViewPager.setAdapter(null);
    }

    @OnClick(R.id.edit_profile_button)
    public void onEditProfileClicked() {
        Logger.v(TAG, "onEditProfileClicked");
        mMenuController.getNavigationController().goEditProfile();
    }

    @OnClick(R.id.log_out_button)
    public void onLogOutClicked() {
        Logger.v(TAG, "onLogOutClicked");
        // Log-out is requested before the home page navigation, both through the same navigation
        // controller.
        NavigationController navigationController = mMenuController.getNavigationController();
        navigationController.goLogOut();
        navigationController.goHomePage();
    }

    @Override
    public boolean isDrawerEnabled() {
        // The navigation drawer stays available on this screen.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWishClickedEventReceived(WishButtonClickedEvent event) {
        Logger.v(TAG, "onWishClickedEventReceived");
        // Any wish button click reaching this subscriber becomes a removal request; there is no
        // add path here.
        mPresenter.requestDeleteFromWishList(event.product().id());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeclineAppointmentReceived(DeclineAppointmentEvent event) {
        Logger.v(TAG, "onDeclineAppointmentReceived");
        AppointmentModel appointment = event.appointment();
        // An appointment that can no longer be cancelled gets an info toast quoting the
        // cancellation window in hours instead of the confirmation dialog.
        if (!appointment.isAbleToCancel()) {
            long cancelTime = TimeUtils.msToHours(mMenuController.appConfigStorage().appSettings().bookingCancellationTimeMs());
            String message = getString(R.string.CANT_DECLINE_BEFORE_TIME, cancelTime);
            ShowToastHelper.show(getContext(), message, ToastType.INFO);
        } else {
            showWouldLikeToDeclineDialog(appointment, event.position());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteAppointmentReceived(DeleteAppointmentEvent event) {
        Logger.v(TAG, "onDeleteAppointmentReceived");
        // Deletion asks for no confirmation, unlike declining; the list changes only when the
        // presenter calls onAppointmentDeleted.
        mPresenter.requestDeleteBooking(event.appointment().id());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeletePurchaseReceived(PurchaseDeleteEvent event) {
        Logger.v(TAG, "onDeletePurchaseReceived");
        // The purchases tab is updated later, in onPurchaseDeleted, not here.
        mPresenter.requestDeletePurchase(event.purchase().id());
    }

    /**
     * Cancel only dismisses the dialog; Decline records the pending appointment and its position,
     * then asks the presenter.
     */
    private void showWouldLikeToDeclineDialog(final AppointmentModel appointment, final int position) {
        Logger.v(TAG, "showWouldLikeToDeclineDialog");
        new AlertDialogBuilder(getContext())
                .setTitle(R.string.WOULD_LIKE_TO_DECLINE)
                .setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.DECLINE, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Stored before the request so the fields are set when
                        // onAppointmentDeclined runs; a second confirmed decline before that
                        // answer overwrites them.
                        mAppointmentToDecline = appointment;
                        mAppointmentToDeclinePosition = position;
                        mPresenter.requestDeclineBooking(new BookingId(appointment.id()));
                    }
                })
                .show();
    }

    @Override
    public void onPurchaseDeleted(int purchaseId) {
        Logger.v(TAG, "onPurchaseDeleted, " + purchaseId);
        // Null when the purchases tab was not added, in which case the id is only logged.
        MyPurchasesListFragment fragment = getFragment(MyPurchasesListFragment.class);
        if (fragment != null) {
            fragment.deletePurchase(purchaseId);
        }
    }

    @Override
    public void onAppointmentDeleted(int bookingId) {
        Logger.v(TAG, "onAppointmentDeleted, " + bookingId);
        MyAppointmentsListFragment fragment = getFragment(MyAppointmentsListFragment.class);
        if (fragment != null) {
            fragment.deleteAppointment(bookingId);
        }
    }

    @Override
    public void onAppointmentDeclined() {
        // Acts only when a decline is pending; the fields are cleared at the end, so a repeated
        // callback does nothing.
        if (mAppointmentToDecline != null && mAppointmentToDeclinePosition != null) {
            Logger.v(TAG, "onAppointmentDeclined, id " + mAppointmentToDecline.id() + ", pos " + mAppointmentToDeclinePosition);
            ShowToastHelper.show(getContext(), R.string.APPOINTMENT_WAS_DECLINED, ToastType.SUCCESS);
            // Marks the row by its list position rather than by id, so the position saved in the
            // dialog must still match the list.
            updateDeclinedStatus(mAppointmentToDeclinePosition);
            // Then offers the calendar dialog for the declined appointment's start time.
            AppointmentDeclineHelper.showDeclineCalendarDialog(getContext(), mAppointmentToDecline.startTime());
            mAppointmentToDecline = null;
            mAppointmentToDeclinePosition = null;
        }
    }

    private void updateDeclinedStatus(int appointmentPosition) {
        MyAppointmentsListFragment fragment = getFragment(MyAppointmentsListFragment.class);
        if (fragment != null) {
            fragment.declineAppointment(appointmentPosition);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> T getFragment(Class<T> type) {
        T result = null;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            Object fragment = mAdapter.getItem(i);
            if (type.isInstance(fragment)) {
                result = (T) fragment;
                break;
            }
        }
        return result;
    }

    @Override
    public void showErrorToast(@StringRes Integer errorId, String errorMsg) {
        // Flips to the content child even on failure; the snackbar's retry action re-requests the
        // whole profile, which rebuilds the pager through onMyProfileReceived.
        mViewFlipper.setDisplayedChild(CONTENT_CHILD);
        ShowErrorSnackbarHelper.showSnackbar(mContentContainer, errorId, errorMsg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.requestGetMyProfile();
            }
        });
    }
}
