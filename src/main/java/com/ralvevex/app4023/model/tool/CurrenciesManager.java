/*
 * Keeps the list of currencies in memory, backed by a JSON copy in SharedPreferences. store writes
 * the JSON and replaces the in-memory list, and every reader first calls tryLazyRestore, which
 * reloads from preferences only while the in-memory list is empty. Conversions between a currency
 * id and a "zero id" rely on list order, so the order stored is the order the index methods use.
 */
package com.ralvevex.app4023.model.tool;

import android.content.SharedPreferences;

import com.ralvevex.app4023.model.settings.Currency;
import com.ralvevex.app4023.util.ListParameterizedType;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class CurrenciesManager {

    private static final String CURRENCIES_PREF = "CURRENCIES_PREF";
    
    private final List<Currency> mCurrencies = new ArrayList<>();
    private final SharedPreferences mSharedPreferences;
    
    public CurrenciesManager(SharedPreferences sharedPreferences) {
        mSharedPreferences = sharedPreferences;
    }
    
    /**
     * apply() writes the preference in the background, while the in-memory list is replaced right
     * away, so readers in this process see the new list at once.
     */
    public void store(List<Currency> newCurrencies) {
        Gson gson = new Gson();
        String json = gson.toJson(newCurrencies);
        mSharedPreferences.edit().putString(CURRENCIES_PREF, json).apply();
    
        mCurrencies.clear();
        mCurrencies.addAll(newCurrencies);
    }
    
    /**
     * The reload happens only when the list is empty, so a stored empty list is read from
     * preferences again on every call.
     */
    private void tryLazyRestore() {
        if (mCurrencies.isEmpty()) {
            Gson gson = new Gson();
            String json = mSharedPreferences.getString(CURRENCIES_PREF, null);
            
            // Gson needs this list type built for Currency to turn the JSON array back into
            // Currency objects.
            ListParameterizedType<Currency> type = new ListParameterizedType<>(Currency.class);
            List<Currency> currencies = gson.fromJson(json, type);
            mCurrencies.addAll(currencies);
        }
    }
    
    public List<String> currencyCodes() {
        tryLazyRestore();
        
        List<String> currencyNames = new ArrayList<>();
        for (int i = 0; i < mCurrencies.size(); i++) {
            currencyNames.add(mCurrencies.get(i).code());
        }
        return currencyNames;
    }
    
    /**
     * Returns the position of the currency with the given id; an unknown id also returns 0, the
     * same as the first currency. For example, with ids [5, 7, 9], 7 gives 1 and 4 gives 0.
     */
    public int toZeroId(int currencyId) {
        tryLazyRestore();
        
        for (int i = 0; i < mCurrencies.size(); i++) {
            if (mCurrencies.get(i).id() == currencyId) {
                return i;
            }
        }
        return 0;
    }
    
    public boolean isCurrenciesEmpty() {
        tryLazyRestore();
        return mCurrencies.isEmpty();
    }
    
    /**
     * The inverse of toZeroId; a position outside the list throws IndexOutOfBoundsException.
     */
    public int toCurrencyId(int zeroId) {
        tryLazyRestore();
        
        return mCurrencies.get(zeroId).id();
    }
    
    public Currency getDefault() {
        tryLazyRestore();
        return mCurrencies.isEmpty() ? null : mCurrencies.get(0);
    }
    
    public Currency findById(int id) {
        tryLazyRestore();
        
        // Starting from the default means an unknown id yields the first currency, or null when
        // the list is empty.
        Currency result = getDefault();
        for (Currency currency : mCurrencies) {
            if (id == currency.id()) {
                result = currency;
                break;
            }
        }
        return result;
    }
}
