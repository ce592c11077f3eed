/*
 * Shows a no-title dialog offering three ways to continue after a shop action: keep shopping,
 * choose an additional product, or go to the cart. newInstance stores whether categories exist in
 * the arguments. onAttach takes the menu controller from the host activity, and onCreateDialog
 * inflates and binds the buttons before styling them. Each button dismisses the dialog and posts a
 * navigation event on the default EventBus.
 */
package com.ralvevex.app4023.fragment.shop.subproduct;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.eventbus.shop.GoToShopCategoriesEvent;
import com.ralvevex.app4023.model.eventbus.shop.GoToSubCategoriesEvent;
import com.ralvevex.app4023.model.shop.GoToCartEvent;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.ColorButtonHelper;
import com.ralvevex.app4023.util.Logger;

import org.greenrobot.eventbus.EventBus;

public class ShoppingDialogFragment extends DialogFragment {

    public final static String TAG = ShoppingDialogFragment.class.getName();

    public final static String CATEGORY_EXIST_KEY = "CATEGORY_EXIST_KEY";

    /**
     * Passing the flag through arguments rather than a field lets it survive the fragment being
     * recreated by the system.
     */
    public static ShoppingDialogFragment newInstance(boolean isCategoryExist) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(CATEGORY_EXIST_KEY, isCategoryExist);
        ShoppingDialogFragment fragment = new ShoppingDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.continue_shopping_btn)
    Button mContinueShoppingBtn;
    @BindView(R.id.chose_additional_product_btn)
    Button mChoseAdditionslProductBtn;
    @BindView(R.id.go_to_cart_btn)
    Button mGoToCartBtn;

    private boolean mIsCategoriesExist;

    private MenuController mMenuController;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // Must run before onCreateDialog, because initViews reads the brand colour from this
        // controller.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.content_shopping_dialog_fragment, null);
        // Binding has to happen before initViews, which styles and may hide the bound buttons.
        ButterKnife.bind(this, view);
        mIsCategoriesExist = getArguments().getBoolean(CATEGORY_EXIST_KEY);
        initViews();
        dialogBuilder.setView(view);
        AlertDialog dialog = dialogBuilder.create();
        // The title feature is requested on the dialog's window before the dialog is returned and
        // shown.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    private void initViews() {
        int brandColor = mMenuController.getBrandColor();
        Resources res = getResources();
        ColorButtonHelper.setStateDrawable(brandColor, res, mChoseAdditionslProductBtn,
                mContinueShoppingBtn, mGoToCartBtn);
        // With no categories the "choose additional product" option is removed from the layout
        // entirely (GONE), so only two buttons remain.
        if (!mIsCategoriesExist)
            mChoseAdditionslProductBtn.setVisibility(View.GONE);
    }

    @OnClick(R.id.continue_shopping_btn)
    public void onContinueShoppingClicked() {
        // Dismisses before posting, so whichever screen handles the event is not left with this
        // dialog on top.
        dismiss();
        EventBus.getDefault().post(new GoToShopCategoriesEvent());
    }

    @OnClick(R.id.chose_additional_product_btn)
    public void onChoseAdditionalShoppingClicked() {
        dismiss();
        EventBus.getDefault().post(new GoToSubCategoriesEvent());
    }

    @OnClick(R.id.go_to_cart_btn)
    public void onGoToCartClicked() {
        dismiss();
        EventBus.getDefault().post(new GoToCartEvent());
    }
}
