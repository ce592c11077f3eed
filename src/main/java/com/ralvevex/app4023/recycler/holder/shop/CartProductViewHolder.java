/*
 * Renders one product row of the shopping cart inside a swipe-reveal layout. The row shows a
 * photo, name, quantity badge, wish-list heart, price with old price and discount, an optional
 * size line and a nested list of picked sub-products. bind stores the product, then runs
 * setupProductPrice (which ends in setupDiscount) and fillSubProductsList. Clicks either open
 * product details, post a wish event on the default EventBus, or change the cart through
 * MyCartManager and then ask the OnUpdateListener to refresh.
 */
package com.ralvevex.app4023.recycler.holder.shop;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.eventbus.shop.CartSubProductRemovedEvent;
import com.ralvevex.app4023.model.eventbus.shop.WishButtonClickedEvent;
import com.ralvevex.app4023.model.shop.Discountable;
import com.ralvevex.app4023.model.shop.ShopDimensionModel;
import com.ralvevex.app4023.model.shop.ShopProductModel;
import com.ralvevex.app4023.model.shop.ShopSubProductModel;
import com.ralvevex.app4023.model.tool.MyCartManager;
import com.ralvevex.app4023.recycler.OnUpdateListener;
import com.ralvevex.app4023.recycler.adapter.shop.SubProductAdapter;
import com.ralvevex.app4023.recycler.util.ProductListPriceHelper;
import com.ralvevex.app4023.util.ColorFilterHelper;
import com.ralvevex.app4023.util.MultipleClickPreventer;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CartProductViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.product_photo)
    ImageView mProductPhotoView;

    @BindView(R.id.wish_list)
    ImageView mWishListView;

    @BindView(R.id.product_name)
    TextView mTitleView;

    @BindView(R.id.remove_icon)
    ImageView mRemoveIcon;

    @BindView(R.id.quantity)
    TextView mQuantityView;

    @BindView(R.id.product_price)
    TextView mPriceView;

    @BindView(R.id.old_price)
    TextView mOldPriceView;

    @BindView(R.id.discount)
    TextView mDiscount;

    @BindView(R.id.sub_products_recycler)
    RecyclerView mSubProductsRecycler;

    @BindView(R.id.swipe_layout)
    SwipeRevealLayout mSwipeLayout;

    @BindView(R.id.size_container)
    View mSizeContainer;

    @BindView(R.id.size_title)
    TextView mSizeTitleView;

    private final MenuController mMenuController;
    /**
     * Passed in from outside and shared across rows, it tracks the swipe open state for each
     * product id key.
     */
    private final ViewBinderHelper mBinderHelper;
    private final OnUpdateListener mOnUpdateListener;

    private ShopProductModel mProduct;

    public CartProductViewHolder(View itemView, MenuController menuController,
                                 ViewBinderHelper viewBinderHelper,
                                 OnUpdateListener onUpdateListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        mMenuController = menuController;
        mBinderHelper = viewBinderHelper;
        mOnUpdateListener = onUpdateListener;
    }

    public void bind(ShopProductModel product) {
        mProduct = product;

        // The layout is closed first and then bound under this product's id, so a recycled row
        // takes the state tracked for the new product, not the previous one.
        mSwipeLayout.close(true);
        mBinderHelper.bind(mSwipeLayout, String.valueOf(product.id()));

        mMenuController.getImageDownloader()
                .downloadArtyGeekImage(product.productPicture(),
                                       R.drawable.product_default, mProductPhotoView);

        // The remove icon's drawable is recoloured with the controller's brand colour on every
        // bind.
        ColorFilterHelper.colorifyDrawable(mRemoveIcon.getDrawable(), mMenuController.getBrandColor());

        // The text is set even when the badge is hidden. A quantity of 0 hides the badge while its
        // text still becomes 0.
        mQuantityView.setVisibility(product.quantityInCart() > 0 ? View.VISIBLE : View.GONE);
        mQuantityView.setText(String.valueOf(product.quantityInCart()));
        mTitleView.setText(product.name());

        // The heart reflects isWished only at bind time. The wish click does not swap it directly.
        Drawable wishListDrawable = product.isWished() ?
                ContextCompat.getDrawable(mWishListView.getContext(), R.drawable.ic_wishlist_pressed) :
                ContextCompat.getDrawable(mWishListView.getContext(), R.drawable.ic_wishlist);
        mWishListView.setImageDrawable(wishListDrawable);

        setupProductPrice();
        fillSubProductsList();
    }

    private void fillSubProductsList() {
        List<ShopSubProductModel> pickedSubProducts = mProduct.pickedSubProducts();
        // A null or empty list hides the nested recycler and skips building an adapter.
        if (pickedSubProducts == null || pickedSubProducts.isEmpty()) {
            mSubProductsRecycler.setVisibility(View.GONE);
            return;
        }
        mSubProductsRecycler.setVisibility(View.VISIBLE);
        mSubProductsRecycler.setHasFixedSize(true);

        // A new layout manager and adapter are built on every bind that has picked sub-products,
        // so the nested list matches the current product.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mSubProductsRecycler.getContext());
        mSubProductsRecycler.setLayoutManager(layoutManager);

        // The removal event builder is pre-filled with this product and receives the same update
        // listener, so the nested adapter works against the parent product and can refresh the
        // cart.
        RecyclerView.Adapter<SubProductViewHolder> subProductsAdapter =
                new SubProductAdapter(mProduct, pickedSubProducts, mMenuController,
                        new CartSubProductRemovedEvent.Builder().setProduct(mProduct),
                        mOnUpdateListener, true, false);
        mSubProductsRecycler.setAdapter(subProductsAdapter);
    }

    private void setupProductPrice() {
        ProductListPriceHelper.DimensionPriceProvider priceProvider;
        ShopDimensionModel pickedDimension = mProduct.pickedDimension();
        // With a picked size, the row shows the size name and takes its prices from that
        // dimension. Otherwise the size line is hidden and product-level list prices are shown.
        if (pickedDimension != null) {
            mSizeContainer.setVisibility(View.VISIBLE);
            mSizeTitleView.setText(pickedDimension.name());
            priceProvider = new ProductListPriceHelper.DimensionPriceProvider(pickedDimension);
            ProductListPriceHelper.showOldNewPrices(
                    mMenuController.getCurrency(),
                    pickedDimension, mPriceView, mOldPriceView, priceProvider);
        } else {
            mSizeContainer.setVisibility(View.GONE);
            ProductListPriceHelper.showListProductPrices(false, mProduct,
                    mMenuController.getCurrency(), null, mPriceView, mOldPriceView);
        }

        setupDiscount(pickedDimension);
    }

    private void setupDiscount(ShopDimensionModel pickedDimension) {
        // Both models are Discountable, so the picked dimension's discount overrides the
        // product's. For example, a dimension with discount 15 fills R.string.PERCENT with 15,
        // whatever the product's own discount is.
        Discountable discountable = pickedDimension != null ? pickedDimension : mProduct;
        if (discountable.isDiscount()) {
            mDiscount.setVisibility(View.VISIBLE);
            String discount = String.valueOf(discountable.discount());
            mDiscount.setText(mDiscount.getContext().getString(R.string.PERCENT, discount));
        } else {
            mDiscount.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.product_name, R.id.description_container})
    void onDescriptionClicked() {
        // Both the name and the description area open details for this product, with the photo
        // view passed along.
        mMenuController.getNavigationController()
                .goProductDetails(mProductPhotoView, mProduct, 0);
    }

    @OnClick(R.id.wish_list)
    void onWishListClicked() {
        // The heart goes through MultipleClickPreventer before the event is posted. The holder
        // itself changes neither isWished nor the icon.
        MultipleClickPreventer.prevent(mWishListView);
        EventBus.getDefault().post(new WishButtonClickedEvent(mProduct));
    }

    @OnClick(R.id.remove_from_cart)
    void onRemoveFromCartClicked() {
        // Each cart action updates MyCartManager first and then calls update, so the refresh sees
        // the new cart contents.
        MyCartManager.onProductRemovedFromCart(mMenuController, mProduct);
        mOnUpdateListener.update();
    }

    @OnClick(R.id.decrement_quantity)
    void onQuantityDecremented() {
        MyCartManager.onProductQuantityDecremented(mMenuController, mProduct);
        mOnUpdateListener.update();
    }

    @OnClick(R.id.increment_quantity)
    void onQuantityIncremented() {
        MyCartManager.onProductQuantityIncremented(mMenuController, mProduct);
        mOnUpdateListener.update();
    }
}
