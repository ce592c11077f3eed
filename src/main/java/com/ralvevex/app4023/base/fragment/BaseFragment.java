/*
 * Base class for ordinary support fragments that does the same presenter cleanup when the view is
 * destroyed.
 */
package com.ralvevex.app4023.base.fragment;

import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getPresenter().onDestroy();
    }

    protected abstract BasePresenter getPresenter();
}
