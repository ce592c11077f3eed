/*
 * Completion callback UserLoginFragment hands to its login, sign-up and social-login children.
 */
package com.ralvevex.app4023.fragment.account;

public interface OnLoginCompletedListener {

    void onLoginCompleted();
}
