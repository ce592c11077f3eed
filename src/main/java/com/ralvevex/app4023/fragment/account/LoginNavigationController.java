/*
 * Navigation actions that swap which login-flow child screen is visible.
 */
package com.ralvevex.app4023.fragment.account;

public interface LoginNavigationController {

    void goLogin();
    void goSignIn();
    void goForgetPassword();
    void goSocialLogin(int socialType);
}
