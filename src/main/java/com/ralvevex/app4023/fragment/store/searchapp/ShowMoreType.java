/*
 * Says which section a show-more row expands: popular or recent searches.
 */
package com.ralvevex.app4023.fragment.store.searchapp;

public enum ShowMoreType {
    POPULAR_SEARCH, RECENTLY_SEARCH
}
