/*
 * Base activity that fills its collaborators from the application's injector and registers itself
 * as the application's current activity while resumed. It also adds each resumed-to-paused
 * interval to the marketing popup's accumulated duration. onResume and onPause share
 * mSessionStartTime, and onDestroy closes the account-settings repository that getCurrency opens
 * lazily. The BaseContract getters return the injected objects directly. Currency is looked up on
 * each call, while template, app id and brand color are computed once per instance and cached.
 * Injection in onCreate must come before any getter is used.
 */
package com.ralvevex.app4023.activity.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindColor;

import com.ralvevex.app4023.AppIdStorage;
import com.ralvevex.app4023.MainApplication;
import com.ralvevex.app4023.R;
import com.ralvevex.app4023.component.AccountManager;
import com.ralvevex.app4023.component.AppConfigStorage;
import com.ralvevex.app4023.component.network.ImageDownloader;
import com.ralvevex.app4023.component.network.RequestManager;
import com.ralvevex.app4023.component.notification.NotificationHandler;
import com.ralvevex.app4023.component.stat.LoginPopupConfig;
import com.ralvevex.app4023.component.stat.MarketingPopupConfig;
import com.ralvevex.app4023.component.stat.UnreadMessagesConfig;
import com.ralvevex.app4023.component.stat.UserDataPopupConfig;
import com.ralvevex.app4023.db.repository.accountsettings.AccountSettingsRepository;
import com.ralvevex.app4023.model.account.AccountSettings;
import com.ralvevex.app4023.model.settings.AppBrand;
import com.ralvevex.app4023.model.settings.Currency;
import com.ralvevex.app4023.model.template.AbstractTemplate;
import com.ralvevex.app4023.model.template.TemplateFactory;
import com.ralvevex.app4023.model.tool.CurrenciesManager;
import com.ralvevex.app4023.model.tool.MyCartManager;
import com.ralvevex.app4023.util.Logger;

import javax.inject.Inject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseActivity extends AppCompatActivity implements BaseContract {

    private final static String TAG = BaseActivity.class.getSimpleName();

    @Inject
    AccountManager mAccountManager;

    @Inject
    CurrenciesManager mCurrenciesManager;

    @Inject
    MarketingPopupConfig mMarketingPopupConfig;

    @Inject
    NotificationHandler mNotificationHandler;

    @Inject
    RequestManager mRequestManager;

    @Inject
    LoginPopupConfig mLoginPopupConfig;

    @Inject
    UserDataPopupConfig mUserDataPopupConfig;

    @Inject
    UnreadMessagesConfig mUnreadMessagesConfig;

    @Inject
    ImageDownloader mImageDownloader;

    @Inject
    MyCartManager mMyCartManager;

    @Inject
    AppConfigStorage mAppConfigStorage;

    @Inject
    AppIdStorage mAppIdStorage;

    private MainApplication mMainApplication;

    /**
     * A boxed Integer so that null can mean the id has not been read yet.
     */
    private Integer mCachedAppId;

    /**
     * Null until the first getCurrency call creates it, which is why onDestroy checks it before
     * closing.
     */
    private AccountSettingsRepository mAccountSettingsRepository;

    @BindColor(R.color.colorPrimary)
    int mPrimaryColor;

    /**
     * Written in onResume and read in onPause, so each paused interval is measured from the most
     * recent resume.
     */
    private long mSessionStartTime;

    /**
     * Both caches fill on first use and are never reset, so later changes to the brand config are
     * not seen by this instance.
     */
    private AbstractTemplate mCachedTemplate;
    private Integer mCachedBrandColor;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreate");
        mMainApplication = (MainApplication)getApplicationContext();
        // Injection runs before super.onCreate, so the fields are already set during anything the
        // superclass does in onCreate.
        mMainApplication.getInjector().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        mMainApplication.setCurrentActivity(this);
        mSessionStartTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the registration only if this activity is still current, so a different activity
        // registered in between is left in place.
        clearReferences();
        Logger.v(TAG, "onPause");
        long sessionEndTime = System.currentTimeMillis();
        // For example, a resume at 10000 ms and a pause at 12500 ms give 2500 ms, logged as 2.5
        // sec and added to the share duration.
        long sessionDuration = sessionEndTime - mSessionStartTime;
        Logger.v(TAG, "onPause, sessionDuration " + sessionDuration / 1000f + " sec");
        mMarketingPopupConfig.increaseTillShareDuration(sessionDuration);
        Logger.v(TAG, "onPause, tillShareSessionDuration " + mMarketingPopupConfig.tillShareSessionDuration() / 1000f + " sec");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearReferences();
        // Resets the login dialog flag when the activity is destroyed, so the dialog counts as not
        // shown afterwards.
        mLoginPopupConfig.setDialogShown(false);
        if (mAccountSettingsRepository != null) {
            mAccountSettingsRepository.close();
        }
    }

    private void clearReferences() {
        Activity currActivity = mMainApplication.getCurrentActivity();
        if (this.equals(currActivity))
            mMainApplication.setCurrentActivity(null);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its fonts to views inflated
        // from this context.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public AppConfigStorage appConfigStorage() {
        return mAppConfigStorage;
    }

    @Override
    public AccountManager getAccountManager() {
        return mAccountManager;
    }

    @Override
    public CurrenciesManager getCurrenciesManager() {
        return mCurrenciesManager;
    }

    @Override
    public Currency getCurrency() {
        // Stored settings are read even when an account exists, so the repository is opened on
        // every call. The choice order is: the account's currency id, then the stored settings'
        // currency id, then the default currency.
        AccountSettings accountSettings = requestGetAccountSettingsFromRealm();
        return mAccountManager.isAccountExist()
                ? mCurrenciesManager.findById(mAccountManager.restoreAccount().settings().currencyId())
                : (accountSettings != null ?
                mCurrenciesManager.findById(accountSettings.currencyId())
                : mCurrenciesManager.getDefault());
    }

    private AccountSettings requestGetAccountSettingsFromRealm() {
        // The repository is created once and reused; the caller treats a null first record as no
        // stored settings.
        if (mAccountSettingsRepository == null) {
            mAccountSettingsRepository = new AccountSettingsRepository();
        }
        return mAccountSettingsRepository.first();
    }

    @Override
    public MarketingPopupConfig getMarketingPopupConfig() {
        return mMarketingPopupConfig;
    }

    @Override
    public LoginPopupConfig getLoginPopupConfig() {
        return mLoginPopupConfig;
    }

    @Override
    public UserDataPopupConfig getUserDataPopupConfig() {
        return mUserDataPopupConfig;
    }

    @Override
    public UnreadMessagesConfig getUnreadMessagesConfig() {
        return mUnreadMessagesConfig;
    }

    @Override
    public NotificationHandler getNotificationHandler() {
        return mNotificationHandler;
    }

    @Override
    public RequestManager getRequestManager() {
        return mRequestManager;
    }

    @Override
    public MyCartManager getMyCartManager() {
        return mMyCartManager;
    }

    @Override
    public ImageDownloader getImageDownloader() {
        return mImageDownloader;
    }

    @Override
    public Integer getLoggedUserId() {
        // Returns null rather than an id when no account is stored.
        return mAccountManager.isAccountExist() ? mAccountManager.restoreAccount().id() : null;
    }

    @Override
    public AbstractTemplate getTemplate() {
        if (mCachedTemplate == null) {
            // The template type is read from the brand config only on the first call.
            mCachedTemplate = TemplateFactory.create(mAppConfigStorage.appBrand().templateType());
        }
        return mCachedTemplate;
    }

    @Override
    public AppIdStorage appIdStorage() {
        return mAppIdStorage;
    }

    @Override
    public int appId() {
        if (mCachedAppId == null) {
            mCachedAppId = mAppIdStorage.appId();
        }
        // Unboxes the cached Integer; the storage is consulted only once per activity instance.
        return mCachedAppId;
    }

    @Override
    public int getBrandColor() {
        Logger.v(TAG, "getBrandColor");
        if (mCachedBrandColor == null) {
            AppBrand brand = mAppConfigStorage.appBrand();
            // Falls back to mPrimaryColor, which BaseActivity_ViewBinding fills from the
            // colorPrimary resource, when there is no brand or its color does not parse.
            if (brand != null && brand.parsedColor() != null) {
                mCachedBrandColor = brand.parsedColor();
            } else {
                mCachedBrandColor = mPrimaryColor;
            }
        }
        return mCachedBrandColor;
    }
}
