/*
 * Client-side summary of a chosen booking: staff, services, start and end timestamps and price. It
 * has no Gson annotations. Each setter returns this, so calls can be chained, and a field that is
 * never set keeps its Java default of null or zero.
 */
package com.ralvevex.app4023.model.booking;

import java.util.List;

public class BookingReceipt {

    private long mStartTime;
    private long mEndTime;
    private double mPrice;

    private BookingStaffModel mStaff;
    private List<BookingServiceModel> mServices;

    public BookingReceipt setStaff(BookingStaffModel staff) {
        mStaff = staff;
        return this;
    }

    public BookingStaffModel staff() {
        return mStaff;
    }

    /**
     * Stores the list reference as given, so later changes to that list also show through
     * services().
     */
    public BookingReceipt setServices(List<BookingServiceModel> services) {
        mServices = services;
        return this;
    }

    public List<BookingServiceModel> services() {
        return mServices;
    }

    public BookingReceipt setStartTime(long startTimestamp) {
        mStartTime = startTimestamp;
        return this;
    }

    public long startTime() {
        return mStartTime;
    }

    public BookingReceipt setEndTime(long endTimestamp) {
        mEndTime = endTimestamp;
        return this;
    }

    public long endTime() {
        return mEndTime;
    }

    public BookingReceipt setPrice(double price) {
        mPrice = price;
        return this;
    }

    public double price() {
        return mPrice;
    }
}
