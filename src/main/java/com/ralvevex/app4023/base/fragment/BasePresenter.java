/*
 * Keeps the Rx subscriptions and Closeable resources that subclasses register, and releases both
 * in onDestroy(), which BaseFragment and BaseDialogFragment call from onDestroyView().
 */
package com.ralvevex.app4023.base.fragment;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BasePresenter {

    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    private List<Closeable> mClosableList = new ArrayList<>();

    protected void addSubscription(Subscription subscription) {
        mCompositeSubscription.add(subscription);
    }

    protected void addCloseable(Closeable closable) {
        mClosableList.add(closable);
    }

    /**
     * Closeables are closed before subscriptions are cancelled. Once it is unsubscribed, the
     * CompositeSubscription also unsubscribes anything later passed to addSubscription.
     */
    public void onDestroy() {
        closeAllRepositories();
        if (!mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    private void closeAllRepositories() {
        try {
            for (Closeable closeable : mClosableList) {
                closeable.close();
            }
            mClosableList.clear();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
