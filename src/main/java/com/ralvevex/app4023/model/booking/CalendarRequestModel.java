/*
 * Request body asking for a staff member's calendar for the chosen services, written by Gson with
 * capitalised JSON keys. The private constructor means only create builds it. create turns
 * services into ServiceId entries and takes the type from the first service, the same way
 * BookingReceiptModel.create does.
 */
package com.ralvevex.app4023.model.booking;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CalendarRequestModel {
    @SerializedName("StaffId")
    private int mStaffId;

    @SerializedName("AppId")
    private int mAppId;

    @SerializedName("DateTime")
    private long mDateTime;

    @SerializedName("Type")
    private int mType;

    @SerializedName("Services")
    private List<ServiceId> mServiceIds;


    public static CalendarRequestModel create(BookingStaffModel staff, List<BookingServiceModel> services,
                                                        int appId, long dateTime) {
        List<ServiceId> servicesId = new ArrayList<>();
        for (BookingServiceModel serviceModel : services) {
            servicesId.add(new ServiceId(serviceModel.id(), serviceModel.isSuggestion()));
        }
        // An empty service list sends type -1; only the first service's type is used.
        int type = (services.isEmpty()) ? -1 : services.get(0).type();
        return new CalendarRequestModel(staff.id(), appId, dateTime, type, servicesId);
    }

    private CalendarRequestModel(int staffId, int appId, long dateTime, int type, List<ServiceId> serviceId) {
        mStaffId = staffId;
        mAppId = appId;
        mDateTime = dateTime;
        mType = type;
        mServiceIds = serviceId;
    }

    @Override
    public String toString() {
        // Prints the number of services, with 0 for both a null list and an empty one.
        return CalendarRequestModel.class.getSimpleName() + ", staffId<" + mStaffId +
                ">, dateTime<" + mDateTime + ">, services<" + ((mServiceIds == null || mServiceIds.isEmpty()) ? 0 : mServiceIds.size()) + ">";
    }
}
