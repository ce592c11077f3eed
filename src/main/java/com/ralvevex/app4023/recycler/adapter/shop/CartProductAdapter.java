/*
 * Lists the products in a cart, binding one ShopProductModel per row through
 * CartProductViewHolder. The row layout is not fixed: each new holder uses the layout id returned
 * by the MenuController's current template. All holders share one ViewBinderHelper and the
 * OnUpdateListener passed in. The list belongs to the caller and is read by position for binding
 * and by size for the count.
 */
package com.ralvevex.app4023.recycler.adapter.shop;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.shop.ShopProductModel;
import com.ralvevex.app4023.recycler.OnUpdateListener;
import com.ralvevex.app4023.recycler.holder.shop.CartProductViewHolder;
import com.chauthai.swipereveallayout.ViewBinderHelper;

import java.util.List;

public class CartProductAdapter extends RecyclerView.Adapter<CartProductViewHolder> {

    private final MenuController mMenuController;
    /**
     * Stored as given, not copied. The count and contents are those of the caller's list at the
     * moment RecyclerView asks for them.
     */
    private final List<ShopProductModel> mList;
    private final OnUpdateListener mOnUpdateListener;
    /**
     * Created once per adapter, so every row goes through the same helper instance.
     */
    private final ViewBinderHelper mBinderHelper = new ViewBinderHelper();

    public CartProductAdapter(List<ShopProductModel> products, MenuController controller, OnUpdateListener onUpdateListener) {
        mList = products;
        mMenuController = controller;
        mOnUpdateListener = onUpdateListener;
    }

    @Override
    public CartProductViewHolder onCreateViewHolder(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // Read each time a holder is created, so the template in effect at that moment decides the
        // layout.
        int layoutResId = mMenuController.getTemplate().cartProductLayoutItemId();
        View root = inflater.inflate(layoutResId, container, false);
        return new CartProductViewHolder(root, mMenuController, mBinderHelper, mOnUpdateListener);
    }

    @Override
    public void onBindViewHolder(CartProductViewHolder holder, int position) {
        ShopProductModel product = mList.get(position);
        holder.bind(product);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
