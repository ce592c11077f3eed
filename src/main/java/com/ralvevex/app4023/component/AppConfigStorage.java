/*
 * Contract over stored app configuration. store() saves an AppConfig, isValid() reports whether
 * the stored state is usable, and the other getters return parts of it, such as settings,
 * navigation items, terms of use, schedule, popup, brand and delivery providers.
 * findNavigationItemTitle maps a module id to a title.
 */
package com.ralvevex.app4023.component;

import com.ralvevex.app4023.model.about.ShopSchedule;
import com.ralvevex.app4023.model.about.TermsOfUse;
import com.ralvevex.app4023.model.kramer.PopupModel;
import com.ralvevex.app4023.model.settings.AppBrand;
import com.ralvevex.app4023.model.settings.AppConfig;
import com.ralvevex.app4023.model.settings.AppSettings;
import com.ralvevex.app4023.model.settings.DeliveryProvider;
import com.ralvevex.app4023.model.settings.NavigationItem;

import java.util.List;

public interface AppConfigStorage {

    boolean isValid();

    void store(AppConfig appConfig);

    AppSettings appSettings();

    String findNavigationItemTitle(int moduleId);

    List<NavigationItem> navigationItems();

    String termsOfUseFileName();

    TermsOfUse termsOfUse();

    ShopSchedule shopSchedule();

    PopupModel popupModel();

    AppBrand appBrand();

    List<DeliveryProvider> deliveryProviders();
}
