/*
 * Holds one drawer entry: an icon, a title, a type and a click action, all fixed at construction,
 * plus a counter that setCounter can change later.
 */
package com.ralvevex.app4023.model;

public class DrawerItem {

    /**
     * Boxed, so the icon may be null.
     */
    private final Integer mIconId;
    private final String mTitle;
    private final int mType;
    private int mCounter;
    private final Runnable mOnClickedListener;

    public DrawerItem(Integer iconId, String title, int type, int counter, Runnable onClickedListener) {
        mIconId = iconId;
        mTitle = title;
        mType = type;
        mCounter = counter;
        mOnClickedListener = onClickedListener;
    }

    public int type() {
        return mType;
    }

    public int counter() {
        return mCounter;
    }

    public void setCounter(int counter) {
        mCounter = counter;
    }

    public Integer iconId() {
        return mIconId;
    }

    public String title() {
        return mTitle;
    }

    /**
     * Returns the stored Runnable as given; callers run it themselves, and it is null if null was
     * passed in.
     */
    public Runnable onClickListener() {
        return mOnClickedListener;
    }
}
