/*
 * Binds the view flipper from the inflated layout into the fragment's field and clears that field
 * on unbind; findRequiredViewAsType fails when the id is missing or the view is not a ViewFlipper.
 */
package com.ralvevex.app4023.fragment.profile.userprofile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;

public class UserProfileFragment_ViewBinding implements Unbinder {

    private UserProfileFragment target;

    @UiThread
    public UserProfileFragment_ViewBinding(UserProfileFragment target, View source) {
        this.target = target;

        target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.user_profile_view_flipper, "field 'mViewFlipper'", ViewFlipper.class);
    }

    @Override
    @CallSuper public void unbind() {

        UserProfileFragment target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewFlipper = null;
    }
}
