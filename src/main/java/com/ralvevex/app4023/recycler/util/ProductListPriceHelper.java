/*
 * Fills the price, old price, "starts from" label and discount badge of shop product rows.
 * Products with dimensions are shown by their cheapest dimension in the chosen currency, and
 * others by the product itself. Either way, the text goes through showOldNewPrices, which reads
 * the base price through a PriceProvider and the discounted price from the Discountable. The two
 * providers let the same display code read either a product's lowest price or a single dimension's
 * price. When isPriceHidden is true, the entry points that take it change nothing except hiding
 * priceView where it is a parameter.
 */
package com.ralvevex.app4023.recycler.util;

import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ralvevex.app4023.model.settings.Currency;
import com.ralvevex.app4023.model.shop.Discountable;
import com.ralvevex.app4023.model.shop.ShopDimensionModel;
import com.ralvevex.app4023.model.shop.ShopProductModel;
import com.ralvevex.app4023.util.PriceFormatter;
import com.ralvevex.app4023.util.Utils;

public class ProductListPriceHelper {

    public interface PriceProvider {

        double getPrice(int currencyId);
    }

    private static class ModelPriceProvider implements PriceProvider {

        private final ShopProductModel mModel;

        ModelPriceProvider(ShopProductModel model) {
            mModel = model;
        }

        @Override
        public double getPrice(int currencyId) {
            // The product-level base price is the product's lowest price for the currency.
            return mModel.lowestPrice(currencyId);
        }
    }

    public static class DimensionPriceProvider implements PriceProvider {

        private final ShopDimensionModel mModel;

        public DimensionPriceProvider(ShopDimensionModel model) {
            mModel = model;
        }

        @Override
        public double getPrice(int currencyId) {
            return mModel.price(currencyId);
        }
    }

    public static void showListProductDiscount(boolean isPriceHidden, ShopProductModel model, Currency currency,
                                               TextView startsFromLabel, TextView discountView) {
        if (!isPriceHidden) {
            String discountText = null;
            if (model.hasDimensions()) {
                ShopDimensionModel lowestPriceDimension = model.lowestPriceDimension(currency.id());
                // With dimensions, the label is aligned to the end when the cheapest dimension is
                // discounted and to the start otherwise. Without dimensions, its gravity is left
                // unchanged.
                startsFromLabel.setGravity(lowestPriceDimension.isDiscount() ? Gravity.END : Gravity.START);
                if (lowestPriceDimension.isDiscount()) {
                    // The badge shows the raw discount value followed by a percent sign, so 15
                    // becomes "15%". discountText stays null when no discount applies, which hides
                    // the badge.
                    discountText = lowestPriceDimension.discount() + "%";
                }
            } else if (model.isDiscount()) {
                discountText = model.discount() + "%";
            }
            if (!Utils.isEmpty(discountText)) {
                discountView.setVisibility(View.VISIBLE);
                discountView.setText(discountText);
            } else {
                discountView.setVisibility(View.GONE);
            }
        }
    }

    public static void showListProductPrices(boolean isPriceHidden, ShopProductModel model, Currency currency,
                                             TextView startsFromLabel, TextView priceView, TextView oldPriceView) {
        priceView.setVisibility(isPriceHidden ? View.GONE : View.VISIBLE);
        if (!isPriceHidden) {
            // Purchased products show the stored symbol and total as they are, without
            // PriceFormatter, and the old price view and the label are not touched.
            if (model.isPurchase()) {
                priceView.setText(model.purchasedCurrencySymbol() + model.purchasedTotalPrice());
            } else {
                boolean hasDimensions = model.hasDimensions();
                // startsFromLabel may be null. INVISIBLE rather than GONE keeps the label's space
                // in the row layout.
                if(startsFromLabel != null)
                    startsFromLabel.setVisibility(hasDimensions ? View.VISIBLE : View.INVISIBLE);
                if (hasDimensions) {
                    ShopDimensionModel lowestPriceDimension = model.lowestPriceDimension(currency.id());
                    // false is passed because the hidden case was already handled above.
                    showDimensionPrices(false, lowestPriceDimension, currency, priceView, oldPriceView);
                } else {
                    showOldNewPrices(currency, model, priceView, oldPriceView, new ModelPriceProvider(model));
                }
            }
        }
    }

    public static void showDimensionPrices(boolean isPriceHidden, ShopDimensionModel dimension, Currency currency,
                                           TextView priceView, TextView oldPriceView) {
        priceView.setVisibility(isPriceHidden ? View.GONE : View.VISIBLE);
        if (!isPriceHidden) {
            showOldNewPrices(currency, dimension, priceView, oldPriceView, new DimensionPriceProvider(dimension));
        }
    }

    public static void showOldNewPrices(Currency currency, Discountable discountable,
                                        TextView priceView, TextView oldPriceView,
                                        PriceProvider priceProvider) {
        double price = priceProvider.getPrice(currency.id());
        if (discountable.isDiscount()) {
            oldPriceView.setVisibility(View.VISIBLE);
            oldPriceView.setText(PriceFormatter.format(currency, price));
            // The strike-through flag is OR-ed into the existing paint flags, so the other flags
            // stay set.
            int flags = oldPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG;
            oldPriceView.setPaintFlags(flags);
        } else {
            oldPriceView.setVisibility(View.GONE);
        }
        // The main price is the discounted price for the currency, set whether or not a discount
        // applies.
        priceView.setText(PriceFormatter.format(currency, discountable.discountedPrice(currency.id())));
    }
}
