/*
 * Loads and saves account settings for the settings fragment. Loading uses the locally stored
 * account when one exists and asks the server otherwise. Saving sends the settings to the server,
 * then writes them to a local repository and the stored account before telling the view. Network
 * subscriptions and the repository are registered with the base presenter through addSubscription
 * and addCloseable. Currency id and position conversion is delegated to CurrenciesManager.
 */
package com.ralvevex.app4023.fragment.account.mysettings;

import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.component.AccountManager;
import com.ralvevex.app4023.component.network.RequestManager;
import com.ralvevex.app4023.component.network.ResponseSubscriber;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.db.repository.accountsettings.AccountSettingsRepository;
import com.ralvevex.app4023.model.account.Account;
import com.ralvevex.app4023.model.account.AccountSettings;
import com.ralvevex.app4023.model.tool.CurrenciesManager;
import com.ralvevex.app4023.util.Logger;

import java.util.List;

import okhttp3.ResponseBody;

class MySettingsPresenter extends MySettingsContract.Presenter {

    private static final String TAG = MySettingsPresenter.class.getSimpleName();

    private final MySettingsContract.View mView;

    private final RequestManager mRequestManager;
    private final AccountManager mAccountManager;
    private final CurrenciesManager mCurrenciesManager;

    /**
     * Read once at construction; the fragment falls back to its own title when this is empty.
     */
    private final String mServerScreenTitle;

    /**
     * Created on the first successful save and registered through addCloseable, so later saves
     * reuse the same instance.
     */
    private AccountSettingsRepository mAccountSettingsRepository;

    MySettingsPresenter(MySettingsContract.View view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
        mAccountManager = menuController.getAccountManager();
        mCurrenciesManager = menuController.getCurrenciesManager();
        mServerScreenTitle = menuController.appConfigStorage().findNavigationItemTitle(6);
    }

    @Override
    public String serverScreenTitle() {
        return mServerScreenTitle;
    }

    @Override
    public List<String> currencyCodes() {
        return mCurrenciesManager.currencyCodes();
    }

    @Override
    public int toSpinnerId(int currencyId) {
        return mCurrenciesManager.toZeroId(currencyId);
    }

    @Override
    public int toCurrencyId(int accountCurrencyId, int spinnerSelectionPos) {
        // When the currency list is empty the spinner has no adapter, so its position is ignored.
        // For example, accountCurrencyId 5 with no currencies gives 5.
        return !mCurrenciesManager.isCurrenciesEmpty() ? mCurrenciesManager.toCurrencyId(spinnerSelectionPos) : accountCurrencyId;
    }

    private void requestSaveAccountSettingsToRealm(AccountSettings accountSettings) {
        if (mAccountSettingsRepository == null) {
            mAccountSettingsRepository = new AccountSettingsRepository();
            addCloseable(mAccountSettingsRepository);
        }
        mAccountSettingsRepository.add(accountSettings);
    }

    private void onSaveAccountSuccess(AccountSettings accountSettings) {
        // Only an existing stored account is updated; with no account, the repository alone holds
        // the new settings.
        if (mAccountManager.isAccountExist()) {
            Account account = mAccountManager.restoreAccount();
            account.setSettings(accountSettings);
            mAccountManager.storeAccount(account);
        }
        mView.onSaveAccountSuccess();
    }

    @Override
    public void requestSaveAccountSettings(final AccountSettings accountSettings, String deviceId) {
        addSubscription(mRequestManager.setSettings(accountSettings, deviceId, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                // Both local writes happen before the view is notified, because the view's success
                // runnable may recreate the activity and navigate home.
                requestSaveAccountSettingsToRealm(accountSettings);
                onSaveAccountSuccess(accountSettings);
            }

            @Override
            public void onError(RetrofitException error, Integer errorId, String errorMsg) {
                Logger.v(TAG, "requestSaveAccount, onError");
                mView.onSaveAccountError(errorId, errorMsg);
            }
        }));
    }

    @Override
    public void requestGetAccountSettings(String deviceId) {
        Logger.v(TAG, "requestGetAccountSettings");
        if (mAccountManager.isAccountExist()) {
            // With a stored account the view is called synchronously and no network request is
            // made.
            mView.onGetAccountSuccess(mAccountManager.restoreAccount().settings(), mCurrenciesManager.isCurrenciesEmpty());
        } else {
            // Without a stored account the settings come from the server for this device id, and
            // the result reaches the view asynchronously.
            addSubscription(mRequestManager.getSettings(deviceId, new ResponseSubscriber<AccountSettings>() {
                @Override
                public void onSuccess(AccountSettings accountSettings) {
                    mView.onGetAccountSuccess(accountSettings, mCurrenciesManager.isCurrenciesEmpty());
                }

                @Override
                public void onError(RetrofitException error, Integer errorId, String errorMsg) {
                    Logger.v(TAG, "requestSaveAccount, onError");
                    mView.onGetAccountError(errorId, errorMsg);
                }
            }));
        }
    }
}
