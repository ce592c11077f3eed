/*
 * Shows the sub-products a customer can pick for one shop product, taken either from a plain list
 * or from a sub-product category that carries a count of free picks. The factory method used sets
 * the arguments, and onViewCreated reads them to choose the mode. A non-null category then drives
 * the free-count banner, the screen title and the flag passed to the shopping dialog. The
 * add-to-cart button opens that dialog, and bus events either pop back to the category list or
 * finish adding the product to the cart before navigating on.
 */
package com.ralvevex.app4023.fragment.shop.subproduct;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.eventbus.shop.GoToShopCategoriesEvent;
import com.ralvevex.app4023.model.eventbus.shop.GoToSubCategoriesEvent;
import com.ralvevex.app4023.model.shop.GoToCartEvent;
import com.ralvevex.app4023.model.shop.ShopProductModel;
import com.ralvevex.app4023.model.shop.ShopSubProductModel;
import com.ralvevex.app4023.model.shop.ShopSubProductsCategory;
import com.ralvevex.app4023.model.tool.MyCartManager;
import com.ralvevex.app4023.recycler.OnUpdateListener;
import com.ralvevex.app4023.recycler.adapter.shop.SubProductAdapter;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.ColoredSpannableGenerator;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.MultipleClickPreventer;
import com.ralvevex.app4023.util.RecyclerInitHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubProductListFragment extends Fragment implements View.OnClickListener, OnUpdateListener {
    public static final String TAG = SubProductListFragment.class.getSimpleName();

    private static final String PRODUCT_EXTRA = "PRODUCT_EXTRA";
    private static final String SUB_PRODUCTS_EXTRA = "SUB_PRODUCTS_EXTRA";
    private static final String SUB_CATEGORY_EXTRA = "SUB_CATEGORY_EXTRA";

    @BindView(R.id.free_counter_text) TextView mFreeCounterText;
    @BindView(R.id.sub_product_recycler) RecyclerView mSubProductRecycler;
    @BindView(R.id.action_button_holder) FrameLayout mActionButtonHolder;

    @BindString(R.string.YOU_CAN_SELECT) String mStrYouCanSelect;
    @BindString(R.string.PRODUCTS_FROM_THIS_LIST) String mStrProductFromThisList;
    @BindString(R.string.FREE) String mStrFree;
    @BindColor(R.color.free_sub_products) int mFreeSubProductColor;

    private MenuController mMenuController;
    private RecyclerView.Adapter mAdapter;
    /**
     * Non-null only in category mode; onResume, onClick and update all branch on it.
     */
    private ShopSubProductsCategory mSubCategory;
    private ShopProductModel mProduct;
    private ColoredSpannableGenerator mSpanGenerator;

    public static SubProductListFragment newInstance(ShopProductModel product, List<ShopSubProductModel> subProducts) {
        SubProductListFragment fragment = new SubProductListFragment();

        Bundle args = new Bundle();
        args.putSerializable(PRODUCT_EXTRA, product);
        // The list is stored through a Serializable cast, so callers must pass a serializable List
        // implementation such as ArrayList or the cast fails at runtime.
        args.putSerializable(SUB_PRODUCTS_EXTRA, (Serializable) subProducts);
        fragment.setArguments(args);

        return fragment;
    }

    public static SubProductListFragment newInstance(ShopProductModel product, ShopSubProductsCategory category) {
        SubProductListFragment fragment = new SubProductListFragment();

        Bundle args = new Bundle();
        args.putSerializable(PRODUCT_EXTRA, product);
        args.putSerializable(SUB_CATEGORY_EXTRA, category);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The hosting activity must implement MenuController; the controller is needed in
        // onViewCreated for the button template, brand color and adapter, and later for
        // navigation.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_sub_product_list, container, false);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView so each view lifetime holds one
        // registration; EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        // Created before the argument branch because updateSubCategoryFreeCounter uses it when a
        // category is present.
        mSpanGenerator = new ColoredSpannableGenerator(mFreeSubProductColor);

        Bundle args = getArguments();
        mProduct = (ShopProductModel) args.getSerializable(PRODUCT_EXTRA);

        List<ShopSubProductModel> subProducts;
        // The plain list is checked first, and neither factory sets both keys; with neither key
        // present the screen shows an empty list.
        if (args.containsKey(SUB_PRODUCTS_EXTRA)) {
            subProducts = (List<ShopSubProductModel>) args.getSerializable(SUB_PRODUCTS_EXTRA);
        } else if (args.containsKey(SUB_CATEGORY_EXTRA)) {
            mSubCategory = (ShopSubProductsCategory) args.getSerializable(SUB_CATEGORY_EXTRA);
            subProducts = mSubCategory.subProducts();
            updateSubCategoryFreeCounter();
        } else {
            subProducts = new ArrayList<>();
        }

        // The button is built by the controller's template in the brand color, and its clicks go
        // to this fragment's onClick.
        View addToCartButton = mMenuController.getTemplate()
                .createAddToCartButton(getContext(), mActionButtonHolder, mMenuController.getBrandColor());
        addToCartButton.setOnClickListener(this);
        mActionButtonHolder.addView(addToCartButton);

        // This fragment goes to the adapter together with the product and list; as an
        // OnUpdateListener its update() refreshes the banner and the list.
        mAdapter = new SubProductAdapter(mProduct, subProducts, mMenuController, 
                null, this, true, false);
        new RecyclerInitHelper(mSubProductRecycler)
                .setHasFixedSize()
                .setLinearLayout()
                .setAdapter(mAdapter);
    }

    /**
     * Hides the banner when numberOfFree is zero, but the text is set either way; the three
     * resource strings are joined by single spaces and only the count part is colored. For
     * numberOfFree 2 the text is YOU_CAN_SELECT, then a colored "2 FREE", then
     * PRODUCTS_FROM_THIS_LIST.
     */
    private void updateSubCategoryFreeCounter() {
        Logger.v(TAG, "updateSubCategoryFreeCounter");
        mFreeCounterText.setVisibility(mSubCategory.numberOfFree() == 0 ? View.GONE : View.VISIBLE);
        mFreeCounterText.setText(TextUtils.concat(mStrYouCanSelect, " ",
                mSpanGenerator.create(String.valueOf(mSubCategory.numberOfFree()) + " " + mStrFree),
                " ", mStrProductFromThisList));
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // Plain-list mode uses a fixed title resource; category mode shows the category name.
        if (mSubCategory == null) {
            getActivity().setTitle(R.string.SUBPRODUCTS);
        } else {
            getActivity().setTitle(mSubCategory.name());
        }
    }

    @Override
    public void onClick(View view) {
        Logger.v(TAG, "onClick");
        MultipleClickPreventer.prevent(view);
        // The dialog is told whether this screen is in category mode and is hosted by the child
        // fragment manager, so it belongs to this fragment.
        ShoppingDialogFragment shoppingDialog = ShoppingDialogFragment.newInstance(mSubCategory != null);
        shoppingDialog.show(getChildFragmentManager(), ShoppingDialogFragment.TAG);
    }

    @Override
    public void update() {
        Logger.v(TAG, "onActionButtonClicked");
        if (mSubCategory != null) {
            updateSubCategoryFreeCounter();
        }
        mSubProductRecycler.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoToSubCategoriesEvent(GoToSubCategoriesEvent event) {
        // Pops every back stack entry above the one named SubProductCategoryListFragment.TAG; flag
        // 0 keeps that entry, so the category list shows again. If no entry has that name, nothing
        // is popped.
        getFragmentManager().popBackStackImmediate(SubProductCategoryListFragment.TAG, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoShopCategoriesEvent(GoToShopCategoriesEvent event) {
        // The product is added to the cart before navigating, so leaving through this event always
        // commits it; home is opened first, then the shop categories.
        finishAddProduct();
        mMenuController.getNavigationController().goHomePage();
        mMenuController.getNavigationController().goShopCategory();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoToCartEvent(GoToCartEvent event) {
        finishAddProduct();
        mMenuController.getNavigationController().goMyCart();
    }

    /**
     * Order matters: picked sub-products are written into the product so the cart receives them,
     * and the free counts are refreshed only after the cart has taken the product.
     */
    private void finishAddProduct() {
        mProduct.fillPickedSubProducts();
        MyCartManager.onProductAddedToCart(mMenuController, mProduct);
        mProduct.refreshSubCategoriesNumberOfFree();
    }

}
