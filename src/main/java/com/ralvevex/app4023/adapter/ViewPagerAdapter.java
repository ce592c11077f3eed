package com.ralvevex.app4023.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments with titles, e.g. for tabs. Pages are added in order; after adding or
 * clearing, the adapter is set on the pager (again) so the pager picks up the new pages. A page
 * that is off screen keeps only its saved state, not its fragment.
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void addFragment(Fragment fragment, String title) {
        mFragments.add(fragment);
        mTitles.add(title);
    }

    public void clear() {
        mFragments.clear();
        mTitles.clear();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    /**
     * Keeps no pages: a screen whose view comes back sets a new adapter with new pages, and the old
     * pages, which its old adapter has removed, can't be restored into it.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }
}
