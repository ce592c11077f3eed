/*
 * Base class for dialog fragments that ends its presenter's lifetime when the view is destroyed,
 * so getPresenter() must never return null.
 */
package com.ralvevex.app4023.base.dialogfragment;

import android.support.v4.app.DialogFragment;

import com.ralvevex.app4023.base.fragment.BasePresenter;

public abstract class BaseDialogFragment extends DialogFragment {

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getPresenter().onDestroy();
    }

    protected abstract BasePresenter getPresenter();
}
