/*
 * Supplies the fashion look by overriding AbstractTemplate hooks: some return a font path, drawer
 * adapter or resource ids, and others style the views they are given. Those are the toolbar, cart,
 * shop lists, about-screen buttons and profile tabs. Most styling methods use the brand color as a
 * tint, border or text color rather than a fill, so screens stay light with brand-colored accents.
 * The class keeps no fields, and each call changes only the views passed to it.
 */
package com.ralvevex.app4023.model.template;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.DrawerItem;
import com.ralvevex.app4023.model.shop.ShopProductModel;
import com.ralvevex.app4023.recycler.adapter.drawer.BaseDrawerAdapter;
import com.ralvevex.app4023.recycler.adapter.drawer.FashionDrawerAdapter;
import com.ralvevex.app4023.recycler.adapter.shop.FilteredProductsListAdapter;
import com.ralvevex.app4023.recycler.adapter.shop.ProductFashionAdapter;
import com.ralvevex.app4023.recycler.holder.drawer.FashionDrawerViewHolder;
import com.ralvevex.app4023.util.ColorFilterHelper;
import com.ralvevex.app4023.util.MeasureUtils;
import com.ralvevex.app4023.util.ToolbarColorizeHelper;
import com.ralvevex.app4023.util.stylefactory.ButtonStyleFactory;
import com.ralvevex.app4023.view.BadgeView;
import com.ralvevex.app4023.view.RecyclerViewWithEmptyPlaceholder;

import java.util.List;

class FashionTemplate extends AbstractTemplate {

    @Override
    public String getFontName() {
        return "fonts/fashion/Heebo-Regular.ttf";
    }

    @Override
    public boolean isFullWidthDrawer() {
        return true;
    }

    @Override
    public BaseDrawerAdapter<FashionDrawerViewHolder> getDrawerAdapter(List<DrawerItem> data, @ColorInt int brandColor) {
        return new FashionDrawerAdapter(data, brandColor);
    }

    @Override
    public void initDrawerContainer(RelativeLayout drawerContainer) {
        // The base setup runs first, so the background color set on the next line is applied last
        // and replaces any background the base method set.
        super.initDrawerContainer(drawerContainer);
        // The string is parsed as #AARRGGBB, so alpha 0xE6 (230 of 255, about 90%) gives a nearly
        // opaque white that lets content behind the drawer show faintly.
        drawerContainer.setBackgroundColor(Color.parseColor("#E6ffffff"));
    }

    @Override
    public void initFooterLogo(ImageView footerLogo) {
        // The cast only works if the logo's parent is a RelativeLayout; any other parent makes
        // this throw ClassCastException.
        RelativeLayout.LayoutParams logoParams = (RelativeLayout.LayoutParams)footerLogo.getLayoutParams();
        // -1 is the value of RelativeLayout.TRUE, which turns the centering rule on. Setting the
        // params again on the next line makes the view apply the changed rule.
        logoParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        footerLogo.setLayoutParams(logoParams);
    }

    @Override
    public void initToolbarStyle(AppCompatActivity activity, Toolbar toolbar, @ColorInt int brandColor) {
        // A separator drawable is used as the background instead of a flat color, so the toolbar
        // stays light and only the icons and text are colored.
        toolbar.setBackgroundResource(R.drawable.fashion_toolbar_bottom_separator);
        ToolbarColorizeHelper.colorizeToolbar(toolbar, brandColor);

        // The back arrow is loaded and tinted separately because it is set as the action bar's up
        // indicator, not as a toolbar child that the colorize helper reaches.
        Drawable backButtonDrawable = ContextCompat.getDrawable(activity, R.drawable.ic_back);
        ColorFilterHelper.colorifyDrawable(backButtonDrawable, brandColor);
        // getSupportActionBar() is dereferenced directly, so the toolbar must already be installed
        // as the activity's support action bar before this runs.
        activity.getSupportActionBar().setHomeAsUpIndicator(backButtonDrawable);
    }

    @Override
    public void initCartIcon(ImageView cartIcon, BadgeView cartBadge, @ColorInt int brandColor) {
        cartIcon.setImageResource(R.drawable.ic_shopping_cart);
        // SRC_IN keeps the icon's alpha shape and replaces its colors with the brand color.
        cartIcon.setColorFilter(brandColor, PorterDuff.Mode.SRC_IN);
        cartBadge.setBadgeBackgroundColor(brandColor);
        // White text is readable on the brand-colored badge fill set just above.
        cartBadge.setTextColor(Color.WHITE);
    }

    @Override
    public void initSearchMenuItem(MenuItem menuItem, @ColorInt int brandColor) {
        // The search, chat-admin and done items all share tintMenuIcon, so every toolbar action
        // matches the brand color.
        tintMenuIcon(menuItem, brandColor);
    }

    @Override
    public void initChatAdminMenuItem(MenuItem menuItem, @ColorInt int brandColor) {
        tintMenuIcon(menuItem, brandColor);
    }

    @Override
    public void initDoneMenuItem(MenuItem doneItem, @ColorInt int brandColor) {
        tintMenuIcon(doneItem, brandColor);
    }

    @Override
    public int feedLikeIconNormal() {
        return R.drawable.ic_fashion_feed_like_normal;
    }

    @Override
    public int feedLikeIconPressed() {
        return R.drawable.ic_fashion_feed_like_pressed;
    }

    @Override
    public int feedCommentsIcon() {
        return R.drawable.ic_fashion_feed_comments;
    }

    @Override
    public int feedShareIcon() {
        return R.drawable.ic_fashion_feed_share;
    }

    @Override
    public void initShopCategoriesRecycler(RecyclerViewWithEmptyPlaceholder recycler) {
        // do nothing
    }

    @Override
    public int shopCategoryLayoutItemId() {
        return R.layout.item_shop_category_fashion;
    }

    @Override
    public void initProductListRecycler(RecyclerView recycler) {
        // A span count of 2 lays products out two per row. Each item's width therefore depends on
        // the recycler width minus the padding set below.
        RecyclerView.LayoutManager gridLayoutManager = new GridLayoutManager(recycler.getContext(), 2);
        recycler.setLayoutManager(gridLayoutManager);

        // The 20 dp value is converted to pixels, then applied only to the left and right. Top and
        // bottom stay 0, so the first and last rows touch the edges.
        int sidePadding = MeasureUtils.dp2px(recycler.getResources(), 20.0F);
        recycler.setPadding(sidePadding, 0, sidePadding, 0);
    }

    @Override
    public FilteredProductsListAdapter getProductListAdapter(List<ShopProductModel> products, MenuController menuController) {
        // The fashion product adapter gets the menu controller so its items can act on the
        // screen's menu.
        return new ProductFashionAdapter(products, menuController);
    }

    @Override
    public int cartProductLayoutItemId() {
        return R.layout.item_cart_product_fashion;
    }

    @Override
    public void initCartRecycler(RecyclerView recycler) {
        Context context = recycler.getContext();
        DividerItemDecoration divider = new DividerItemDecoration(
                context, DividerItemDecoration.VERTICAL);
        // The cart_divider drawable replaces DividerItemDecoration's default theme list divider
        // between cart rows.
        divider.setDrawable(ContextCompat.getDrawable(context, R.drawable.cart_divider));
        recycler.addItemDecoration(divider);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        recycler.setLayoutManager(layoutManager);
    }

    @Override
    public void initCartCheckoutButton(Activity activity, TextView checkoutButton, @ColorInt int brandColor) {
        // Checkout uses the bordered style, with a brand-colored outline and text, rather than a
        // filled button.
        checkoutButton.setBackground(
                ButtonStyleFactory.borderedButtonBg(activity.getResources(), brandColor));
        checkoutButton.setTextColor(
                ButtonStyleFactory.borderedButtonTextColor(brandColor));
    }

    @Override
    public void initAboutUsToolbarShareButton(TextView shareButton) {
        // The share button gets a fixed grey background and black text that ignore the brand
        // color.
        shareButton.setBackgroundResource(R.drawable.grey_button);
        shareButton.setTextColor(Color.BLACK);
    }

    @Override
    public int businessAboutLogoBackground() {
        return R.drawable.ic_about_logo_fashion;
    }

    @Override
    public void initAboutBottomButton(View container, TextView textView, @ColorInt int brandColor) {
        container.setBackground(
                ButtonStyleFactory.borderedButtonBg(container.getResources(), brandColor));
        textView.setTextColor(
                ButtonStyleFactory.borderedButtonTextColor(brandColor));
    }

    @Override
    public void initAllBusinessBottomButton(View container, TextView textView, @DrawableRes int normalDrawableId, @DrawableRes int pressedDrawableId, @ColorInt int brandColor) {
        // This reuses the about-button styling, then adds a leading icon. The normal and pressed
        // drawable ids are passed to ButtonStyleFactory with the brand color.
        initAboutBottomButton(container, textView, brandColor);
        // Only the left slot of the compound drawables is filled. Top, right and bottom are
        // cleared to null.
        textView.setCompoundDrawablesWithIntrinsicBounds(ButtonStyleFactory.addAboutIcon(textView.getContext(), normalDrawableId, pressedDrawableId, brandColor), null, null, null);
    }

    @Override
    public void initBusinessAboutButton(View container, TextView aboutText, ImageView arrow, @ColorInt int brandColor) {
        container.setBackground(
                ButtonStyleFactory.borderedButtonBg(container.getResources(), brandColor));
        aboutText.setTextColor(
                ButtonStyleFactory.borderedButtonTextColor(brandColor));
        // The arrow's current drawable is color-filtered in place rather than replaced, so the
        // arrow keeps its image and takes the brand color.
        ColorFilterHelper.colorifyDrawable(arrow.getDrawable(), brandColor);
    }

    @Override
    public boolean isWhiteGalleryFullscreen() {
        return true;
    }

    /**
     * Reads the item's icon, filters it with the brand color, then sets it back on the item so the
     * menu shows the tinted drawable.
     */
    private static void tintMenuIcon(MenuItem menuItem, @ColorInt int brandColor) {
        Drawable icon = menuItem.getIcon();
        ColorFilterHelper.colorifyDrawable(icon, brandColor);
        menuItem.setIcon(icon);
    }

    @Override
    public int editMyProfileIcon() {
        return R.drawable.ic_fashion_profile_edit;
    }

    @Override
    public int logOutMyProfileIcon() {
        return R.drawable.ic_fashion_profile_logout;
    }

    @Override
    public void initMyProfileTabs(TabLayout tabLayout, int brandColor) {
        tabLayout.setBackgroundColor(Color.parseColor("#f1f1f1"));
        // The normal and selected text colors are the same, so the selected tab is marked only by
        // the brand-colored indicator below.
        tabLayout.setTabTextColors(brandColor, brandColor);
        tabLayout.setSelectedTabIndicatorColor(brandColor);
    }
}
