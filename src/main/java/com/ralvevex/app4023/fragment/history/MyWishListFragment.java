/*
 * Lists the user's wishlist products in a RecyclerView whose setup and adapter both come from a
 * DefaultTemplate. The host activity is cast to a MenuController in onAttach, the recycler is
 * bound in onCreateView, and onViewCreated reads the product list from the arguments and attaches
 * the template's adapter to it. deleteProductFromWishlist removes the first product with a given
 * id and redraws the whole list.
 */
package com.ralvevex.app4023.fragment.history;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.shop.ShopProductModel;
import com.ralvevex.app4023.model.template.AbstractTemplate;
import com.ralvevex.app4023.model.template.DefaultTemplate;
import com.ralvevex.app4023.recycler.adapter.shop.FilteredProductsListAdapter;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.Logger;

import java.io.Serializable;
import java.util.List;

public class MyWishListFragment extends Fragment {

    private static final String TAG = MyWishListFragment.class.getSimpleName();

    /**
     * Bundle key under which newInstance stores the product list and onViewCreated reads it back.
     */
    private static final String WISH_PRODUCTS = "WISH_PRODUCTS";

    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    private MenuController mMenuController;
    private List<ShopProductModel> mWishProducts;
    /**
     * Typed as FilteredProductsListAdapter because that is the type the template returns.
     */
    private FilteredProductsListAdapter mAdapter;

    /**
     * The list must be a Serializable class at runtime, because the cast throws otherwise.
     */
    public static MyWishListFragment newInstance(List<ShopProductModel> wishProducts) {
        MyWishListFragment fragment = new MyWishListFragment();
        Bundle args = new Bundle();
        args.putSerializable(WISH_PRODUCTS, (Serializable)wishProducts);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");

        // Stored here so it exists before onViewCreated passes it to the template's adapter.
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

        mWishProducts = (List<ShopProductModel>)getArguments().getSerializable(WISH_PRODUCTS);

        mRecycler.setHasFixedSize(true);
        // Turns off the default item animations, so the full refresh in deleteProductFromWishlist
        // redraws the list without animating.
        mRecycler.setItemAnimator(null);

        // The template supplies both the recycler setup and the adapter, so this fragment sets no
        // layout manager or divider itself.
        AbstractTemplate template = new DefaultTemplate();
        template.initProductListRecycler(mRecycler);

        mAdapter = template.getProductListAdapter(mWishProducts, mMenuController);
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * Expects onViewCreated to have run, since mWishProducts is iterated with no null check.
     */
    public void deleteProductFromWishlist(int productId) {
        ShopProductModel productToRemove = null;
        // The match is only recorded inside the loop. Removing it from the list during the
        // for-each would throw ConcurrentModificationException.
        for (ShopProductModel model : mWishProducts) {
            if (model.id() == productId) {
                productToRemove = model;
                break;
            }
        }

        // An id with no match leaves the list and the adapter unchanged.
        if (productToRemove != null) {
            mWishProducts.remove(productToRemove);
            // Refreshes every row instead of a single position, so the index of the removed
            // product is never needed.
            mAdapter.notifyDataSetChanged();
        }
    }
}
