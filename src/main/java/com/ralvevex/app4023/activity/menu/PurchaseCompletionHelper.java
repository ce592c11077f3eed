/*
 * Runs the steps after a purchase completes: it empties the cart, navigates to the home page, asks
 * for the rate dialog and shows a success toast.
 */
package com.ralvevex.app4023.activity.menu;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.util.toast.ShowToastHelper;
import com.ralvevex.app4023.util.toast.ToastType;

public class PurchaseCompletionHelper {

    public static void onPurchaseCompleted(MenuController menuController) {
        // The cart is cleared before navigating, so the home page does not show the purchased
        // items.
        menuController.getMyCartManager().clear();
        menuController.getNavigationController().goHomePage();
        menuController.getNavigationController().attemptShowRateDialog();
        ShowToastHelper.show(menuController.getActivity(), R.string.PURCHASE_COMPLETED, ToastType.SUCCESS);
    }
}
