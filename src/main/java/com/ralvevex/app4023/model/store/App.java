/*
 * Holds one app as a record whose fields Gson maps by their @SerializedName keys: ID, name, icon
 * and splash image names, install flag and a Coordinates location. It is one of the
 * BaseSearchModel kinds. Identity rests on the ID alone, because equals and hashCode both read
 * only mId. The static members form a fixed set: MOCKED_IDS lists four IDs, createMockedList
 * builds one App per ID with hard-coded fields, and isMockedAppId tells whether an ID belongs to
 * that set.
 */
package com.ralvevex.app4023.model.store;

import com.ralvevex.app4023.model.about.Coordinates;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class App implements BaseSearchModel, Serializable {

    /**
     * Shared by createMockedList and isMockedAppId: index i holds the ID of the i-th app the list
     * builder creates, so editing or reordering this array changes both methods together.
     */
    private static final int[] MOCKED_IDS = {1, 153, 118, 388};

    /**
     * Linear scan over MOCKED_IDS, for example 153 gives true and 2 gives false.
     */
    public static boolean isMockedAppId(int appId) {
        for (int mockedId : MOCKED_IDS) {
            if (mockedId == appId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each call builds four new App objects in MOCKED_IDS order and returns them in a fresh
     * mutable ArrayList. Only the last app has isInstalled set to true, and the first and last
     * have a null splash image name.
     */
    public static List<App> createMockedList() {
        App firstApp = new App();
        firstApp.setId(MOCKED_IDS[0]);
        firstApp.setName("sampleStudiosampleStudiosampleStudiosampleStudiosampleStudiosampleStudio");
        firstApp.setLocation(new Coordinates(31.75453, 35.220805));
        firstApp.setImageIconName("91c161bd-0c87-457e-8c6c-69d5a02866cf.png");
        firstApp.setImageSplashScreenName(null);
        firstApp.setIsInstalled(false);

        App secondApp = new App();
        secondApp.setId(MOCKED_IDS[1]);
        secondApp.setName("Demo Salon");
        secondApp.setLocation(new Coordinates(31.791355, 34.721231));
        secondApp.setImageIconName("113710ab-3a67-4829-a9cf-b76972af4323.jpeg");
        secondApp.setImageSplashScreenName("9b9bf28e-6493-4f33-a59c-7eed23bac4e3.jpeg");
        secondApp.setIsInstalled(false);

        App thirdApp = new App();
        thirdApp.setId(MOCKED_IDS[2]);
        thirdApp.setName("Test Cafe");
        thirdApp.setLocation(new Coordinates(32.068073, 34.771233));
        thirdApp.setImageIconName("mwyva515el3el592xkqec6no9poub67x12ggnp70pw7ob.png");
        thirdApp.setImageSplashScreenName("11a15001-0606-456f-9c3d-dea8d94b66bc.jpeg");
        thirdApp.setIsInstalled(false);

        App fourthApp = new App();
        fourthApp.setId(MOCKED_IDS[3]);
        fourthApp.setName("Example Shop");
        fourthApp.setLocation(new Coordinates(31.75435, 35.220802));
        fourthApp.setImageIconName("68d82e7b-f57f-49f2-b5ca-f22f875f0782.jpeg");
        fourthApp.setImageSplashScreenName(null);
        fourthApp.setIsInstalled(true);

        List<App> mocked = new ArrayList<>();
        mocked.add(firstApp);
        mocked.add(secondApp);
        mocked.add(thirdApp);
        mocked.add(fourthApp);
        return mocked;
    }

    /**
     * The JSON keys come from these annotation strings, so renaming a field keeps the wire format,
     * but editing an annotation changes which key Gson reads or writes.
     */
    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("imageIconName")
    private String mImageIconName;

    @SerializedName("imageSplashScreenName")
    private String mImageSplashScreenName;

    @SerializedName("isInstalled")
    private boolean mIsInstalled;

    @SerializedName("location")
    private Coordinates mLocation;

    public int id() {
        return mId;
    }

    public String name() {
        return mName;
    }

    public String iconName() {
        return mImageIconName;
    }

    public boolean isInstalled() {
        return mIsInstalled;
    }

    public Coordinates location() {
        return mLocation;
    }

    public void setIsInstalled(boolean isInstalled) {
        mIsInstalled = isInstalled;
    }

    // Mocked data
    public void setId(int id) {
        mId = id;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setImageIconName(String imageIconName) {
        mImageIconName = imageIconName;
    }

    public void setLocation(Coordinates location) {
        mLocation = location;
    }

    public String imageSplashScreenName() {
        return mImageSplashScreenName;
    }

    public void setImageSplashScreenName(String imageSplashScreenName) {
        mImageSplashScreenName = imageSplashScreenName;
    }
    // END

    @Override
    public boolean equals(Object anotherObject) {
        // Only mId is compared, matching hashCode, so two instances with ID 118 but different
        // names or install flags count as equal and collapse in sets and list lookups.
        boolean equals = true;
        if (this == anotherObject) {
            equals = true;
        } else if (getClass() != anotherObject.getClass()) {
            equals = false;
        } else {
            App another = (App) anotherObject;
            if (mId != another.mId) {
                equals = false;
            }
        }
        return equals;
    }

    /**
     * The ID is the hash as is, so app 388 hashes to 388.
     */
    @Override
    public int hashCode() {
        return mId;
    }

}
