/*
 * Turns an AppDetailsModel into the string lists the about screen shows and carries out its
 * clicks. The location, phone and email getters flatten the model into plain strings. A phone
 * click runs a CALL_PHONE permission request whose grant starts a call to that number. A location
 * click looks the address back up in the model and opens a map at its coordinates.
 */
package com.ralvevex.app4023.util;

import android.Manifest;
import android.content.Context;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.fragment.about.aboutus.AboutUsFragment;
import com.ralvevex.app4023.model.about.AppDetailsModel;
import com.ralvevex.app4023.model.about.Coordinates;
import com.ralvevex.app4023.model.about.Location;
import com.ralvevex.app4023.model.about.PhoneNumber;
import com.ralvevex.app4023.util.permission.OnPermissionDeniedListener;
import com.ralvevex.app4023.util.permission.OnPermissionGrantedListener;
import com.ralvevex.app4023.util.permission.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

public class AboutUsHelper {

    private Context mContext;
    private AppDetailsModel mAppDetails;

    public AboutUsHelper(AppDetailsModel appDetails) {
        this.mAppDetails = appDetails;
    }

    /**
     * Addresses in the model's location order; an empty location list gives an empty result.
     */
    public List<String> getSimpleLocations() {
        List<String> locations = new ArrayList<>();
        for (Location location : mAppDetails.locations()) {
            locations.add(location.address());
        }
        return locations;
    }

    public List<String> getSimplePhones() {
        List<String> phones = new ArrayList<>();
        for (PhoneNumber phoneNumber : mAppDetails.phoneNumbers()) {
            phones.add(phoneNumber.phoneNumber());
        }
        return phones;
    }

    /**
     * Always a one-element list, holding whatever email() returns.
     */
    public List<String> getEmail() {
        List<String> emailList = new ArrayList<>();
        emailList.add(mAppDetails.email());
        return emailList;
    }

    /**
     * The request starts at once. On grant, the call intent goes to the clicked number; on denial,
     * a toast with the phone-permission text is shown. The same helper is returned to the caller.
     */
    public PermissionHelper handlePhoneClick(final String phoneNumber, final AboutUsFragment aboutUsFragment) {
        OnPermissionGrantedListener onGranted = new OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                IntentUtils.startCallPhone(aboutUsFragment, phoneNumber);
            }
        };
        OnPermissionDeniedListener onDenied = PermissionHelper.createToastOnDeniedListener(aboutUsFragment.getContext(),
                R.string.PERMISSION_PHONE);
        PermissionHelper permissionHelper = new PermissionHelper(Manifest.permission.CALL_PHONE,
                onGranted, onDenied);
        permissionHelper.attemptRequestPermissions(aboutUsFragment);
        return permissionHelper;
    }

    /**
     * Does nothing if the address matches no location.
     */
    public void handleLocationClick(String address, float zoomLevel, AboutUsFragment aboutUsFragment) {
        Coordinates coordinates = getLocation(address);
        if (coordinates == null) {
            return;
        }
        IntentUtils.openMapApplication(aboutUsFragment, zoomLevel, coordinates.latitude(), coordinates.longitude());
    }

    /**
     * Exact string match on address, first match wins: with addresses A and B, clicking B returns
     * B's coordinates, and two entries with the same address always resolve to the first.
     */
    private Coordinates getLocation(String address) {
        for (Location location : mAppDetails.locations()) {
            if (location.address().equals(address)) {
                return location.coordinates();
            }
        }
        return null;
    }

}
