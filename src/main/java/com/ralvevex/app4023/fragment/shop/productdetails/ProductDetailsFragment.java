/*
 * Shows one shop product in one of two modes chosen by a type argument. The shop mode may start
 * from only an id: it asks a presenter for product data and offers add-to-cart, dimensions, wish
 * list, chat and share. The purchased mode shows the stored purchase price, dimension and
 * sub-products and makes no request. Lifecycle callbacks read the arguments, bind views, create
 * the presenter and fill the UI. The presenter answers through onProductInfoReceived, which
 * replaces the model and builds any UI still waiting for it. The model, the availability flag and
 * the price-hidden flag are shared state that the helpers below read.
 */
package com.ralvevex.app4023.fragment.shop.productdetails;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.FullscreenImageGalleryActivity;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.adapter.DimensionAdapter;
import com.ralvevex.app4023.adapter.ProductDetailsPhotosAdapter;
import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.model.Priceable;
import com.ralvevex.app4023.model.chat.ChatInitialMessage;
import com.ralvevex.app4023.model.file.GeekFile;
import com.ralvevex.app4023.model.settings.AppSettings;
import com.ralvevex.app4023.model.shop.Discountable;
import com.ralvevex.app4023.model.shop.ShopDimensionModel;
import com.ralvevex.app4023.model.shop.ShopProductModel;
import com.ralvevex.app4023.model.shop.ShopSubProductModel;
import com.ralvevex.app4023.model.tool.MyCartManager;
import com.ralvevex.app4023.model.tool.ShareMessageBuilder;
import com.ralvevex.app4023.recycler.adapter.shop.SubProductAdapter;
import com.ralvevex.app4023.recycler.holder.shop.SubProductViewHolder;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.ColorFilterHelper;
import com.ralvevex.app4023.util.ErrorHelper;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.MultipleClickPreventer;
import com.ralvevex.app4023.util.PriceFormatter;
import com.ralvevex.app4023.util.ShareHelper;
import com.ralvevex.app4023.util.TextViewLinkUtils;
import com.ralvevex.app4023.util.Utils;
import com.ralvevex.app4023.view.CircleIndicator;
import com.ralvevex.app4023.view.TransitionFragment;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailsFragment extends TransitionFragment implements ProductDetailsContract.View {

    public static final String TAG = ProductDetailsFragment.class.getSimpleName();

    /**
     * Sentinel stored in mProductId when the arguments carry no id, as with the model-based
     * factory.
     */
    private static final int NO_PRODUCT_ID = -1;

    private static final String PRODUCT_ID_EXTRA = "PRODUCT_ID_EXTRA";
    private static final String PRODUCT_MODEL_EXTRA = "PRODUCT_MODEL_EXTRA";
    /**
     * Lets onActivityResult recognise the result of the fullscreen gallery opened from
     * onPhotoClicked.
     */
    private static final int FULLSCREEN_IMAGE_GALLERY_REQUEST_CODE = 1;
    private static final String TYPE_EXTRA = "TYPE_EXTRA";

    /**
     * Values stored under TYPE_EXTRA. onViewCreated throws for any other value.
     */
    public static final int PRODUCT_DETAILS_TYPE = 0;
    public static final int PURCHASED_PRODUCT_DETAILS_TYPE = 1;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.indicators_container)
    FrameLayout mIndicatorsContainer;

    @BindView(R.id.indicator)
    CircleIndicator mIndicator;

    @BindDrawable(R.drawable.indicator_white_radius)
    Drawable mSelectedIndicator;

    @BindView(R.id.product_title)
    TextView mProductTitleView;

    @BindView(R.id.product_description)
    TextView mProductDescriptionView;

    @BindView(R.id.product_price)
    TextView mProductPriceView;

    @BindView(R.id.old_price)
    TextView mOldPriceView;

    @BindView(R.id.action_button_holder)
    FrameLayout mActionButtonHolder;

    @BindView(R.id.out_of_stock_holder)
    ImageView mOutOfStockHolder;

    @BindView(R.id.dimensions_spinner)
    Spinner mDimensionsSpinner;

    @BindView(R.id.dimensions_container)
    View mDimensionsContainer;

    @BindView(R.id.picked_dimension)
    LinearLayout mPickedDimension;

    @BindView(R.id.picked_dimension_title)
    TextView mPickedDimensionTitle;

    @BindView(R.id.picked_dimension_price)
    TextView mPickedDimensionPrice;

    @BindView(R.id.sub_products_recycler)
    RecyclerView mSubProductsRecycler;

    @BindView(R.id.sub_products_title)
    TextView mSubProductsTitle;

    @BindView(R.id.discount)
    TextView mDiscountView;

    @BindView(R.id.share_button)
    View mShareButton;

    @BindView(R.id.chat_button)
    ImageView mChatButton;

    @BindView(R.id.wish_list_button)
    ImageView mWishListButton;

    @BindView(R.id.product_barcode_tv)
    TextView mProductBarcodeView;

    private ProductDetailsContract.Presenter mPresenter;

    private MenuController mMenuController;
    private ShareHelper mShareHelper;
    /**
     * True when app settings hide prices or no currency is available. It suppresses the price
     * views and the add-to-cart button.
     */
    private boolean mIsPriceHidden;
    private ShopProductModel mProductModel;
    /**
     * Whether mProductModel is set. The id-only factory starts with it false until the presenter
     * delivers a model.
     */
    private boolean mIsProductAvailable;
    private int mProductId = NO_PRODUCT_ID;
    /**
     * Minus one means the type has not yet been read from the arguments; onViewCreated reads it
     * once.
     */
    private int mType = -1;

    /**
     * Id-only entry point. The view opens empty and is filled when the requested product info
     * arrives.
     */
    public static ProductDetailsFragment newInstance(int productId) {
        ProductDetailsFragment fragment = new ProductDetailsFragment();
        Bundle args = new Bundle();
        args.putInt(PRODUCT_ID_EXTRA, productId);
        args.putInt(TYPE_EXTRA, PRODUCT_DETAILS_TYPE);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Entry point with a model already in hand, so its info can be drawn at once. The purchased
     * type requires this factory, because its setup reads the model with no null check.
     */
    public static ProductDetailsFragment newInstance(ShopProductModel productModel, int type) {
        ProductDetailsFragment fragment = new ProductDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable(PRODUCT_MODEL_EXTRA, productModel);
        args.putInt(TYPE_EXTRA, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // Most methods reach settings, currency, cart, navigation and brand colour through this
        // controller, so it must be set before the view is built.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Keeps a model already held by this instance, for example one delivered by
        // onProductInfoReceived, instead of restoring the argument copy over it.
        if (mProductModel == null) {
            mProductModel = (ShopProductModel) args.getSerializable(PRODUCT_MODEL_EXTRA);
        }
        // Reads minus one when the model-based factory was used, which put no id in the arguments.
        mProductId = args.getInt(PRODUCT_ID_EXTRA, NO_PRODUCT_ID);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_product_details, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        Logger.v(TAG, "onViewCreated");

        // A new presenter is created each time the view is created, bound to this view and the
        // menu controller.
        mPresenter = new ProductDetailsPresenter(this, mMenuController);

        if (mType == -1) {
            mType = getArguments().getInt(TYPE_EXTRA);
        }

        ColorFilterHelper.colorifyDrawable(mChatButton.getDrawable(), Color.parseColor("#bebebe"));

        // For the id-only path this is false, which hides sharing and makes initProductInfo do
        // nothing until data arrives.
        mIsProductAvailable = mProductModel != null;
        if (!mIsProductAvailable) {
            mShareButton.setVisibility(View.GONE);
        }

        // Must run before initAddToCartUi, because it sets mIsPriceHidden, which
        // initAddToCartButton reads.
        initProductInfo();
        
        switch (mType) {
            case PRODUCT_DETAILS_TYPE: {
                initAddToCartUi();
                // Requests by the model's id when a model exists, otherwise by the id from the
                // arguments. The shop view therefore refreshes even a model it was given.
                int productId = mIsProductAvailable ? mProductModel.id() : mProductId;
                mPresenter.requestProductInfo(productId);
                break;
            }
            // The purchased view issues no product-info request, so the wish-list button is not
            // shown through onProductInfoReceived here.
            case PURCHASED_PRODUCT_DETAILS_TYPE: {
                initPurchasedDimension();
                initPurchasedSubProducts();
                break;
            }
            default:
                throw new IllegalStateException("mType " + mType + " is wrong");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        if (mShareHelper != null) {
            // Cancels any share work still running when the fragment leaves the foreground.
            mShareHelper.attemptCancelTask();
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    private void initProductInfo() {
        Logger.v(TAG, "initProductInfo " + mProductModel + ", mIsProductAvailable " + mIsProductAvailable);
        if (mIsProductAvailable) {
            mProductTitleView.setText(mProductModel.name());
            mProductDescriptionView.setText(mProductModel.description());
            TextViewLinkUtils.makeTextViewClickable(mProductDescriptionView);

            setProductBarcode();

            initProductPhotosViewPager();
            // Prices count as hidden when settings say so or when the controller has no currency
            // to format them with.
            mIsPriceHidden = mMenuController.appConfigStorage().appSettings().isPricesHidden() || !isCurrencyAvailable();
            getActivity().setTitle(mProductModel.name());
            // Runs after mIsPriceHidden is computed, because initPrice branches on it.
            initPrice();
        }
    }

    private void setProductBarcode() {
        String productBarcode = mProductModel.getBarcode();
        // The barcode view is only made visible for a non-empty barcode. Otherwise its layout
        // visibility is left unchanged.
        if (!Utils.isEmpty(productBarcode)) {
            mProductBarcodeView.setVisibility(View.VISIBLE);
            mProductBarcodeView.setText(getString(R.string.BARCODE, productBarcode));
        }
    }

    private boolean isCurrencyAvailable() {
        return mMenuController.getCurrency() != null;
    }

    private void initAddToCartUi() {
        Logger.v(TAG, "initAddToCartUi " + mIsProductAvailable);
        // Nothing cart-related is built without a model. onProductInfoReceived calls this again
        // after the model arrives on the id-only path.
        if (mIsProductAvailable) {
            initOutOfStock();
            initDimensions();
            initAddToCartButton();
        }
    }

    /**
     * The purchased mode shows the stored purchase price. The shop mode hides the price when
     * prices are hidden or dimensions exist, since each dimension then carries its own price.
     * Otherwise it shows the current price, plus a struck-through old price and a discount label
     * when the product is discounted.
     */
    private void initPrice() {
        if (mType == PURCHASED_PRODUCT_DETAILS_TYPE) {
            mProductPriceView.setText(formatPurchasePrice());
        } else if (mIsPriceHidden || dimensionsExists()) {
            mProductPriceView.setVisibility(View.GONE);
        } else {
            // The cast picks the Discountable overload of PriceFormatter.format for the current
            // price. The Priceable cast below picks the overload used for the old price.
            mProductPriceView.setText(PriceFormatter.format(mMenuController.getCurrency(), (Discountable) mProductModel));

            if (mProductModel.isDiscount()) {
                mOldPriceView.setVisibility(View.VISIBLE);
                mOldPriceView.setPaintFlags(mOldPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                mOldPriceView.setText(PriceFormatter.format(mMenuController.getCurrency(), (Priceable) mProductModel));

                mDiscountView.setVisibility(View.VISIBLE);
                mDiscountView.setText(getString(R.string.PERCENT, mProductModel.discount()));
            }
        }
    }

    /**
     * Price text handed to chat and share. It is the purchase price in purchased mode, the
     * selected dimension's price when dimensions exist, and otherwise the product's own price.
     */
    private String currentFormattedPrice() {
        String formattedPrice;
        if (mType == PURCHASED_PRODUCT_DETAILS_TYPE) {
            formattedPrice = formatPurchasePrice();
        } else {
            if (dimensionsExists()) {
                formattedPrice = PriceFormatter.format(mMenuController.getCurrency(), (Discountable) selectedDimension());
            } else {
                formattedPrice = PriceFormatter.format(mMenuController.getCurrency(), (Discountable) mProductModel);
            }
        }
        return formattedPrice;
    }

    /**
     * Returns the dimension at the spinner's selected index. It is null when there is no model or
     * the dimension list is null or empty. It relies on the spinner having been given the same
     * list by initDimensions.
     */
    private ShopDimensionModel selectedDimension() {
        List<ShopDimensionModel> list = mProductModel != null ? mProductModel.dimensions() : null;
        return list != null && !list.isEmpty() ? list.get(mDimensionsSpinner.getSelectedItemPosition()) : null;
    }

    private String formatPurchasePrice() {
        // Plain concatenation of symbol and price with no formatter. For example, symbol "€" and
        // price 12 give "€12".
        return mProductModel.purchasedCurrencySymbol() + mProductModel.purchasedPrice();
    }

    private boolean isOutOfStock() {
        // Out of stock when the cart manager refuses the product or the model flags it. Either
        // condition alone is enough.
        return !mMenuController.getMyCartManager().canProductBeAdded(mProductModel) || mProductModel.isOutOfStock();
    }

    private void initOutOfStock() {
        mOutOfStockHolder.setVisibility(isOutOfStock() ? View.VISIBLE : View.GONE);
    }

    private void initAddToCartButton() {
        // The button is only created when prices are shown and the product can be bought.
        // Otherwise the whole holder is hidden.
        if (!mIsPriceHidden && !isOutOfStock()) {
			View button = mMenuController.getTemplate().createAddToCartButton(getContext(), mActionButtonHolder, mMenuController.getBrandColor());
			button.setOnClickListener(mOnAddToCartListener);
			mActionButtonHolder.addView(button);
		} else {
			mActionButtonHolder.setVisibility(View.GONE);
		}
    }

	/**
	 * Dimensions count only when the list is non-empty and the product is in stock. An
	 * out-of-stock product therefore shows its plain price and no spinner.
	 */
	private boolean dimensionsExists() {
		return mProductModel.dimensions() != null && !mProductModel.dimensions().isEmpty() && !isOutOfStock();
	}

    private void initPurchasedDimension() {
        Logger.v(TAG, "initPurchasedDimension");
        String dimensionName = mProductModel.purchasedDimensionName();
        // The picked-dimension row is only shown when the purchase recorded a dimension name.
        if (!Utils.isEmpty(dimensionName)) {
            mPickedDimension.setVisibility(View.VISIBLE);
            mPickedDimensionTitle.setText(dimensionName);
        }
    }

    private void initDimensions() {
        Logger.v(TAG, "initDimensions");
        if (dimensionsExists()) {
            mDimensionsContainer.setVisibility(View.VISIBLE);

            ArrayAdapter<ShopDimensionModel> adapter = new DimensionAdapter(getContext(),
                    R.layout.item_dimension, mProductModel.dimensions(), mMenuController);
            mDimensionsSpinner.setAdapter(adapter);
			// Preselects the first dimension, so selectedDimension returns index 0 until the user
			// picks another.
			mDimensionsSpinner.setSelection(0);
        }
    }

    private void initPurchasedSubProducts() {
        Logger.v(TAG, "initPurchasedSubProducts");
        List<ShopSubProductModel> purchasedSubProducts = mProductModel.subProducts();
        // The title and list stay in their layout state when the purchase has no sub-products.
        if (purchasedSubProducts != null && !purchasedSubProducts.isEmpty()) {
            mSubProductsTitle.setVisibility(View.VISIBLE);
            mSubProductsRecycler.setVisibility(View.VISIBLE);
            mSubProductsRecycler.setHasFixedSize(true);

            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
            mSubProductsRecycler.setLayoutManager(layoutManager);

            RecyclerView.Adapter<SubProductViewHolder> adapter = new SubProductAdapter(null, purchasedSubProducts,
                    mMenuController, null, null, false, true);
            mSubProductsRecycler.setAdapter(adapter);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.v(TAG, "onRequestPermissionsResult, requestCode[" + requestCode + "]");
        if (mShareHelper != null) {
            // Passes the result to the pending share, then drops the helper. Later results are not
            // forwarded, and onPause no longer cancels it.
            mShareHelper.onRequestPermissionsResult(requestCode, grantResults);
            mShareHelper = null;
        }
    }

    private void initProductPhotosViewPager() {
        Logger.v(TAG, "initProductPhotosViewPager");
        List<GeekFile> files = mProductModel.files();
        List<GeekFile> productPhotos;
        // With no files, a single empty GeekFile is used, so the pager still has one page and the
        // indicators stay hidden.
        if (Utils.isEmpty(files)) {
            productPhotos = new ArrayList<>();
            productPhotos.add(new GeekFile());
        } else {
            productPhotos = files;
        }
        ProductDetailsPhotosAdapter productPhotosAdapter
                = new ProductDetailsPhotosAdapter(productPhotos, this, mMenuController);
        mViewPager.setCurrentItem(0);
        mViewPager.setAdapter(productPhotosAdapter);

        productPhotosAdapter.showPlayButtonAnimation();

        // Indicators appear only for more than one page. For example, 1 photo gives GONE and 3
        // photos give VISIBLE.
        int showIndicators = productPhotos.size() > 1 ? View.VISIBLE : View.GONE;
        mIndicatorsContainer.setVisibility(showIndicators);
        ((GradientDrawable) mSelectedIndicator).setColor(mMenuController.getBrandColor());
        // The selected-dot drawable is tinted with the brand colour before being handed to the
        // indicator.
        mIndicator.setSelectedIndicatorDrawable(mSelectedIndicator);
        mIndicator.setViewPager(mViewPager);
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @OnClick(R.id.chat_button)
    public void onChatClicked() {
        // Does nothing while no model has arrived on the id-only path.
        if (mProductModel != null) {
            ChatInitialMessage initialMessage = ProductChatMessageBuilder.build(mProductModel, currentFormattedPrice());
            mMenuController.getNavigationController().goAdminChatRoom(initialMessage);
        }
    }

    @OnClick(R.id.share_button)
    public void onShareClicked() {
        Logger.v(TAG, "onShareClicked");
        // Temporarily blocks repeat taps so one tap starts one share.
        MultipleClickPreventer.prevent(mShareButton);

        AppSettings appSettings = mMenuController.appConfigStorage().appSettings();
        String shareMessage = ShareMessageBuilder.createShareProductMessage(getContext(), appSettings.getShareConfig(),
                mProductModel, currentFormattedPrice());
        // Kept in a field so onPause can cancel it and onRequestPermissionsResult can forward
        // permission answers to it.
        mShareHelper = new ShareHelper(this, shareMessage, null, null, mMenuController.appConfigStorage().appBrand());

        mShareHelper.share();
    }

    @OnClick(R.id.wish_list_button)
    public void onWishListClicked() {
        Logger.v(TAG, "onWishListClicked");
        MultipleClickPreventer.prevent(mWishListButton);

        // The state is read before the toggle, so a product that was wished is removed and one
        // that was not is added. The icon flips at once, before the request is sent.
        boolean isWished = mProductModel.isWished();
        toggleWishListButton();
        if (isWished) {
            mPresenter.requestRemoveFromWishList(mProductModel.id());
        } else {
            mPresenter.requestAddToWishList(mProductModel.id());
        }
    }

    @Override
    public void showErrorToast(Integer errorId, String errorMsg) {
        Logger.v(TAG, "showErrorToast");
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
    }

    @Override
    public void toggleWishListButton() {
        Logger.v(TAG, "toggleWishListButton");
        // Flips the model's flag and redraws the icon from it, so the model and the button stay in
        // step.
        mProductModel.setIsWished(!mProductModel.isWished());
        setWishButton(mProductModel.isWished());
    }

    @Override
	public void onProductInfoReceived(ShopProductModel product) {
		// Replaces whatever model was held, including one passed through arguments.
		mProductModel = product;
		onProductInfoReceived();

		// First arrival on the id-only path: build the info and cart UI now. When a model was
		// already shown, the wish button is updated from the fetched data, and the dimensions
		// spinner is built if that model had none.
		if (!mIsProductAvailable) {
			mIsProductAvailable = true;
			mShareButton.setVisibility(View.VISIBLE);

			initProductInfo();
			initAddToCartUi();
		} else if (mDimensionsSpinner.getAdapter() == null) {
			initDimensions();
		}
	}

	private void onProductInfoReceived() {
        Logger.v(TAG, "onProductInfoReceived");
        // Shows the wish-list button only once fetched data gives its state.
        mWishListButton.setVisibility(View.VISIBLE);
        setWishButton(mProductModel.isWished());
    }

    private void setWishButton(boolean isWished) {
        // The pressed icon marks a wished product and the plain icon an unwished one.
        mWishListButton.setImageDrawable(isWished ? ContextCompat.getDrawable(getContext(), R.drawable.ic_wishlist_pressed)
                : ContextCompat.getDrawable(getContext(), R.drawable.ic_wishlist));
    }

    @Override
    public void onPhotoClicked(ImageView sharedImage, int position) {
        Logger.v(TAG, "onPhotoClicked, position " + position);
         // Opens the gallery at the tapped page with the model's file list. onActivityResult then
         // moves the pager to the page last viewed there.
         FullscreenImageGalleryActivity.show(this, FULLSCREEN_IMAGE_GALLERY_REQUEST_CODE,
                 sharedImage, mProductModel.files(), position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FULLSCREEN_IMAGE_GALLERY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // A result without the extra moves the pager to page 0.
            int currentPosition = data.getIntExtra("POSITION_EXTRA", 0);
            mViewPager.setCurrentItem(currentPosition);
        }
    }

    /**
     * Sets the picked dimension first, so the screen or cart step that follows sees the user's
     * choice. Then it routes by content: sub-product categories take precedence over plain
     * sub-products, and only a product with neither is added to the cart directly.
     */
    private final View.OnClickListener mOnAddToCartListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Logger.v(TAG, "mOnAddToCartListener onClick");
            MultipleClickPreventer.prevent(v);
            if (dimensionsExists()) {
                mProductModel.setPickedDimension(selectedDimension());
            }
            if (!Utils.isEmpty(mProductModel.subProductCategories())) {
                // Recomputes the free counts on the sub-categories before they are shown.
                mProductModel.refreshSubCategoriesNumberOfFree();
                mMenuController.getNavigationController().goSubProductCategories(mProductModel);
            } else if (!Utils.isEmpty(mProductModel.subProducts())) {
                mMenuController.getNavigationController().goSubProducts(mProductModel, mProductModel.subProducts());
            } else {
                MyCartManager.onProductAddedToCart(mMenuController, mProductModel);
            }
        }
    };
}
