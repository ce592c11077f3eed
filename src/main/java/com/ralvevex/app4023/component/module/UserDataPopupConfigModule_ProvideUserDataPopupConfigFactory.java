/*
 * Dagger factory that builds UserDataPopupConfig values: get() passes SharedPreferences from the
 * injected Provider to the module's @Provides method and rejects a null result.
 */
package com.ralvevex.app4023.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app4023.component.stat.UserDataPopupConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserDataPopupConfigModule_ProvideUserDataPopupConfigFactory implements Factory<UserDataPopupConfig> {
    private final UserDataPopupConfigModule module;
    private final Provider<SharedPreferences> sharedPreferencesProvider;

    public UserDataPopupConfigModule_ProvideUserDataPopupConfigFactory(UserDataPopupConfigModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
        // With Java assertions disabled these checks do nothing, so a null argument is kept and
        // only surfaces as a NullPointerException when get() runs.
        assert module != null;
        this.module = module;
        assert sharedPreferencesProvider != null;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    @Override
    public UserDataPopupConfig get() {
        // Nothing is cached here; every get() calls provideUserDataPopupConfig again with a fresh
        // SharedPreferences lookup.
        UserDataPopupConfig provided = module.provideUserDataPopupConfig(sharedPreferencesProvider.get());
        // Non-@Nullable @Provides methods must not yield null, so a null here stops injection with
        // this message.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Static entry point that wraps the module and provider in a new factory.
     */
    public static Factory<UserDataPopupConfig> create(UserDataPopupConfigModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
        return new UserDataPopupConfigModule_ProvideUserDataPopupConfigFactory(module, sharedPreferencesProvider);
    }

    /** Proxies {@link UserDataPopupConfigModule#provideUserDataPopupConfig(SharedPreferences)} */
    public static UserDataPopupConfig proxyProvideUserDataPopupConfig(UserDataPopupConfigModule instance, SharedPreferences sharedPreferences) {
        // Direct call to the module method; the caller supplies SharedPreferences and no null
        // check is applied.
        return instance.provideUserDataPopupConfig(sharedPreferences);
    }
}
