/*
 * Converts between ISO country codes and country names as displayed in the device's default
 * locale.
 */
package com.ralvevex.app4023.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CountryCodeHelper {

    public static String getCountryName(String countryCode) {
        if (Utils.isEmpty(countryCode)) {
            // A null or empty code falls back to this fixed name.
            return "Israel";
        } else {
            Locale loc = new Locale("", countryCode);
            return loc.getDisplayCountry();
        }
    }

    /**
     * Maps every ISO code from Locale to its display name, logging each pair, then reorders the
     * map with MapUtil.sortByValues.
     */
    public static HashMap<String, String> getCountries() {
        String[] isoCountryCodes = Locale.getISOCountries();
        HashMap<String, String> countryMap = new HashMap<>();
        for (String code : isoCountryCodes) {
            Locale locale = new Locale("", code);
            String name = locale.getDisplayCountry();
            countryMap.put(code, name);
            Logger.v("countries", code + " " + name);
        }
        countryMap = MapUtil.sortByValues(countryMap);
        return countryMap;
    }

    /**
     * Reverse lookup: it rebuilds the whole map on each call and returns the first code whose name
     * equals the input exactly. For example, France gives FR under an English locale, and no match
     * gives an empty string.
     */
    public static String getCountryCode(String countryName) {
        String countryCode = "";
        for (Map.Entry<String, String> e: getCountries().entrySet()){
            if(e.getValue().equals(countryName)) {
                countryCode = e.getKey();
                break;
            }
        }
        return countryCode;
    }

}
