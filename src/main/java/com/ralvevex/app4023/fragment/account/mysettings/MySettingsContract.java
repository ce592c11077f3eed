/*
 * Connects the account settings screen with its presenter. The fragment asks the presenter to load
 * or save settings, and the presenter answers through the four success and error callbacks. The
 * presenter also supplies the screen title and the currency list, and converts currency ids to
 * spinner positions and back.
 */
package com.ralvevex.app4023.fragment.account.mysettings;

import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.model.account.AccountSettings;

import java.util.List;

interface MySettingsContract {

    interface View {

        void onGetAccountSuccess(AccountSettings accountSettings, boolean isCurrenciesEmpty);

        void onGetAccountError(Integer errorId, String errorMsg);

        void onSaveAccountSuccess();

        void onSaveAccountError(Integer errorId, String errorMsg);
    }

    abstract class Presenter extends BasePresenter {

        abstract String serverScreenTitle();

        abstract List<String> currencyCodes();

        abstract int toSpinnerId(int currencyId);

        abstract int toCurrencyId(int accountCurrencyId, int spinnerSelectionPos);

        abstract void requestGetAccountSettings(String deviceId);

        abstract void requestSaveAccountSettings(AccountSettings accountSettings, String deviceId);
    }
}
