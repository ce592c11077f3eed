/*
 * An immutable holder for one UserProfile. The constructor assigns it once, and userProfile()
 * returns it.
 */
package com.ralvevex.app4023.model.eventbus.profile;

import com.ralvevex.app4023.model.account.UserProfile;

public class SendUserMessageEvent {

    private final UserProfile mUserProfile;

    public SendUserMessageEvent(UserProfile userProfile) {
        mUserProfile = userProfile;
    }

    public UserProfile userProfile() {
        return mUserProfile;
    }
}
