package com.ralvevex.app4023.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MapUtil {

    /**
     * Returns a LinkedHashMap, so iteration follows the ascending order of the values. Equal values
     * keep no particular order among themselves.
     */
    public static <K, V extends Comparable<? super V>> HashMap<K, V> sortByValues(HashMap<K, V> map) {
        List<Map.Entry<K, V>> entries = new ArrayList<>(map.entrySet());
        Collections.sort(entries, new Comparator<Map.Entry<K, V>>() {
            @Override
            public int compare(Map.Entry<K, V> first, Map.Entry<K, V> second) {
                return first.getValue().compareTo(second.getValue());
            }
        });
        HashMap<K, V> sorted = new LinkedHashMap<>();
        for (Map.Entry<K, V> entry : entries) {
            sorted.put(entry.getKey(), entry.getValue());
        }
        return sorted;
    }
}
