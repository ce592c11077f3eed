/*
 * Holds one menu entry, made of a type code and a display name. It can come from Gson or be built
 * in code through the constructor.
 */
package com.ralvevex.app4023.model.settings;

import com.google.gson.annotations.SerializedName;

public class NavigationItem {

    @SerializedName("type") private int mType;
    @SerializedName("name") private String mName;

    public NavigationItem(int type, String name) {
        mType = type;
        mName = name;
    }

    public int type() {
        return mType;
    }

    public String name() {
        return mName;
    }

    @Override
    public String toString() {
        return NavigationItem.class.getSimpleName() +
                ", type<" + mType + ">" +
                ", name<" + mName + ">";
    }

    /**
     * Codes for mType, numbered 0 to 9. A type outside this range is stored without complaint.
     */
    public interface MenuType {
        int FEED = 0;
        int SHOP = 1;
        int MY_ACCOUNT = 2;
        int ABOUT = 3;
        int GALLERY = 4;
        int CHAT = 5;
        int MY_SETTINGS = 6;
        int BOOKING = 7;
        int EVENTS = 8;
        int TOURS = 9;
    }
}
