/*
 * Narrows a product list to the names that contain the typed text and pushes the result into a
 * FilteredProductsListAdapter. performFiltering rebuilds one shared result list, and
 * publishResults hands that same list instance to the adapter and redraws it.
 */
package com.ralvevex.app4023.recycler.filter;

import android.widget.Filter;

import com.ralvevex.app4023.model.shop.ShopProductModel;
import com.ralvevex.app4023.recycler.adapter.shop.FilteredProductsListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProductsListFilter extends Filter {

    private final List<ShopProductModel> mProductsList;
    private final List<ShopProductModel> mFilteredProductsList;
    private final FilteredProductsListAdapter mAdapter;

    public ProductsListFilter(List<ShopProductModel> productsList, FilteredProductsListAdapter adapter) {
        mProductsList = productsList;
        mFilteredProductsList = new ArrayList<>();
        mAdapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // The same list object is cleared and refilled on each run rather than replaced. An empty
        // constraint matches every product, since any string contains the empty string.
        mFilteredProductsList.clear();
        final FilterResults results = new FilterResults();

        for (final ShopProductModel item : mProductsList) {
            // Names are lowercased and trimmed before the check, and the constraint is lowercased.
            if (item.name().toLowerCase().trim().contains(constraint.toString().toLowerCase())) {
                // Example: the name " Coffee Mug " and the constraint "MUG" compare as "coffee
                // mug" and "mug", so the product is kept.
                mFilteredProductsList.add(item);
            }
        }
        results.values = mFilteredProductsList;
        results.count = mFilteredProductsList.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        mAdapter.setList(mFilteredProductsList);
        mAdapter.notifyDataSetChanged();
    }
}
