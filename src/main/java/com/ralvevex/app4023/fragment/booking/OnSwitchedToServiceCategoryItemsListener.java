/*
 * Callback for switching to the items of one service category, receiving that category.
 */
package com.ralvevex.app4023.fragment.booking;

import com.ralvevex.app4023.model.booking.BookingCategoryModel;

public interface OnSwitchedToServiceCategoryItemsListener {
    void onSwitchedToServiceCategoryItems(BookingCategoryModel category);
}
