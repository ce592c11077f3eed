/*
 * Lists the shop categories under an optional parent category, with pull-to-refresh and a branded
 * placeholder when there is nothing to show. newInstance stores the parent in the arguments.
 * onAttach takes the MenuController. onViewCreated builds the presenter, restores the parent, sets
 * up the recycler through the controller's template and requests data when the adapter is empty.
 * The presenter calls back onShopCategoriesRequestSuccess or onShopCategoriesRequestError, and
 * both stop the refresh spinner. The title is the parent's name if present, otherwise a
 * server-provided navigation title, otherwise the bound string resource.
 */
package com.ralvevex.app4023.fragment.shop.category;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.base.fragment.BaseFragment;
import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.model.shop.ShopCategoryModel;
import com.ralvevex.app4023.model.template.AbstractTemplate;
import com.ralvevex.app4023.recycler.adapter.shop.ShopCategoryAdapter;
import com.ralvevex.app4023.util.AppLogoHelper;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.ErrorHelper;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.Utils;
import com.ralvevex.app4023.view.BrandPlaceholderView;
import com.ralvevex.app4023.view.RecyclerViewWithEmptyPlaceholder;

import java.util.List;

public class ShopCategoriesFragment extends BaseFragment implements ShopCategoriesContract.View {

    public static final String TAG = ShopCategoriesFragment.class.getSimpleName();

    private static final String PARENT_ID_EXTRA = "PARENT_ID_EXTRA";
    private static final String PARENT_NAME_EXTRA = "PARENT_NAME_EXTRA";
    /**
     * putInt cannot store null, so the top level is written as -1 and turned back into null in
     * onViewCreated.
     */
    private static final int ROOT_CATEGORY_ID = -1;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.recycler)
    RecyclerViewWithEmptyPlaceholder mRecycler;

    @BindView(R.id.empty_placeholder)
    BrandPlaceholderView mPlaceholder;

    @BindString(R.string.SHOP_CATEGORIES)
    String mTitle;

    /**
     * Null means the top level; set in onViewCreated and reused by every refresh.
     */
    private Integer mParentId = null;
    private String mParentName = null;
    private ShopCategoryAdapter mAdapter;

    private MenuController mMenuController;
    private ShopCategoriesContract.Presenter mPresenter;

    public static ShopCategoriesFragment newInstance() {
        return newInstance(null);
    }

    public static ShopCategoriesFragment newInstance(ShopCategoryModel parentCategory) {
        ShopCategoriesFragment fragment = new ShopCategoriesFragment();
        Bundle args = new Bundle();
        // For example, a null parent stores -1 and no name, while a parent with id 5 stores 5 and
        // its name.
        args.putInt(PARENT_ID_EXTRA, parentCategory != null ? parentCategory.id() : ROOT_CATEGORY_ID);
        args.putString(PARENT_NAME_EXTRA, parentCategory != null ? parentCategory.name() : null);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_shop_categories, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Logger.v(TAG, "onViewCreated");

        // A new presenter is built each time the view is created, so getPresenter() returns null
        // before this point.
        mPresenter = new ShopCategoriesPresenter(this, mMenuController);

        int parentId = getArguments().getInt(PARENT_ID_EXTRA);
        // Reverses the sentinel: a stored -1 becomes null, and a stored 7 stays 7.
        mParentId = parentId == ROOT_CATEGORY_ID ? null : parentId;
        mParentName = getArguments().getString(PARENT_NAME_EXTRA);

        mRefreshLayout.setColorSchemeColors(mMenuController.getBrandColor());
        mRefreshLayout.setOnRefreshListener(this);

        mPlaceholder.setText(R.string.SHOP_COMING_SOON);
        AppLogoHelper.initLogo(mPlaceholder, mMenuController);

        initRecycler();

        // Requests only when the adapter holds no items; otherwise it redraws what the adapter
        // already has.
        if (mAdapter.isEmpty()) {
            mPresenter.requestShopCategories(mParentId);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initRecycler() {
        Logger.v(TAG, "initRecycler");

        mPlaceholder.setColor(mMenuController.getBrandColor());
        mRecycler.setHasFixedSize(true);
        // The recycler shows the placeholder whenever it has no items, which is what the
        // showBrand() calls rely on.
        mRecycler.setEmptyView(mPlaceholder);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);

        AbstractTemplate template = mMenuController.getTemplate();
        // The template configures the recycler before it supplies the adapter, so layout choices
        // are in place when items arrive.
        template.initShopCategoriesRecycler(mRecycler);

        mAdapter = template.getShopCategoriesAdapter(mMenuController);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        Logger.v(TAG, "onResume");
        // A subcategory screen is titled with the parent's name; the top level falls back to the
        // config title and then to mTitle.
        if (!Utils.isEmpty(mParentName)) {
            getActivity().setTitle(mParentName);
        } else {
            String serverTitle = mMenuController.appConfigStorage().findNavigationItemTitle(1);
            getActivity().setTitle(Utils.isEmpty(serverTitle) ? mTitle : serverTitle);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        Logger.v(TAG, "onPause");
        // The null check covers a pause when the layout is not bound; stopping the spinner keeps
        // it from still running when the fragment returns.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        // A pull re-requests the same parent the screen was opened with.
        mPresenter.requestShopCategories(mParentId);
    }

    @Override
    public void onShopCategoriesRequestSuccess(List<ShopCategoryModel> categories) {
        mRefreshLayout.setRefreshing(false);
        // A null or empty list shows the brand placeholder; a non-empty one goes to addAll, and
        // nothing here clears earlier items first.
        if (categories == null || categories.isEmpty()) {
            mPlaceholder.showBrand();
        } else {
            mAdapter.addAll(categories);
        }
    }

    @Override
    public void onShopCategoriesRequestError(Integer errorId, String errorMsg) {
        mRefreshLayout.setRefreshing(false);
        // On error, items already shown are kept, and the placeholder appears only if there were
        // none.
        if (mAdapter.isEmpty()) {
            mPlaceholder.showBrand();
        }
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
        mAdapter.notifyDataSetChanged();
    }
}
