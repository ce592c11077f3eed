/*
 * Supplies the restaurant look for the app: its font, the full-width drawer and its adapter,
 * drawer and feed icons, and styling for the toolbar, cart, shop lists and about-screen buttons.
 * Callers pass the brand color into each styling hook, and the class holds no state beyond one
 * shared background color constant. Some hooks reuse others: the product list adapter and
 * createAddToCartButton both take their label from addToCartTextId, and
 * initAllBusinessBottomButton applies initAboutBottomButton before adding its icon.
 * TemplateFactory returns an instance for the restaurant template id.
 */
package com.ralvevex.app4023.model.template;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.DrawableRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.DrawerItem;
import com.ralvevex.app4023.model.shop.ShopProductModel;
import com.ralvevex.app4023.recycler.adapter.drawer.BaseDrawerAdapter;
import com.ralvevex.app4023.recycler.adapter.drawer.RestaurantDrawerAdapter;
import com.ralvevex.app4023.recycler.adapter.shop.FilteredProductsListAdapter;
import com.ralvevex.app4023.recycler.adapter.shop.ProductRestaurantAdapter;
import com.ralvevex.app4023.recycler.holder.drawer.RestaurantDrawerViewHolder;
import com.ralvevex.app4023.util.MeasureUtils;
import com.ralvevex.app4023.util.stylefactory.ButtonStyleFactory;
import com.ralvevex.app4023.view.BadgeView;
import com.ralvevex.app4023.view.RecyclerViewWithEmptyPlaceholder;

import java.util.List;

/**
 * Package-private, so code outside this package reaches it through TemplateFactory.create with the
 * restaurant type id.
 */
class RestaurantTemplate extends AbstractTemplate {
    
    /**
     * Parsed once and shared by the shop categories recycler and the product list recycler, so
     * both lists get the same background.
     */
    private static final int RECYCLER_BG = Color.parseColor("#f7f7f7");
    
    @Override
    public String getFontName() {
        return "fonts/restaurant/Rubik-Regular.ttf";
    }

    @Override
    public boolean isFullWidthDrawer() {
        // Unlike most hooks here, this one decides layout rather than color: the drawer takes the
        // full width.
        return true;
    }

    @Override
    public BaseDrawerAdapter<RestaurantDrawerViewHolder> getDrawerAdapter(List<DrawerItem> data, int brandColor) {
        // The brand color is ignored; the restaurant drawer adapter is built from the items alone.
        return new RestaurantDrawerAdapter(data);
    }

    @Override
    public Integer drawerFeedIcon() {
        return R.drawable.ic_restaurant_news_feed;
    }
    
    @Override
    public Integer drawerShopIcon() {
        return R.drawable.ic_restaurant_shop;
    }

    @Override
    public Integer drawerGalleryIcon() {
        return R.drawable.ic_restaurant_gallery;
    }

    @Override
    public Integer drawerChatIcon() {
        return R.drawable.ic_restaurant_chat;
    }

    @Override
    public Integer drawerMyProfileIcon() {
        return R.drawable.ic_restaurant_my_account;
    }

    @Override
    public Integer drawerAboutIcon() {
        return R.drawable.ic_restaurant_about;
    }

    @Override
    public Integer drawerMyAccountIcon() {
        return R.drawable.ic_restaurant_settings;
    }

    @Override
    public Integer drawerBookingIcon() {
        return R.drawable.ic_restaurant_booking;
    }

    @Override
    public Integer drawerEventsIcon() {
        return R.drawable.ic_event_restaurant;
    }

    @Override
    public void initDrawerContainer(RelativeLayout drawerContainer) {
        // The base setup runs first, so this background is applied after it and is the one that
        // remains if the base sets a background too.
        super.initDrawerContainer(drawerContainer);
        
        drawerContainer.setBackgroundColor(Color.parseColor("#E6000000"));
    }

    @Override
    public void initFooterLogo(ImageView footerLogo) {
        footerLogo.setImageResource(R.drawable.nav_footer_black_transparent);
    }

    @Override
    public void initToolbarStyle(AppCompatActivity activity, Toolbar toolbar, int brandColor) {
        // Only the background is changed; the activity argument is not used.
        toolbar.setBackgroundColor(brandColor);
    }

    @Override
    public void initCartIcon(ImageView cartIcon, BadgeView cartBadge, int brandColor) {
        cartIcon.setImageResource(R.drawable.ic_restaurant_cart);

        // The badge takes white as its background and the brand color as its text color, the
        // reverse of the toolbar, which is filled with the brand color.
        cartBadge.setBadgeBackgroundColor(Color.WHITE);
        cartBadge.setTextColor(brandColor);
    }

    @Override
    public int feedLikeIconNormal() {
        return R.drawable.ic_restaurant_feed_like_normal;
    }

    @Override
    public int feedLikeIconPressed() {
        return R.drawable.ic_restaurant_feed_like_pressed;
    }

    @Override
    public int feedCommentsIcon() {
        return R.drawable.ic_restaurant_feed_comments;
    }

    @Override
    public int feedShareIcon() {
        return R.drawable.ic_restaurant_feed_share;
    }

    @Override
    public void initShopCategoriesRecycler(RecyclerViewWithEmptyPlaceholder recycler) {
        // Only the background is set here; the layout manager for this list is left to other code.
        recycler.setBackgroundColor(RECYCLER_BG);
    }
    
    @Override
    public int shopCategoryLayoutItemId() {
        return R.layout.item_shop_category_restaurant;
    }
    
    @Override
    public void initProductListRecycler(RecyclerView recycler) {
        // A LinearLayoutManager built with only a context lays items out in one vertical column.
        LinearLayoutManager layoutManager = new LinearLayoutManager(recycler.getContext());
        recycler.setLayoutManager(layoutManager);
        
        recycler.setBackgroundColor(RECYCLER_BG);
    }
    
    @Override
    public FilteredProductsListAdapter getProductListAdapter(List<ShopProductModel> products, MenuController menuController) {
        // The label id comes from addToCartTextId, so buttons in the list read the same as the one
        // from createAddToCartButton.
        return new ProductRestaurantAdapter(products, menuController, addToCartTextId());
    }
    
    @Override
    public int addToCartTextId() {
        return R.string.RESTAURANT_ADD_TO_CART;
    }
    
    @Override
    public int cartProductLayoutItemId() {
        return R.layout.item_cart_product_restaurant;
    }
    
    @Override
    public void initCartRecycler(RecyclerView recycler) {
        // Unlike the product list, the cart list keeps its own background.
        LinearLayoutManager layoutManager = new LinearLayoutManager(recycler.getContext());
        recycler.setLayoutManager(layoutManager);
    }
    
    @Override
    public void initCartCheckoutButton(Activity activity, TextView checkoutButton, int brandColor) {
        // The button takes half the screen width, truncated by the cast; for example, a 1081 px
        // wide screen gives 540.
        int halfScreenWidth = (int)(MeasureUtils.getScreenWidth(activity) * 0.5);

        // The cast requires the button's parent to be a FrameLayout; any other parent layout type
        // throws ClassCastException here.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)checkoutButton.getLayoutParams();
        params.width = halfScreenWidth;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // With its end margin set to zero, the button sits flush at the end of its parent.
        params.setMarginEnd(0);
        checkoutButton.setLayoutParams(params);
        
        checkoutButton.setBackgroundColor(brandColor);
        checkoutButton.setTextColor(Color.WHITE);
    }
    
    @Override
    public int businessAboutLogoBackground() {
        return R.drawable.ic_about_logo_restaurant;
    }
    
    @Override
    public void initAboutBottomButton(View container, TextView textView, int brandColor) {
        container.setBackgroundColor(brandColor);
        textView.setTextColor(Color.WHITE);
    }
    
    @Override
    public void initAllBusinessBottomButton(View container, TextView textView, @DrawableRes int normalDrawableId,
            @DrawableRes int pressedDrawableId, int brandColor) {
        // Gives the button the about-button colors first, then adds the icon.
        initAboutBottomButton(container, textView, brandColor);
        
        // The icon comes from ButtonStyleFactory.addAboutIcon, built from the normal and pressed
        // drawables with white, and is placed at the left of the text.
        textView.setCompoundDrawablesWithIntrinsicBounds(ButtonStyleFactory.addAboutIcon(textView.getContext(),
                normalDrawableId, pressedDrawableId, Color.WHITE), null, null, null);
    }
    
    @Override
    public void initBusinessAboutButton(View container, TextView aboutText, ImageView arrow, int brandColor) {
        // The arrow view is not styled in this template.
        container.setBackgroundColor(brandColor);
        aboutText.setTextColor(Color.WHITE);
    }

    @Override
    public TextView createAddToCartButton(Context context, ViewGroup root, int brandColor) {
        // Inflating with the root but without attaching takes layout params from the root, so the
        // caller must add the returned button to a parent itself.
        TextView button = (TextView) LayoutInflater.from(context).inflate(R.layout.content_button_accept_restaurant, root, false);
        button.setBackgroundColor(brandColor);
        button.setText(addToCartTextId());
        return button;
    }

    @Override
    public TextView createMarketingDialogPositiveButton(Context context, ViewGroup root, int brandColor) {
        TextView button = (TextView) LayoutInflater.from(context).inflate(R.layout.content_marketing_dialog_positive_button_restaurant, root, false);
        // The cast requires the layout's background to be a GradientDrawable; it is filled with
        // the brand color, and a zero-width stroke removes its outline.
        GradientDrawable addToOrderDrawable = (GradientDrawable) button.getBackground();
        addToOrderDrawable.setColor(brandColor);
        addToOrderDrawable.setStroke(0, 0);
        return button;
    }

    @Override
    public TextView createMarketingDialogNegativeButton(Context context, ViewGroup root) {
        // The negative button keeps the styling from its layout and gets no brand color.
        TextView button = (TextView) LayoutInflater.from(context).inflate(R.layout.content_marketing_dialog_negative_button_restaurant, root, false);
        return button;
    }
    
    //my profile
    @Override
    public int editMyProfileIcon() {
        return R.drawable.ic_restaurant_profile_edit;
    }
    @Override
    public int logOutMyProfileIcon() {
        return R.drawable.ic_restaurant_profile_logout;
    }
}
