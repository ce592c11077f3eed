/*
 * Runs the checkout screen for a cart passed in through the fragment arguments. It lists the
 * products, offers cash or credit card payment, a delivery spinner (pick-from-store and/or
 * delivery providers), an address form and a coupon field, and it re-prices through initPrice
 * whenever the shipping choice or the discount changes. A confirm click validates the inputs and
 * fills mPurchaseRequestBuilder. confirmPurchase then checks the account and the shop hours, and
 * requestMakePurchase sends the built request to the presenter. Presenter callbacks and EventBus
 * events drive the feedback popups and the end of the purchase. Results that must touch the UI are
 * held in mPendingRunnable and run through mAfterMorphingExecutor only while the fragment is
 * resumed.
 */
package com.ralvevex.app4023.fragment.shop.finalize;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.activity.menu.PurchaseCompletionHelper;
import com.ralvevex.app4023.base.fragment.BaseFragment;
import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.component.AccountManager;
import com.ralvevex.app4023.fragment.account.personalinfosetter.PersonalInfoSetterDialogFragment;
import com.ralvevex.app4023.model.about.ShopSchedule;
import com.ralvevex.app4023.model.account.Account;
import com.ralvevex.app4023.model.account.AccountAddress;
import com.ralvevex.app4023.model.eventbus.shop.DismissDialogEvent;
import com.ralvevex.app4023.model.eventbus.shop.FinalizePurchaseEvent;
import com.ralvevex.app4023.model.feedback.FeedbackModel;
import com.ralvevex.app4023.model.settings.AppSettings;
import com.ralvevex.app4023.model.settings.Currency;
import com.ralvevex.app4023.model.settings.DeliveryProvider;
import com.ralvevex.app4023.model.shop.DiscountAmount;
import com.ralvevex.app4023.model.shop.PurchaseDelivery;
import com.ralvevex.app4023.model.shop.PurchaseRequestBuilder;
import com.ralvevex.app4023.model.shop.PurchaseRequestModel;
import com.ralvevex.app4023.model.shop.PurchaseResponse;
import com.ralvevex.app4023.model.shop.ShopProductModel;
import com.ralvevex.app4023.model.tool.ShopScheduleHelper;
import com.ralvevex.app4023.recycler.adapter.shop.PurchasedProductAdapter;
import com.ralvevex.app4023.recycler.holder.shop.PurchasedProductViewHolder;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.CountryCodeHelper;
import com.ralvevex.app4023.util.ErrorHelper;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.PendingUIExecutor;
import com.ralvevex.app4023.util.PriceFormatter;
import com.ralvevex.app4023.util.ShowFeedbackPopupHelper;
import com.ralvevex.app4023.util.SoftKeyboardUtils;
import com.ralvevex.app4023.util.Utils;
import com.ralvevex.app4023.util.stylefactory.RadioButtonStyleFactory;
import com.ralvevex.app4023.util.toast.ShowToastHelper;
import com.ralvevex.app4023.util.toast.ToastType;
import com.ralvevex.app4023.view.AddressContainer;
import com.ralvevex.app4023.view.cpb.CircularProgressButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FinalizePurchaseFragment extends BaseFragment implements FinalizePurchaseContract.View {

    public static final String TAG = FinalizePurchaseFragment.class.getSimpleName();
    /**
     * Country used to prefill the address form when no account exists.
     */
    public static final String DEFAULT_COUNTRY_CODE = "IL";

    /**
     * Bundle key under which newInstance stores the cart and onViewCreated reads it back.
     */
    private static final String CART_EXTRA = "CART_EXTRA";

    /**
     * Receives the deferred success or error runnable. onPause cancels it and onResume hands
     * mPendingRunnable to it again.
     */
    private PendingUIExecutor mAfterMorphingExecutor = new PendingUIExecutor(1100L);

    @BindView(R.id.purchase_products_recycler)
    RecyclerView mPurchaseProductsRecycler;

    @BindView(R.id.shipping_count_tv)
    TextView mShippingPriceView;

    @BindView(R.id.total_count_tv)
    TextView mTotalPriceView;

    @BindView(R.id.subtotal_price)
    TextView mSubTotalPriceView;

    @BindView(R.id.subtotal_old_price)
    TextView mSubTotalOldPriceView;

    @BindView(R.id.coupon_edit)
    EditText mCouponEdit;

    @BindView(R.id.coupon_apply)
    ImageView mCouponApplyView;

    @BindView(R.id.purchase_comment)
    EditText mPurchaseCommentView;

    @BindView(R.id.delivery_options_container)
    View mDeliveryOptionsContainer;

    @BindView(R.id.radio_cash)
    AppCompatRadioButton mCashRadio;

    @BindView(R.id.radio_credit_card)
    AppCompatRadioButton mCreditCardRadio;

    @BindView(R.id.delivery_providers)
    Spinner mDeliveryProvidersSpinner;

    @BindView(R.id.address_container)
    AddressContainer mAddressContainer;

    @BindView(R.id.confirm_purchase_button)
    CircularProgressButton mConfirmButton;

    /**
     * Read from the arguments only while null, so a recreated view reuses the list already held.
     */
    private List<ShopProductModel> mCart;
    /**
     * Free-shipping settings are copied from the selected provider in initShippingPrice; choosing
     * pick-from-store leaves them unchanged, but shipping is 0 in that case anyway.
     */
    private boolean mIsMinimumPriceEnabled = false;
    private double mMinPriceForFreeShipping = 0;
    private double mShippingPrice = 0;
    /**
     * Coupon discount as a percentage of the products total, where 0 means no coupon; initPrice
     * uses it as total / 100 * mDiscount.
     */
    private int mDiscount = 0;

    private MenuController mMenuController;
    private AppSettings mAppSettings;
    private FinalizePurchaseContract.Presenter mPresenter;

    /**
     * Set on purchase success and read later by the runnable that finishPurchase posts.
     */
    private PurchaseResponse mResponse;

    /**
     * Active feedback sets kept from onRequestFeedbackQuestionsSuccess: the "before" set is shown
     * at once, and the "after" set is shown once the purchase succeeds.
     */
    private FeedbackModel mBeforeFeedbackQuestions;
    private FeedbackModel mAfterFeedbackQuestions;

    /**
     * Non-null while a purchase result is waiting to be shown; each runnable clears it when it has
     * run.
     */
    private Runnable mPendingRunnable;

    /**
     * Created by onAddPaymentInfoClicked; requestMakePurchase reads and changes it, so it must
     * exist before any request is made.
     */
    private PurchaseRequestBuilder mPurchaseRequestBuilder;

    private AccountManager mAccountManager;

    /**
     * The cart is stored as Serializable, so the list passed in must really implement Serializable
     * or the cast throws ClassCastException.
     */
    public static FinalizePurchaseFragment newInstance(List<ShopProductModel> cart) {
        FinalizePurchaseFragment fragment = new FinalizePurchaseFragment();
        Bundle args = new Bundle();
        args.putSerializable(CART_EXTRA, (Serializable) cart);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onPrepareOptionsMenu is called and can hide the activity's menu group.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // The host activity serves as the MenuController that later supplies settings, the account
        // manager, the currency, the brand colour and navigation.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
        mAppSettings = mMenuController.appConfigStorage().appSettings();
        mAccountManager = mMenuController.getAccountManager();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_finalize_purchase, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        if (mCart == null) {
            mCart = (List<ShopProductModel>) getArguments().getSerializable(CART_EXTRA);
        }

        mPresenter = new FinalizePurchasePresenter(this, mMenuController);

        // Feedback questions are fetched only for a signed-in account whose settings enable
        // purchase feedback; the reply arrives in onRequestFeedbackQuestionsSuccess.
        if (mAccountManager.isAccountExist() && mAppSettings.hasPurchaseFeedback()) {
            mPresenter.requestFeedbackQuestions(1);
        }

        mPurchaseProductsRecycler.setHasFixedSize(true);
        mPurchaseProductsRecycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mPurchaseProductsRecycler.setLayoutManager(layoutManager);

        RecyclerView.Adapter<PurchasedProductViewHolder> adapter = new PurchasedProductAdapter(mCart, mMenuController);
        mPurchaseProductsRecycler.setAdapter(adapter);
        mPurchaseProductsRecycler.setNestedScrollingEnabled(true);

        mConfirmButton.setIndeterminateProgressMode(true);
        mConfirmButton.setStrokedStyle(mMenuController.getBrandColor());
        mSubTotalPriceView.setTextColor(mMenuController.getBrandColor());

        RadioButtonStyleFactory.makeRadioButtonsColorful(mMenuController.getBrandColor(), mCashRadio, mCreditCardRadio);

        // setCouponApplyDoneStyle sets the initial coupon state: the field is enabled and the
        // button acts as "apply".
        initRadioButtons();
        initDeliveryOptionsView();
        initAddressContainer();
        setCouponApplyDoneStyle();
    }

    /**
     * Hides an unavailable payment method and checks the other one. If both are unavailable, the
     * second block runs last, so cash ends up checked.
     */
    private void initRadioButtons() {
        AppSettings appSettings = mMenuController.appConfigStorage().appSettings();

        if (!appSettings.isCashPaymentAvailable()) {
            mCashRadio.setVisibility(View.GONE);
            mCreditCardRadio.setChecked(true);
        }

        if (!appSettings.isCreditCardPaymentAvailable()) {
            mCreditCardRadio.setVisibility(View.GONE);
            mCashRadio.setChecked(true);
        }
    }

    private boolean isPickFromStoreAvailable() {
        return mMenuController.appConfigStorage().appSettings().isPickFromStoreAvailable();
    }

    private void initDeliveryOptionsView() {
        AppSettings appSettings = mMenuController.appConfigStorage().appSettings();
        List<DeliveryProvider> providers = mMenuController.appConfigStorage().deliveryProviders();
        boolean isPickFromStoreAvailable = isPickFromStoreAvailable();
        // Delivery counts as offered only when the setting is on and at least one provider exists.
        boolean isDeliveryPaymentAvailable = appSettings.isDeliveryPaymentAvailable() && !Utils.isEmpty(providers);
        // With neither option offered the spinner gets no adapter, so nothing is selected and
        // isDeliverySelected reports pick-from-store.
        if (!isPickFromStoreAvailable && !isDeliveryPaymentAvailable) {
            setDeliveryVisibility(false);
            mDeliveryOptionsContainer.setVisibility(View.GONE);
        } else {
            // Spinner entries are an optional pick-from-store entry first, then one "price, name"
            // entry per provider in list order, so provider indexes are shifted by one when
            // pick-from-store is present.
            List<String> providerStrings = new ArrayList<>();
            if (isPickFromStoreAvailable) {
                providerStrings.add(getString(R.string.PICK_FROM_STORE));
            }
            int currencyId = mMenuController.getCurrency().id();
            if (isDeliveryPaymentAvailable) {
                for (DeliveryProvider provider : providers) {
                    double shippingPrice = provider.shippingPrice(currencyId);
                    String providerStr = PriceFormatter.format(mMenuController.getCurrency(), shippingPrice) + ", " + provider.name();
                    providerStrings.add(providerStr);
                }
            } else {
                // Only the pick-from-store entry exists here, so the spinner is disabled.
                mDeliveryProvidersSpinner.setEnabled(false);
            }

            // Providers are passed even when delivery is off; the list is never indexed then,
            // because isDeliverySelected returns false.
            initArrayAdapterForSpinner(providers, providerStrings);
        }
    }

    private void initArrayAdapterForSpinner(final List<DeliveryProvider> providers, List<String> providerStrings) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, providerStrings);
        mDeliveryProvidersSpinner.setAdapter(adapter);
        mDeliveryProvidersSpinner.setSelection(0);
        // Prices are computed once right away, so the totals are filled before any selection
        // callback arrives.
        initShippingPrice(providers);

        mDeliveryProvidersSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Logger.v(TAG, "initShipmentPrice, onItemSelected " + position);
                // Each new selection shows or hides the address form and recomputes shipping and
                // totals.
                setDeliveryVisibility(isDeliverySelected());
                initShippingPrice(providers);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // do nothing
            }
        });
    }

    /**
     * Position 0 means pick-from-store only when that option was added to the spinner. Otherwise
     * every position is a delivery provider. With neither offered nothing is selected, which
     * counts as pick-from-store.
     */
    private boolean isDeliverySelected() {
        int spinnerPosition = mDeliveryProvidersSpinner.getSelectedItemPosition();
        if (spinnerPosition == AdapterView.INVALID_POSITION) {
            return false;
        }
        // With pick-from-store offered, position 0 gives false and position 2 gives true; without
        // it, position 0 is the first provider and gives true.
        boolean isPickFromStore = spinnerPosition == 0 && isPickFromStoreAvailable();
        return isPickFromStore ? false : true;
    }

    /**
     * Converts the spinner position to an index in the providers list, so position 2 with
     * pick-from-store present gives index 1. The result is meaningful only when isDeliverySelected
     * is true; otherwise it can be -1.
     */
    private int selectedDeliveryPosition() {
        int spinnerPosition = mDeliveryProvidersSpinner.getSelectedItemPosition();
        if (isPickFromStoreAvailable()) {
            --spinnerPosition;
        }
        return spinnerPosition;
    }

    /**
     * On delivery, takes the shipping price and the free-shipping rule of the selected provider in
     * the current currency; pick-from-store sets shipping to 0. Either way, initPrice then redraws
     * all totals.
     */
    private void initShippingPrice(List<DeliveryProvider> providers) {
        if (isDeliverySelected()) {
            DeliveryProvider provider = providers.get(selectedDeliveryPosition());
            int currencyId = mMenuController.getCurrency().id();
            mIsMinimumPriceEnabled = provider.isMinimumPriceEnabled();
            mMinPriceForFreeShipping = provider.minPriceForFreeShipping(currencyId);
            mShippingPrice = provider.shippingPrice(currencyId);
        } else {
            mShippingPrice = 0;
        }

        initPrice(mShippingPrice);
    }

    /**
     * Prefills the address form from the stored account, turning its country code into a display
     * name. Without an account, only the default country is filled.
     */
    private void initAddressContainer() {
        if (mMenuController.getAccountManager().isAccountExist()) {
            Account account = mMenuController.getAccountManager().restoreAccount();
            AccountAddress accountAddress = account.address();
            mAddressContainer.setAddress(accountAddress.address());
            mAddressContainer.setCity(accountAddress.city());
            mAddressContainer.setCountry(CountryCodeHelper.getCountryName(accountAddress.country()));
            mAddressContainer.setZipCode(accountAddress.zipCode());
        } else {
            mAddressContainer.setCountry(CountryCodeHelper.getCountryName(DEFAULT_COUNTRY_CODE));
        }
    }

    /**
     * The "total" view shows the products sum and the "subtotal" view shows the amount payable.
     * Example: products 200, shipping 20, free-shipping threshold 300, discount 10%: shipping
     * stays 20, the struck old price is 220, and the payable amount is 220 - 20 = 200, because the
     * discount applies only to the products sum and not to shipping.
     */
    private void initPrice(double shippingPrice) {
        Logger.v(TAG, "initPrice, shippingPrice " + shippingPrice + ", mMinPriceForFreeShipping " + mMinPriceForFreeShipping);
        double totalPrice = calcTotalPrice();
        Currency currency = mMenuController.getCurrency();
        mTotalPriceView.setText(PriceFormatter.format(currency, totalPrice));
        // With the threshold enabled, a products sum at or above it shows shipping as 0 and leaves
        // it out of the subtotal; mShippingPrice itself is not changed.
        if (mIsMinimumPriceEnabled && totalPrice >= mMinPriceForFreeShipping) {
            shippingPrice = 0;
        }
        mShippingPriceView.setText(PriceFormatter.format(currency, shippingPrice));

        double subTotalPrice = totalPrice + shippingPrice;
        String subTotalStr = PriceFormatter.format(currency, subTotalPrice);
        if (mDiscount != 0) {
            mSubTotalOldPriceView.setVisibility(View.VISIBLE);
            // The strike-through flag is OR-ed in so the view's other paint flags are kept.
            mSubTotalOldPriceView.setPaintFlags(mSubTotalOldPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mSubTotalOldPriceView.setText(subTotalStr);
            double diff = (float) totalPrice / 100 * mDiscount;
            mSubTotalPriceView.setText(PriceFormatter.format(currency, subTotalPrice - diff));
        } else {
            mSubTotalOldPriceView.setVisibility(View.GONE);
            mSubTotalPriceView.setText(subTotalStr);
        }
    }

    /**
     * Sums each product's own totalPrice in the current currency; an empty cart gives 0.
     */
    private double calcTotalPrice() {
        double totalPrice = 0;
        for (ShopProductModel model : mCart) {
            totalPrice += model.totalPrice(mMenuController.getCurrency().id());
        }
        return totalPrice;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // The fragment is registered only while resumed, so its EventBus handlers never run while
        // it is paused.
        EventBus.getDefault().register(this);
        getActivity().setTitle(R.string.FINALIZE_PURCHASE);
        // Shows a purchase result that arrived while the fragment was paused.
        if (mPendingRunnable != null) {
            mAfterMorphingExecutor.runPending(mPendingRunnable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        EventBus.getDefault().unregister(this);
        SoftKeyboardUtils.hideKeyboard(getActivity());
        // Stops the pending result from running while paused; mPendingRunnable is kept so onResume
        // can run it again.
        if (mPendingRunnable != null) {
            mAfterMorphingExecutor.cancel();
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    private boolean areInputsValid() {
        Logger.v(TAG, "areInputsValid");
        // The address is validated only when delivery is chosen; pick-from-store always passes.
        return !isDeliverySelected() || mAddressContainer.areInputsValid();
    }

    /**
     * The button toggles on the state of the edit field. While the field is enabled, it sends the
     * trimmed code to the presenter, or shows an error toast if the code is empty. After a coupon
     * has been applied (field disabled), it removes the coupon: it re-enables the field, clears
     * the text, resets the discount to 0 and re-prices.
     */
    @OnClick(R.id.coupon_apply)
    public void onCouponApplyClicked() {
        if (mCouponEdit.isEnabled()) {
            String couponText = mCouponEdit.getText().toString().trim();
            if (Utils.isEmpty(couponText)) {
                ShowToastHelper.show(getContext(), R.string.ERROR_COUPON_CODE_IS_INVALID, ToastType.ERROR);
            } else {
                mPresenter.requestCouponDiscount(couponText);
            }
        } else {
            setCouponApplyDoneStyle();
            mCouponEdit.getText().clear();
            mDiscount = 0;
            initPrice(mShippingPrice);
        }
    }

    /**
     * Style for the "apply" state. The background must be a GradientDrawable or the cast fails.
     */
    private void setCouponApplyDoneStyle() {
        mCouponEdit.setEnabled(true);
        mCouponApplyView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_success));
        GradientDrawable applyCouponDrawable = (GradientDrawable) mCouponApplyView.getBackground();
        applyCouponDrawable.setColor(mMenuController.getBrandColor());
    }

    /**
     * Style for the "applied" state: the field is locked and the button turns into a grey cancel
     * control.
     */
    private void setCouponApplyCancelStyle() {
        mCouponEdit.setEnabled(false);
        mCouponApplyView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_error));
        GradientDrawable applyCouponDrawable = (GradientDrawable) mCouponApplyView.getBackground();
        applyCouponDrawable.setColor(Color.parseColor("#bababa"));
    }

    /**
     * Builds the delivery part from the current spinner choice. The address and provider id are
     * set only for delivery, and the provider id only when providers exist.
     */
    @OnClick(R.id.confirm_purchase_button)
    public void onAddPaymentInfoClicked() {
        Logger.v(TAG, "onAddPaymentInfoClicked");
        if (areInputsValid()) {
            PurchaseDelivery delivery = new PurchaseDelivery();
            delivery.setDeliveryType(isDeliverySelected() ? PurchaseDelivery.DeliveryType.DELIVERY : PurchaseDelivery.DeliveryType.PICK_FROM_STORE);
            if (isDeliverySelected()) {
                AccountAddress address = new AccountAddress();
                address.setCountry(mAddressContainer.country());
                address.setCity(mAddressContainer.city());
                address.setAddress(mAddressContainer.address());
                address.setZipCode(mAddressContainer.zipCode());
                delivery.setAddress(address);
                List<DeliveryProvider> providers = mMenuController.appConfigStorage().deliveryProviders();
                if (!Utils.isEmpty(providers)) {
                    int deliveryIndex = selectedDeliveryPosition();
                    delivery.setShipmentProviderId(providers.get(deliveryIndex).id());
                }
            }

            // The field's current text is sent as the coupon code whether or not it was applied;
            // after a removal it is empty.
            String couponCode = mCouponEdit.getText().toString().trim();
            SoftKeyboardUtils.hideKeyboard(getActivity());

            mPurchaseRequestBuilder = new PurchaseRequestBuilder()
                    .setProducts(mCart)
                    .setDelivery(delivery)
                    .setCouponCode(couponCode);

            // Products, delivery and coupon are fixed here; payment type and comment are added
            // later in requestMakePurchase.
            confirmPurchase();
        }
    }

    /**
     * Only the address form is toggled; the spinner stays visible.
     */
    private void setDeliveryVisibility(boolean isVisible) {
        int visibility = isVisible ? View.VISIBLE : View.GONE;
        mAddressContainer.setVisibility(visibility);
    }

    /**
     * Checks run in a fixed order. With no stored account it goes to sign-in, and an incomplete
     * account opens the personal-info dialog. A shop outside its schedule shows an info toast and
     * stops. A null schedule counts as open.
     */
    public void confirmPurchase() {
        Logger.v(TAG, "onConfirmPurchaseClicked");
        Account account = mMenuController.getAccountManager().restoreAccount();
        if (account == null) {
            mMenuController.getNavigationController().goLoginSignIn();
        } else if (!account.isValidForPurchaseOrBooking()) {
            PersonalInfoSetterDialogFragment fragment = PersonalInfoSetterDialogFragment.newInstance();
            fragment.show(getChildFragmentManager(), PersonalInfoSetterDialogFragment.TAG);
        } else {
            if (!mMenuController.appConfigStorage().appSettings().isShopAvailableAllTime()) {
                ShopSchedule shopSchedule = mMenuController.appConfigStorage().shopSchedule();
                if (shopSchedule != null && !ShopScheduleHelper.isShopOpenNow(shopSchedule)) {
                    ShowToastHelper.show(getContext(), R.string.SHOP_IS_NOT_WORKING_BECAUSE_TIME, ToastType.INFO);
                    return;
                }
            }

            SoftKeyboardUtils.hideKeyboard(getActivity());
            requestMakePurchase();
        }
    }

    /**
     * Reads the payment type and comment at call time and sets them on the existing builder, then
     * starts the button's progress animation. Repeated calls therefore resend the same products,
     * delivery and coupon with fresh payment and comment values.
     */
    public void requestMakePurchase() {
        boolean isCreditCard = mCreditCardRadio.isChecked();
        int paymentType = isCreditCard ? PurchaseRequestModel.PaymentType.CREDIT_CARD : PurchaseRequestModel.PaymentType.CASH;
        mConfirmButton.setProgressStart();
        mPurchaseRequestBuilder.setPaymentType(paymentType);
        mPurchaseRequestBuilder.setComment(mPurchaseCommentView.getText().toString().trim());
        mPresenter.requestMakePurchase(mPurchaseRequestBuilder.build());
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides the activity's own menu group while this screen is shown.
        menu.setGroupVisible(R.id.group_menu_activity, false);
    }

    @Override
    public void onRequestFeedbackQuestionsSuccess(List<FeedbackModel> feedbackResponse) {
        // Only active sets are kept. A later active set of the same type replaces an earlier one,
        // and other show types are ignored.
        for (FeedbackModel feedbackModel : feedbackResponse) {
            if (feedbackModel.isActive()) {
                int typeOfShow = feedbackModel.getTypeOfShow();
                switch (typeOfShow) {
                    case FeedbackModel.TypeOfShow.BEFORE:
                        mBeforeFeedbackQuestions = feedbackModel;
                        break;
                    case FeedbackModel.TypeOfShow.AFTER:
                        mAfterFeedbackQuestions = feedbackModel;
                        break;
                }
            }
        }

        if (mBeforeFeedbackQuestions != null) {
            ShowFeedbackPopupHelper.showFeedbackPopup(getChildFragmentManager(), mBeforeFeedbackQuestions);
        }
    }

    @Override
    public void onRequestFeedbackQuestionsError(Integer errorId, String errorMsg) {
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
    }

    /**
     * Locks the coupon field, stores the returned percentage and re-prices with the current
     * shipping.
     */
    @Override
    public void onRequestCouponDiscountSuccess(DiscountAmount discount) {
        setCouponApplyCancelStyle();
        mDiscount = discount.discount();
        initPrice(mShippingPrice);
    }

    @Override
    public void onRequestCouponDiscountError(@StringRes final Integer errorId, final String errorMsg) {
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
    }

    /**
     * When "after" feedback exists, the popup is shown first, and finishPurchase waits for a
     * DismissDialogEvent with show position 1.
     */
    @Override
    public void onRequestMakePurchaseSuccess(PurchaseResponse response) {
        Logger.v(TAG, "onRequestMakePurchaseSuccess");
        mResponse = response;
        if (mAfterFeedbackQuestions != null) {
            ShowFeedbackPopupHelper.showFeedbackPopup(getChildFragmentManager(), mAfterFeedbackQuestions);
        } else {
            finishPurchase();
        }
    }

    /**
     * The error display is stored in mPendingRunnable and runs right away only if the fragment is
     * resumed; otherwise onResume runs it.
     */
    @Override
    public void onRequestMakePurchaseError(final Integer errorId, final String errorMsg) {
        Logger.v(TAG, "onRequestMakePurchaseError");
        mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                mConfirmButton.setProgressError();
                ErrorHelper.showToast(getActivity(), errorId, errorMsg);
                mPendingRunnable = null;
            }
        };

        if (isResumed()) {
            mAfterMorphingExecutor.runPending(mPendingRunnable);
        }
    }

    /**
     * Sets the button to success first. The posted runnable then either completes the purchase in
     * the app when the response has no redirect URL, or opens web payment at that URL.
     */
    private void finishPurchase() {
        mConfirmButton.setProgressSuccess();
        mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                String url = mResponse.redirectUrl();
                if (Utils.isEmpty(url)) {
                    PurchaseCompletionHelper.onPurchaseCompleted(mMenuController);
                } else {
                    mMenuController.getNavigationController().goWebPayment(url);
                }
                mPendingRunnable = null;
            }
        };

        if (isResumed()) {
            mAfterMorphingExecutor.runPending(mPendingRunnable);
        }
    }

    /**
     * Sends the purchase again with the builder already filled by onAddPaymentInfoClicked; it is
     * delivered on the main thread because it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinalizePurchaseEvent(FinalizePurchaseEvent event) {
        requestMakePurchase();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDismissDialogEvent(DismissDialogEvent event) {
        // Only the popup dismissal with show position 1 ends the purchase; other positions are
        // ignored.
        if (event.getShowPosition() == 1) {
            finishPurchase();
        }
    }
}
