/*
 * Routes every screen change of one activity: requests from the rest of the app, drawer menu
 * picks, notification intents, chat events and unauthorized responses each end in a fragment
 * replacement inside R.id.fragment_container or in launching a fullscreen activity. The activity
 * must also implement MenuController, which supplies the account, cart, unread-chat, marketing and
 * image services used here. A drawer pick made with animation is deferred: openDrawerFragment
 * stores a runnable and closes the drawer, and ActionBarController calls onDrawerClosed, which
 * runs it. Every back stack change calls updateMenuState, so the drawer toggle follows the
 * fragment now on screen.
 */
package com.ralvevex.app4023.activity.menu;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.transition.Fade;
import android.view.View;
import android.widget.ImageView;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.FullscreenImageActivity;
import com.ralvevex.app4023.activity.FullscreenImageGalleryActivity;
import com.ralvevex.app4023.activity.FullscreenVideoPlayerActivity;
import com.ralvevex.app4023.component.notification.NotificationIds;
import com.ralvevex.app4023.component.stat.MarketingPopupConfig;
import com.ralvevex.app4023.component.stat.UnreadMessagesConfig;
import com.ralvevex.app4023.fragment.PdfViewFragment;
import com.ralvevex.app4023.fragment.about.aboutus.AboutUsFragment;
import com.ralvevex.app4023.fragment.about.aboutus.AboutUsType;
import com.ralvevex.app4023.fragment.about.allbusinessesmap.AllBusinessesMapFragment;
import com.ralvevex.app4023.fragment.account.MyAccountFragment;
import com.ralvevex.app4023.fragment.account.editprofile.EditProfileFragment;
import com.ralvevex.app4023.fragment.account.mysettings.MySettingsFragment;
import com.ralvevex.app4023.fragment.booking.BookingFragment;
import com.ralvevex.app4023.fragment.chat.history.ChatHistoryFragment;
import com.ralvevex.app4023.fragment.chat.room.ChatRoomFragment;
import com.ralvevex.app4023.fragment.chat.search.ChatSearchFragment;
import com.ralvevex.app4023.fragment.feed.comments.CommentsFragment;
import com.ralvevex.app4023.fragment.feed.likes.FeedLikesFragment;
import com.ralvevex.app4023.fragment.feed.newpost.NewPostFragment;
import com.ralvevex.app4023.fragment.feed.newsfeed.NewsFeedFragment;
import com.ralvevex.app4023.fragment.feed.report.ReportFeedFragment;
import com.ralvevex.app4023.fragment.gallery.albums.GalleryAlbumsFragment;
import com.ralvevex.app4023.fragment.gallery.items.GalleryItemsFragment;
import com.ralvevex.app4023.fragment.gallery.pager.GalleryPagerFragment;
import com.ralvevex.app4023.fragment.history.myappointmentinfo.MyAppointmentInfoFragment;
import com.ralvevex.app4023.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app4023.fragment.kramer.events.EventsFragment;
import com.ralvevex.app4023.fragment.kramer.tours.ToursFragment;
import com.ralvevex.app4023.fragment.profile.myprofile.MyProfileFragment;
import com.ralvevex.app4023.fragment.profile.userprofile.UserProfileFragment;
import com.ralvevex.app4023.fragment.shop.WebPaymentFragment;
import com.ralvevex.app4023.fragment.shop.category.ShopCategoriesFragment;
import com.ralvevex.app4023.fragment.shop.finalize.FinalizePurchaseFragment;
import com.ralvevex.app4023.fragment.shop.mycart.MyCartFragment;
import com.ralvevex.app4023.fragment.shop.productdetails.ProductDetailsFragment;
import com.ralvevex.app4023.fragment.shop.productlist.ProductListFragment;
import com.ralvevex.app4023.fragment.shop.subproduct.SubProductCategoryListFragment;
import com.ralvevex.app4023.fragment.shop.subproduct.SubProductListFragment;
import com.ralvevex.app4023.model.account.User;
import com.ralvevex.app4023.model.chat.ChatConversation;
import com.ralvevex.app4023.model.chat.ChatConversationData;
import com.ralvevex.app4023.model.chat.ChatInitialMessage;
import com.ralvevex.app4023.model.chat.ChatMessage;
import com.ralvevex.app4023.model.eventbus.chat.UpdateMenuAdapterEvent;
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
import com.ralvevex.app4023.util.CookiesHelper;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.TagCompareUtils;
import com.ralvevex.app4023.view.animation.DetailsTransition;
import com.ralvevex.app4023.view.dialog.RateDialogHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Listens to both back stack changes and drawer closes, because both decide what is on screen and
 * whether the drawer toggle is enabled.
 */
class NavigationControllerImpl implements NavigationController, FragmentManager.OnBackStackChangedListener, ActionBarController.OnDrawerClosedListener {
    
    private static final String TAG = NavigationControllerImpl.class.getSimpleName();
    
    /**
     * The same object as mMenuController; kept under its activity type for fragment manager,
     * resources and options-menu calls.
     */
    private final AppCompatActivity mActivity;
    private final MenuController mMenuController;
    private final FragmentManager mFragmentManager;
    private final ActionBarController mActionBarController;
    
    private final DrawerLayout mDrawer;
    /**
     * Holds at most one deferred drawer replacement. A second animated pick before the drawer
     * closes overwrites the first, so only the latest pick is shown. It is cleared once it has
     * run.
     */
    private Runnable mPendingFragmentRunnable;

    /**
     * These keys are written by createNotificationExtras and read back by
     * handleNotificationIntent, so the two must keep using the same constants.
     */
    private static final String NOTIFICATION_TYPE_EXTRA = "NOTIFICATION_TYPE_EXTRA";
    private static final String NOTIFICATION_DATA = "NOTIFICATION_DATA";
    private static final String NOTIFICATION_ID = "NOTIFICATION_ID";

    /**
     * Builds the extras that handleNotificationIntent reads. A type of -1 is indistinguishable
     * from a missing type and sends that intent down the action-based path instead.
     */
    static Bundle createNotificationExtras(int type, String data, String id) {
        Bundle extras = new Bundle();
        extras.putInt(NOTIFICATION_TYPE_EXTRA, type);
        extras.putString(NOTIFICATION_DATA, data);
        extras.putString(NOTIFICATION_ID, id);
        return extras;
    }
    
    /**
     * The cast is checked up front and rethrown with a clearer message, so a wrong host fails at
     * construction rather than on the first navigation. mMenuController must be set before
     * ActionBarController is created, because the template is read from it.
     */
    NavigationControllerImpl(AppCompatActivity activity, DrawerLayout drawer, Toolbar toolbar) {
        mActivity = activity;
        try {
            mMenuController = (MenuController) activity;
        } catch (ClassCastException ex) {
            throw new ClassCastException("Activity " + activity + " must implement MenuController");
        }
        mActionBarController = new ActionBarController(activity, drawer, toolbar, mMenuController.getTemplate(), this);
        mFragmentManager = activity.getSupportFragmentManager();
        mFragmentManager.addOnBackStackChangedListener(this);
        mDrawer = drawer;
    }
    
    /**
     * Returns true when it consumed the press. An open drawer is closed first and the back stack
     * is left alone; only with the drawer shut is one entry popped. Example: drawer open with 2
     * entries leaves 2 entries and just closes the drawer. False means there was nothing to undo,
     * so the caller can apply its default behaviour.
     */
    boolean onBackPressed() {
        boolean wasProcessed = true;
        if (mDrawer.isDrawerOpen(GravityCompat.START)) {
            mDrawer.closeDrawer(GravityCompat.START);
        } else if (mFragmentManager.getBackStackEntryCount() != 0) {
            mFragmentManager.popBackStack();
        } else {
            wasProcessed = false;
        }
        return wasProcessed;
    }

    /**
     * The menu refresh event is posted only when none of the three chat screens is in the
     * container; while a chat screen is shown no event is posted here.
     */
    void onChatMessageReceived() {
        Fragment currentFragment = mFragmentManager.findFragmentById(R.id.fragment_container);
        if (!(currentFragment instanceof ChatHistoryFragment)
            && !(currentFragment instanceof ChatRoomFragment)
            && !(currentFragment instanceof ChatSearchFragment)) {
            EventBus.getDefault().post(new UpdateMenuAdapterEvent());
        }
    }

    /**
     * The sender's unread mark is cleared only if a ChatRoomFragment is the fragment currently in
     * the container; otherwise the unread state is left as it was.
     */
    void onChatRoomOpened(String fromUserUid) {
        UnreadMessagesConfig unreadMessagesConfig = mMenuController.getUnreadMessagesConfig();
        Fragment currentFragment = mFragmentManager.findFragmentById(R.id.fragment_container);
        if (currentFragment instanceof ChatRoomFragment) {
            unreadMessagesConfig.removeUnreadChat(fromUserUid);
            EventBus.getDefault().post(new UpdateMenuAdapterEvent());
        }
    }

    @Override
    public void onBackStackChanged() {
        Logger.v(TAG, "onBackStackChanged");
        updateMenuState();
    }

    /**
     * A null fragment or one that does not implement OnDrawerOptionEnabled leaves both the drawer
     * toggle and the options menu as they were.
     */
    void updateMenuState() {
        Fragment fragment = mFragmentManager.findFragmentById(R.id.fragment_container);
        if (fragment instanceof OnDrawerOptionEnabled) {
            Logger.v(TAG, "updateMenuState, instanceof OnDrawerOptionEnabled");
            OnDrawerOptionEnabled drawerFragment = (OnDrawerOptionEnabled)fragment;
            if (drawerFragment.isDrawerEnabled()) {
                mActionBarController.turnOn();
            } else {
                mActionBarController.turnOff();
            }
            mActivity.invalidateOptionsMenu();
        }
    }
    
    @Override
    public Runnable getDrawerRunnable(int menuType, final boolean withAnimation) {
        Runnable[] runnableList = {
            new Runnable() {
                @Override
                public void run() {
                    openDrawerFragment(NewsFeedFragment.newInstance(), withAnimation, NewsFeedFragment.TAG);
                }
            },
            new Runnable() {
                @Override
                public void run() {
                    openDrawerFragment(ShopCategoriesFragment.newInstance(), withAnimation, ShopCategoriesFragment.TAG);
                }
            },
            new Runnable() {
                @Override
                public void run() {
                    openDrawerFragment(MyProfileFragment.newInstance(), withAnimation, MyProfileFragment.TAG);
                }
            },
            new Runnable() {
                @Override
                public void run() {
                    openDrawerFragment(AboutUsFragment.newInstance(AboutUsType.ABOUT_US), withAnimation, AboutUsFragment.TAG);
                }
            },
            new Runnable() {
                @Override
                public void run() {
                    openDrawerFragment(GalleryAlbumsFragment.newInstance(), withAnimation, GalleryAlbumsFragment.TAG);
                }
            },
            new Runnable() {
                @Override
                public void run() {
                    openDrawerFragment(ChatHistoryFragment.newInstance(), withAnimation, ChatHistoryFragment.TAG);
                }
            },
            new Runnable() {
                @Override
                public void run() {
                    openDrawerFragment(MySettingsFragment.newInstance(), withAnimation, MySettingsFragment.TAG);
                }
            },
            new Runnable() {
                @Override
                public void run() {
                    openDrawerFragment(BookingFragment.newInstance(), withAnimation, BookingFragment.TAG);
                }
            },
            new Runnable() {
                @Override
                public void run() {
                    openDrawerFragment(EventsFragment.newInstance(), withAnimation, EventsFragment.TAG);
                }
            },
            new Runnable() {
                @Override
                public void run() {
                    openDrawerFragment(ToursFragment.newInstance(), withAnimation, ToursFragment.TAG);
                }
            }
        };
        return runnableList[menuType];
    }

    /**
     * Two paths with different back stack results. With animation, the replacement waits for
     * onDrawerClosed and is pushed onto the back stack. Without animation, it is committed at once
     * and not added, so it becomes the base screen that back presses return to.
     */
    private void openDrawerFragment(final Fragment fragment, boolean withAnimation, final String tag) {
        if (withAnimation) {
            // The fragment is shown once the drawer has finished closing
            mPendingFragmentRunnable = new Runnable() {
                @Override
                public void run() {
                    replaceFragment(fragment, true, tag);
                }
            };
            mDrawer.closeDrawers();
        } else {
            replaceFragment(fragment, false, tag);
        }
    }
    
    /**
     * Uses the same tag as the plain profile screen. Whether a visible profile is replaced
     * therefore depends on sameArguments finding different arguments for the requested tab.
     */
    private void goMyPurchases() {
        Logger.v(TAG, "goMyPurchases");
        replaceFragment(MyProfileFragment.newInstance(MyProfileFragment.FocusTab.PURCHASES), true, MyProfileFragment.TAG);
    }
    
    private void goMyBookings() {
        Logger.v(TAG, "goMyBookings");
        replaceFragment(MyProfileFragment.newInstance(MyProfileFragment.FocusTab.BOOKINGS), true, MyProfileFragment.TAG);
    }
    
    /**
     * The cart is read from the cart manager at call time and handed to the new fragment.
     */
    @Override
    public void goMyCart() {
        Logger.v(TAG, "goMyCart");
        replaceFragment(MyCartFragment.newInstance(mMenuController.getMyCartManager().cart()), true, MyCartFragment.TAG);
    }

    /**
     * Handles two kinds of intent. Intents carrying a notification type from
     * createNotificationExtras are dispatched by that type. Intents without a type are dispatched
     * by their action. A null intent, or one with no extras, does nothing.
     */
    void handleNotificationIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();

            int notificationType = extras.getInt(NOTIFICATION_TYPE_EXTRA, -1);
            String data = extras.getString(NOTIFICATION_DATA);
            String id = extras.getString(NOTIFICATION_ID);
            Logger.v(TAG, "handleNotificationIntent, type<" + notificationType + ">" + ", data<" + data + ">" + ", id<" + id + ">");

            if (notificationType != -1) {
                // A type that matches no case falls out of the switch and navigates nowhere;
                // NEW_FEED_BY_ADMIN_OR_SUPER likewise only logs.
                switch (notificationType) {
                    case NotificationIds.CHANGE_PURCHASE_STATUS_TO_RETURNED_ONLY_BY_CREDIT_CART:
                        Logger.v(TAG, "CHANGE_PURCHASE_STATUS_TO_RETURNED_ONLY_BY_CREDIT_CART");
                        goMyPurchases();
                        break;
                    case NotificationIds.CHANGE_PURCHASE_STATUS_TO_IN_PROGRESS:
                        Logger.v(TAG, "CHANGE_PURCHASE_STATUS_TO_IN_PROGRESS");
                        goMyPurchases();
                        break;
                    case NotificationIds.CHANGE_PURCHASE_STATUS_TO_DELIVERED:
                        Logger.v(TAG, "CHANGE_PURCHASE_STATUS_TO_DELIVERED");
                        goMyPurchases();
                        break;
                    case NotificationIds.CHANGE_PURCHASE_STATUS_TO_RETURNED:
                        Logger.v(TAG, "CHANGE_PURCHASE_STATUS_TO_RETURNED");
                        goMyPurchases();
                        break;
                    case NotificationIds.REMINDER_FOR_BOOKING:
                        Logger.v(TAG, "REMINDER_FOR_BOOKING");
                        goMyBookings();
                        break;
                    case NotificationIds.CANCEL_BOOKING:
                        Logger.v(TAG, "CANCEL_BOOKING");
                        goMyBookings();
                        break;
                    case NotificationIds.COMPLETED_BOOKING:
                        Logger.v(TAG, "COMPLETED_BOOKING");
                        goMyBookings();
                        break;
                    case NotificationIds.NEW_FEED_BY_ADMIN_OR_SUPER:
                        Logger.v(TAG, "NEW_FEED_BY_ADMIN_OR_SUPER");
                        break;
                    case NotificationIds.NEW_BOOKING_BY_ADMIN:
                        Logger.v(TAG, "NEW_BOOKING_BY_ADMIN");
                        goMyBookings();
                        break;
                    case NotificationIds.GEEK_TRACKER_MESSAGE:
                        Logger.v(TAG, "GEEK_TRACKER_MESSAGE");
                        // The id extra is parsed as the business id. A null or non-numeric id
                        // makes parseInt throw NumberFormatException, which leaves -1 and skips
                        // navigation. Example: id "12" with non-null data opens
                        // goSomeBusinessAbout(12, data) in notification mode.
                        int appId = -1;
                        try {
                            appId = Integer.parseInt(id);
                        } catch (NumberFormatException ex) {}
                        if (appId != -1) {
                            goSomeBusinessAbout(appId, data);
                        }
                        break;
                }
            } else {
                String action = intent.getAction();
                Logger.v(TAG, "handleNotificationIntent, action " + action);
                // A switch on a null String throws NullPointerException, so a missing action is
                // mapped to an empty string, which matches no case.
                switch (action != null ? action : "") {
                    case "ACTION_CHAT_NOTIFICATION_OPENED":
                        Logger.v(TAG, "ACTION_CHAT_NOTIFICATION_OPENED");
                        // The chat message travels as a serializable extra under its own key and
                        // is turned into a conversation before the existing chat room is opened.
                        ChatMessage message = (ChatMessage)intent.getSerializableExtra("CHAT_MESSAGE_EXTRA");
                        ChatConversation conversation = ChatConversation.fromMessage(message);
                        goExistedChatRoom(conversation);
                        break;
                }
            }
        }
    }

    /**
     * If the current screen's tag matches one of the listed account, profile or chat tags, that
     * screen is popped first so back cannot return to it. The pop is queued ahead of the login
     * transaction committed by goLoginSignIn.
     */
    void onUnauthorizedReceived() {
        Logger.v(TAG, "onUnauthorizedReceived");
        Fragment fragment = mFragmentManager.findFragmentById(R.id.fragment_container);
        if (fragment != null) {
            String tag = fragment.getTag();
            if (TagCompareUtils.compareTag(tag, MyAccountFragment.TAG, MyProfileFragment.TAG,
                    UserProfileFragment.TAG, ChatHistoryFragment.TAG, ChatRoomFragment.TAG)) {
                mFragmentManager.popBackStack();
            }
        }
        goLoginSignIn();
    }
    
    @Override
    public void goHomePage() {
        Logger.v(TAG, "goHomePage");
        mActivity.invalidateOptionsMenu();
        for (int i = 0; i < mFragmentManager.getBackStackEntryCount(); i++) {
            mFragmentManager.popBackStack();
        }
    }
    
    @Override
    public void goAboutUs() {
        Logger.v(TAG, "goAboutUs");
        replaceFragment(AboutUsFragment.newInstance(AboutUsType.ABOUT_US), true, AboutUsFragment.TAG);
    }
    
    @Override
    public void goSomeBusinessAbout(int aboutId, String notificationText) {
        Logger.v(TAG, "goSomeBusinessAbout, " + aboutId);
        AboutUsType type;
        if (notificationText != null) {
            type = AboutUsType.ABOUT_US_NOTIFICATION;
        } else {
            type = AboutUsType.ABOUT_BUSINESS;
        }
        replaceFragment(AboutUsFragment.newInstance(aboutId, notificationText, type), true, AboutUsFragment.TAG);
    }
    
    @Override
    public void goAllBusinessesMap() {
        Logger.v(TAG, "goAllBusinessesMap");
        replaceFragment(AllBusinessesMapFragment.newInstance(), true, AllBusinessesMapFragment.TAG);
    }
    
    @Override
    public void goPdfView(String pdfName, String title) {
        Logger.v(TAG, "goPdfView, pdfFileName " + pdfName);
        replaceFragment(PdfViewFragment.newInstance(pdfName, title), true, PdfViewFragment.TAG);
    }
    
    @Override
    public void goProfile(int userId) {
        Integer myId = mMenuController.getLoggedUserId();
        Logger.v(TAG, "goProfile, profileId " + userId + ", myId " + myId);
        if (myId != null && userId == myId) {
            replaceFragment(MyProfileFragment.newInstance(), true, MyProfileFragment.TAG);
        } else {
            replaceFragment(UserProfileFragment.newInstance(userId), true, UserProfileFragment.TAG);
        }
    }
    
    @Override
    public void goProfileWithTransition(int userId, ImageView userPhotoImageView) {
        Integer myId = mMenuController.getLoggedUserId();
        Logger.v(TAG, "goProfileWithTransition, profileId " + userId + ", myId " + myId);
        if (myId != null && userId == myId) {
            MyProfileFragment profileFragment = MyProfileFragment.newInstance();
            String userPhotoName = mActivity.getString(R.string.transition_name_user_photo_image);
            replaceFragmentWithTransition(profileFragment, MyProfileFragment.TAG, userPhotoImageView, userPhotoName);
        } else {
            UserProfileFragment profileFragment = UserProfileFragment.newInstance(userId);
            String userPhotoName = mActivity.getString(R.string.transition_name_user_photo_image);
            replaceFragmentWithTransition(profileFragment, UserProfileFragment.TAG, userPhotoImageView, userPhotoName);
        }
    }
    
    @Override
    public void goEditProfile() {
        Logger.v(TAG, "goEditProfile");
        EditProfileFragment editProfileFragment = EditProfileFragment.newInstance();
        replaceFragment(editProfileFragment, true, EditProfileFragment.TAG);
    }
    
    @Override
    public void goEditProfileAfterLogin() {
        Logger.v(TAG, "goEditProfileAfterLogin");
        replaceFragment(MyAccountFragment.newEditProfileInstance(), true, MyAccountFragment.TAG);
    }
    
    @Override
    public void goMySettings() {
        Logger.v(TAG, "goMySettings");
        replaceFragment(MySettingsFragment.newInstance(), true, MySettingsFragment.TAG);
    }
    
    @Override
    public void goMySettingsAfterLogin() {
        Logger.v(TAG, "goMySettingsAfterLogin");
        replaceFragment(MyAccountFragment.newMySettingsInstance(), true, MyAccountFragment.TAG);
    }
    
    @Override
    public void goLoginSignIn() {
        Logger.v(TAG, "goLoginSignIn");
        if (mMenuController.getAccountManager().isTokenExist()) {
            mMenuController.getAccountManager().removeAccount();
            replaceFragment(MyAccountFragment.newLoginInstance(), true, MyAccountFragment.TAG);
        } else {
            replaceFragment(MyAccountFragment.newSignInInstance(), true, MyAccountFragment.TAG);
        }
    }
    
    @Override
    public void goLogOut() {
        Logger.v(TAG, "goLogOut");
        CookiesHelper.clearCookies(mActivity);
        mMenuController.onUnregisterDeviceToken();
    }
    
    @Override
    public void goNewPost() {
        Logger.v(TAG, "goNewPost");
        // Passes null where goEditPost passes the post being edited.
        replaceFragment(NewPostFragment.newInstance(null), true, NewPostFragment.TAG);
    }
    
    @Override
    public void goEditPost(FeedModel item) {
        Logger.v(TAG, "goEditPost, feed " + item);
        replaceFragment(NewPostFragment.newInstance(item), true, NewPostFragment.TAG);
    }
    
    @Override
    public void goFeedComments(int feedId) {
        Logger.v(TAG, "goFeedComments, feedId " + feedId);
        replaceFragment(CommentsFragment.newInstance(feedId), true, CommentsFragment.TAG);
    }
    
    @Override
    public void goFeedReport(int feedId) {
        Logger.v(TAG, "goFeedReport, " + feedId);
        replaceFragment(ReportFeedFragment.newInstance(feedId), true, ReportFeedFragment.TAG);
    }
    
    @Override
    public void goFeedLikes(int feedId) {
        Logger.v(TAG, "goFeedLikes, feedId " + feedId);
        replaceFragment(FeedLikesFragment.newInstance(feedId), true, FeedLikesFragment.TAG);
    }
    
    @Override
    public void goImageFullScreen(ImageView sharedImageView, String imageLink) {
        Logger.v(TAG, "goImageFullScreen, imageName " + imageLink);
        mMenuController.getImageDownloader().prefetchArtyGeekImage(imageLink);
        FullscreenImageActivity.show(mActivity, sharedImageView, imageLink);
    }
    
    @Override
    public void goVideoFullScreen(ImageView imageView, String imageLink, String videoLink) {
        Logger.v(TAG, "goVideoFullScreen, imageName " + imageLink + ", videoName " + videoLink);
        mMenuController.getImageDownloader().prefetchArtyGeekImage(imageLink);
        FullscreenVideoPlayerActivity.start(mActivity, imageView, imageLink, videoLink);
    }
    
    @Override
    public void goShopCategory(ShopCategoryModel category) {
        Logger.v(TAG, "goShopCategory, " + category);
        if (category.isAnySubCategory()) {
            String categoryTag = ShopCategoriesFragment.TAG + category.id();
            replaceFragment(ShopCategoriesFragment.newInstance(category), true, categoryTag);
        } else {
            replaceFragment(ProductListFragment.newInstance(category), true, ProductListFragment.TAG);
        }
    }

    @Override
    public void goShopCategory() {
        replaceFragment(ShopCategoriesFragment.newInstance(), true, ShopCategoriesFragment.TAG);
    }

    @Override
    public void goFullScreenGallery(ImageView sharedImageView, List<GeekFile> geekFileList, int position) {
        Logger.v(TAG, "goFullScreenGallery, " + geekFileList + ", position " + position);
        FullscreenImageGalleryActivity.show(mActivity, sharedImageView, geekFileList, position);
    }

    @Override
    public void goProductDetails(ImageView productImage, ShopProductModel product, int categoryId) {
        Logger.v(TAG, "goProductDetails, " + product);
        String productImageName = mActivity.getString(R.string.transition_name_product_image);
        ProductDetailsFragment newInstance = ProductDetailsFragment.newInstance(product, categoryId);
        replaceFragmentWithTransition(newInstance, ProductDetailsFragment.TAG, productImage, productImageName);
    }

    @Override
    public void goProductDetails(int productId) {
        Logger.v(TAG, "goProductDetails, productId " + productId);
        ProductDetailsFragment fragment = ProductDetailsFragment.newInstance(productId);
        replaceFragment(fragment, true, ProductDetailsFragment.TAG);
    }

    @Override
    public void goSubProductCategories(ShopProductModel product) {
        Logger.v(TAG, "goSubProductCategories");
        replaceFragment(SubProductCategoryListFragment.newInstance(product), true, SubProductCategoryListFragment.TAG);
    }

    @Override
    public void goSubProducts(ShopProductModel product, List<ShopSubProductModel> modelList) {
        Logger.v(TAG, "goSubProducts(product, subProducts)");
        replaceFragment(SubProductListFragment.newInstance(product, modelList), true, SubProductListFragment.TAG);
    }

    @Override
    public void goSubProducts(ShopProductModel product, ShopSubProductsCategory category) {
        Logger.v(TAG, "goSubProducts(product, category)");
        replaceFragment(SubProductListFragment.newInstance(product, category), true, SubProductListFragment.TAG);
    }

    @Override
    public void goFinalize() {
        Logger.v(TAG, "goFinalize");
        replaceFragment(FinalizePurchaseFragment.newInstance(mMenuController.getMyCartManager().cart()), true, FinalizePurchaseFragment.TAG);
    }

    @Override
    public void goWebPayment(String url) {
        Logger.v(TAG, "goWebPayment " + url);
        replaceFragment(WebPaymentFragment.newInstance(url), true, WebPaymentFragment.TAG);
    }

    @Override
    public void goGalleryAlbum(GalleryAlbum album) {
        Logger.v(TAG, "goGalleryAlbum, " + album);
        replaceFragment(GalleryItemsFragment.newInstance(album), true, GalleryItemsFragment.TAG);
    }

    @Override
    public void goGalleryItem(ImageView sharedImageView, String title, List<GalleryItem> galleryItems, int currentItemIndex) {
        Logger.v(TAG, "goGalleryItem, position " + currentItemIndex);
        GalleryPagerFragment newInstance = GalleryPagerFragment.newInstance(title, galleryItems, currentItemIndex);
        String imageTransitionName = mActivity.getString(R.string.transition_name_gallery_image);
        replaceFragmentWithTransition(newInstance, GalleryPagerFragment.TAG, sharedImageView, imageTransitionName);
    }

    @Override
    public void goAdminChatRoom() {
        Logger.v(TAG, "goAdminChatRoom");
        goAdminChatRoom(null);
    }

    @Override
    public void goAdminChatRoom(ChatInitialMessage initialMessage) {
        Logger.v(TAG, "goAdminChatRoom <" + initialMessage + ">");
        // The support display name is read from resources, so it follows the device locale.
        String supportName = mActivity.getString(R.string.SUPPORT);
        ChatConversationData conversationData = ChatConversationData.withAdmin(supportName, initialMessage);
        replaceFragment(ChatRoomFragment.newInstance(conversationData), true, ChatRoomFragment.TAG);
    }

    @Override
    public void goChatSearch(List<ChatConversation> searchList) {
        Logger.v(TAG, "goChatSearch");
        replaceFragment(ChatSearchFragment.newInstance(searchList), true, ChatSearchFragment.TAG);
    }

    @Override
    public void goInitialChatRoom(User user) {
        Logger.v(TAG, "goInitialChatRoom, " + user);
        ChatConversationData conversationData = ChatConversationData.initialWithUser(user);
        replaceFragment(ChatRoomFragment.newInstance(conversationData), true, ChatRoomFragment.TAG);
    }

    @Override
    public void goExistedChatRoom(ChatConversation conversation) {
        Logger.v(TAG, "goExistedChatRoom, " + conversation);
        ChatConversationData conversationData = ChatConversationData.existedWithUser(conversation, "Support");
        replaceFragment(ChatRoomFragment.newInstance(conversationData), true, ChatRoomFragment.TAG);
    }

    @Override
    public void goPurchaseProducts(PurchaseModel purchase) {
        Logger.v(TAG, "goPurchaseProducts");
        replaceFragment(ProductListFragment.newInstance(purchase), true, ProductListFragment.TAG);
    }

    @Override
    public void goAppointmentInfo(AppointmentModel appointmentModel) {
        Logger.v(TAG, "goAppointmentInfo, " + appointmentModel);
        replaceFragment(MyAppointmentInfoFragment.newInstance(appointmentModel), true, MyAppointmentInfoFragment.TAG);
    }

    @Override
    public void attemptShowRateDialog() {
        Logger.v(TAG, "attemptShowRateDialog");
        MarketingPopupConfig marketingPopupConfig = mMenuController.getMarketingPopupConfig();
        marketingPopupConfig.incrementTillRateCounter();
        if (!marketingPopupConfig.isRated() && marketingPopupConfig.isCounterForRateReached()) {
            new RateDialogHelper(mActivity, marketingPopupConfig, mMenuController.getTemplate(), mMenuController.getBrandColor()).show();
        }
    }

    @Override
    public void onDrawerClosed() {
        Logger.v(TAG, "onDrawerClosed");
        if (mPendingFragmentRunnable != null) {
            mPendingFragmentRunnable.run();
            mPendingFragmentRunnable = null;
        }
    }

    /**
     * Skips the transaction when a fragment with the same tag and the same arguments is already
     * visible, so tapping the same destination twice does not stack a duplicate entry, while a
     * notification for another chat or tab still opens it. The drawer is closed on both paths.
     * The back stack entry is named after the tag.
     */
    private void replaceFragment(Fragment fragment, boolean addToBackStack, String tag) {
        // A tag lookup can also find a fragment that sits in the back stack without being on
        // screen, hence the isVisible check below.
        Fragment topFragment = mFragmentManager.findFragmentByTag(tag);
        if (topFragment != null && topFragment.isVisible() && sameArguments(topFragment.getArguments(), fragment.getArguments())) {
            Logger.v(TAG, "replaceFragment, skip " + tag + " is currently on the screen");
            mDrawer.closeDrawers();
        } else {
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            // The animations are set before replace so that they apply to this replacement.
            fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            fragmentTransaction.replace(R.id.fragment_container, fragment, tag);
            if (addToBackStack) {
                // The entry is named after the tag.
                fragmentTransaction.addToBackStack(tag);
            }
            // Allows commits after the activity has saved its state, for example when a
            // notification arrives. Such a transaction can be lost if the state is later restored.
            fragmentTransaction.commitAllowingStateLoss();
            mDrawer.closeDrawers();
        }
    }

    /**
     * True when both bundles hold the same keys with equal values.
     */
    private static boolean sameArguments(Bundle shown, Bundle requested) {
        // Two null bundles count as equal; exactly one null counts as different.
        if (shown == null || requested == null) {
            return shown == requested;
        }
        // Comparing key sets first means one extra key in either bundle counts as a difference.
        if (!shown.keySet().equals(requested.keySet())) {
            return false;
        }
        for (String key : shown.keySet()) {
            Object value = shown.get(key);
            // Values are compared with equals, so boxed numbers and strings match by value: id 5
            // and id 5 count as equal and the screen is skipped. Arrays and nested Bundles compare
            // by identity, so such arguments always count as different and the transaction
            // proceeds.
            if (value == null ? requested.get(key) != null : !value.equals(requested.get(key))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Unlike replaceFragment, this path always adds to the back stack. It uses the shared element
     * and fade transitions instead of the custom fade animations. The visible-tag check applies,
     * here without comparing arguments.
     */
    private void replaceFragmentWithTransition(Fragment fragment, String tag, View transitionSharedView, String transitionName) {
        Fragment topFragment = mFragmentManager.findFragmentByTag(tag);
        // The arguments are not compared here, so a visible fragment with this tag is kept even
        // when it shows different data.
        if (topFragment != null && topFragment.isVisible()) {
            Logger.v(TAG, "replaceFragment, skip " + tag + " is currently on the screen");
            mDrawer.closeDrawers();
        } else {
            // The transition objects need API 21; on older versions the shared element is still
            // registered but no transitions are set on the fragment.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                fragment.setSharedElementEnterTransition(new DetailsTransition());
                fragment.setEnterTransition(new Fade());
                fragment.setExitTransition(new Fade());
                fragment.setSharedElementReturnTransition(new DetailsTransition());
            }

            // The source view is given the transition name so addSharedElement can pair it with
            // the view in the new fragment that uses the same name.
            ViewCompat.setTransitionName(transitionSharedView, transitionName);

            FragmentTransaction ft = mFragmentManager.beginTransaction();
            ft.addSharedElement(transitionSharedView, transitionName);
            ft.replace(R.id.fragment_container, fragment, tag);
            ft.addToBackStack(tag);
            ft.commitAllowingStateLoss();
        }
    }
    
}
