/*
 * Supplies the flowers look by overriding AbstractTemplate hooks. Unlike the light fashion style,
 * it fills surfaces with the brand color and puts white text on them. Its drawer is a two-column
 * grid with flowers icons returned per section. Shop products and cart rows are single-column
 * lists split by dividers. The class keeps no state, and each method either returns a resource id
 * or object or styles the views passed to it.
 */
package com.ralvevex.app4023.model.template;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.DrawerItem;
import com.ralvevex.app4023.model.shop.ShopProductModel;
import com.ralvevex.app4023.recycler.adapter.drawer.BaseDrawerAdapter;
import com.ralvevex.app4023.recycler.adapter.drawer.FlowersDrawerAdapter;
import com.ralvevex.app4023.recycler.adapter.shop.FilteredProductsListAdapter;
import com.ralvevex.app4023.recycler.adapter.shop.ProductFlowersAdapter;
import com.ralvevex.app4023.recycler.decoration.GridDividerItemDecoration;
import com.ralvevex.app4023.recycler.holder.drawer.FlowersDrawerViewHolder;
import com.ralvevex.app4023.util.stylefactory.ButtonStyleFactory;
import com.ralvevex.app4023.view.BadgeView;
import com.ralvevex.app4023.view.RecyclerViewWithEmptyPlaceholder;

import java.util.ArrayList;
import java.util.List;

class FlowersTemplate extends AbstractTemplate {

    @Override
    public boolean isFullWidthDrawer() {
        return true;
    }

    @Override
    public RecyclerView.LayoutManager getDrawerLayoutManager(final Context context) {
        // Two spans make the drawer a grid of two items per row, which the flowers drawer
        // adapter's cells must fit.
        return new GridLayoutManager(context, 2);
    }

    @Override
    public BaseDrawerAdapter<FlowersDrawerViewHolder> getDrawerAdapter(List<DrawerItem> data, @ColorInt int brandColor) {
        return new FlowersDrawerAdapter(data, brandColor);
    }

    /**
     * The drawer section icons are returned boxed as Integer, matching the overridden signatures.
     * Each section maps to its own flowers-specific drawable.
     */
    @Override
    public Integer drawerFeedIcon() {
        return R.drawable.ic_flowers_news_feed;
    }

    @Override
    public Integer drawerShopIcon() {
        return R.drawable.ic_flowers_shop;
    }

    @Override
    public Integer drawerGalleryIcon() {
        return R.drawable.ic_flowers_gallery;
    }

    @Override
    public Integer drawerChatIcon() {
        return R.drawable.ic_flowers_chat;
    }

    @Override
    public Integer drawerMyProfileIcon() {
        return R.drawable.ic_flowers_my_account;
    }

    @Override
    public Integer drawerAboutIcon() {
        return R.drawable.ic_flowers_about;
    }

    @Override
    public Integer drawerMyAccountIcon() {
        return R.drawable.ic_flowers_settings;
    }

    @Override
    public Integer drawerBookingIcon() {
        return R.drawable.ic_flowers_booking;
    }

    @Override
    public Integer drawerEventsIcon() {
        return R.drawable.ic_event_flowers;
    }

    @Override
    public int drawerIconId() {
        return R.drawable.ic_flowers_drawer;
    }

    @Override
    public void initFooterLogo(ImageView footerLogo) {
        // The cast needs a RelativeLayout parent. The -1 is RelativeLayout.TRUE, which centers the
        // logo both ways once the params are set back.
        RelativeLayout.LayoutParams logoParams = (RelativeLayout.LayoutParams)footerLogo.getLayoutParams();
        logoParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        footerLogo.setLayoutParams(logoParams);
    }

    @Override
    public void initToolbarStyle(AppCompatActivity activity, Toolbar toolbar, @ColorInt int brandColor) {
        // The toolbar is a solid brand color with no icon tinting, unlike light templates that
        // tint icons instead.
        toolbar.setBackgroundColor(brandColor);
    }

    @Override
    public void initCartIcon(ImageView cartIcon, BadgeView cartBadge, @ColorInt int brandColor) {
        // The cart icon is not color-filtered. The badge inverts the brand scheme with a white
        // fill and brand-colored text, so it stands out on the brand-colored toolbar.
        cartIcon.setImageResource(R.drawable.ic_flowers_cart);
        cartBadge.setBadgeBackgroundColor(Color.WHITE);
        cartBadge.setTextColor(brandColor);
    }

    @Override
    public int feedLikeIconNormal() {
        return R.drawable.ic_flowers_feed_like_normal;
    }

    @Override
    public int feedLikeIconPressed() {
        return R.drawable.ic_flowers_feed_like_pressed;
    }

    @Override
    public int feedCommentsIcon() {
        return R.drawable.ic_flowers_feed_comments;
    }

    @Override
    public int feedShareIcon() {
        return R.drawable.ic_flowers_feed_share;
    }

    @Override
    public void initShopCategoriesRecycler(RecyclerViewWithEmptyPlaceholder recycler) {
        // nothing to do
    }

    @Override
    public int shopCategoryLayoutItemId() {
        return R.layout.item_shop_category_flowers;
    }

    @Override
    public void initProductListRecycler(RecyclerView recycler) {
        Context context = recycler.getContext();
        // Products show one per row in a vertical list, each separated by the default theme list
        // divider.
        recycler.addItemDecoration(new DividerItemDecoration(recycler.getContext(),
                DividerItemDecoration.VERTICAL));
        recycler.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public List<RecyclerView.ItemDecoration> getItemDecorations(final Context context) {
        // Builds a fresh list on each call through an anonymous ArrayList subclass whose
        // initializer adds a single GridDividerItemDecoration. The subclass holds the given
        // context.
        return new ArrayList<RecyclerView.ItemDecoration>() {
            {
                add(new GridDividerItemDecoration(context));
            }
        };
    }

    @Override
    public FilteredProductsListAdapter getProductListAdapter(List<ShopProductModel> products, MenuController menuController) {
        // Besides the products and menu controller, the adapter gets the add-to-cart text resource
        // id from the base template's addToCartTextId().
        return new ProductFlowersAdapter(products, menuController, addToCartTextId());
    }

    @Override
    public int cartProductLayoutItemId() {
        return R.layout.item_cart_product_flowers;
    }

    @Override
    public void initCartRecycler(RecyclerView recycler) {
        // Cart rows use a plain vertical list with the default divider, not a custom divider
        // drawable.
        recycler.setLayoutManager(new LinearLayoutManager(recycler.getContext()));
        recycler.addItemDecoration(new DividerItemDecoration(recycler.getContext(),
                DividerItemDecoration.VERTICAL));
    }

    @Override
    public void initCartCheckoutButton(Activity activity, TextView checkoutButton, @ColorInt int brandColor) {
        // A filled, rounded brand-colored background is paired with white text so the label
        // contrasts with the fill.
        checkoutButton.setBackground(
                ButtonStyleFactory.filledRoundedButtonBg(activity.getResources(), brandColor));
        checkoutButton.setTextColor(Color.WHITE);
    }

    @Override
    public int businessAboutLogoBackground() {
        return R.drawable.ic_about_logo_flowers;
    }

    @Override
    public void initAboutBottomButton(View container, TextView textView, @ColorInt int brandColor) {
        container.setBackground(
                ButtonStyleFactory.filledRoundedButtonBg(container.getResources(), brandColor));
        textView.setTextColor(Color.WHITE);
    }

    @Override
    public void initAllBusinessBottomButton(View container, TextView textView, @DrawableRes int normalDrawableId, @DrawableRes int pressedDrawableId, @ColorInt int brandColor) {
        // This reuses the about-button fill, then tints the leading icon white rather than the
        // brand color, so it stays visible on the brand-colored background.
        initAboutBottomButton(container, textView, brandColor);
        textView.setCompoundDrawablesWithIntrinsicBounds(ButtonStyleFactory.addAboutIcon(textView.getContext(), normalDrawableId, pressedDrawableId, Color.WHITE), null, null, null);
    }

    @Override
    public void initBusinessAboutButton(View container, TextView aboutText, ImageView arrow, @ColorInt int brandColor) {
        // This uses the same filled rounded style and white text as the other about buttons, so
        // all business buttons look alike.
        container.setBackground(
                ButtonStyleFactory.filledRoundedButtonBg(container.getResources(), brandColor));
        aboutText.setTextColor(Color.WHITE);
    }

    @Override
    public int editMyProfileIcon() {
        return R.drawable.ic_flowers_profile_edit;
    }

    @Override
    public int logOutMyProfileIcon() {
        return R.drawable.ic_flowers_profile_logout;
    }
}
