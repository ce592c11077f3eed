package com.ralvevex.app4023.fragment.kramer;

import com.ralvevex.app4023.base.fragment.BaseFragment;
import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.fragment.interfaces.OnDrawerOptionEnabled;

/**
 * Base of the events and tours screens. Both open from the drawer, so the drawer stays enabled
 * on them; the presenter is released with the view, as in BaseFragment.
 */
public abstract class BaseKramerFragment extends BaseFragment implements OnDrawerOptionEnabled {

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    @Override
    protected abstract BasePresenter getPresenter();
}
