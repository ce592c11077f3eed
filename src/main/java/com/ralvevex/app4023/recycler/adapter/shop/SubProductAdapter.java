/*
 * Lists the sub-products of one product, each row bound by SubProductViewHolder. The layout choice
 * and behaviour options are fixed at construction and passed unchanged to every holder. These are
 * the parent product, the MenuController, a shared ViewBinderHelper, an optional removal-event
 * builder, an update listener, and two flags for editing quantities and purchase mode. The
 * sub-product list belongs to the caller and is read by position and size.
 */
package com.ralvevex.app4023.recycler.adapter.shop;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.eventbus.shop.CartSubProductRemovedEvent;
import com.ralvevex.app4023.model.shop.ShopProductModel;
import com.ralvevex.app4023.model.shop.ShopSubProductModel;
import com.ralvevex.app4023.recycler.OnUpdateListener;
import com.ralvevex.app4023.recycler.holder.shop.SubProductViewHolder;
import com.chauthai.swipereveallayout.ViewBinderHelper;

import java.util.List;

public class SubProductAdapter extends RecyclerView.Adapter<SubProductViewHolder> {
    
    private final List<ShopSubProductModel> mSubProducts;
    /**
     * Passed to the holders unchanged. The adapter itself never branches on this flag or on
     * mIsPurchase.
     */
    private final boolean mCanEditQuantities;
    private final boolean mIsPurchase;
    private final MenuController mMenuController;
    /**
     * May be null. A null builder selects the plain row layout. A non-null builder selects the
     * swipe layout and is also handed to each holder.
     */
    private final CartSubProductRemovedEvent.Builder mCartSubProductRemovedBuilder;
    private final OnUpdateListener mOnUpdateListener;
    private final ShopProductModel mProduct;
    /**
     * One helper per adapter, shared by every holder it creates.
     */
    private final ViewBinderHelper mViewBinderHelper = new ViewBinderHelper();
    
    public SubProductAdapter(ShopProductModel product, List<ShopSubProductModel> subProducts, MenuController controller, 
            CartSubProductRemovedEvent.Builder builder, OnUpdateListener onUpdateListener, boolean canEditQuantities, 
            boolean isPurchase) {
        mProduct = product;
        mSubProducts = subProducts;
        mMenuController = controller;
        mCartSubProductRemovedBuilder = builder;
        mOnUpdateListener = onUpdateListener;
        mCanEditQuantities = canEditQuantities;
        mIsPurchase = isPurchase;
    }

    @Override
    public SubProductViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // For example, a null builder inflates item_subproduct, and any non-null builder inflates
        // item_subproduct_swipe.
        int layoutId = mCartSubProductRemovedBuilder == null ? R.layout.item_subproduct : R.layout.item_subproduct_swipe;
        View root = inflater.inflate(layoutId, parent, false);
        return new SubProductViewHolder(root, mProduct, mMenuController, mViewBinderHelper, mCartSubProductRemovedBuilder, 
                mOnUpdateListener, mCanEditQuantities, mIsPurchase);
    }

    @Override
    public void onBindViewHolder(SubProductViewHolder holder, int position) {
        // Each holder gets only its own sub-product. The product-level context came in through the
        // constructor.
        ShopSubProductModel subProduct = mSubProducts.get(position);
        holder.bind(subProduct);
    }

    @Override
    public int getItemCount() {
        return mSubProducts.size();
    }
    
}
