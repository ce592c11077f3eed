/*
 * Shows the launch screen while the presenter checks permissions and loads the app config, then
 * opens the menu or another screen when told to. onCreate reads the app id and splash images from
 * the intent, builds the presenter and starts the first config request, and a swipe-to-refresh
 * repeats that request. The presenter calls back through the View methods here. startMenuActivity
 * holds the menu start until the screen has been visible for at least one second, and onResume and
 * onPause repost or cancel that pending start. While started, it also listens on the default
 * EventBus for a block-screen event.
 */
package com.ralvevex.app4023.activity.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.UserLocationService;
import com.ralvevex.app4023.activity.BlockScreenActivity;
import com.ralvevex.app4023.activity.base.BaseActivity;
import com.ralvevex.app4023.activity.menu.MenuActivity;
import com.ralvevex.app4023.model.eventbus.ShowBlockScreenEvent;
import com.ralvevex.app4023.util.ErrorHelper;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.Utils;
import com.ralvevex.app4023.util.toast.ShowToastHelper;
import com.ralvevex.app4023.util.toast.ToastType;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class SplashActivity extends BaseActivity implements SplashContract.View {

    private static final String TAG = SplashActivity.class.getSimpleName();

    /**
     * Intent extra keys set by the four-argument start and read back in initAppId and initSplash;
     * the one-argument start sets none of them.
     */
    private static final String APP_ID_EXTRA = "APP_ID_EXTRA";
    private static final String SPLASH_NAME_EXTRA = "SPLASH_NAME_EXTRA";
    private static final String LOGO_NAME_EXTRA = "LOGO_NAME_EXTRA";
    /**
     * Minimum time, in milliseconds, the splash stays visible after onResume before the menu is
     * opened.
     */
    private static final int SPLASH_DURATION_MIN_MS = 1000;

    private SplashContract.Presenter mPresenter;

    @BindView(R.id.splash_pic)
    ImageView mSplashPic;
    @BindView(R.id.logo_pic)
    ImageView mLogoPic;
    @BindView(R.id.progress_bar)
    CircularProgressView mProgressView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    private int mAppId;
    /**
     * Wall-clock time of the latest onResume; startMenuActivity measures elapsed splash time from
     * it.
     */
    private long mViewShownTime;
    private Handler mMenuHandler;
    /**
     * Pending menu start, non-null only from being created in startMenuActivity until it runs;
     * onResume and onPause use it to repost or cancel the delayed start.
     */
    private Runnable mMenuStartRunnable;

    public static void start(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        context.startActivity(intent);
    }

    public static void start(Context context, int appId, String splashImageName, String logoImageName) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra(APP_ID_EXTRA, appId);
        intent.putExtra(SPLASH_NAME_EXTRA, splashImageName);
        intent.putExtra(LOGO_NAME_EXTRA, logoImageName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Binding must come before initSplash, which writes to the bound image views.
        ButterKnife.bind(this);

        Logger.v(TAG, "onCreate");
        Intent intent = getIntent();
        // initAppId runs before the presenter call so that mAppId already holds the id to request.
        initAppId(intent);
        initSplash(intent);

        mPresenter = new SplashPresenter(this);
        mPresenter.attemptRequestAppConfig(this, mAppId);

        mRefreshLayout.setColorSchemeColors(getBrandColor());
        mRefreshLayout.setOnRefreshListener(this);
    }

    private void initAppId(Intent intent) {
        // -1 marks a start without an app id, which clears a stored GeekStore app id. Any other
        // value is stored as the GeekStore app id and used for the config request.
        int appId = intent.getIntExtra(APP_ID_EXTRA, -1);
        boolean isOpenedFromGeekStore = appId != -1;
        // An absent or -1 extra falls back to 4023, so the one-argument start always requests
        // config for that id.
        mAppId = isOpenedFromGeekStore ? appId : 4023;
        if (isOpenedFromGeekStore) {
            appIdStorage().storeGeekStoreAppId(appId);
        } else {
            appIdStorage().removeGeekStoreAppId();
        }
    }

    private void initSplash(Intent intent) {
        String logoImageName = intent.getStringExtra(LOGO_NAME_EXTRA);
        String splashImageName = intent.getStringExtra(SPLASH_NAME_EXTRA);
        // A splash image name wins over a logo name; the logo view is made visible and loaded only
        // when no splash name is given, and with neither name the bundled splash drawable is used.
        if (!Utils.isEmpty(splashImageName)) {
            getImageDownloader()
                    .downloadArtyGeekImage(splashImageName, R.drawable.image_placeholder_transparent, mSplashPic);
        } else if (!Utils.isEmpty(logoImageName)) {
            mLogoPic.setVisibility(View.VISIBLE);
            getImageDownloader()
                    .downloadArtyGeekImage(logoImageName, R.drawable.image_placeholder_transparent, mLogoPic);
        } else {
            mSplashPic.setImageResource(R.drawable.splash);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.v(TAG, "onStart");
        // Registered only between onStart and onStop, so a block-screen event posted while stopped
        // isn't handled here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // Reset on every resume, so time spent paused doesn't count toward the minimum splash
        // duration.
        mViewShownTime = System.currentTimeMillis();
        if (mMenuStartRunnable != null) {
            mMenuHandler.removeCallbacks(mMenuStartRunnable);
            // A start held back before a pause is reposted with the full one-second delay rather
            // than the remainder; a start that had 700 ms left waits 1000 ms after resuming.
            mMenuHandler.postDelayed(mMenuStartRunnable, SPLASH_DURATION_MIN_MS);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        if (mMenuStartRunnable != null) {
            // Cancelling here keeps the menu from opening while the splash is paused;
            // mMenuStartRunnable stays set so onResume can repost it.
            mMenuHandler.removeCallbacks(mMenuStartRunnable);
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.v(TAG, "onRequestPermissionsResult");
        // Permission results go to the presenter, whose permission helper decides whether to
        // continue through the granted or the denied path.
        mPresenter.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.v(TAG, "onStop");
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.v(TAG, "onDestroy");
        mPresenter.onDestroy();
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        // Repeats the whole permission check and config request with the same app id.
        mPresenter.attemptRequestAppConfig(this, mAppId);
    }

    @Subscribe
    public void onShowBlockScreenReceived(ShowBlockScreenEvent event) {
        Logger.v(TAG, "onShowBlockScreenReceived");
        // The splash finishes before starting the block screen, so it doesn't remain behind it in
        // the back stack.
        finish();
        BlockScreenActivity.start(this);
    }

    @Override
    public void showProgress(int progressColor) {
        Logger.v(TAG, "showProgress");
        mProgressView.setVisibility(View.VISIBLE);
        mProgressView.setColor(progressColor);
    }

    @Override
    public void showToast(String message) {
        Logger.v(TAG, "show, " + message);
        ShowToastHelper.show(this, message, ToastType.SIMPLE);
    }

    @Override
    public void showErrorToast(@StringRes Integer serverErrorId, String serverErrorMsg) {
        Logger.v(TAG, "showErrorToast");
        ErrorHelper.showToast(this, serverErrorId, serverErrorMsg);
    }

    @Override
    public void cancelRefreshing() {
        Logger.v(TAG, "cancelRefreshing");
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setDefaultFont(String fontName) {
        Logger.v(TAG, "setDefaultFont, " + fontName);
        // A null or empty font name leaves the current Calligraphy default font unchanged.
        if (fontName != null && !fontName.isEmpty()) {
            CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                    .setDefaultFontPath(fontName)
                    .setFontAttrId(R.attr.fontPath)
                    .build());
        }
    }

    @Override
    public void closeView() {
        Logger.v(TAG, "closeView");
        finish();
    }

    @Override
    public void startUserLocationService() {
        Logger.v(TAG, "startUserLocationService");
        startService(new Intent(this, UserLocationService.class));
    }

    @Override
    public void startMenuActivity() {
        Logger.v(TAG, "startMenuActivity");
        // Milliseconds since the last onResume; for example, 300 ms elapsed gives a delay of 1000
        // - 300 = 700 ms below, while 1000 ms or more opens the menu at once.
        long expiredTime = System.currentTimeMillis() - mViewShownTime;
        if (expiredTime < SPLASH_DURATION_MIN_MS) {
            mMenuHandler = new Handler();
            mMenuStartRunnable = new Runnable() {

                @Override
                public void run() {
                    // Cleared before starting the menu so a later onResume finds no pending start
                    // to repost.
                    mMenuStartRunnable = null;
                    MenuActivity.start(SplashActivity.this);
                    finish();
                }
            };
            mMenuHandler.postDelayed(mMenuStartRunnable, SPLASH_DURATION_MIN_MS - expiredTime);
        } else {
            MenuActivity.start(this);
            finish();
        }
    }
}
