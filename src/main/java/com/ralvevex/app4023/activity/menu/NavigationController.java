/*
 * Declares the navigation operations that menu code reaches through
 * MenuController.getNavigationController(). In this package, NavigationDrawerInitializer calls
 * getDrawerRunnable once per drawer item and goAboutUs from the header logo.
 * PurchaseCompletionHelper calls goHomePage and then attemptShowRateDialog. Several methods take
 * an ImageView from the caller's layout together with the data to show.
 */
package com.ralvevex.app4023.activity.menu;

import android.widget.ImageView;

import com.ralvevex.app4023.model.account.User;
import com.ralvevex.app4023.model.chat.ChatConversation;
import com.ralvevex.app4023.model.chat.ChatInitialMessage;
import com.ralvevex.app4023.model.feed.FeedModel;
import com.ralvevex.app4023.model.file.GeekFile;
import com.ralvevex.app4023.model.gallery.GalleryAlbum;
import com.ralvevex.app4023.model.gallery.GalleryItem;
import com.ralvevex.app4023.model.history.AppointmentModel;
import com.ralvevex.app4023.model.history.PurchaseModel;
import com.ralvevex.app4023.model.shop.ShopCategoryModel;
import com.ralvevex.app4023.model.shop.ShopProductModel;
import com.ralvevex.app4023.model.shop.ShopSubProductModel;
import com.ralvevex.app4023.model.shop.ShopSubProductsCategory;

import java.util.List;

public interface NavigationController {

    void goShopCategory();
    /**
     * Overloads with and without an argument, such as this one, goAdminChatRoom and
     * goProductDetails, let a caller pass either just an identifier or nothing, or the full model
     * it already holds.
     */
    void goShopCategory(ShopCategoryModel category);
    void goSubProductCategories(ShopProductModel productModel);
    void goProductDetails(int productId);
    void goProductDetails(ImageView productImage, ShopProductModel productModel, int catalogItemId);
    void goMyCart();
    void goExistedChatRoom(ChatConversation chatInstance);
    void goInitialChatRoom(User user);
    void goAdminChatRoom();
    void goAdminChatRoom(ChatInitialMessage initialMessage);
    /**
     * The two goSubProducts forms differ in whether the caller supplies a sub-product category or
     * an explicit list of sub-products.
     */
    void goSubProducts(ShopProductModel productModel, ShopSubProductsCategory category);
    void goSubProducts(ShopProductModel productModel, List<ShopSubProductModel> subProducts);
    void goWebPayment(String orderId);
    void goLoginSignIn();
    void goHomePage();
    /**
     * The AfterLogin variants are separate entry points from goEditProfile and goMySettings; which
     * one a caller invokes selects the variant.
     */
    void goEditProfileAfterLogin();
    void goMySettingsAfterLogin();
    void goMySettings();
    void goEditProfile();
    void goLogOut();
    void goChatSearch(List<ChatConversation> chats);
    void goGalleryAlbum(GalleryAlbum album);
    /**
     * startIndex and, in goGalleryItem, imagePos pick the entry in the supplied list that is shown
     * first.
     */
    void goFullScreenGallery(ImageView photoImage, List<GeekFile> photos, int startIndex);
    void goGalleryItem(ImageView coverView, String coverUrl, List<GalleryItem> photos, int imagePos);
    void goImageFullScreen(ImageView selectedImageView, String imageUrl);
    void goVideoFullScreen(ImageView selectedImageView, String coverUrl, String videoUrl);
    void goAppointmentInfo(AppointmentModel appointment);
    void goPurchaseProducts(PurchaseModel purchase);
    void goFinalize();
    void goPdfView(String pdfUrl, String header);
    void goNewPost();
    void goEditPost(FeedModel feedModel);
    void goProfile(int ownerProfileId);
    void goProfileWithTransition(int ownerProfileId, ImageView circleImage);
    void goFeedComments(int feedId);
    void goFeedLikes(int feedId);
    void goFeedReport(int feedId);
    void goAboutUs();
    void goSomeBusinessAbout(int businessOwnerId, String businessName);
    void goAllBusinessesMap();
    /**
     * PurchaseCompletionHelper calls this right after goHomePage.
     */
    void attemptShowRateDialog();
    /**
     * menuType uses the same values as NavigationItem.type(). The drawer calls this with
     * showFinishTransition set to true for every item.
     */
    Runnable getDrawerRunnable(int menuType, boolean showFinishTransition);
}
