/*
 * Base for visual templates that decide how screens are styled: drawer sizing and adapter,
 * toolbar, feed and profile icons, profile tabs, shop and cart lists, about buttons and marketing
 * dialog buttons. Subclasses must supply the abstract resource IDs, adapters and styling methods.
 * The concrete methods here act as defaults: no-op hooks, null drawer icons, a vertical drawer
 * layout manager and inflated buttons. No state is kept, and the brand color arrives as an
 * argument on each call. Some defaults call overridable methods: initDrawerContainer reads
 * isFullWidthDrawer, getShopCategoriesAdapter reads shopCategoryLayoutItemId, and
 * createAddToCartButton reads addToCartTextId.
 */
package com.ralvevex.app4023.model.template;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.DrawableRes;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.DrawerItem;
import com.ralvevex.app4023.model.account.UserProfile;
import com.ralvevex.app4023.model.feed.FeedModel;
import com.ralvevex.app4023.model.shop.ShopProductModel;
import com.ralvevex.app4023.recycler.adapter.drawer.BaseDrawerAdapter;
import com.ralvevex.app4023.recycler.adapter.feed.FeedAdapter;
import com.ralvevex.app4023.recycler.adapter.shop.FilteredProductsListAdapter;
import com.ralvevex.app4023.recycler.adapter.shop.ShopCategoryAdapter;
import com.ralvevex.app4023.util.MeasureUtils;
import com.ralvevex.app4023.util.stylefactory.ButtonStyleFactory;
import com.ralvevex.app4023.view.BadgeView;
import com.ralvevex.app4023.view.RecyclerViewWithEmptyPlaceholder;

import java.util.Collections;
import java.util.List;

public abstract class AbstractTemplate {

    public abstract boolean isFullWidthDrawer();

    /**
     * Changes nothing unless isFullWidthDrawer is true. The cast needs the container's layout
     * params to be DrawerLayout.LayoutParams, which holds when its parent is a DrawerLayout.
     */
    public void initDrawerContainer(RelativeLayout drawerContainer) {
        if (isFullWidthDrawer()) {
            DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) drawerContainer.getLayoutParams();
            params.width = DrawerLayout.LayoutParams.MATCH_PARENT;

            // The start margin is the negation of MeasureUtils.dp2px for 64, so the container
            // extends past its start edge by that amount while its width is MATCH_PARENT.
            int marginForFullWidth = -MeasureUtils.dp2px(drawerContainer.getResources(), 64);
            params.setMarginStart(marginForFullWidth);

            // Editing the params object alone does not relayout the view; setting it back makes
            // the view request a layout with the new width and margin.
            drawerContainer.setLayoutParams(params);
        }
    }

    public abstract void initToolbarStyle(AppCompatActivity activity, Toolbar toolbar, int brandColor);

    /**
     * The menu-item hooks default to doing nothing, so a template overrides only the items it
     * styles.
     */
    public void initSearchMenuItem(MenuItem menuItem, int brandColor) {
    }

    public void initChatAdminMenuItem(MenuItem menuItem, int brandColor) {
    }

    public void initDoneMenuItem(MenuItem doneItem, int brandColor) {
    }

    public abstract BaseDrawerAdapter getDrawerAdapter(List<DrawerItem> data, int brandColor);

    public abstract void initCartIcon(ImageView cartIcon, BadgeView cartBadge, int brandColor);

    @DrawableRes
    public abstract int feedLikeIconNormal();

    @DrawableRes
    public abstract int feedLikeIconPressed();

    @DrawableRes
    public abstract int feedCommentsIcon();

    @DrawableRes
    public abstract int feedShareIcon();

    /**
     * Default feed adapter. Note that the constructor takes userProfile before menuController, the
     * reverse of this method's parameter order.
     */
    public FeedAdapter getFeedAdapter(Context context, List<FeedModel> modelsList,
                                          MenuController menuController, UserProfile userProfile) {
        return new FeedAdapter(context, modelsList, userProfile, menuController);
    }

    public void initFooterLogo(ImageView footerLogo) {
    }

    /**
     * Default profile tabs use a brand-colored bar with white text in both the selected and
     * unselected states, so only the white indicator shows which tab is selected.
     */
    public void initMyProfileTabs(TabLayout tabLayout, int brandColor) {
        tabLayout.setBackgroundColor(brandColor);
        tabLayout.setTabTextColors(Color.WHITE, Color.WHITE);
        tabLayout.setSelectedTabIndicatorColor(Color.WHITE);
    }

    public abstract int editMyProfileIcon();

    public abstract int logOutMyProfileIcon();

    /**
     * Returns the immutable shared empty list, so callers must not add to the default result.
     */
    public List<RecyclerView.ItemDecoration> getItemDecorations(Context context) {
        return Collections.emptyList();
    }

    /**
     * Null by default; DefaultTemplate overrides this with a font asset path.
     */
    public String getFontName() {
        return null;
    }

    public abstract void initShopCategoriesRecycler(RecyclerViewWithEmptyPlaceholder recycler);

    /**
     * The adapter receives the subclass's shopCategoryLayoutItemId, so each template picks the
     * category row layout without overriding this method.
     */
    public ShopCategoryAdapter getShopCategoriesAdapter(MenuController menuController) {
        return new ShopCategoryAdapter(shopCategoryLayoutItemId(), menuController);
    }

    public abstract int shopCategoryLayoutItemId();

    public abstract void initProductListRecycler(RecyclerView recycler);

    public abstract FilteredProductsListAdapter getProductListAdapter(List<ShopProductModel> products, MenuController menuController);

    public abstract int cartProductLayoutItemId();

    public abstract void initCartRecycler(RecyclerView recycler);

    /**
     * Label used by createAddToCartButton; overriding it changes the button text without
     * rebuilding the button.
     */
    public int addToCartTextId() {
        return R.string.ADD_TO_CART;
    }

    public abstract void initCartCheckoutButton(Activity activity, TextView checkoutButton, int brandColor);

    public void initAboutUsToolbarShareButton(TextView shareButton) {
    }

    public abstract int businessAboutLogoBackground();

    public abstract void initAboutBottomButton(View container, TextView textView, int brandColor);

    public abstract void initAllBusinessBottomButton(View container, TextView textView, @DrawableRes int normalDrawableId,
                                                     @DrawableRes int pressedDrawableId, int brandColor);

    public abstract void initBusinessAboutButton(View container, TextView aboutText, ImageView arrow, int brandColor);

    public boolean isWhiteGalleryFullscreen() {
        return false;
    }

    public RecyclerView.LayoutManager getDrawerLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    /**
     * The drawer icon getters return a boxed Integer so they can return null, as every one here
     * does except drawerToursIcon, which returns R.drawable.ic_tour.
     */
    public Integer drawerFeedIcon() {
        return null;
    }

    public Integer drawerShopIcon() {
        return null;
    }

    public Integer drawerGalleryIcon() {
        return null;
    }

    public Integer drawerChatIcon() {
        return null;
    }

    public Integer drawerMyProfileIcon() {
        return null;
    }

    public Integer drawerAboutIcon() {
        return null;
    }

    public Integer drawerMyAccountIcon() {
        return null;
    }

    public Integer drawerBookingIcon() {
        return null;
    }

    public Integer drawerEventsIcon() {
        return null;
    }

    public Integer drawerToursIcon() {
        return R.drawable.ic_tour;
    }

    /**
     * The default is 0, which Android never assigns as a resource ID.
     */
    public int drawerIconId() {
        return 0;
    }

    /**
     * Inflates with attachToRoot false, so root only supplies layout params and the caller must
     * add the button itself. ButtonStyleFactory derives the background and text color from
     * brandColor, and the text comes from addToCartTextId.
     */
    public TextView createAddToCartButton(Context context, ViewGroup root, int brandColor) {
        TextView addToCartButton = (TextView) LayoutInflater.from(context).
                inflate(R.layout.content_button_accept, root, false);
        Resources resources = context.getResources();
        addToCartButton.setBackground(ButtonStyleFactory.addButtonBackground(resources, brandColor));
        addToCartButton.setTextColor(ButtonStyleFactory.addButtonTextColor(brandColor));
        addToCartButton.setText(addToCartTextId());
        return addToCartButton;
    }

    /**
     * Expects the inflated layout's background to be a GradientDrawable, otherwise the cast
     * throws. It fills that drawable with brandColor and sets a zero-width stroke so no border is
     * drawn.
     */
    public TextView createMarketingDialogPositiveButton(Context context, ViewGroup root, int brandColor) {
        TextView addToOrderButton = (TextView) LayoutInflater.from(context).
                inflate(R.layout.content_marketing_dialog_positive_button, root, false);
        GradientDrawable addToOrderDrawable = (GradientDrawable) addToOrderButton.getBackground();
        addToOrderDrawable.setColor(brandColor);
        addToOrderDrawable.setStroke(0, 0);
        return addToOrderButton;
    }

    /**
     * Same pattern as the positive button, but the fill is a fixed #f6f6f6 that does not depend on
     * the brand color.
     */
    public TextView createMarketingDialogNegativeButton(Context context, ViewGroup root) {
        TextView viewMoreButton = (TextView) LayoutInflater.from(context).
                inflate(R.layout.content_marketing_dialog_negative_button, root, false);
        GradientDrawable viewMoreDrawable = (GradientDrawable) viewMoreButton.getBackground();
        viewMoreDrawable.setColor(Color.parseColor("#f6f6f6"));
        viewMoreDrawable.setStroke(0, 0);
        return viewMoreButton;
    }

}
