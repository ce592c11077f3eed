/*
 * Shows the sub-product categories of one product, a message naming the categories that include
 * free items, and an add-to-cart button. The product comes from the fragment arguments. The list
 * and the message are both built from its sub-product categories. The button comes from the menu
 * controller's template and is coloured with the brand colour. A click fills the picked
 * sub-products, adds the product to the cart through MyCartManager, then refreshes the free
 * counts.
 */
package com.ralvevex.app4023.fragment.shop.subproduct;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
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
import com.ralvevex.app4023.model.shop.ShopProductModel;
import com.ralvevex.app4023.model.shop.ShopSubProductsCategory;
import com.ralvevex.app4023.model.tool.MyCartManager;
import com.ralvevex.app4023.recycler.adapter.shop.SubProductCategoryAdapter;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.ColoredSpannableGenerator;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.MultipleClickPreventer;
import com.ralvevex.app4023.util.RecyclerInitHelper;

import java.util.ArrayList;
import java.util.List;

public class SubProductCategoryListFragment extends Fragment implements View.OnClickListener {

    public final static String TAG = SubProductCategoryListFragment.class.getSimpleName();

    private final static String PRODUCT_EXTRA = "PRODUCT_EXTRA";

    /**
     * The product travels as a Serializable argument and is read back in onViewCreated, so it must
     * be serializable.
     */
    public static SubProductCategoryListFragment newInstance(ShopProductModel product) {
        SubProductCategoryListFragment fragment = new SubProductCategoryListFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(PRODUCT_EXTRA, product);
        fragment.setArguments(arguments);
        return fragment;
    }

    @BindView(R.id.sub_product_category_recycler)
    RecyclerView mSubProductCategoryRecycler;
    @BindView(R.id.free_sub_products_message)
    TextView mFreeSubProductsMessage;
    @BindColor(R.color.free_sub_products)
    int mFreeSubProductColor;
    @BindString(R.string.THIS_PRODUCT_HAS)
    String mStrThisProductHas;
    @BindString(R.string.FREE)
    String mStrFree;
    @BindString(R.string.SUBPRODUCTS_IN_SUBCATEGORY)
    String mStrSubProductsInSubcategory;
    @BindString(R.string.AND)
    String mStrAnd;
    @BindView(R.id.action_button_holder)
    FrameLayout mActionButtonHolder;

    private MenuController mMenuController;
    private ShopProductModel mProduct;
    private ColoredSpannableGenerator mSpanGenerator;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_sub_product_category_list, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // Created before initFreeSubProductsMessage, which colours each free category name with
        // this generator.
        mSpanGenerator = new ColoredSpannableGenerator(mFreeSubProductColor);
        mProduct = (ShopProductModel) getArguments().getSerializable(PRODUCT_EXTRA);
        // The adapter gets the same product instance, so picks made in the list change the
        // mProduct that onClick later adds to the cart.
        new RecyclerInitHelper(mSubProductCategoryRecycler).setHasFixedSize().addFourSquareBorderDivider()
                .setLinearLayout().setAdapter(new SubProductCategoryAdapter(mProduct, mMenuController));
        List<ShopSubProductsCategory> subProductsCategories = mProduct.subProductCategories();
        initFreeSubProductsMessage(subProductsCategories);
        // The template builds the button for this holder; the fragment attaches it itself after
        // setting the click listener.
        View actionButton = mMenuController.getTemplate().createAddToCartButton(getContext(), mActionButtonHolder, mMenuController.getBrandColor());
        actionButton.setOnClickListener(this);
        mActionButtonHolder.addView(actionButton);
    }

    private void initFreeSubProductsMessage(List<ShopSubProductsCategory> subProductsCategories) {
        List<String> freeSubCategories = getFreeSubCategories(subProductsCategories);
        // When no category has free items, the message keeps whatever visibility the layout gives
        // it and its text is not set.
        if (!freeSubCategories.isEmpty()) {
            mFreeSubProductsMessage.setVisibility(View.VISIBLE);
            Spannable freeSpan = mSpanGenerator.create(mStrFree.toUpperCase());
            CharSequence joinedSubCategories = getJoinedSubCategories(freeSubCategories);
            // Example: one free category "Sauces" gives "<has> FREE <in subcategory> Sauces", with
            // FREE upper-cased and both it and the name coloured.
            mFreeSubProductsMessage.setText(TextUtils.concat(mStrThisProductHas, " ", freeSpan, " ",
                    mStrSubProductsInSubcategory, " ", joinedSubCategories));
        }
    }

    /**
     * Keeps the names of categories whose numberOfFree is above zero, in list order; duplicate
     * names are kept.
     */
    private List<String> getFreeSubCategories(List<ShopSubProductsCategory> subProductCategories) {
        List<String> freeSubCategories = new ArrayList<>(subProductCategories.size());
        for (ShopSubProductsCategory category: subProductCategories) {
            if (category.numberOfFree() > 0) {
                freeSubCategories.add(category.name());
            }
        }
        return freeSubCategories;
    }

    private CharSequence getJoinedSubCategories(List<String> freeSubCategories) {
        CharSequence result;
        // Example with names A, B, C, D: the loop prefixes nothing, then ", ", ", ", then " and ",
        // giving "A, B, C and D" with each name coloured.
        switch (freeSubCategories.size()) {
            case 1:
                result = mSpanGenerator.create(freeSubCategories.get(0));
                break;
            case 2:
                result = TextUtils.concat(mSpanGenerator.create(freeSubCategories.get(0)),
                        " " , mStrAnd, " ", mSpanGenerator.create(freeSubCategories.get(1)));
                break;
            // Also covers size 0, which yields an empty string, though the caller only calls this
            // for a non-empty list.
            default:
                result = "";
                for (int i = 0; i < freeSubCategories.size(); i++) {
                    String and;
                    if (i == 0) {
                        and = "";
                    } else if (i == freeSubCategories.size() - 1) {
                        and = " " + mStrAnd + " ";
                    } else {
                        and = ", ";
                    }
                    Spannable coloredCategory = mSpanGenerator.create(freeSubCategories.get(i));
                    result = TextUtils.concat(result, and, coloredCategory);
                }
                break;
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // Set in onResume so the title is restored each time this screen returns to the front.
        this.getActivity().setTitle(R.string.SUBCATEGORIES);
    }

    @Override
    public void onClick(View view) {
        Logger.v(TAG, "onActionButtonClicked");
        // Blocks further clicks on the button so one tap cannot add the product twice.
        MultipleClickPreventer.prevent(view);
        // Order matters: picks are filled before the cart add, and free counts are refreshed only
        // after the product is in the cart.
        mProduct.fillPickedSubProducts();
        MyCartManager.onProductAddedToCart(mMenuController, mProduct);
        mProduct.refreshSubCategoriesNumberOfFree();
    }
}
