/*
 * Contract for storing and restoring the signed-in account and its access and refresh token pair,
 * and for editing the stored account's name, phone and email.
 */
package com.ralvevex.app4023.component;

import com.ralvevex.app4023.model.account.Account;

public interface AccountManager {

    void storeAccount(Account account);

    void removeAccount();

    Account restoreAccount();

    boolean isAccountExist();


    void storeToken(String access, String refresh);

    String restoreAccessToken();

    String restoreRefreshToken();

    boolean isTokenExist();


    void setAccountUserName(String firstName, String lastName);

    void setAccountPhoneNumber(String phoneNumber);

    void setAccountEmail(String email);
}
