/*
 * Shows the purchase history, passed in as a Bundle argument, in a vertical RecyclerView with
 * dividers backed by a PurchaseHistoryAdapter. onAttach stores the host activity as a
 * MenuController, onCreateView inflates and binds the recycler, and onViewCreated reads the list
 * and attaches the adapter. deletePurchase removes a purchase by id from that list and animates
 * only the removed row.
 */
package com.ralvevex.app4023.fragment.history;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.history.PurchaseModel;
import com.ralvevex.app4023.recycler.adapter.shop.PurchaseHistoryAdapter;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.Logger;

import java.io.Serializable;
import java.util.List;

public class MyPurchasesListFragment extends Fragment {

    private static final String TAG = MyPurchasesListFragment.class.getSimpleName();

    private static final String PURCHASES_EXTRA = "PURCHASES_EXTRA";

    /**
     * Bound in onCreateView and used in onViewCreated, so it must not be touched earlier.
     */
    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    private MenuController mMenuController;
    private List<PurchaseModel> mPurchases;
    private RecyclerView.Adapter mAdapter;

    /**
     * Storing the list in the arguments lets it survive recreation of the fragment. The list's
     * runtime class must be Serializable, or the cast throws.
     */
    public static MyPurchasesListFragment newInstance(List<PurchaseModel> purchases) {
        MyPurchasesListFragment fragment = new MyPurchasesListFragment();
        Bundle args = new Bundle();
        args.putSerializable(PURCHASES_EXTRA, (Serializable)purchases);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");

        // Needed by the adapter, which is created later in onViewCreated.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");

        View root = inflater.inflate(R.layout.recycler_layout, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        // Stays null until this point, which is why deletePurchase checks for null.
        mPurchases = (List<PurchaseModel>)getArguments().getSerializable(PURCHASES_EXTRA);

        // Changing the items does not resize the RecyclerView itself, so it skips that layout
        // pass.
        mRecycler.setHasFixedSize(true);
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        mRecycler.addItemDecoration(divider);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);

        mAdapter = new PurchaseHistoryAdapter(mPurchases, mMenuController);
        mRecycler.setAdapter(mAdapter);
    }

    @SuppressWarnings("unused")
    public void deletePurchase(int purchaseId) {
        if (mPurchases != null) {
            // Linear search for the first purchase with a matching id. For ids [2, 5], deleting 5
            // removes index 1 and notifies position 1, while deleting 8 does nothing.
            for (int i = 0; i < mPurchases.size(); i++) {
                PurchaseModel purchase = mPurchases.get(i);
                if (purchase.id() == purchaseId) {
                    mPurchases.remove(purchase);
                    // The row is removed from the list before the adapter is told, so the adapter
                    // sees the new size when it animates the removal.
                    mAdapter.notifyItemRemoved(i);

                    // Stops at the first match, since later indexes have already moved down by
                    // one.
                    return;
                }
            }
        }
    }
}
