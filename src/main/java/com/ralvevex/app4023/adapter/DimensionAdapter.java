/*
 * Fills each dimension row, in both the closed and the drop-down view, with the dimension's name,
 * an optional discount percentage and its prices. Both callbacks share one row builder, which
 * reuses recycled rows through a holder kept in the row's tag. The currency and the prices-hidden
 * setting are read from the menu controller on every bind, so a change shows on the next redraw.
 */
package com.ralvevex.app4023.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.settings.Currency;
import com.ralvevex.app4023.model.shop.ShopDimensionModel;
import com.ralvevex.app4023.recycler.util.ProductListPriceHelper;

import java.util.List;

public class DimensionAdapter extends ArrayAdapter<ShopDimensionModel> {

    private final LayoutInflater mInflater;
    private final MenuController mMenuController;

    public DimensionAdapter(Context context, int textViewResourceId, List<ShopDimensionModel> objects, MenuController menuController) {
        super(context, textViewResourceId, objects);
        mInflater = LayoutInflater.from(context);
        mMenuController = menuController;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return rowView(convertView, parent, position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return rowView(convertView, parent, position);
    }

    /**
     * Inflates item_dimension only when no recycled row is given; otherwise the holder stored as
     * the tag supplies the four text views, so the lookups run once per row.
     */
    private View rowView(View convertView, ViewGroup parent, int position) {
        View rowView = convertView;
        ViewHolder viewHolder;
        if (rowView == null) {
            viewHolder = new ViewHolder();
            rowView = mInflater.inflate(R.layout.item_dimension, parent, false);
            viewHolder.mTitleView = rowView.findViewById(R.id.title);
            viewHolder.mPercentsView = rowView.findViewById(R.id.percents);
            viewHolder.mOldPriceView = rowView.findViewById(R.id.old_price);
            viewHolder.mPriceView = rowView.findViewById(R.id.product_price);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }
        ShopDimensionModel dimension = getItem(position);
        viewHolder.mTitleView.setText(dimension.name());
        Currency currency = mMenuController.getCurrency();
        // The badge needs both a discounted dimension and a known currency: a discount of 15 shows
        // "15%", but with no currency the badge is gone. Its text is still set, so a recycled row
        // never keeps a stale value.
        boolean isDiscount = (dimension.isDiscount() && currency != null);
        viewHolder.mPercentsView.setVisibility(isDiscount ? View.VISIBLE : View.GONE);
        viewHolder.mPercentsView.setText(dimension.discount() + "%");
        boolean pricesAreHidden = mMenuController.appConfigStorage().appSettings().isPricesHidden();
        // Either the app setting or a missing currency hides prices, and the helper fills both
        // price views from this one flag.
        boolean hidePrice = pricesAreHidden || currency == null;
        ProductListPriceHelper.showDimensionPrices(hidePrice, dimension, currency, viewHolder.mPriceView, viewHolder.mOldPriceView);
        return rowView;
    }

    /**
     * Holds a row's child views; it is stored as the row tag and read back when the row is passed
     * in again as convertView.
     */
    private static class ViewHolder {
        private TextView mTitleView;
        private TextView mPercentsView;
        private TextView mOldPriceView;
        private TextView mPriceView;
    }
}
