/*
 * Groups a section title, a drawable logo, a list of strings and a SectionType for display. All
 * four are set once in the constructor and read through getters; there is no Gson mapping.
 */
package com.ralvevex.app4023.model.about.appdata;

import android.graphics.drawable.Drawable;

import java.util.List;

public class AppDataModel {

    private String mSectionTitle;
    private Drawable mSectionLogo;
    private List<String> mDataList;
    private SectionType mSectionType;

    public AppDataModel(String sectionTitle, Drawable sectionLogo, List<String> dataList, SectionType sectionType) {
        super();
        mSectionTitle = sectionTitle;
        mSectionLogo = sectionLogo;
        // Stores the list reference, so later changes made by the caller show through getDataList.
        mDataList = dataList;
        mSectionType = sectionType;
    }

    public String getSectionTitle() {
        return mSectionTitle;
    }

    public Drawable getSectionLogo() {
        return mSectionLogo;
    }

    public List<String> getDataList() {
        return mDataList;
    }

    public SectionType getSectionType() {
        return mSectionType;
    }
}
