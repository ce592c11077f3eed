/*
 * Pairs the menu screen's view, which is just MenuController, with an abstract presenter for cart
 * persistence, locale setup and device token unregistration.
 */
package com.ralvevex.app4023.activity.menu;

import android.content.Context;

import com.ralvevex.app4023.base.fragment.BasePresenter;

interface MenuContract {

    interface View extends MenuController {
    }

    abstract class Presenter extends BasePresenter {

        abstract void restoreCart();

        abstract void setAppLocale(Context context);

        abstract void storeCart();

        abstract void requestUnregisterDeviceToken(Context context);
    }
}
