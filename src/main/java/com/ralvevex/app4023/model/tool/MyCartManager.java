/*
 * Keeps the shopping cart as a list of product entries and applies the add, increment, decrement
 * and remove actions that its static entry points receive along with a MenuController. Each entry
 * point gets the controller's cart manager, changes the cart or the passed product's
 * quantityInCart, and then calls invalidateOptionsMenu on the controller's activity so the options
 * menu is rebuilt. Adds are checked against stock: against the picked dimension's stock when one
 * is set, otherwise against the product's stock, with quantities summed across all matching cart
 * entries. A refused add shows an out-of-stock toast instead.
 */
package com.ralvevex.app4023.model.tool;

import android.support.v7.app.AppCompatActivity;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.shop.ShopDimensionModel;
import com.ralvevex.app4023.model.shop.ShopProductModel;
import com.ralvevex.app4023.model.shop.ShopSubProductModel;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.toast.ShowToastHelper;
import com.ralvevex.app4023.util.toast.ToastType;

import java.util.ArrayList;
import java.util.List;

public class MyCartManager {

    /**
     * Lets the two add paths share one stock check while differing in what they change once it
     * passes.
     */
    private interface OnProductAddedToCartListener {
        void onProductAdded(MyCartManager cartManager, ShopProductModel product);
    }

    private static final String TAG = MyCartManager.class.getSimpleName();
    
    /**
     * Not final because setCart replaces it; cart() hands out this same list, not a copy.
     */
    private List<ShopProductModel> mCart = new ArrayList<>();

    public static void tryToRemoveWishFromCart(MenuController menuController, int wishedProductId) {
        menuController.getMyCartManager().tryToRemoveWishFromCart(wishedProductId);
    }
    
    public static void onProductQuantityIncremented(MenuController menuController, ShopProductModel product) {
        Logger.v(TAG, "onProductQuantityIncremented, " + product);
        onProductAddedToCartAction(menuController, product, new OnProductAddedToCartListener() {
            @Override
            public void onProductAdded(MyCartManager cartManager, ShopProductModel product) {
                // Only the passed product's count is raised; the cart entry is not looked up or
                // changed on this path.
                product.setQuantityInCart(product.quantityInCart() + 1);
            }
        });
    }
    
    public static void onProductAddedToCart(MenuController menuController, ShopProductModel product) {
        Logger.v(TAG, "onProductAdded, " + product);
        onProductAddedToCartAction(menuController, product, new OnProductAddedToCartListener() {
            @Override
            public void onProductAdded(MyCartManager cartManager, ShopProductModel product) {
                cartManager.increaseQuantity(product);
            }
        });
    }
    
    private static void onProductAddedToCartAction(MenuController menuController, ShopProductModel product, OnProductAddedToCartListener onProductAddedToCartListener) {
        Logger.v(TAG, "onProductAddedToCartAction, " + product);
        boolean canAddProduct;
        int errorStringRes;
        // A picked dimension decides both which stock is checked and which out-of-stock message is
        // shown.
        ShopDimensionModel pickedDimension = product.pickedDimension();
    
        MyCartManager cartManager = menuController.getMyCartManager();
        if (pickedDimension != null) {
            canAddProduct = cartManager.canAddOneMoreDimension(pickedDimension);
            errorStringRes = R.string.PRODUCT_SIZE_IS_OUT_OF_STOCK;
        } else {
            canAddProduct = cartManager.canAddOneMoreProduct(product);
            errorStringRes = R.string.PRODUCT_IS_OUT_OF_STOCK;
        }
    
        AppCompatActivity activity = menuController.getActivity();
        if (canAddProduct) {
            // The listener runs, and the menu is refreshed, only after the stock check passes.
            onProductAddedToCartListener.onProductAdded(cartManager, product);
            activity.invalidateOptionsMenu();
        } else {
            ShowToastHelper.show(activity, errorStringRes, ToastType.INFO);
        }
    }
    
    public static void onProductRemovedFromCart(MenuController menuController, ShopProductModel product) {
        Logger.v(TAG, "onProductRemovedFromCart, " + product);
        // The passed product is zeroed first, but removeProduct looks at the cart entry's own
        // count, so an entry holding more than one is not removed.
        product.setQuantityInCart(0);
        menuController.getMyCartManager().removeProduct(product);
        menuController.getActivity().invalidateOptionsMenu();
    }
    
    public static void onProductQuantityDecremented(MenuController menuController, ShopProductModel product) {
        Logger.v(TAG, "onProductQuantityDecremented, " + product);
        menuController.getMyCartManager().decreaseQuantity(product);
        menuController.getActivity().invalidateOptionsMenu();
    }
    
    public static void onSubProductRemoved(MenuController menuController, ShopProductModel product, ShopSubProductModel subProduct) {
        menuController.getMyCartManager().removeSubProduct(product, subProduct);
        menuController.getActivity().invalidateOptionsMenu();
    }
    
    /**
     * Clears the wished flag on every cart entry with that id, not just the first one.
     */
    private void tryToRemoveWishFromCart(int wishedProductId) {
        for (ShopProductModel model : mCart) {
            if (model.id() == wishedProductId && model.isWished()) {
                model.setIsWished(false);
            }
        }
    }
    
    /**
     * Returns the index of the first entry that equals the model and holds at most one; entries
     * with larger counts are skipped, and -1 means none was found.
     */
    private int findIndexToRemove(ShopProductModel model) {
        int result = -1;
        for (int i = 0; i < mCart.size(); i++) {
            ShopProductModel cartModel = mCart.get(i);
            if (model.equals(cartModel) && cartModel.quantityInCart() <= 1) {
                result = i;
                break;
            }
        }
        return result;
    }
    
    private ShopProductModel find(ShopProductModel model) {
        for (ShopProductModel cartModel : mCart) {
            if (model.equals(cartModel)) {
                return cartModel;
            }
        }
        return null;
    }
    
    /**
     * Returns null when the product has no picked sub-products or none of them equals the one
     * given.
     */
    private ShopSubProductModel findSubProduct(ShopProductModel product, ShopSubProductModel subProduct) {
        List<ShopSubProductModel> pickedSubProducts = product.pickedSubProducts();
        if (pickedSubProducts == null || pickedSubProducts.isEmpty()) {
            return null;
        }
        for (ShopSubProductModel picked : pickedSubProducts) {
            if (subProduct.equals(picked)) {
                return picked;
            }
        }
        return null;
    }
    
    /**
     * When an equal entry exists, both that entry and the passed model count up by one, and the
     * entry takes its prices from the model. Otherwise the model is set to 1, and a new
     * ShopProductModel built from it is stored as the entry.
     */
    private void increaseQuantity(ShopProductModel model) {
        ShopProductModel foundModel = find(model);
        if (foundModel != null) {
            foundModel.setQuantityInCart(foundModel.quantityInCart() + 1);
            foundModel.updatePrices(model);
            model.setQuantityInCart(model.quantityInCart() + 1);
        } else {
            model.setQuantityInCart(1);
            ShopProductModel copyProduct = new ShopProductModel(model);
            mCart.add(copyProduct);
        }
    }
    
    /**
     * The decision uses the passed model's count, not the entry's: at 1 the entry is removed,
     * otherwise only the passed model is decremented. A product with no entry in the cart is left
     * unchanged.
     */
    private void decreaseQuantity(ShopProductModel model) {
        ShopProductModel foundModel = find(model);
        if (foundModel != null) {
            int quantityInCart = model.quantityInCart();
            if (quantityInCart == 1) {
                removeProduct(model);
            } else {
                model.setQuantityInCart(quantityInCart - 1);
            }
        }
    }
    
    private void removeProduct(ShopProductModel model) {
        int indexToRemove = findIndexToRemove(model);
        if (indexToRemove != -1) {
            mCart.remove(indexToRemove);
        }
    }
    
    private void removeSubProduct(ShopProductModel product, ShopSubProductModel subProduct) {
        ShopProductModel foundModel = find(product);
        if (foundModel != null) {
            ShopSubProductModel foundSubProduct = findSubProduct(foundModel, subProduct);
            if (foundSubProduct != null) {
                // Both counters are cleared before the sub-product leaves the entry's picked list.
                foundSubProduct.clearNumberOfNonFree();
                foundSubProduct.clearNumberOfFree();
                foundModel.removePickedSubProduct(foundSubProduct);
            }
        }
    }
    
    public boolean isEmpty() {
        return mCart.isEmpty();
    }
    
    public void clear() {
        mCart.clear();
    }

    /**
     * Sums quantityInCart over all entries; for example, entries holding 2 and 3 give 5.
     */
    public int totalQuantity() {
        int totalSize = 0;
        for (ShopProductModel singleProduct : mCart) {
            totalSize += singleProduct.quantityInCart();
        }
        return totalSize;
    }
    
    public List<ShopProductModel> cart() {
        return mCart;
    }
    
    /**
     * True when the product itself has nonzero stock with room for one more, or when any of its
     * dimensions has room. For example, product stock 0 with one dimension of stock 2 and 1 in the
     * cart gives true.
     */
    public boolean canProductBeAdded(ShopProductModel baseProduct) {
        boolean isAnyAllowedDimensionExist = false;
        List<ShopDimensionModel> dimensions = baseProduct.dimensions();
        if (dimensions != null && !dimensions.isEmpty()) {
            for (ShopDimensionModel dimension : dimensions) {
                if (canAddOneMoreDimension(dimension)) {
                    isAnyAllowedDimensionExist = true;
                    break;
                }
            }
        }
        
        boolean canAddProduct = false;
        
        if (baseProduct.quantity() != 0 && canAddOneMoreProduct(baseProduct)) {
            canAddProduct = true;
        }
        
        return canAddProduct || isAnyAllowedDimensionExist;
    }
    
    private boolean canAddOneMoreProduct(ShopProductModel product) {
        int quantitiesInCart = productQuantitiesInCart(product.id());
        // One more is allowed while the cart total is below the stock; for example, stock 3 with 2
        // in the cart gives true, and with 3 gives false.
        return quantitiesInCart < product.quantity();
    }
    
    private boolean canAddOneMoreDimension(ShopDimensionModel dimension) {
        // For example, dimension stock 2 with entries holding 1 and 1 of it gives false.
        int quantitiesInCart = dimensionQuantitiesInCart(dimension.id());
        return quantitiesInCart < dimension.quantity();
    }
    
    /**
     * Entries with the same product id count together even when they differ by dimension or
     * sub-products.
     */
    private int productQuantitiesInCart(int productId) {
        int quantitiesInCart = 0;
        for (ShopProductModel modelInCart : mCart) {
            if (modelInCart.id() == productId) {
                quantitiesInCart += modelInCart.quantityInCart();
            }
        }
        return quantitiesInCart;
    }
    
    private int dimensionQuantitiesInCart(int dimensionId) {
        int quantitiesInCart = 0;
        for (ShopProductModel modelInCart : mCart) {
            ShopDimensionModel pickedDimension = modelInCart.pickedDimension();
            // Entries without a picked dimension never count toward any dimension's total.
            if (pickedDimension == null) {
                continue;
            }
            if (pickedDimension.id() == dimensionId) {
                quantitiesInCart += modelInCart.quantityInCart();
            }
        }
        return quantitiesInCart;
    }

    public void setCart(List<ShopProductModel> order) {
        // The given list itself becomes the cart, so later changes through either reference affect
        // the cart.
        this.mCart = order;
    }
}
