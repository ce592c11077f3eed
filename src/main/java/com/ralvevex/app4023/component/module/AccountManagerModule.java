/*
 * Supplies the app-wide account manager, which keeps the access token, refresh token and account
 * as Gson JSON in SharedPreferences under three fixed keys. The field setters restore the stored
 * account, change it and write the whole object back. Removal clears all three keys, resets the
 * unread-message counter and then posts an event on the default EventBus so the menu can refresh.
 */
package com.ralvevex.app4023.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app4023.component.AccountManager;
import com.ralvevex.app4023.component.stat.UnreadMessagesConfig;
import com.ralvevex.app4023.model.account.Account;
import com.ralvevex.app4023.model.eventbus.chat.UpdateMenuAdapterEvent;
import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

@Module
public class AccountManagerModule {

    /**
     * Keys for the three preference entries; removeAccount clears exactly these three, so a key
     * added here must also be removed there.
     */
    private static final String ACCESS_TOKEN_PREF = "ACCESS_TOKEN_PREF";
    private static final String REFRESH_TOKEN_PREF = "REFRESH_TOKEN_PREF";
    private static final String ACCOUNT_PREF = "ACCOUNT_PREF";

    @Provides
    @Singleton
    AccountManager provideAccountManager(final SharedPreferences sharedPreferences, final UnreadMessagesConfig unreadMessagesConfig) {
        return new AccountManager() {
            @Override
            public void storeToken(String accessToken, String refreshToken) {
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so restoreAccessToken called right after returns the new value.
                sharedPreferences.edit()
                        .putString(ACCESS_TOKEN_PREF, accessToken)
                        .putString(REFRESH_TOKEN_PREF, refreshToken)
                        .apply();
            }

            @Override
            public boolean isTokenExist() {
                // Only the access-token key is checked; on Android putString with null acts as
                // remove, so storing a null access token makes this false.
                return sharedPreferences.contains(ACCESS_TOKEN_PREF);
            }

            @Override
            public String restoreAccessToken() {
                return sharedPreferences.getString(ACCESS_TOKEN_PREF, null);
            }

            @Override
            public String restoreRefreshToken() {
                return sharedPreferences.getString(REFRESH_TOKEN_PREF, null);
            }

            @Override
            public void setAccountUserName(String firstName, String lastName) {
                // This is a read-modify-write on the stored JSON: the account is rebuilt from
                // preferences, its two name fields are changed and the whole object is stored
                // again.
                Account account = restoreAccount();
                if (account != null) {
                    account.setFirstName(firstName);
                    account.setLastName(lastName);
                }
                storeAccount(account);
            }

            @Override
            public void setAccountEmail(String email) {
                Account account = restoreAccount();
                if (account != null) {
                    account.setEmail(email);
                }
                storeAccount(account);
            }

            @Override
            public void setAccountPhoneNumber(String phoneNumber) {
                Account account = restoreAccount();
                if (account != null) {
                    account.setPhoneNumber(phoneNumber);
                }
                storeAccount(account);
            }

            @Override
            public void storeAccount(Account account) {
                // A new Gson is created on each call rather than using an injected one, so any
                // adapters registered on a shared Gson elsewhere do not affect the account JSON.
                Gson gson = new Gson();
                String json = gson.toJson(account);
                sharedPreferences.edit()
                        .putString(ACCOUNT_PREF, json)
                        .apply();
            }

            @Override
            public boolean isAccountExist() {
                return sharedPreferences.contains(ACCOUNT_PREF);
            }

            @Override
            public Account restoreAccount() {
                Gson gson = new Gson();
                String json = sharedPreferences.getString(ACCOUNT_PREF, null);
                // With no stored account getString returns null and Gson returns null for a null
                // string, so callers receive null rather than an empty Account.
                return gson.fromJson(json, Account.class);
            }

            @Override
            public void removeAccount() {
                sharedPreferences.edit()
                        .remove(ACCESS_TOKEN_PREF)
                        .remove(REFRESH_TOKEN_PREF)
                        .remove(ACCOUNT_PREF)
                        .apply();
                // The counter is cleared together with the account, so no count from the previous
                // account remains. The event is posted last, so a subscriber redrawing the menu
                // already sees the removed entries and the cleared counter.
                unreadMessagesConfig.clearUnreadCounter();

                // Notify the menu adapter to update
                EventBus.getDefault().post(new UpdateMenuAdapterEvent());
            }
        };

    }
}
