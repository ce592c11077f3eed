/*
 * Base class for the product-list adapters. It holds the current product list and serves the count
 * and item lookup from it. It passes search queries to a ProductsListFilter that was built from
 * the initial list and this adapter. Subclasses only create and bind holders, and they read
 * products through getProductByPosition.
 */
package com.ralvevex.app4023.recycler.adapter.shop;

import android.support.v7.widget.RecyclerView;

import com.ralvevex.app4023.model.shop.ShopProductModel;
import com.ralvevex.app4023.recycler.filter.ProductsListFilter;

import java.util.List;

public abstract class FilteredProductsListAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    private final ProductsListFilter mFilter;
    private List<ShopProductModel> mProducts;

    public FilteredProductsListAdapter(List<ShopProductModel> products) {
        mProducts = products;
        mFilter = new ProductsListFilter(products, this);
    }

    /**
     * Only swaps the reference. From then on the count and lookups read the new list.
     */
    public void setList(List<ShopProductModel> products) {
        mProducts = products;
    }

    public void filterList(String query) {
        mFilter.filter(query);
    }

    ShopProductModel getProductByPosition(int position) {
        return mProducts.get(position);
    }

    @Override
    public int getItemCount() {
        return mProducts.size();
    }
}
