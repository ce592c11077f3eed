/*
 * Activity with a presenter: onDestroy runs the base cleanup first, then passes destruction to
 * getPresenter's result.
 */
package com.ralvevex.app4023.activity.base;

import com.ralvevex.app4023.base.fragment.BasePresenter;

public abstract class BasePresenterActivity extends BaseActivity {

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getPresenter().onDestroy();
    }

    protected abstract BasePresenter getPresenter();
}
