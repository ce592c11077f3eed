/*
 * Contract that screens use to reach shared services and per-app settings without depending on
 * BaseActivity itself. Most methods return a service directly. getCurrency, getTemplate, appId and
 * getBrandColor return values derived from stored account and brand data.
 */
package com.ralvevex.app4023.activity.base;

import com.ralvevex.app4023.AppIdStorage;
import com.ralvevex.app4023.component.AccountManager;
import com.ralvevex.app4023.component.AppConfigStorage;
import com.ralvevex.app4023.component.network.ImageDownloader;
import com.ralvevex.app4023.component.network.RequestManager;
import com.ralvevex.app4023.component.notification.NotificationHandler;
import com.ralvevex.app4023.component.stat.LoginPopupConfig;
import com.ralvevex.app4023.component.stat.MarketingPopupConfig;
import com.ralvevex.app4023.component.stat.UnreadMessagesConfig;
import com.ralvevex.app4023.component.stat.UserDataPopupConfig;
import com.ralvevex.app4023.model.settings.Currency;
import com.ralvevex.app4023.model.template.AbstractTemplate;
import com.ralvevex.app4023.model.tool.CurrenciesManager;
import com.ralvevex.app4023.model.tool.MyCartManager;

public interface BaseContract {

    AppConfigStorage appConfigStorage();
    AccountManager getAccountManager();
    CurrenciesManager getCurrenciesManager();
    Currency getCurrency();
    MarketingPopupConfig getMarketingPopupConfig();
    LoginPopupConfig getLoginPopupConfig();
    UserDataPopupConfig getUserDataPopupConfig();
    UnreadMessagesConfig getUnreadMessagesConfig();
    NotificationHandler getNotificationHandler();
    RequestManager getRequestManager();
    MyCartManager getMyCartManager();
    ImageDownloader getImageDownloader();
    /**
     * A boxed Integer because the result is null when no account is stored.
     */
    Integer getLoggedUserId();
    AbstractTemplate getTemplate();
    AppIdStorage appIdStorage();
    int appId();
    /**
     * Returns an ARGB color int: the brand's parsed color, or the primary color resource when the
     * brand has none.
     */
    int getBrandColor();
}
