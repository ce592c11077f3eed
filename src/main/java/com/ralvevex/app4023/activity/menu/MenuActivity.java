/*
 * The main screen that hosts the navigation drawer, toolbar and content fragments. If the stored
 * app config is invalid, onCreate sends the user to the splash screen and finishes. Otherwise it
 * builds the navigation controller, cart helper and drawer adapter. On a fresh start it also opens
 * the first navigation item and any notification target. The activity is registered on EventBus
 * from onStart to onStop; its handlers forward unauthorized, chat, menu-counter and block-screen
 * events to the navigation controller, the drawer adapter or other activities. The presenter owns
 * cart save and restore, locale setup and token unregistration. Helpers reach navigation, the
 * activity and permission requests through the MenuController interface.
 */
package com.ralvevex.app4023.activity.menu;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.BlockScreenActivity;
import com.ralvevex.app4023.activity.base.BasePresenterActivity;
import com.ralvevex.app4023.activity.splash.SplashActivity;
import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.component.stat.UnreadMessagesConfig;
import com.ralvevex.app4023.model.eventbus.ShowBlockScreenEvent;
import com.ralvevex.app4023.model.eventbus.UnauthorizedReceivedEvent;
import com.ralvevex.app4023.model.eventbus.chat.ChatMessageReceivedEvent;
import com.ralvevex.app4023.model.eventbus.chat.ChatOpenedEvent;
import com.ralvevex.app4023.model.eventbus.chat.UpdateMenuAdapterEvent;
import com.ralvevex.app4023.model.settings.NavigationItem;
import com.ralvevex.app4023.model.settings.ShareConfig;
import com.ralvevex.app4023.push.PushServiceStarter;
import com.ralvevex.app4023.recycler.adapter.drawer.BaseDrawerAdapter;
import com.ralvevex.app4023.service.ChatService;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.ShowTourAlertDialogHelper;
import com.ralvevex.app4023.util.SoftKeyboardUtils;
import com.ralvevex.app4023.util.permission.PermissionHelper;
import com.ralvevex.app4023.view.dialog.ShareDialogHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuActivity extends BasePresenterActivity implements MenuContract.View {

    private static final String TAG = MenuActivity.class.getSimpleName();
    /**
     * Fallback share text when the app settings carry no share config.
     */
    public static final String EMPTY_STRING = "";
    
    @BindView(R.id.menu_activity_root) DrawerLayout mDrawer;
    @BindView(R.id.drawer_container) RelativeLayout mDrawerContainer;
    @BindView(R.id.status_bar) View mStatusBar;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    
    /**
     * Returned by the drawer initializer; kept so the chat item's unread counter can be updated
     * from events.
     */
    private BaseDrawerAdapter mBaseDrawerAdapter;
    
    private NavigationControllerImpl mNavigationController;
    private CartIconHelper mCartIconHelper;
    /**
     * Holds at most one pending permission request; it is cleared once its result arrives.
     */
    private PermissionHelper mPermissionHelper;
    private MenuContract.Presenter mPresenter;

    public static void start(Context context) {
        Intent i = new Intent(context, MenuActivity.class);
        context.startActivity(i);
    }
    
    public static Bundle createNotificationExtras(int type, String callerEntityId, String actionTargetId) {
        return NavigationControllerImpl.createNotificationExtras(type, callerEntityId, actionTargetId);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        // The presenter is created and the locale applied before setContentView, so the layout is
        // inflated after the locale is set.
        mPresenter = new MenuPresenter(this);
        mPresenter.setAppLocale(getBaseContext());
        setContentView(R.layout.activity_menu);
        ButterKnife.bind(this);

        // When the config is invalid, the rest of setup is skipped and the activity finishes in
        // favour of the splash screen.
        if (!appConfigStorage().isValid()) {
            SplashActivity.start(this);
            finish();
        } else {
            mCartIconHelper = new CartIconHelper(this);
            SoftKeyboardUtils.setInputHiddenAdjPan(this);

            // The toolbar must be the support action bar before the navigation controller is
            // built, since its action bar controller calls getSupportActionBar when switching
            // modes.
            setSupportActionBar(mToolbar);
            mNavigationController = new NavigationControllerImpl(this, mDrawer, mToolbar);
            getTemplate().initToolbarStyle(this, mToolbar, getBrandColor());

            // first run initialization tasks
            if (savedInstanceState == null) {
                Logger.v(TAG, "onCreate, first time");
                List<NavigationItem> navigationItems = appConfigStorage().navigationItems();
                // The first configured navigation item decides the starting screen, so the
                // navigation list must not be empty or get(0) throws. This runs only on a fresh
                // start, not when the activity is recreated.
                Runnable initialOperation = mNavigationController.getDrawerRunnable(navigationItems.get(0).type(), false);
                initialOperation.run();
                // The launch intent is handled after the first item's screen is set up.
                mNavigationController.handleNotificationIntent(getIntent());
                
                ShowTourAlertDialogHelper.show(this, this);
            } else
                Logger.v(TAG, "onCreate, activity recreated");

            // Runs on both fresh and recreated starts; it pairs with storeCart in
            // onSaveInstanceState.
            mPresenter.restoreCart();
            mBaseDrawerAdapter = NavigationDrawerInitializer.init(this, mDrawer, mDrawerContainer);
            initTaskAndStatusBarColors();
            onRegisterDeviceToken();
        }
    }
    
    private void initTaskAndStatusBarColors() {
        Logger.v(TAG, "initTaskAndStatusBarColors");
        // header color of Recent Applications and color of status bar
        if (Build.VERSION.SDK_INT >= 21) {
            ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(null, null, getBrandColor());
            setTaskDescription(taskDescription);
            mStatusBar.setBackgroundColor(getBrandColor());
        }
    }
        
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Notification taps that reach an already running instance arrive here rather than in
        // onCreate.
        mNavigationController.handleNotificationIntent(intent);
    }
    
    @Override
    public void onRegisterDeviceToken() {
        Logger.v(TAG, "onRegisterDeviceToken");
        // Starts the push service and connects chat. This runs at the end of onCreate and whenever
        // a MenuController caller asks for it.
        PushServiceStarter.create().start(this);
        ChatService.tryConnect(this);
    }

    @Override
    public void onUnregisterDeviceToken() {
        Logger.v(TAG, "onUnregisterDeviceToken");
        mPresenter.requestUnregisterDeviceToken(this);
        ChatService.disconnect(this);
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.v(TAG, "onSaveInstanceState");
        mPresenter.storeCart();
    }

    @Override protected void onStart() {
        super.onStart();
        Logger.v(TAG, "onStart");
        // Chat is also connected in onStart so the connection is retried each time the activity
        // becomes visible again.
        ChatService.tryConnect(this);
        // Registered here and unregistered in onStop, so the @Subscribe handlers below receive
        // events only while the activity is started.
        EventBus.getDefault().register(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // Checked on every resume; the helper itself decides whether a dialog gets scheduled.
        LoginPopupHelper.showLoginDialogIfNecessary(getAccountManager(), getLoginPopupConfig(), this);
        attemptShowShareDialog();
        mNavigationController.updateMenuState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnauthorizedReceived(UnauthorizedReceivedEvent event) {
        Logger.v(TAG, "onUnauthorizedReceived");
        // Chat is disconnected and navigation reset only when no account remains.
        if (!getAccountManager().isAccountExist()) {
            ChatService.disconnect(this);
            mNavigationController.onUnauthorizedReceived();
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateMenuAdapterEvent(UpdateMenuAdapterEvent event) {
        UnreadMessagesConfig messagesConfig = getUnreadMessagesConfig();
        // Copies the stored unread chat count onto the drawer's chat item.
        mBaseDrawerAdapter.updateItemCounter(NavigationItem.MenuType.CHAT, messagesConfig.getUnreadCounter());
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatReceivedEvent(ChatMessageReceivedEvent event) {
        mNavigationController.onChatMessageReceived();
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatOpenedEvent(ChatOpenedEvent event) {
        mNavigationController.onChatRoomOpened(event.getConversationId());
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowBlockScreenReceived(ShowBlockScreenEvent event) {
        Logger.v(TAG, "onShowBlockScreenReceived");
        // This activity finishes and the block screen is started in its place.
        finish();
        BlockScreenActivity.start(this);
    }
    
    private void attemptShowShareDialog() {
        Logger.v(TAG, "attemptShowShareDialog");
        // Shown only when the user has not shared yet and the share session has expired. When
        // share settings are missing, the app share text falls back to the empty string.
        if (!getMarketingPopupConfig().isShared() && getMarketingPopupConfig().isSessionForShareExpired()) {
            ShareConfig shareSettings = appConfigStorage().appSettings().getShareConfig();
            new ShareDialogHelper(
                    this, 
                    getMarketingPopupConfig(), 
                    getTemplate(), 
                    getBrandColor(), 
                    shareSettings != null ? shareSettings.getApp() : EMPTY_STRING)
                .show();
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        SoftKeyboardUtils.hideKeyboard(this);
    }
    
    @Override protected void onStop() {
        super.onStop();
        Logger.v(TAG, "onStop");
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.v(TAG, "onDestroy");
        mPresenter.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Logger.v(TAG, "onBackPressed");
        // let the navigation controller handle back first
        if (!mNavigationController.onBackPressed())
            // default out of box Android back behavior
            super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logger.v(TAG, "onCreateOptionsMenu");
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity_main, menu);
        // The cart action is refreshed every time the options menu is built.
        mCartIconHelper.attemptShowCart(menu);
        return true;
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results arriving with no pending helper are ignored. A handled helper is dropped so it
        // receives only one result.
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
            mPermissionHelper = null;
        }
    }
    
    @Override
    public NavigationController getNavigationController() {
        return mNavigationController;
    }
    
    @Override
    public AppCompatActivity getActivity() {
        return this;
    }
    
    @Override
    public void requestPermission(PermissionHelper permissionHelper) {
        // Only one request is tracked; a new request replaces any still pending helper.
        mPermissionHelper = permissionHelper;
        mPermissionHelper.attemptRequestPermissions(this);
    }
}
