/*
 * Sets the app's display language, sends a device-unregister request that then drops the local
 * account, and saves or reloads the shopping cart through Realm repositories. The request, account
 * and cart managers are taken from the view once, in the constructor. The two repositories are
 * created only on first use and registered with addCloseable. restoreCart and storeCart share one
 * cart repository instance. The language comes from the account's settings, the Realm settings or
 * the device default, in that order of preference.
 */
package com.ralvevex.app4023.activity.menu;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.annotation.StringRes;

import com.ralvevex.app4023.component.AccountManager;
import com.ralvevex.app4023.component.network.RequestManager;
import com.ralvevex.app4023.component.network.ResponseSubscriber;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.db.repository.accountsettings.AccountSettingsRepository;
import com.ralvevex.app4023.db.repository.mycart.MyCartRealmRepository;
import com.ralvevex.app4023.model.account.AccountSettings;
import com.ralvevex.app4023.model.push.UnregisterDeviceModel;
import com.ralvevex.app4023.model.shop.CartStorageModel;
import com.ralvevex.app4023.model.tool.MyCartManager;
import com.ralvevex.app4023.util.UniqueDeviceIdentifierProvider;

import java.util.Locale;

import okhttp3.ResponseBody;

class MenuPresenter extends MenuContract.Presenter {

    private static final String TAG = MenuPresenter.class.getSimpleName();

    private final RequestManager mRequestManager;
    private final AccountManager mAccountManager;
    private final MyCartManager mMyCartManager;
    private AccountSettingsRepository mAccountSettingsRepository;
    private MyCartRealmRepository mMyCartRealmRepository;

    MenuPresenter(MenuContract.View view) {
        mRequestManager = view.getRequestManager();
        mAccountManager = view.getAccountManager();
        mMyCartManager = view.getMyCartManager();
    }

    @Override
    public void setAppLocale(Context baseContext) {
        String languageCode = getLanguageCode();
        Locale locale = new Locale(languageCode);
        // Locale.setDefault changes the default for the whole process, so later Locale.getDefault
        // calls return this language, including the fallback in getLanguageCode.
        Locale.setDefault(locale);

        Configuration config = new Configuration();
        config.setLocale(locale);
        Resources baseResources = baseContext.getResources();
        // Applying the new configuration to the base context's resources makes later resource
        // lookups there resolve in the chosen language.
        baseResources.updateConfiguration(config, baseResources.getDisplayMetrics());
    }

    /**
     * The repository is built and registered only while the field is null, so every later call
     * reuses it; first() may return null when no settings row is stored.
     */
    private AccountSettings requestGetAccountSettingsFromRealm() {
        if (mAccountSettingsRepository == null) {
            mAccountSettingsRepository = new AccountSettingsRepository();
            addCloseable(mAccountSettingsRepository);
        }
        return mAccountSettingsRepository.first();
    }

    private String getLanguageCode() {
        // The Realm lookup runs on every call, even when an account exists and its value is not
        // used.
        AccountSettings accountSettingsFromRealm = requestGetAccountSettingsFromRealm();
        // A stored account's settings win, then the Realm settings, then the device default; for
        // example, with no account and no Realm row, a device set to English yields "en".
        return mAccountManager.isAccountExist() ? mAccountManager.restoreAccount().settings().getLanguageCode() :
                accountSettingsFromRealm != null ? accountSettingsFromRealm.getLanguageCode() :
                        Locale.getDefault().getLanguage();
    }

    @Override
    public void requestUnregisterDeviceToken(Context context) {
        String uniqueDeviceIdentifier = UniqueDeviceIdentifierProvider.get(context);
        UnregisterDeviceModel unRegisterModel = new UnregisterDeviceModel(uniqueDeviceIdentifier);
        // Both callbacks remove the local account, so the account is dropped whether the server
        // accepts the request or it fails.
        ResponseSubscriber<ResponseBody> unregisterDeviceSubscriber = new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                mAccountManager.removeAccount();
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                mAccountManager.removeAccount();
            }
        };
        // The subscription is handed to addSubscription so the presenter keeps track of the
        // pending request.
        addSubscription(mRequestManager.unRegisterDevice(unRegisterModel, unregisterDeviceSubscriber));
    }

    @Override
    public void restoreCart() {
        // The same lazy creation as in storeCart, so whichever of the two runs first opens the
        // shared repository.
        if (mMyCartRealmRepository == null) {
            mMyCartRealmRepository = new MyCartRealmRepository();
            addCloseable(mMyCartRealmRepository);
        }
        CartStorageModel cartStorageModel = mMyCartRealmRepository.first();
        // When nothing is stored, the cart manager keeps whatever it already holds.
        if (cartStorageModel != null) {
            mMyCartManager.setCart(cartStorageModel.getShopProductModels());
        }
    }

    @Override
    public void storeCart() {
        if (mMyCartRealmRepository == null) {
            mMyCartRealmRepository = new MyCartRealmRepository();
            addCloseable(mMyCartRealmRepository);
        }
        // Each call adds a fresh snapshot of the current cart, while restoreCart reads back only
        // first().
        CartStorageModel cartStorageModel = new CartStorageModel();
        cartStorageModel.setShopProductModels(mMyCartManager.cart());
        mMyCartRealmRepository.add(cartStorageModel);
    }
}
