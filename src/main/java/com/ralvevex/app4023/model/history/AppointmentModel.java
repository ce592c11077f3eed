/*
 * Holds one booked appointment as Gson fills it from the JSON keys in the annotations, along with
 * its staff, its service lines, its time span and its price. Callers read it through the
 * accessors. A few setters let the app patch a copy it already holds. It is Serializable, so each
 * nested type it holds (staff, services, currency) must be Serializable too.
 */
package com.ralvevex.app4023.model.history;

import com.ralvevex.app4023.model.booking.BookingStaffModel;
import com.ralvevex.app4023.model.settings.Currency;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AppointmentModel implements Serializable {

    @SerializedName("id")
    private int mId;

    @SerializedName("comment")
    private String mComment;

    /**
     * Taken straight from the server and never derived from mStatus, so it can disagree with the
     * status.
     */
    @SerializedName("isAbleToCancel")
    boolean mIsAbleToCancel;

    @SerializedName("staff")
    private BookingStaffModel mStaff;

    /**
     * Holds one of the Status constants. A missing key leaves it 0, which reads as BOOKED.
     */
    @SerializedName("status")
    private int mStatus;

    @SerializedName("services")
    private List<AppointmentService> mServices;

    @SerializedName("startTime")
    private long mStartTime;

    @SerializedName("endTime")
    private long mEndTime;

    @SerializedName("currency")
    private Currency mCurrency;

    @SerializedName("price")
    private double mPrice;

    public int id() {
        return mId;
    }

    public String getComment() {
        return mComment;
    }

    public void setComment(String comment) {
        mComment = comment;
    }

    public boolean isAbleToCancel() {
        return mIsAbleToCancel;
    }

    /**
     * True only for CANCELED (1) or COMPLETED (2). A BOOKED appointment (0) returns false.
     */
    public boolean isAbleToDelete() {
        return mStatus == Status.CANCELED || mStatus == Status.COMPLETED;
    }

    public void setStaff(BookingStaffModel staff) {
        mStaff = staff;
    }

    public BookingStaffModel staff() {
        return mStaff;
    }

    public int status() {
        return mStatus;
    }

    /**
     * Changes only the local copy. mIsAbleToCancel keeps its server value, so isAbleToCancel is
     * not updated by this call.
     */
    public void setStatusCancelled() {
        mStatus = Status.CANCELED;
    }

    public void setServices(List<AppointmentService> services) {
        mServices = services;
    }

    public List<AppointmentService> services() {
        return mServices;
    }

    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    public long startTime() {
        return mStartTime;
    }

    public void setEndTime(long endTime) {
        mEndTime = endTime;
    }

    public long endTime() {
        return mEndTime;
    }

    /**
     * Returns "" rather than null when the currency key was absent, so callers can concatenate it
     * with a price without a null check.
     */
    public String currencySymbol() {
        return mCurrency == null ? "" : mCurrency.symbol();
    }

    public double price() {
        return mPrice;
    }

    @Override
    public String toString() {
        // Leaves out comment, services, currency and price.
        return AppointmentModel.class.getSimpleName() + ", id<" + mId +">" +
                ", staff<" + mStaff + ">" +
                ", status<" + mStatus + ">" +
                ", startTime<" + mStartTime + ">" +
                ", endTime<" + mEndTime + ">";
    }

    /**
     * Integer codes matching the server's status values. They are plain ints, so mStatus can hold
     * any other number, and every check here would read that number as false.
     */
    public interface Status {
        int BOOKED = 0;
        int CANCELED = 1;
        int COMPLETED = 2;
    }
}
