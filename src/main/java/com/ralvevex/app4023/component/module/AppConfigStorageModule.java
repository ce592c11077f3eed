/*
 * Supplies the app-wide storage for the server-sent app configuration. store() splits one
 * AppConfig into parts, keeps each part in an in-memory field, writes it to SharedPreferences as
 * JSON through the injected Gson, and hands the currencies to the currencies manager. Each getter
 * returns its cached field and, while that field is null (for example after a restart), fills it
 * from preferences. isValid() decides from the navigation items, brand and settings whether a
 * stored configuration can be used.
 */
package com.ralvevex.app4023.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app4023.component.AppConfigStorage;
import com.ralvevex.app4023.model.about.DailySchedule;
import com.ralvevex.app4023.model.about.ShopSchedule;
import com.ralvevex.app4023.model.about.TermsOfUse;
import com.ralvevex.app4023.model.kramer.PopupModel;
import com.ralvevex.app4023.model.settings.AppBrand;
import com.ralvevex.app4023.model.settings.AppConfig;
import com.ralvevex.app4023.model.settings.AppSettings;
import com.ralvevex.app4023.model.settings.DeliveryProvider;
import com.ralvevex.app4023.model.settings.NavigationItem;
import com.ralvevex.app4023.model.tool.CurrenciesManager;
import com.ralvevex.app4023.util.ListParameterizedType;
import com.ralvevex.app4023.util.Utils;
import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

@Module
public class AppConfigStorageModule {

    /**
     * Preference keys, one per stored part; each holds the Gson JSON of its value, and the
     * terms-of-use file name is also stored as a JSON string.
     */
    private static final String SHOP_SCHEDULE_PREF = "SHOP_SCHEDULE_PREF";

    private static final String NAVIGATION_ITEMS_PREF = "NAVIGATION_ITEMS_PREF";

    private static final String DELIVERY_PROVIDERS_PREF = "DELIVERY_PROVIDERS_PREF";

    private static final String APP_BRAND_PREF = "APP_BRAND_PREF";

    private static final String APP_SETTINGS_PREF = "APP_SETTINGS_PREF";

    private static final String TERMS_OF_USE_FILE_NAME_PREF = "TERMS_OF_USE_FILE_NAME_PREF";

    private static final String TERMS_OF_USE_PREF = "TERMS_OF_USE_PREF";

    private static final String APP_POPUP_PREF = "APP_POPUP_PREF";

    @Provides
    @Singleton
    AppConfigStorage provideAppConfigStorage(final SharedPreferences sharedPreferences, final Gson gson, final CurrenciesManager currenciesManager) {
        return new AppConfigStorage() {

            // For the object getters, null means not loaded, so they re-read preferences on every
            // call until a value is found. The two list caches become a non-null list on their
            // first read, even when it is empty, and are not read from preferences again.
            private ShopSchedule mShopSchedule;

            private List<NavigationItem> mNavigationItems;

            private List<DeliveryProvider> mDeliveryProviders;

            private AppBrand mAppBrand;

            private AppSettings mAppSettings;

            private TermsOfUse mTermsOfUse;

            private PopupModel mPopupModel;

            @Override
            public void store(AppConfig appConfig) {
                // Each part is written by its own step in this order. If one step throws, for
                // example addAll on a null navigation or delivery list, the parts before it are
                // already replaced and the parts after it keep their old values.
                storeShopSchedule(appConfig.timeOffsetInHours(), appConfig.dailySchedules());
                storeNavigationItems(appConfig.navigationItems());
                storeDeliveryProviders(appConfig.deliveryProviders());
                storeAppBrand(appConfig.brand());
                storeAppSettings(appConfig.settings());
                storeTermsOfUseFileName(appConfig.getTermsOfUseFileName());
                storeTermsOfUse(appConfig.getTermsOfUse());
                storePopup(appConfig.getPopupModel());
                // Currencies are not cached here; the currencies manager keeps them.
                currenciesManager.store(appConfig.currencies());
            }

            @Override
            public boolean isValid() {
                List<NavigationItem> navigationItems = navigationItems();
                // A configuration counts as usable only with at least one navigation item, a brand
                // and settings; the delivery providers, schedule, terms and popup are not checked.
                // Calling this also loads those three checked parts into the caches.
                return !Utils.isEmpty(navigationItems)
                        && appBrand() != null
                        && appSettings() != null;
            }

            @Override
            public PopupModel popupModel() {
                if (mPopupModel == null) {
                    mPopupModel = restoreJsonObject(APP_POPUP_PREF, PopupModel.class);
                }
                return mPopupModel;
            }

            @Override
            public TermsOfUse termsOfUse() {
                if (mTermsOfUse == null) {
                    mTermsOfUse = restoreJsonObject(TERMS_OF_USE_PREF, TermsOfUse.class);
                }
                return mTermsOfUse;
            }

            @Override
            public String termsOfUseFileName() {
                // Unlike the other getters, this reads and parses preferences on every call,
                // because the file name has no cache field.
                return restoreJsonObject(TERMS_OF_USE_FILE_NAME_PREF, String.class);
            }

            private void storeShopSchedule(int timeOffsetInHours, List<DailySchedule> dailySchedules) {
                // The offset and daily list are cached as one ShopSchedule, so shopSchedule()
                // returns this same object until the next store.
                mShopSchedule = new ShopSchedule(timeOffsetInHours, dailySchedules);
                storeJsonObject(mShopSchedule, SHOP_SCHEDULE_PREF);
            }

            private void storeTermsOfUseFileName(String termsOfUseFileName) {
                storeJsonObject(termsOfUseFileName, TERMS_OF_USE_FILE_NAME_PREF);
            }

            private void storeTermsOfUse(TermsOfUse termsOfUse) {
                mTermsOfUse = termsOfUse;
                storeJsonObject(termsOfUse, TERMS_OF_USE_PREF);
            }

            private void storePopup(PopupModel popupModel) {
                mPopupModel = popupModel;
                storeJsonObject(popupModel, APP_POPUP_PREF);
            }

            @Override
            public ShopSchedule shopSchedule() {
                if (mShopSchedule == null) {
                    mShopSchedule = restoreJsonObject(SHOP_SCHEDULE_PREF, ShopSchedule.class);
                }
                return mShopSchedule;
            }

            private void storeNavigationItems(List<NavigationItem> navigationItems) {
                // Copying into a new list keeps later changes to the AppConfig's list out of the
                // cache.
                mNavigationItems = new ArrayList<>();
                mNavigationItems.addAll(navigationItems);
                storeJsonObject(mNavigationItems, NAVIGATION_ITEMS_PREF);
            }

            @Override
            public List<NavigationItem> navigationItems() {
                // The cache is set to an empty list before the read, so when nothing is stored
                // this returns an empty list and later calls skip the preference read.
                if (mNavigationItems == null) {
                    mNavigationItems = new ArrayList<>();
                    List<NavigationItem> navigationItems = restoreJsonList(NAVIGATION_ITEMS_PREF, NavigationItem.class);
                    if (!Utils.isEmpty(navigationItems)) {
                        mNavigationItems.addAll(navigationItems);
                    }
                }
                return mNavigationItems;
            }

            @Override
            public String findNavigationItemTitle(int type) {
                // This searches only the cache filled by store() or navigationItems(); before
                // either has run it returns null even when items are stored. For example, with
                // cached items of types 1 and 3, type 3 gives that item's name and type 2 gives
                // null. When two items share a type, the first in list order wins.
                if (mNavigationItems != null) {
                    for (NavigationItem navigationItem: mNavigationItems) {
                        if (navigationItem.type() == type) {
                            return navigationItem.name();
                        }
                    }
                }
                return null;
            }

            private void storeDeliveryProviders(List<DeliveryProvider> deliveryProviders) {
                mDeliveryProviders = new ArrayList<>();
                mDeliveryProviders.addAll(deliveryProviders);
                storeJsonObject(mDeliveryProviders, DELIVERY_PROVIDERS_PREF);
            }

            @Override
            public List<DeliveryProvider> deliveryProviders() {
                if (mDeliveryProviders == null) {
                    mDeliveryProviders = new ArrayList<>();
                    List<DeliveryProvider> deliveryProviders = restoreJsonList(DELIVERY_PROVIDERS_PREF, DeliveryProvider.class);
                    if (!Utils.isEmpty(deliveryProviders)) {
                        mDeliveryProviders.addAll(deliveryProviders);
                    }
                }
                return mDeliveryProviders;
            }

            private void storeAppBrand(AppBrand appBrand) {
                mAppBrand = appBrand;
                storeJsonObject(appBrand, APP_BRAND_PREF);
            }

            @Override
            public AppBrand appBrand() {
                if (mAppBrand == null) {
                    mAppBrand = restoreJsonObject(APP_BRAND_PREF, AppBrand.class);
                }
                return mAppBrand;
            }

            private void storeAppSettings(AppSettings appSettings) {
                mAppSettings = appSettings;
                storeJsonObject(appSettings, APP_SETTINGS_PREF);
            }

            @Override
            public AppSettings appSettings() {
                if (mAppSettings == null) {
                    mAppSettings = restoreJsonObject(APP_SETTINGS_PREF, AppSettings.class);
                }
                return mAppSettings;
            }

            private void storeJsonObject(Object src, String key) {
                // Both store() and the getters go through these helpers. Because apply() updates
                // the in-memory preferences immediately, a getter called right after store() reads
                // the new JSON.
                String json = gson.toJson(src);
                sharedPreferences.edit()
                        .putString(key, json)
                        .apply();
            }

            private <T> T restoreJsonObject(String key, Class<T> classOfT) {
                String json = sharedPreferences.getString(key, null);
                // When the key is absent, getString returns null and Gson returns null for it, so
                // the object getters yield null.
                return gson.fromJson(json, classOfT);
            }

            private <T> List<T> restoreJsonList(String key, Class<T> classOfT) {
                String json = sharedPreferences.getString(key, "");
                return gson.fromJson(json, new ListParameterizedType(classOfT));
            }
        };
    }
}
