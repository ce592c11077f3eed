/*
 * Shows an about screen for an app or business. The fragment asks its presenter for the app
 * details, and when they arrive it fills in a contact list, a logo, an opening-hours table with an
 * open or closed status, a terms link and a map of the locations. The AboutUsType argument picks
 * which of three runnables builds the screen once the details are in; the notification type also
 * shows a message text passed in the arguments. Lifecycle calls are passed on to the embedded map
 * view. EventBus is registered from onViewCreated to onDestroyView, so the share events this class
 * subscribes to only arrive while its view exists.
 */
package com.ralvevex.app4023.fragment.about.aboutus;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.base.fragment.BaseFragment;
import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.fragment.about.aboutus.shareappdialog.ShareAppDialogFragment;
import com.ralvevex.app4023.model.about.AppDetailsModel;
import com.ralvevex.app4023.model.about.DailySchedule;
import com.ralvevex.app4023.model.about.Location;
import com.ralvevex.app4023.model.about.PhoneNumber;
import com.ralvevex.app4023.model.about.ShopSchedule;
import com.ralvevex.app4023.model.about.appdata.AppDataModel;
import com.ralvevex.app4023.model.about.appdata.SectionType;
import com.ralvevex.app4023.model.eventbus.ShareLinkEvent;
import com.ralvevex.app4023.model.eventbus.ShareQRCodeEvent;
import com.ralvevex.app4023.model.settings.AppSettings;
import com.ralvevex.app4023.model.template.AbstractTemplate;
import com.ralvevex.app4023.model.template.TemplateFactory;
import com.ralvevex.app4023.model.tool.ShopScheduleHelper;
import com.ralvevex.app4023.recycler.adapter.about.AboutDataAdapter;
import com.ralvevex.app4023.util.AboutUsHelper;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.ConfigurationHelper;
import com.ralvevex.app4023.util.ErrorHelper;
import com.ralvevex.app4023.util.IntentUtils;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.StringListAlertHelper;
import com.ralvevex.app4023.util.StringUtils;
import com.ralvevex.app4023.util.Utils;
import com.ralvevex.app4023.util.permission.PermissionHelper;
import com.ralvevex.app4023.util.toast.ShowToastHelper;
import com.ralvevex.app4023.util.toast.ToastType;
import com.ralvevex.app4023.view.PlaceholderView;
import com.ralvevex.app4023.view.ScheduleRow;
import com.ralvevex.app4023.view.ScrollableMapView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AboutUsFragment extends BaseFragment implements AboutUsContract.View {

    /**
     * Index of the child in mBottomViewFlipper that holds the notification text; the notification
     * layout switches the flipper to it.
     */
    public static final int NOTIFICATION_TEXT_CHILD = 1;

    public static final String TAG = AboutUsFragment.class.getName();
    /**
     * Argument key for the AboutUsType; both factories set it, and onViewCreated reads it back
     * with getSerializable.
     */
    public static final String ABOUT_US_TYPE_PREF = "ABOUT_US_TYPE_PREF";
    /**
     * Argument key for the app id to show. The one-argument factory never sets it, so getInt
     * returns 0, and 0 means the current app throughout the class.
     */
    private static final String SHOW_ABOUT_APP_ID = "SHOW_ABOUT_APP_ID";
    private static final String NOTIFICATION_MSG_EXTRA = "NOTIFICATION_MSG_EXTRA";

    /**
     * Used both for the map camera in onMapReady and for location taps passed to AboutUsHelper.
     */
    private static final float DEFAULT_ZOOM_LEVEL = 17.0f;

    @BindView(R.id.content_holder)
    LinearLayout mContentHolder;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.status_container)
    ConstraintLayout mStatusContainer;
    @BindView(R.id.status_tv)
    TextView mStatusTv;

    @BindColor(R.color.now_open_text_color)
    int mNowOpenColor;
    @BindColor(R.color.closed_text_color)
    int mClosedColor;

    @BindView(R.id.placeholder)
    PlaceholderView mPlaceholderView;

    @BindView(R.id.about_us_notification_tv)
    TextView mNotificationTv;
    @BindView(R.id.about_us_scroll)
    NestedScrollView mAboutUsScroll;

    @BindView(R.id.app_logo_iv)
    ImageView mAppLogoIv;

    @BindView(R.id.app_background_iv)
    ImageView mAppBackgroundIv;

    @BindView(R.id.app_name_tv)
    TextView mAppNameTv;
    @BindView(R.id.app_description_tv)
    TextView mAppDescriptionTv;

    @BindView(R.id.app_data_recycler_view)
    RecyclerView mAppDataRecyclerView;

    @BindView(R.id.lunch_time_header)
    TextView mLunchTimeHeader;
    @BindView(R.id.timetable_labels)
    FrameLayout mTimeTableLayout;
    @BindView(R.id.time_table_container)
    LinearLayout mScheduleTableView;

    @BindView(R.id.business_terms_tv)
    TextView mBusinessTermsTv;
    @BindView(R.id.business_terms_container)
    LinearLayout mBusinessTermsContainer;

    @BindView(R.id.map_container)
    FrameLayout mMapContainer;

    @BindView(R.id.bottom_view_flipper)
    ViewFlipper mBottomViewFlipper;

    @BindView(R.id.app_links_container)
    LinearLayout mAppLinksContainer;

    @BindView(R.id.our_website_container)
    View mOurWebsiteContainerView;
    @BindView(R.id.our_website_text)
    TextView mOurWebsiteTextView;
    @BindView(R.id.our_app_container)
    View mOurAppContainerView;
    @BindView(R.id.our_app_text)
    TextView mOurAppTextView;

    @BindView(R.id.bottom_button_container)
    LinearLayout mBottomButtonContainer;
    @BindView(R.id.bottom_button_text)
    TextView mBottomButtonTv;

    @BindView(R.id.day_off_list)
    TextView mDayOff;
    @BindView(R.id.day_off_title)
    TextView mDayOffTitle;

    @BindString(R.string.ABOUT_US)
    String mTitle;

    @BindString(R.string.OUR_TERMS_OF_USE)
    String mTermsOfUseStr;

    @BindString(R.string.LOCATION)
    String mLocation;
    @BindString(R.string.PHONE)
    String mPhone;
    @BindString(R.string.EMAIL)
    String mEmail;

    @BindDrawable(R.drawable.ic_map_pin)
    Drawable mLocationDrawable;
    @BindDrawable(R.drawable.ic_phone)
    Drawable mPhoneDrawable;
    @BindDrawable(R.drawable.ic_message_closed_envelope)
    Drawable mEmailDrawable;

    /**
     * Picker dialogs, created in initPopups, that are shown only when there is more than one
     * location or more than one phone number.
     */
    private StringListAlertHelper mLocationListPopupHelper;
    private StringListAlertHelper mPhoneListPopupHelper;
    /**
     * Built in getBehaviour from mAboutUsType on each successful response, and run from initViews
     * once the views are filled.
     */
    private AboutUsOperation mAboutUsOperation;
    private MenuController mMenuController;
    private AboutUsContract.Presenter mPresenter;
    /**
     * Kept from the last phone call request so onRequestPermissionsResult can hand the result back
     * to it; null until a phone number is tapped.
     */
    private PermissionHelper mPermissionHelper;
    private AboutUsHelper mAboutUsHelper;
    private AppSettings mAppSettings;
    private AboutUsType mAboutUsType;
    /**
     * Null until the first successful response. initToolbarTitle, onMapReady and onEmailClicked
     * check it before use.
     */
    private AppDetailsModel mAppDetails;
    private String mNotificationText;
    private int mShowAppId;
    private View mRoot;
    private ScrollableMapView mMapView;

    /**
     * Builds the fragment for the current app: no app id or notification text is stored, so
     * mShowAppId is 0 and mNotificationText is null.
     */
    public static AboutUsFragment newInstance(AboutUsType type) {
        Bundle args = new Bundle();
        AboutUsFragment fragment = new AboutUsFragment();
        args.putSerializable(ABOUT_US_TYPE_PREF, type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the fragment for another app: a non-zero appId is requested instead of the
     * controller's own id and hides the terms section, and messageBody becomes the notification
     * text.
     */
    public static AboutUsFragment newInstance(int appId, String messageBody, AboutUsType type) {
        AboutUsFragment fragment = new AboutUsFragment();
        Bundle args = new Bundle();
        args.putSerializable(ABOUT_US_TYPE_PREF, type);
        args.putInt(SHOW_ABOUT_APP_ID, appId);
        args.putString(NOTIFICATION_MSG_EXTRA, messageBody);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // The host activity must provide MenuController; the settings and app config used
        // throughout the fragment all come through it.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
        mAppSettings = mMenuController.appConfigStorage().appSettings();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_about_us, container, false);
        // Binds the annotated views, colors, strings and drawables against the inflated root, so
        // none of those fields is usable before this line.
        ButterKnife.bind(this, mRoot);
        return mRoot;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // Paired with unregister in onDestroyView, so events are delivered only while the view
        // exists.
        EventBus.getDefault().register(this);
        mPresenter = new AboutUsPresenter(this, mMenuController);
        // The arguments are read before requestAppDetails, because the request uses mShowAppId to
        // pick which id to send.
        mShowAppId = getArguments().getInt(SHOW_ABOUT_APP_ID);
        mNotificationText = getArguments().getString(NOTIFICATION_MSG_EXTRA);
        mAboutUsType = (AboutUsType) getArguments().getSerializable(ABOUT_US_TYPE_PREF);
        mSwipeRefreshLayout.setColorSchemeColors(mMenuController.getBrandColor());
        mSwipeRefreshLayout.setOnRefreshListener(this);
        requestAppDetails();
        initPopups();
        // initMap must run here, before onResume, because onResume and onPause call into mMapView,
        // which initMap assigns.
        initMap(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // The title is set again on each resume; until the details load, the non-ABOUT_US types
        // fall back to the navigation or default title.
        initToolbarTitle();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // Stops any running spinner, so it is not still showing when the fragment comes back.
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.destroyDrawingCache();
        mSwipeRefreshLayout.clearAnimation();
        mMapView.onPause();
    }

    @Override
    public void onDestroyView() {
        mMapView.onDestroy();
        // Clearing the reference makes initMap look the view up and call onCreate again for the
        // next view.
        mMapView = null;
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void initPopups() {
        mLocationListPopupHelper = new StringListAlertHelper(mOnLocationClicListener);
        mPhoneListPopupHelper = new StringListAlertHelper(mOnPhoneClickListener);
    }

    private void initToolbarTitle() {
        // An empty server title falls back to the ABOUT_US string resource.
        String serverTitle = mMenuController.appConfigStorage().findNavigationItemTitle(3);
        String title = Utils.isEmpty(serverTitle) ? mTitle : serverTitle;

        if (mAboutUsType == AboutUsType.ABOUT_US) {
            getActivity().setTitle(title);
        } else {
            if (mAppDetails != null) {
                title = mAppDetails.name();
                mAppNameTv.setText(mAppDetails.name());
            }
            // Types other than ABOUT_US get no share menu, and once details exist the title
            // becomes the app name. For example, ABOUT_BUSINESS with details named "Cafe" shows
            // "Cafe" in the toolbar and in mAppNameTv.
            setHasOptionsMenu(false);
            getActivity().setTitle(title);
        }
    }
    
    @Override
    public void onRequestAppDetailsSuccess(AppDetailsModel response) {
        Logger.v(TAG, "onRequestAppDetailsSuccess");
        stopRefreshing();
        // A null response stops the spinner and leaves the screen as it was. The helper and the
        // operation are built first, because initViews reads both.
        if (response != null) {
            mAboutUsHelper = new AboutUsHelper(response);
            mAboutUsOperation = getBehaviour();
            onAppDetailsReceived(response);
        }
    }

    private void onAppDetailsReceived(AppDetailsModel appDetails) {
        Logger.v(TAG, "onAppDetailsReceived");
        // Reached only with a non-null response from onRequestAppDetailsSuccess, so the
        // placeholder branch does not run from that path.
        if (appDetails == null) {
            mPlaceholderView.setVisibility(View.VISIBLE);
        } else {
            mPlaceholderView.setVisibility(View.GONE);
            mAboutUsScroll.setVisibility(View.VISIBLE);
            mAppDetails = appDetails;
            initViews();
        }
    }

    private void initViews() {
        mAppNameTv.setText(mAppDetails.name());
        initAppDetailsList();
        initAppLogo();
        // Runs the type-specific runnable synchronously after the common name, contact list and
        // logo are set.
        mAboutUsOperation.startRunnable();
    }

    private AboutUsOperation getBehaviour() {
        AboutUsOperation operation;
        // ABOUT_US and ABOUT_BUSINESS get their own runnables; every other type, including
        // ABOUT_US_NOTIFICATION, falls to the default notification runnable.
        switch (mAboutUsType) {
            case ABOUT_US:
                operation = new AboutUsOperation(getAboutUsRunnable());
                break;
            case ABOUT_BUSINESS:
                operation = new AboutUsOperation(getAboutUsBusinessRunnable());
                break;
            default:
                operation = new AboutUsOperation(getAboutUsNotificationRunnable());
                break;
        }
        return operation;
    }
    
    private Runnable getAboutUsRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                // Hands ConfigurationHelper the two performers declared below: one hides the map,
                // the other shows the nearby-businesses button and requests the map again.
                ConfigurationHelper.checkConfiguration(false, isChinaPerformer, isNotChinaPerformer);
                initSchedule();
                initTermsOfUseButton();
                mAppDescriptionTv.setText(mAppDetails.description());
            }
        };
    }

    private Runnable getAboutUsBusinessRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                // Order matters here. If the second performer runs, showAboutUsButton shows the
                // bottom button and hides the app links, and the later showAboutBusinessButtons
                // reverses that. The result is that business screens always end with the app and
                // website links showing.
                ConfigurationHelper.checkConfiguration(false, isChinaPerformer, isNotChinaPerformer);
                initToolbarTitle();
                initSchedule();
                showAboutBusinessButtons();
                initTermsOfUseButton();
                mAppDescriptionTv.setText(mAppDetails.description());
            }
        };
    }
    
    private Runnable getAboutUsNotificationRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                // No configuration check runs here, so the map is never requested again;
                // initViewsForAboutUsNotification hides the map container instead.
                initToolbarTitle();
                initViewsForAboutUsNotification();
                showAboutBusinessButtons();
            }
        };
    }

    /**
     * These are instance field initializers, so both performers exist before any runnable from
     * getBehaviour can use them.
     */
    private ConfigurationHelper.OnCheckConfigurationPerformer isChinaPerformer = new ConfigurationHelper.OnCheckConfigurationPerformer() {
        @Override
        public void perform() {
            mMapContainer.setVisibility(View.GONE);
        }
    };

    private ConfigurationHelper.OnCheckConfigurationPerformer isNotChinaPerformer = new ConfigurationHelper.OnCheckConfigurationPerformer() {
        @Override
        public void perform() {
            // Shows the nearby-businesses button and hides the app links container.
            showAboutUsButton();
            // Requests the map a second time, now that mAppDetails is set. The call from
            // onViewCreated may reach onMapReady before the details load, and then it draws
            // nothing. This call is what places the markers.
            initMap(getArguments());
        }
    };

    @Override
    public void onRequestAppDetailsError(Integer errorId, String errorMsg) {
        Logger.v(TAG, "onRequestAppDetailsError");
        // The spinner stops and an error toast appears, but the current content stays on screen.
        stopRefreshing();
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        // The same request runs as on first load; success or error then stops the spinner through
        // stopRefreshing.
        startRefreshing();
        requestAppDetails();
    }

    private void requestAppDetails() {
        // A zero mShowAppId means no app id was given in the arguments, so the controller's own
        // app id is requested.
        mPresenter.requestAppDetails(mShowAppId != 0 ? mShowAppId : mMenuController.appId());
    }

    private void startRefreshing() {
        // Posted to the layout's queue, so the change runs on the UI thread after any layout
        // already pending for it.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    private void stopRefreshing() {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void initViewsForAboutUsNotification() {
        // This flipper switch, together with the hidden sections below, leaves only the header,
        // the contact list and the message from the arguments on screen.
        mBottomViewFlipper.setDisplayedChild(NOTIFICATION_TEXT_CHILD);
        mAppDescriptionTv.setVisibility(View.GONE);
        mMapContainer.setVisibility(View.GONE);
        mTimeTableLayout.setVisibility(View.GONE);
        mScheduleTableView.setVisibility(View.GONE);
        mBusinessTermsContainer.setVisibility(View.GONE);
        mStatusContainer.setVisibility(View.GONE);

        // Null when the fragment was built with the one-argument factory.
        mNotificationTv.setText(mNotificationText);
    }
    
    private void initAppDetailsList() {
        AboutDataAdapter adapter = new AboutDataAdapter(getAppDataModels(), this);
        // Fixed size and disabled nested scrolling let the list scroll with the outer
        // NestedScrollView instead of on its own.
        mAppDataRecyclerView.setHasFixedSize(true);
        mAppDataRecyclerView.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mAppDataRecyclerView.setLayoutManager(layoutManager);
        mAppDataRecyclerView.setAdapter(adapter);
    }

    private List<AppDataModel> getAppDataModels() {
        // The list always has location and phone sections; email is added as a third for every
        // type except the notification type.
        List<AppDataModel> appDataModels = new ArrayList<>();
        appDataModels.add(new AppDataModel(mLocation, mLocationDrawable, mAboutUsHelper.getSimpleLocations(), SectionType.LOCATION));
        appDataModels.add(new AppDataModel(mPhone, mPhoneDrawable, mAboutUsHelper.getSimplePhones(), SectionType.PHONE));
        if (mAboutUsType != AboutUsType.ABOUT_US_NOTIFICATION) {
            appDataModels.add(new AppDataModel(mEmail, mEmailDrawable, mAboutUsHelper.getEmail(), SectionType.EMAIL));
        }
        return appDataModels;
    }
    
    private void initAppLogo() {
        // The template chosen by the app's template type supplies the background behind the logo.
        // The logo itself downloads into mAppLogoIv, with a transparent placeholder shown
        // meanwhile.
        AbstractTemplate businessTemplate = TemplateFactory.create(mAppDetails.templateType());
        mAppBackgroundIv.setBackgroundResource(businessTemplate.businessAboutLogoBackground());
        mMenuController.getImageDownloader().downloadArtyGeekImage(mAppDetails.imageIconName(), R.drawable.image_placeholder_transparent, mAppLogoIv);
    }

    private void showAboutUsButton() {
        // This button and the app links container are shown one at a time;
        // showAboutBusinessButtons sets the reverse.
        mAppLinksContainer.setVisibility(View.GONE);
        mBottomButtonContainer.setVisibility(View.VISIBLE);
        mBottomButtonTv.setText(R.string.SEE_BUSINESSES_NEARBY);
        customizeAboutUsButton(mBottomButtonContainer, mBottomButtonTv);
    }

    private void showAboutBusinessButtons() {
        int brandColor = mMenuController.getBrandColor();
        mAppLinksContainer.setVisibility(View.VISIBLE);
        mBottomButtonContainer.setVisibility(View.GONE);
        // Both link buttons are styled by the current template with their normal and pressed
        // drawables and the brand color.
        customizeSeeAllBusinessButton(mOurAppContainerView, mOurAppTextView, R.drawable.ic_our_app, R.drawable.our_app_button_pressed, brandColor);
        customizeSeeAllBusinessButton(mOurWebsiteContainerView, mOurWebsiteTextView, R.drawable.ic_website, R.drawable.website_button_pressed, brandColor);
    }
    
    private void customizeAboutUsButton(View button, TextView textView) {
        mMenuController.getTemplate().initAboutBottomButton(button, textView, mMenuController.getBrandColor());
    }

    private void customizeSeeAllBusinessButton(View container, TextView textView, @DrawableRes int normalDrawableId, @DrawableRes int pressedDrawableId, int brandColor) {
        mMenuController.getTemplate().initAllBusinessBottomButton(container, textView, normalDrawableId, pressedDrawableId, brandColor);
    }

    private void initSchedule() {
        // The schedule gets the details' time offset in hours as well as the daily entries, which
        // the open-now check below relies on.
        ShopSchedule shopSchedule = new ShopSchedule(mAppDetails.timeOffsetInHours(), mAppDetails.dailySchedules());
        //Hide the lunch time column if no working day has a lunch break
        boolean isLunchTimeSet = false;
        for (DailySchedule dailySchedule : shopSchedule.dailySchedules()) {
            // isLunchTimeSet becomes true at the first day that is neither a day off nor has its
            // lunch time off. For example, Mon to Fri with lunch off and Sat to Sun off leaves it
            // false, so the header and each row's lunch column are hidden.
            boolean isDayNotValid = dailySchedule.isLunchTimeOff() || dailySchedule.isDayOff();
            if (!isDayNotValid) {
                isLunchTimeSet = true;
                break;
            }
        }
        if (!isLunchTimeSet) {
            mLunchTimeHeader.setVisibility(View.GONE);
        }
        // Clearing first keeps a refresh from appending a second copy of the rows.
        mScheduleTableView.removeAllViews();
        for (DailySchedule dailySchedule : shopSchedule.dailySchedules()) {
            // Days off get no row; they are listed separately in the day-off text below.
            if (dailySchedule.isDayOff()) {
                continue;
            }
            ScheduleRow timeRow = new ScheduleRow(getContext());
            if (!isLunchTimeSet) {
                timeRow.hideLunchTime();
            }
            timeRow.setDailySchedule(dailySchedule);
            mScheduleTableView.addView(timeRow);
        }
        mStatusTv.setVisibility(View.VISIBLE);
        // Status text and color come from ShopScheduleHelper evaluating the schedule against the
        // current time.
        if (ShopScheduleHelper.isShopOpenNow(shopSchedule)) {
            mStatusTv.setText(R.string.NOW_OPEN);
            mStatusTv.setTextColor(mNowOpenColor);
        } else {
            mStatusTv.setText(R.string.NOW_CLOSE);
            mStatusTv.setTextColor(mClosedColor);
        }
        // The array is indexed by dayOfWeek(), with 0 as Sunday through 6 as Saturday, so any
        // value outside 0 to 6 would throw ArrayIndexOutOfBoundsException.
        String[] daysOfWeeks = new String[7];
        daysOfWeeks[0] = getResources().getString(R.string.SUN);
        daysOfWeeks[1] = getResources().getString(R.string.MON);
        daysOfWeeks[2] = getResources().getString(R.string.TUE);
        daysOfWeeks[3] = getResources().getString(R.string.WED);
        daysOfWeeks[4] = getResources().getString(R.string.THU);
        daysOfWeeks[5] = getResources().getString(R.string.FRI);
        daysOfWeeks[6] = getResources().getString(R.string.SAT);
        ArrayList<String> daysOffKeys = new ArrayList<>();
        // Days off are collected in schedule order. For example, days 0 and 6 give the SUN and SAT
        // strings, joined with ", " with 2 passed to concatAndSplitByLines.
        for (DailySchedule dailySchedule : shopSchedule.dailySchedules()) {
            if (dailySchedule.isDayOff()) {
                daysOffKeys.add(daysOfWeeks[dailySchedule.dayOfWeek()]);
            }
        }
        boolean isDayOffExist = !daysOffKeys.isEmpty();
        mDayOffTitle.setVisibility(isDayOffExist ? View.VISIBLE : View.GONE);
        mDayOff.setVisibility(isDayOffExist ? View.VISIBLE : View.GONE);
        if (isDayOffExist) {
            mDayOff.setText(StringUtils.concatAndSplitByLines(daysOffKeys, ", ", 2));
        }
    }

    private void initMap(Bundle savedInstanceState) {
        Logger.v(TAG, "initMap");
        // MapView needs its lifecycle forwarded. onCreate runs once per view, before getMapAsync,
        // and onResume, onPause and onDestroy follow the fragment.
        if (mMapView == null) {
            mMapView = mRoot.findViewById(R.id.map);
            mMapView.onCreate(savedInstanceState);
        }
        // The fragment is the callback, so each call leads to onMapReady with the map.
        mMapView.getMapAsync(this);
    }

    private void initTermsOfUseButton() {
        // The terms section applies only to the current app; showing another app's details hides
        // it.
        if (mShowAppId == 0) {
            String termsOfUseStr = mAppDetails.termsOfUseText();
            // The details' own terms text is preferred as the label, with the OUR_TERMS_OF_USE
            // string used when it is empty.
            mBusinessTermsTv.setText(Utils.isEmpty(termsOfUseStr) ? mTermsOfUseStr : termsOfUseStr);
            // With no terms file name in the app config, there is nothing to open, so the
            // container is hidden.
            if (Utils.isEmpty(mMenuController.appConfigStorage().termsOfUse().getFileName())) {
                mBusinessTermsContainer.setVisibility(View.GONE);
            }
        } else {
            mBusinessTermsContainer.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.business_terms_container)
    public void onTermsOfUseClicked() {
        Logger.v(TAG, "onTermsOfUseClicked");
        String pdfFileName = mMenuController.appConfigStorage().termsOfUseFileName();
        // The label text shown on the button is also passed as the title of the PDF screen.
        mMenuController.getNavigationController().goPdfView(pdfFileName, mBusinessTermsTv.getText().toString());
    }

    @OnClick(R.id.our_app_container)
    public void onOurAppClicked() {
        Logger.v(TAG, "onOurAppClicked");
        // Passes mShowAppId, which is 0 when the fragment shows the current app.
        IntentUtils.openPlayMarket(getContext(), mShowAppId);
    }

    @OnClick(R.id.our_website_container)
    public void onOurWebSiteClicked() {
        Logger.v(TAG, "onOurWebSiteClicked");
        try {
            IntentUtils.openUrl(getContext(), mAppDetails.webSiteUrl());
        } catch (ActivityNotFoundException e) {
            ShowToastHelper.show(getContext(), "Url <" + mAppDetails.webSiteUrl() + "> is wrong", ToastType.ERROR);
        }
    }

    @OnClick(R.id.bottom_button_container)
    public void onSeeAllBusinessesClicked() {
        Logger.v(TAG, "onSeeAllBusinessesClicked");
        mMenuController.getNavigationController().goAllBusinessesMap();
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Details may still be null when the first getMapAsync call completes, and then nothing is
        // drawn.
        if (mAppDetails != null) {
            List<Location> locations = mAppDetails.locations();
            if (locations != null && !locations.isEmpty()) {
                Location first = locations.get(0);
                // The camera centers on the first location at zoom 17. The map is then cleared, so
                // a repeated call redraws one marker per location instead of adding duplicates.
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(first.coordinates().latitude(), first.coordinates().longitude()), DEFAULT_ZOOM_LEVEL));
                googleMap.clear();
                for (Location l : locations) {
                    LatLng latLng = new LatLng(l.coordinates().latitude(), l.coordinates().longitude());
                    googleMap.addMarker(new MarkerOptions().position(latLng));
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Logger.v(TAG, "onCreateOptionsMenu");
        inflater.inflate(R.menu.menu_fragment_about_us, menu);
        MenuItem shareAppItem = menu.findItem(R.id.menu_item_share_app);
        // The share control is a TextView inside the menu item's custom action view, styled by the
        // template.
        TextView shareAppButton = MenuItemCompat.getActionView(shareAppItem).findViewById(R.id.share_app_button);
        mMenuController.getTemplate().initAboutUsToolbarShareButton(shareAppButton);
        shareAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the share dialog with the app's shared URL; the share events below are
                // what start the actual share intents.
                ShareAppDialogFragment.newInstance(mAppSettings.getSharedUrl()).show(getChildFragmentManager(), ShareAppDialogFragment.TAG);
            }
        });
    }

    /**
     * Called on the main thread; the app is marked as shared before the share text intent starts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareLink(ShareLinkEvent event) {
        mPresenter.setAppSharedTrue();
        String shareMessage = mAppSettings.getShareConfig().getApp();
        IntentUtils.startShareTextIntent(getContext(), shareMessage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareQRCode(ShareQRCodeEvent event) {
        // The bitmap URI comes with the event and is handed to the image share intent.
        mPresenter.setAppSharedTrue();
        IntentUtils.startShareImageIntent(getContext(), event.getSharedBitmapUri());
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Logger.v(TAG, "onPrepareOptionsMenu");
        // Hides the host activity's menu group while this fragment is shown, leaving only the
        // share item.
        menu.setGroupVisible(R.id.group_menu_activity, false);
    }

    @Override
    public void onPhoneClicked() {
        List<PhoneNumber> phoneNumbers = mAppDetails.phoneNumbers();
        // A null or empty list does nothing. Two or more numbers open the picker, and exactly one
        // is handled directly.
        if (phoneNumbers != null && !phoneNumbers.isEmpty()) {
            if (phoneNumbers.size() > 1) {
                mPhoneListPopupHelper.showAlertDialog(getContext(), mAboutUsHelper.getSimplePhones());
            } else {
                // The returned helper is kept so a later permission result can be sent back to it.
                mPermissionHelper = mAboutUsHelper.handlePhoneClick(phoneNumbers.get(0).phoneNumber(), this);
            }
        }
    }

    @Override
    public void onLocationClicked() {
        List<Location> locationList = mAppDetails.locations();
        if (locationList != null && !locationList.isEmpty()) {
            // Same choice as for phones: two or more addresses open the picker, and a single
            // address goes straight to the helper.
            if (locationList.size() > 1) {
                mLocationListPopupHelper.showAlertDialog(getContext(), mAboutUsHelper.getSimpleLocations());
            } else {
                mAboutUsHelper.handleLocationClick(locationList.get(0).address(), DEFAULT_ZOOM_LEVEL, this);
            }
        }
    }

    @Override
    public void onEmailClicked() {
        Logger.v(TAG, "onEmailClicked");
        // Both a null details object and an empty email do nothing.
        if (mAppDetails != null && !Utils.isEmpty(mAppDetails.email())) {
            IntentUtils.startSendingEmail(this, mAppDetails.email());
        }
    }

    private StringListAlertHelper.OnStringItemClickListener mOnLocationClicListener = new StringListAlertHelper.OnStringItemClickListener() {
        @Override
        public void onItemClicked(String item) {
            // The string picked in the dialog goes straight to the helper as the address.
            mAboutUsHelper.handleLocationClick(item, DEFAULT_ZOOM_LEVEL, AboutUsFragment.this);
        }
    };

    private StringListAlertHelper.OnStringItemClickListener mOnPhoneClickListener = new StringListAlertHelper.OnStringItemClickListener() {
        @Override
        public void onItemClicked(String item) {
            // The string picked in the dialog is the phone number; the returned helper replaces
            // any earlier one.
            mPermissionHelper = mAboutUsHelper.handlePhoneClick(item, AboutUsFragment.this);
        }
    };


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Logger.v(TAG, "onRequestPermissionsResult");
        // Results that arrive before any phone tap, while no helper is stored, are ignored.
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
        }
    }

    /**
     * Wraps the runnable chosen in getBehaviour; startRunnable runs it at once on the calling
     * thread.
     */
    private static class AboutUsOperation {

        private final Runnable mRunnable;

        AboutUsOperation(Runnable runnable) {
            mRunnable = runnable;
        }

        void startRunnable() {
            mRunnable.run();
        }
    }
}
