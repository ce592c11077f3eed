/*
 * Request body for creating a booking, written by Gson. create flattens the chosen staff and
 * services into a staff id, a list of ServiceId entries and a single service type, then adds the
 * start time and comment.
 */
package com.ralvevex.app4023.model.booking;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BookingReceiptModel {
    @SerializedName("staffId")
    private int mStaffId;

    @SerializedName("startTime")
    private long mStartTime;

    @SerializedName("type")
    private int mType;

    @SerializedName("services")
    private List<ServiceId> mServices;

    @SerializedName("comment")
    private String mComment;

    public static BookingReceiptModel create(BookingStaffModel staff, List<BookingServiceModel> services,
                                             long dateTime, String comment) {
        // Each service becomes its id plus its suggestion flag, in the same order as the input
        // list.
        List<ServiceId> servicesId = new ArrayList<>();
        for (BookingServiceModel serviceModel : services) {
            servicesId.add(new ServiceId(serviceModel.id(), serviceModel.isSuggestion()));
        }
        // The type comes from the first service only, and an empty list gives -1. The types of the
        // other services are not checked; a null staff throws when staff.id() is called.
        int serviceType = services.isEmpty() ? -1 : services.get(0).type();
        return new BookingReceiptModel(staff.id(), dateTime, serviceType, servicesId, comment);
    }

    public BookingReceiptModel(int staffId, long dateTime, int serviceType, List<ServiceId> services, String comment) {
        mStaffId = staffId;
        mStartTime = dateTime;
        mType = serviceType;
        mServices = services;
        mComment = comment;
    }
}
