package com.ralvevex.app4023.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.ralvevex.app4023.base.fragment.BaseFragment;

/**
 * Base of the screens opened with a shared-element transition. The enter transition waits until
 * the new view is laid out and about to draw, so the shared view animates to its real place
 * instead of to an empty layout. Subclasses inflate their own view and call super first; the
 * presenter from getPresenter() is released with the view, as in BaseFragment.
 */
public abstract class TransitionFragment extends BaseFragment {

    /**
     * Only postpones the enter transition; the view is the subclass's, so this returns null.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        postponeEnterTransition();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                startPostponedEnterTransition();
                return true;
            }
        });
    }
}
