/*
 * Shows a searchable, pull-to-refresh list of shop products for either one category or one past
 * purchase, chosen by which argument the factory put in the bundle. onViewCreated reads that
 * argument, builds a layout and adapter for that source over the shared mProducts list, and asks
 * the presenter for products unless the list already holds items. Presenter callbacks either
 * replace the list contents or show the placeholder and an error toast. Wish-list taps arrive as
 * EventBus events: the fragment flips the product's flag at once, asks the presenter to add or
 * remove it, and flips it back when toggleWishListButton is called. Typing in the search field
 * filters the adapter.
 */
package com.ralvevex.app4023.fragment.shop.productlist;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.base.fragment.BaseFragment;
import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.model.eventbus.shop.WishButtonClickedEvent;
import com.ralvevex.app4023.model.history.PurchaseModel;
import com.ralvevex.app4023.model.shop.ShopCategoryModel;
import com.ralvevex.app4023.model.shop.ShopProductModel;
import com.ralvevex.app4023.model.template.AbstractTemplate;
import com.ralvevex.app4023.recycler.adapter.shop.FilteredProductsListAdapter;
import com.ralvevex.app4023.recycler.adapter.shop.ProductAdapter;
import com.ralvevex.app4023.util.AppLogoHelper;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.ErrorHelper;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.PriceFormatter;
import com.ralvevex.app4023.util.SoftKeyboardUtils;
import com.ralvevex.app4023.view.BrandPlaceholderView;
import com.ralvevex.app4023.view.RecyclerViewWithEmptyPlaceholder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductListFragment extends BaseFragment implements ProductListContract.View {
    public static final String TAG = ProductListFragment.class.getSimpleName();

    /**
     * Bundle keys; each factory stores only one of them, and initRecycler reads both.
     */
    private static final String CATEGORY_EXTRA = "CATEGORY_EXTRA";
    private static final String PURCHASE_EXTRA = "PURCHASE_EXTRA";

    @BindView(R.id.swipe_refresh) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler) RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder) BrandPlaceholderView mPlaceholder;
    @BindView(R.id.edit_search) TextInputEditText mSearchEdit;

    private MenuController mMenuController;
    private ProductListContract.Presenter mPresenter;
    private FilteredProductsListAdapter mAdapter;
    private ShopCategoryModel mCategory;
    private PurchaseModel mPurchase;

    /**
     * This instance is handed to the adapter, so updates clear and refill it rather than assigning
     * a new list.
     */
    private List<ShopProductModel> mProducts = new ArrayList<>();

    public static ProductListFragment newInstance(ShopCategoryModel category) {
        ProductListFragment fragment = new ProductListFragment();

        Bundle args = new Bundle();
        args.putSerializable(CATEGORY_EXTRA, category);
        fragment.setArguments(args);

        return fragment;
    }

    public static ProductListFragment newInstance(PurchaseModel purchaseModel) {
        ProductListFragment fragment = new ProductListFragment();

        Bundle args = new Bundle();
        args.putSerializable(PURCHASE_EXTRA, purchaseModel);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // The host activity serves as the MenuController used for the presenter, brand colour,
        // template and logo.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_product_list, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        // Registered here and unregistered in onDestroyView, so events are received only while the
        // view exists.
        EventBus.getDefault().register(this);
        // A new presenter is created each time the view is created.
        mPresenter = new ProductListPresenter(this, mMenuController);
        initRecycler();

        mPlaceholder.setText(R.string.SHOP_COMING_SOON);
        AppLogoHelper.initLogo(mPlaceholder, mMenuController);

        mRefreshLayout.setColorSchemeColors(mMenuController.getBrandColor());
        mRefreshLayout.setOnRefreshListener(this);
        mSearchEdit.addTextChangedListener(this);

        // mProducts belongs to the fragment instance and outlives its view, for example when
        // returning from the back stack, so a filled list is redrawn instead of fetched again.
        if (mProducts.isEmpty()) {
            requestProducts();
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initRecycler() {
        Logger.v(TAG, "initRecycler");
        mPlaceholder.setColor(mMenuController.getBrandColor());

        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(null);
        // The recycler shows the placeholder in place of the list when it has nothing to display.
        mRecycler.setEmptyView(mPlaceholder);
        Logger.v(TAG, "initRecycler ");

        Bundle args = getArguments();
        mCategory = (ShopCategoryModel) args.getSerializable(CATEGORY_EXTRA);
        mPurchase = (PurchaseModel) args.getSerializable(PURCHASE_EXTRA);

        // Each attempt runs only when its argument is present; if both were set, the purchase
        // adapter would win because it is assigned second.
        attemptCategoryProductsRecyclerInit();
        attemptPurchaseProductsRecyclerInit();

        mRecycler.setAdapter(mAdapter);
    }

    private void attemptCategoryProductsRecyclerInit() {
        Logger.v(TAG, "attemptCategoryProductsRecyclerInit");
        if (mCategory != null) {
            AbstractTemplate template = mMenuController.getTemplate();
            // The app's template decides the category list's layout and supplies its adapter.
            template.initProductListRecycler(mRecycler);
            mAdapter = template.getProductListAdapter(mProducts, mMenuController);
        }
    }

    private void attemptPurchaseProductsRecyclerInit() {
        Logger.v(TAG, "attemptPurchaseProductsRecyclerInit");
        if (mPurchase != null) {
            // A purchase gets a plain vertical list with dividers and the generic ProductAdapter.
            mRecycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mRecycler.setLayoutManager(layoutManager);
            mAdapter = new ProductAdapter(mProducts, mMenuController);
        }
    }

    private void requestProducts() {
        // Category takes precedence over purchase, and with neither argument nothing is requested.
        if (mCategory != null) {
            mPresenter.requestProductsListByCategory(mCategory.id());
        } else if (mPurchase != null) {
            mPresenter.requestProductsListByPurchase(mPurchase.id());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        if (mCategory != null) {
            getActivity().setTitle(mCategory.name());
        }
        if (mPurchase != null) {
            // For a purchase, the title is its total price formatted with its currency rather than
            // a name.
            getActivity().setTitle(PriceFormatter.format(mPurchase.currency(), mPurchase.price()));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // The view may already be gone when onPause runs, hence the null check; the spinner is
        // stopped so it does not stay visible on return.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }
        SoftKeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        requestProducts();
    }

    @Override
    public void onProductsReceived(List<ShopProductModel> products) {
        mRefreshLayout.setRefreshing(false);

        // An empty or null result keeps the previous products and only switches the placeholder to
        // its brand state; for example, a refresh returning no items after 5 products leaves the 5
        // shown.
        if (products == null || products.isEmpty()) {
            mPlaceholder.showBrand();
        } else {
            mProducts.clear();
            mProducts.addAll(products);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onErrorReceived(Integer serverErrorId, String serverErrorMsg) {
        mRefreshLayout.setRefreshing(false);
        // Existing products stay visible on error, and the placeholder changes only when there is
        // nothing to show.
        if (mProducts.isEmpty()) {
            mPlaceholder.showBrand();
        }

        ErrorHelper.showToast(getContext(), serverErrorId, serverErrorMsg);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // Surrounding spaces are ignored, so "  shoes " filters by "shoes" and "   " counts as an
        // empty filter.
        String filterText = s.toString().trim();
        // The placeholder's progress indicator is shown only while the filter is empty.
        mPlaceholder.setProgressVisible(filterText.isEmpty());
        mAdapter.filterList(filterText);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWishClickedEventReceived(WishButtonClickedEvent event) {
        Logger.v(TAG, "onWishClickedEventReceived");
        ShopProductModel product = event.product();
        // Traced: if isWished is true, the flag becomes false and removal is requested; if it is
        // false, the flag becomes true and adding is requested.
        boolean isWished = product.isWished();
        // Toggle immediately; the presenter reverts it via toggleWishListButton on error
        product.setIsWished(!isWished);
        mAdapter.notifyDataSetChanged();
        if (isWished) {
            mPresenter.requestRemoveFromWishList(product);
        } else {
            mPresenter.requestAddToWishList(product);
        }
    }

    @Override
    public void toggleWishListButton(ShopProductModel product) {
        Logger.v(TAG, "toggleWishListButton");
        // Flips the flag again; after a failed request this undoes the change made in
        // onWishClickedEventReceived.
        product.setIsWished(!product.isWished());
        mAdapter.notifyDataSetChanged();
    }
}
