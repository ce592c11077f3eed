/*
 * Shows the cart list passed in at creation, keeps its total price current, and routes wish-list
 * toggles to the presenter. The cart arrives as a serializable argument and is read in
 * onViewCreated. The same list object is shared with CartProductAdapter, so changes made to it
 * elsewhere show up once update() is called. EventBus delivers wish-button and sub-product-removed
 * events between onViewCreated and onDestroyView. A wish toggle flips the flag locally first, and
 * the presenter flips it back if the request fails. The fragment pops itself off the back stack
 * whenever the cart is empty on resume or on update.
 */
package com.ralvevex.app4023.fragment.shop.mycart;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.base.fragment.BaseFragment;
import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.model.eventbus.shop.CartSubProductRemovedEvent;
import com.ralvevex.app4023.model.eventbus.shop.WishButtonClickedEvent;
import com.ralvevex.app4023.model.shop.ShopProductModel;
import com.ralvevex.app4023.model.template.AbstractTemplate;
import com.ralvevex.app4023.model.tool.MyCartManager;
import com.ralvevex.app4023.recycler.adapter.shop.CartProductAdapter;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.ErrorHelper;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.PriceFormatter;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCartFragment extends BaseFragment implements MyCartContract.View {

    private static final String CART_EXTRA = "CART_EXTRA";

    public static final String TAG = MyCartFragment.class.getSimpleName();

    @BindView(R.id.my_cart_recycler) RecyclerView mRecycler;
    @BindView(R.id.total_price) TextView mTotalPriceView;
    @BindView(R.id.checkout) TextView mCheckout;

    private MyCartContract.Presenter mPresenter;
    private MenuController mMenuController;

    private List<ShopProductModel> mCart;
    private RecyclerView.Adapter mAdapter;

    public static MyCartFragment newInstance(List<ShopProductModel> cart) {
        MyCartFragment fragment = new MyCartFragment();
        Bundle args = new Bundle();
        // The list is stored by a cast to Serializable, so it must be a serializable
        // implementation such as ArrayList, or the cast throws ClassCastException.
        args.putSerializable(CART_EXTRA, (Serializable) cart);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onPrepareOptionsMenu is not called and the activity's menu group would
        // stay visible.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // The host activity must implement MenuController; the cart uses it for the template,
        // currency, request manager and navigation.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_my_cart, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // Registered here and unregistered in onDestroyView, so events are handled only while the
        // view exists.
        EventBus.getDefault().register(this);
        mPresenter = new MyCartPresenter(this, mMenuController);
        // Read from the arguments only the first time; when the view is recreated, the fragment
        // keeps its existing list and any changes already made to it.
        if (mCart == null) {
            mCart = (List<ShopProductModel>) getArguments().getSerializable(CART_EXTRA);
        }
        Logger.v(TAG, "onViewCreated, cart " + mCart);
        // With item animations off, notifyDataSetChanged redraws the rows with no change
        // animation.
        mRecycler.setItemAnimator(null);
        mRecycler.setHasFixedSize(true);
        AbstractTemplate template = mMenuController.getTemplate();
        template.initCartRecycler(mRecycler);
        template.initCartCheckoutButton(getActivity(), mCheckout, mMenuController.getBrandColor());
        // The adapter gets the same list instance, so edits to mCart appear in the rows after a
        // notify call.
        mAdapter = new CartProductAdapter(mCart, mMenuController, this);
        mRecycler.setAdapter(mAdapter);
        setTotalPrice();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // Checked on every resume, so returning to a cart that was emptied elsewhere closes it at
        // once.
        closeIfEmpty();
        getActivity().setTitle(R.string.MY_CART);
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

    @OnClick(R.id.checkout)
    public void onCheckoutClicked() {
        Logger.v(TAG, "onCheckoutClicked");
        mMenuController.getNavigationController().goFinalize();
    }

    private void closeIfEmpty() {
        // mCart must already be set; onViewCreated does that before onResume or update can reach
        // here.
        if (mCart.isEmpty()) {
            Logger.v(TAG, "closeIfEmpty, cart is empty, close the fragment");
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Logger.v(TAG, "onPrepareOptionsMenu");
        // Hides the activity's own menu group while the cart is shown.
        menu.setGroupVisible(R.id.group_menu_activity, false);
    }

    @Override
    public void update() {
        // Order matters: the rows are refreshed first, then the fragment closes if the cart became
        // empty, then the total is recomputed.
        mAdapter.notifyDataSetChanged();
        closeIfEmpty();
        setTotalPrice();
    }

    private void setTotalPrice() {
        mTotalPriceView.setText(PriceFormatter.format(mMenuController.getCurrency(), calcTotalPrice()));
    }

    private double calcTotalPrice() {
        // Sums each product's totalPrice for the current currency id; for example, items at 12.5
        // and 7.5 give 20.0, and an empty cart gives 0.
        double totalPrice = 0;
        for (ShopProductModel model : mCart) {
            totalPrice += model.totalPrice(mMenuController.getCurrency().id());
        }
        return totalPrice;
    }

    @Override
    public void showErrorToast(@Nullable Integer errorId, @Nullable String errorMsg) {
        Logger.v(TAG, "showErrorToast");
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
    }

    @Override
    public void toggleWishListButton(int productId) {
        // Flips every cart entry with this id, undoing the local change made in
        // onWishClickedEventReceived when the request failed.
        for (ShopProductModel product : mCart) {
            if (product.id() == productId) {
                product.setIsWished(!product.isWished());
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWishClickedEventReceived(WishButtonClickedEvent event) {
        Logger.v(TAG, "onWishClickedEventReceived");
        ShopProductModel product = event.product();
        // Read before the loop: if the event's product is one of the cart objects, the loop flips
        // it, and reading it afterward would pick the opposite request.
        boolean isWished = product.isWished();
        for (ShopProductModel cartProduct : mCart) {
            if (product.id() == cartProduct.id()) {
                cartProduct.setIsWished(!isWished);
            }
        }
        mAdapter.notifyDataSetChanged();
        // A product that was wished is removed from the wish list, otherwise it is added. The cart
        // is already flipped, and toggleWishListButton reverts it if the request fails.
        if (isWished) {
            mPresenter.requestRemoveFromWishList(product.id());
        } else {
            mPresenter.requestAddToWishList(product.id());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCartSubProductRemovedEventReceived(CartSubProductRemovedEvent event) {
        // MyCartManager applies the removal of the sub-product; update() then refreshes the rows,
        // runs the empty check and recomputes the total.
        MyCartManager.onSubProductRemoved(mMenuController, event.product(), event.subProduct());
        update();
    }
}
