/*
 * Callback through which the popup helper runs the caller's pending request.
 */
package com.ralvevex.app4023.fragment.account.usernamephonesetter;

public interface MakeRequestCallback {

    void makeRequest(String requestMessage);

}
