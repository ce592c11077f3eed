/*
 * Pages views made by a supplied factory: it asks the factory for a view each time the pager
 * instantiates a position and removes that view when the pager destroys it. The page count is the
 * given limit, and a limit of 0 is replaced by INF.
 */
package com.ralvevex.app4023.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class InfiniteHorizontalPagerAdapter extends PagerAdapter {
    
    private static final int INF = 1073741823;
    private static final int START_INDEX = 0;

    private final InfiniteViewFactory mFactory;
    private final int mLimit;

    public InfiniteHorizontalPagerAdapter(InfiniteViewFactory factory, int limit) {
        mFactory = factory;
        if (limit == 0)
            limit = INF;
        mLimit = limit;
    }

    @Override
    public int getCount() {
        return mLimit;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // START_INDEX is 0, so the factory receives the pager position unchanged.
        View v = mFactory.makeView(position + START_INDEX);
        container.addView(v, 0);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
