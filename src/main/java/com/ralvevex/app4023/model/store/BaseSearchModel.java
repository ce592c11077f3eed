/*
 * Empty marker type implemented by App, SearchDelimiterModel and ShowMoreModel.
 */
package com.ralvevex.app4023.model.store;

public interface BaseSearchModel {

}
