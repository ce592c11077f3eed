/*
 * Concrete template that pairs the brand color as a solid fill with white foreground. The toolbar,
 * checkout button and about buttons get brand-colored backgrounds and white text. The product and
 * cart lists use a vertical LinearLayoutManager, and icons and layouts come from the default-named
 * resources. It keeps the standard-width drawer and supplies a NunitoSans font path. It inherits
 * the base class's no-op menu hooks and its null drawer icons, except the tours icon.
 */
package com.ralvevex.app4023.model.template;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.DrawerItem;
import com.ralvevex.app4023.model.shop.ShopProductModel;
import com.ralvevex.app4023.recycler.adapter.drawer.BaseDrawerAdapter;
import com.ralvevex.app4023.recycler.adapter.drawer.DefaultDrawerAdapter;
import com.ralvevex.app4023.recycler.adapter.shop.FilteredProductsListAdapter;
import com.ralvevex.app4023.recycler.adapter.shop.ProductAdapter;
import com.ralvevex.app4023.recycler.holder.drawer.DefaultDrawerViewHolder;
import com.ralvevex.app4023.util.stylefactory.ButtonStyleFactory;
import com.ralvevex.app4023.view.BadgeView;
import com.ralvevex.app4023.view.RecyclerViewWithEmptyPlaceholder;

import java.util.List;

public class DefaultTemplate extends AbstractTemplate {

    /**
     * Replaces the base class's null with a font path that callers receive unchanged.
     */
    @Override
    public String getFontName() {
        return "fonts/default/NunitoSans-Regular.ttf";
    }

    /**
     * Returning false makes the inherited initDrawerContainer leave the drawer's layout params as
     * they are.
     */
    @Override
    public boolean isFullWidthDrawer() {
        return false;
    }

    /**
     * Narrows the return type to the DefaultDrawerViewHolder form of BaseDrawerAdapter.
     */
    @Override
    public BaseDrawerAdapter<DefaultDrawerViewHolder> getDrawerAdapter(List<DrawerItem> data, int brandColor) {
        return new DefaultDrawerAdapter(data, brandColor);
    }

    /**
     * Only the background is set; the title and icon colors are left to the toolbar's theme.
     */
    @Override
    public void initToolbarStyle(AppCompatActivity activity, Toolbar toolbar, int brandColor) {
        toolbar.setBackgroundColor(brandColor);
    }

    /**
     * The cart icon itself is left as it is. The badge gets inverted colors: a white background
     * with brand-colored text, the reverse of the brand-colored toolbar.
     */
    @Override
    public void initCartIcon(ImageView cartIcon, BadgeView cartBadge, int brandColor) {
        cartBadge.setBadgeBackgroundColor(Color.WHITE);
        cartBadge.setTextColor(brandColor);
    }

    @Override
    public int feedLikeIconNormal() {
        return R.drawable.ic_default_feed_like_normal;
    }

    @Override
    public int feedLikeIconPressed() {
        return R.drawable.ic_default_feed_like_pressed;
    }

    @Override
    public int feedCommentsIcon() {
        return R.drawable.ic_default_feed_comments;
    }

    @Override
    public int feedShareIcon() {
        return R.drawable.ic_default_feed_share;
    }

    /**
     * Does nothing, unlike initProductListRecycler and initCartRecycler, which each set a layout
     * manager.
     */
    @Override
    public void initShopCategoriesRecycler(RecyclerViewWithEmptyPlaceholder recycler) {
    }

    @Override
    public int shopCategoryLayoutItemId() {
        return R.layout.item_shop_category_default;
    }

    /**
     * A RecyclerView without a layout manager lays out no items, so this must run before products
     * are shown. It builds a vertical list from the recycler's own context.
     */
    @Override
    public void initProductListRecycler(RecyclerView recycler) {
        recycler.setLayoutManager(new LinearLayoutManager(recycler.getContext()));
    }

    @Override
    public FilteredProductsListAdapter getProductListAdapter(List<ShopProductModel> products, MenuController menuController) {
        return new ProductAdapter(products, menuController);
    }

    @Override
    public int cartProductLayoutItemId() {
        return R.layout.item_cart_product;
    }

    @Override
    public void initCartRecycler(RecyclerView recycler) {
        recycler.setLayoutManager(new LinearLayoutManager(recycler.getContext()));
    }

    /**
     * Rounded brand-colored fill from ButtonStyleFactory with white text, the same style the about
     * buttons below use.
     */
    @Override
    public void initCartCheckoutButton(Activity activity, TextView checkoutButton, int brandColor) {
        checkoutButton.setBackground(ButtonStyleFactory.filledRoundedButtonBg(activity.getResources(), brandColor));
        checkoutButton.setTextColor(Color.WHITE);
    }

    @Override
    public int businessAboutLogoBackground() {
        return R.drawable.ic_about_logo_default;
    }

    @Override
    public void initAboutBottomButton(View container, TextView textView, int brandColor) {
        container.setBackground(ButtonStyleFactory.filledRoundedButtonBg(container.getResources(), brandColor));
        textView.setTextColor(Color.WHITE);
    }

    /**
     * Reuses initAboutBottomButton for the background and text color. It then sets the left
     * compound drawable, which ButtonStyleFactory.addAboutIcon builds from the normal and pressed
     * drawable IDs and white, and clears the other three drawables.
     */
    @Override
    public void initAllBusinessBottomButton(View container, TextView textView, @DrawableRes int normalDrawableId,
                                            @DrawableRes int pressedDrawableId, int brandColor) {
        initAboutBottomButton(container, textView, brandColor);
        textView.setCompoundDrawablesWithIntrinsicBounds(ButtonStyleFactory.addAboutIcon(textView.getContext(), normalDrawableId,
                pressedDrawableId, Color.WHITE), null, null, null);
    }

    /**
     * Same styling as initAboutBottomButton; the arrow view is not touched.
     */
    @Override
    public void initBusinessAboutButton(View container, TextView aboutText, ImageView arrow, int brandColor) {
        container.setBackground(ButtonStyleFactory.filledRoundedButtonBg(container.getResources(), brandColor));
        aboutText.setTextColor(Color.WHITE);
    }

    /**
     * The profile edit and logout icons are the default-named drawables.
     */
    @Override
    public int editMyProfileIcon() {
        return R.drawable.ic_default_profile_edit;
    }

    @Override
    public int logOutMyProfileIcon() {
        return R.drawable.ic_default_profile_logout;
    }

}
