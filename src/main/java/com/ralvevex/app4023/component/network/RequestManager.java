/*
 * Turns each server call into an RxJava Subscription that runs on a new thread and hands results
 * back on the Android main thread. Each public method builds the request from the RalveVexApi
 * interface, sometimes wrapping its arguments in a model first, and passes it to subscribe. Errors
 * then go to handleError. On an HTTP 401 while an account is stored, handleError asks refreshToken
 * for new tokens, saves them through the AccountManager and subscribes the same request again. Any
 * other error goes straight to the caller's subscriber.
 */
package com.ralvevex.app4023.component.network;

import android.net.Uri;
import android.support.annotation.StringRes;

import com.ralvevex.app4023.component.AccountManager;
import com.ralvevex.app4023.model.DeviceLocationModel;
import com.ralvevex.app4023.model.about.AppDetailsModel;
import com.ralvevex.app4023.model.about.AppDetailsOnMapModel;
import com.ralvevex.app4023.model.account.Account;
import com.ralvevex.app4023.model.account.AccountSettings;
import com.ralvevex.app4023.model.account.ClientContactInfo;
import com.ralvevex.app4023.model.account.MyProfile;
import com.ralvevex.app4023.model.account.User;
import com.ralvevex.app4023.model.account.UserProfile;
import com.ralvevex.app4023.model.booking.BookingDayHour;
import com.ralvevex.app4023.model.booking.BookingId;
import com.ralvevex.app4023.model.booking.BookingMonthDay;
import com.ralvevex.app4023.model.booking.BookingReceiptModel;
import com.ralvevex.app4023.model.booking.BookingServiceModel;
import com.ralvevex.app4023.model.booking.BookingServicesModel;
import com.ralvevex.app4023.model.booking.BookingStaffModel;
import com.ralvevex.app4023.model.booking.CalendarRequestModel;
import com.ralvevex.app4023.model.chat.ChatConversation;
import com.ralvevex.app4023.model.chat.ChatCreateMessage;
import com.ralvevex.app4023.model.chat.ChatMessage;
import com.ralvevex.app4023.model.chat.ChatMessagesResponse;
import com.ralvevex.app4023.model.chat.ChatSeenModel;
import com.ralvevex.app4023.model.chat.ConversationId;
import com.ralvevex.app4023.model.feed.EditCommentModel;
import com.ralvevex.app4023.model.feed.EditFeedModel;
import com.ralvevex.app4023.model.feed.FeedModel;
import com.ralvevex.app4023.model.feed.LikeModel;
import com.ralvevex.app4023.model.feed.NewCommentModel;
import com.ralvevex.app4023.model.feed.NewFeedModel;
import com.ralvevex.app4023.model.feed.ReportModel;
import com.ralvevex.app4023.model.feed.ToggleFeedLikeModel;
import com.ralvevex.app4023.model.feedback.AnswerModel;
import com.ralvevex.app4023.model.feedback.FeedbackModel;
import com.ralvevex.app4023.model.file.UploadedFileModel;
import com.ralvevex.app4023.model.gallery.GalleryAlbum;
import com.ralvevex.app4023.model.gallery.GalleryItem;
import com.ralvevex.app4023.model.gallery.ToggleAlbumItemLikeModel;
import com.ralvevex.app4023.model.kramer.events.EventsModel;
import com.ralvevex.app4023.model.kramer.tours.TourModel;
import com.ralvevex.app4023.model.network.AccessTokenResponseModel;
import com.ralvevex.app4023.model.network.ChangePasswordRequest;
import com.ralvevex.app4023.model.network.ForgetPasswordRequest;
import com.ralvevex.app4023.model.push.RegisterBaiduDeviceModel;
import com.ralvevex.app4023.model.push.RegisterGcmDeviceModel;
import com.ralvevex.app4023.model.push.UnregisterDeviceModel;
import com.ralvevex.app4023.model.settings.AppConfig;
import com.ralvevex.app4023.model.shop.DiscountAmount;
import com.ralvevex.app4023.model.shop.ProductIdModel;
import com.ralvevex.app4023.model.shop.PurchaseRequestModel;
import com.ralvevex.app4023.model.shop.PurchaseResponse;
import com.ralvevex.app4023.model.shop.ShopCategoryModel;
import com.ralvevex.app4023.model.shop.ShopProductModel;
import com.ralvevex.app4023.model.store.App;
import com.ralvevex.app4023.util.ServerUrlBuilder;

import java.io.File;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RequestManager {

    /**
     * Sent as the grant type with every login, so login always uses the username and password
     * grant.
     */
    private final static String GRANT_TYPE = "password";
    /**
     * Sent as the role argument on every login call; this class never changes it.
     */
    private final static int CLIENT_ROLE = 1;

    /**
     * Source of every request observable; each method here calls one of its methods and adds no
     * state of its own.
     */
    private final RalveVexApi mServerApi;
    /**
     * Used only by handleError: it reports whether an account exists and holds the refresh token
     * that is read and replaced during a token refresh.
     */
    private final AccountManager mAccountManager;

    /**
     * Both collaborators are kept for the life of the object, and all requests share them; nothing
     * here replaces them later.
     */
    public RequestManager(RalveVexApi serverApi, AccountManager accountManager) {
        mServerApi = serverApi;
        mAccountManager = accountManager;
    }

    /**
     * Like most methods below, this one only picks the API call and passes it to subscribe. The
     * returned Subscription is what a caller unsubscribes from to stop hearing about the result.
     */
    public Subscription getAppEvents(Long mId, ResponseSubscriber<EventsModel> subscriber){
         return subscribe(mServerApi.getAppEvents(mId), subscriber);
    }

    public Subscription getTours(ResponseSubscriber<List<TourModel>> subscriber){
        return subscribe(mServerApi.getTours(), subscriber);
    }

    public Subscription sendLocation(DeviceLocationModel model, ResponseSubscriber<ResponseBody> subscriber){
        return subscribe(mServerApi.sendLocation(model), subscriber);
    }

    public Subscription register(int appId, String email, String password, String androidId,
                                 ResponseSubscriber<AccessTokenResponseModel> subscriber) {
        // The API takes its arguments in a different order from this method (email, password,
        // appId, androidId), so appId moves from first to third place here.
        return subscribe(mServerApi.register(email, password, appId, androidId), subscriber);
    }

    public Subscription login(int appId, String username, String password, ResponseSubscriber<AccessTokenResponseModel> subscriber) {
        // The caller's username and password are sent with the fixed grant type and role constants
        // and the given app id.
        return subscribe(mServerApi.login(username, password, GRANT_TYPE, CLIENT_ROLE, appId), subscriber);
    }

    public Subscription forgotPassword(int appId, String email, ResponseSubscriber<ResponseBody> subscriber) {
        // The app id and email are wrapped in a request model, so the server receives them as one
        // body rather than as separate parameters.
        return subscribe(mServerApi.forgetPassword(ForgetPasswordRequest.create(appId, email)), subscriber);
    }

    /**
     * Unlike every other call, this request doesn't pass through handleError: its own 401 goes
     * straight to its subscriber, so a refused refresh is not refreshed again.
     */
    public Subscription refreshToken(RefreshTokenBody body, ResponseSubscriber<AccessTokenResponseModel> subscriber) {
        // Uses the same thread switching as subscribe, but the caller's subscriber is attached
        // directly, so any error reaches it unchanged.
        return mServerApi.refreshToken(body).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public Subscription registerGcmDevice(RegisterGcmDeviceModel model, ResponseSubscriber<ResponseBody> subscriber) {
        return subscribe(mServerApi.registerGcmDevice(model), subscriber);
    }

    public Subscription registerBaiduDevice(RegisterBaiduDeviceModel model, ResponseSubscriber<ResponseBody> subscriber) {
        return subscribe(mServerApi.registerBaiduDevice(model), subscriber);
    }

    public Subscription unRegisterDevice(UnregisterDeviceModel model, ResponseSubscriber<ResponseBody> subscriber) {
        return subscribe(mServerApi.unRegisterDevice(model), subscriber);
    }

    public Subscription getAppConfig(int appId, ResponseSubscriber<AppConfig> subscriber) {
        return subscribe(mServerApi.getAppConfig(appId), subscriber);
    }

    public Subscription getSettings(String deviceId, ResponseSubscriber<AccountSettings> subscriber) {
        return subscribe(mServerApi.getSettings(deviceId), subscriber);
    }

    public Subscription setSettings(AccountSettings body, String deviceId, ResponseSubscriber<ResponseBody> subscriber) {
        return subscribe(mServerApi.setSettings(body, deviceId), subscriber);
    }

    public Subscription getAccount(ResponseSubscriber<Account> subscriber) {
        return subscribe(mServerApi.getAccount(), subscriber);
    }

    public Subscription saveAccount(Account account, ResponseSubscriber<Account> subscriber) {
        return subscribe(mServerApi.saveAccount(account), subscriber);
    }

    public Subscription changePassword(String currentPassword, String newPassword, ResponseSubscriber<ResponseBody> subscriber) {
        // Both passwords travel together in one request body built by
        // ChangePasswordRequest.create.
        ChangePasswordRequest request = ChangePasswordRequest.create(currentPassword, newPassword);
        return subscribe(mServerApi.changePassword(request), subscriber);
    }

    public Subscription searchUsers(String searchQuery, ResponseSubscriber<List<User>> subscriber) {
        return subscribe(mServerApi.searchUsers(searchQuery), subscriber);
    }

    public Subscription changeContactInfo(ClientContactInfo body, ResponseSubscriber<ResponseBody> subscriber) {
        return subscribe(mServerApi.changeContactInfo(body), subscriber);
    }

    public Subscription getFeedList(int appId, ResponseSubscriber<List<FeedModel>> subscriber) {
        return subscribe(mServerApi.getFeedList(appId), subscriber);
    }

    public Subscription postFeed(NewFeedModel body, ResponseSubscriber<FeedModel> subscriber) {
        return subscribe(mServerApi.postFeed(body), subscriber);
    }

    public Subscription editFeed(EditFeedModel body, ResponseSubscriber<EditFeedModel> subscriber) {
        return subscribe(mServerApi.editFeed(body), subscriber);
    }

    public Subscription deleteFeed(int id, ResponseSubscriber<ResponseBody> subscriber) {
        return subscribe(mServerApi.deleteFeed(id), subscriber);
    }

    public Subscription getFeedComments(int feedId, ResponseSubscriber<List<FeedModel>> subscriber) {
        return subscribe(mServerApi.getFeedComments(feedId), subscriber);
    }

    public Subscription postComment(NewCommentModel body, ResponseSubscriber<FeedModel> subscriber) {
        return subscribe(mServerApi.postComment(body), subscriber);
    }

    public Subscription editComment(EditCommentModel body, ResponseSubscriber<ResponseBody> subscriber) {
        return subscribe(mServerApi.editComment(body), subscriber);
    }

    public Subscription deleteComment(int commentId, ResponseSubscriber<ResponseBody> subscriber) {
        return subscribe(mServerApi.deleteComment(commentId), subscriber);
    }

    public Subscription getFeedLikes(int feedId, ResponseSubscriber<List<LikeModel>> subscriber) {
        return subscribe(mServerApi.getFeedLikes(feedId), subscriber);
    }

    public void toggleFeedLike(ToggleFeedLikeModel body, ResponseSubscriber<ResponseBody> subscriber) {
        subscribe(mServerApi.toggleFeedLike(body), subscriber);
    }

    public Subscription reportFeed(ReportModel body, ResponseSubscriber<ResponseBody> subscriber) {
        return subscribe(mServerApi.reportFeed(body), subscriber);
    }

    public Subscription getGalleryAlbums(ResponseSubscriber<List<GalleryAlbum>> subscriber) {
        return subscribe(mServerApi.getGalleryAlbums(), subscriber);
    }

    public Subscription getGalleryAlbumItems(int albumId, ResponseSubscriber<List<GalleryItem>> subscriber) {
        return subscribe(mServerApi.getGalleryAlbumItems(albumId), subscriber);
    }

    public Subscription toggleAlbumItemLike(ToggleAlbumItemLikeModel body, ResponseSubscriber<ResponseBody> subscriber) {
        return subscribe(mServerApi.toggleAlbumItemLike(body), subscriber);
    }

    public Subscription incrementAmountOfShares(int albumItemId, ResponseSubscriber<ResponseBody> subscriber) {
        return subscribe(mServerApi.incrementAmountOfShares(albumItemId), subscriber);
    }

    public Subscription getStaffList(int appId, ResponseSubscriber<List<BookingStaffModel>> subscriber) {
        return subscribe(mServerApi.getStaffList(appId), subscriber);
    }

    public Subscription getStaffServices(int appId, int staffId, ResponseSubscriber<BookingServicesModel> subscriber) {
        return subscribe(mServerApi.getStaffServices(appId, staffId), subscriber);
    }

    public Subscription getCalendar(int appId, BookingStaffModel staffModel,
                                    List<BookingServiceModel> selectedServices, long currentDate,
                                    ResponseSubscriber<List<BookingMonthDay>> subscriber) {
        // The staff member, chosen services, app id and date are packed into one
        // CalendarRequestModel, and that body is all the calendar endpoint receives.
        CalendarRequestModel body = CalendarRequestModel.create(staffModel, selectedServices, appId, currentDate);
        return subscribe(mServerApi.getCalendar(body), subscriber);
    }

    public Subscription getFreeHours(int appId, BookingStaffModel staffModel,
                                    List<BookingServiceModel> selectedServices, long millis,
                                    ResponseSubscriber<List<BookingDayHour>> subscriber) {
        // Builds the same kind of body as getCalendar, only with the given millis. Which endpoint
        // gets it, free hours or calendar days, is the only difference between the two methods.
        CalendarRequestModel body = CalendarRequestModel.create(staffModel, selectedServices, appId, millis);
        return subscribe(mServerApi.getFreeHours(body), subscriber);
    }

    public Subscription makeBook(BookingStaffModel staffModel,
                                 List<BookingServiceModel> selectedServices, long dateMillis,
                                 String appointmentNotes, ResponseSubscriber<ResponseBody> subscriber) {
        // The booking receipt combines staff, services, appointment time in millis and the
        // free-text notes. Unlike getCalendar it carries no app id.
        BookingReceiptModel body = BookingReceiptModel.create(staffModel, selectedServices, dateMillis, appointmentNotes);
        return subscribe(mServerApi.makeBook(body), subscriber);
    }

    public Subscription getShopCategories(Integer parentId, ResponseSubscriber<List<ShopCategoryModel>> subscriber) {
        // A null parentId becomes an empty string, so top-level categories are requested with an
        // empty id. For example, parentId 7 is sent as "7" and null as "".
        String id = (parentId != null) ? String.valueOf(parentId) : "";
        return subscribe(mServerApi.getShopCategories(id), subscriber);
    }

    public Subscription getShopCategoryProducts(int categoryId, ResponseSubscriber<List<ShopProductModel>> subscriber) {
        return subscribe(mServerApi.getShopCategoryProducts(categoryId), subscriber);
    }

    public Subscription getProductInfo(int productId, ResponseSubscriber<ShopProductModel> subscriber) {
        return subscribe(mServerApi.getProductInfo(productId), subscriber);
    }

    public Subscription getCouponDiscount(String couponCode, ResponseSubscriber<DiscountAmount> subscriber) {
        return subscribe(mServerApi.getCouponDiscount(couponCode), subscriber);
    }

    public Subscription makePurchase(PurchaseRequestModel body, ResponseSubscriber<PurchaseResponse> subscriber) {
        return subscribe(mServerApi.makePurchase(body), subscriber);
    }

    public Subscription getWishProducts(ResponseSubscriber<List<ShopProductModel>> subscriber) {
        return subscribe(mServerApi.getWishProducts(), subscriber);
    }

    public Subscription addProductToWishlist(ProductIdModel body, ResponseSubscriber<ResponseBody> subscriber) {
        return subscribe(mServerApi.addProductToWishlist(body), subscriber);
    }

    public Subscription deleteProductFromWishlist(int productId, ResponseSubscriber<ResponseBody> subscriber) {
        return subscribe(mServerApi.deleteProductFromWishlist(productId), subscriber);
    }

    public Subscription getQuestions(int clientId, ResponseSubscriber<List<FeedbackModel>> subscriber) {
        return subscribe(mServerApi.getQuestions(clientId), subscriber);
    }

    public Subscription sendAnswers(AnswerModel body, ResponseSubscriber<ResponseBody> subscriber) {
        return subscribe(mServerApi.sendAnswer(body), subscriber);
    }

    public Subscription getMyProfile(ResponseSubscriber<MyProfile> subscriber) {
        return subscribe(mServerApi.getMyProfile(), subscriber);
    }

    public Subscription getUserProfile(int clientId, ResponseSubscriber<UserProfile> subscriber) {
        return subscribe(mServerApi.getUserProfile(clientId), subscriber);
    }

    public Subscription getPurchaseProducts(int purchaseId, ResponseSubscriber<List<ShopProductModel>> subscriber) {
        return subscribe(mServerApi.getPurchaseProducts(purchaseId), subscriber);
    }

    public Subscription deletePurchase(int purchaseId, ResponseSubscriber<ResponseBody> subscriber) {
        return subscribe(mServerApi.deletePurchase(purchaseId), subscriber);
    }

    public Subscription declineBooking(BookingId body, ResponseSubscriber<ResponseBody> subscriber) {
        return subscribe(mServerApi.declineBooking(body), subscriber);
    }

    public Subscription deleteBooking(int bookingId, ResponseSubscriber<ResponseBody> subscriber) {
        return subscribe(mServerApi.deleteBooking(bookingId), subscriber);
    }

    public Subscription sendMessage(ChatCreateMessage body, ResponseSubscriber<ChatMessage> subscriber) {
        return subscribe(mServerApi.sendMessage(body), subscriber);
    }

    public Subscription getConversationWithAdmin(ResponseSubscriber<ChatConversation> subscriber) {
        return subscribe(mServerApi.getConversationWithAdmin(), subscriber);
    }

    public Subscription getConversations(ResponseSubscriber<List<ChatConversation>> subscriber) {
        return subscribe(mServerApi.getConversations(), subscriber);
    }

    public Subscription getConversationMessages(String conversationId, ResponseSubscriber<ChatMessagesResponse> subscriber) {
        return subscribe(mServerApi.getConversationMessages(conversationId), subscriber);
    }

    public Subscription sendIsTyping(ConversationId body, ResponseSubscriber<ResponseBody> subscriber) {
        return subscribe(mServerApi.sendIsTyping(body), subscriber);
    }

    public Subscription sendSeen(ChatSeenModel body, ResponseSubscriber<ResponseBody> subscriber) {
        return subscribe(mServerApi.sendSeen(body), subscriber);
    }

    public Subscription getAppDetails(int appId, ResponseSubscriber<AppDetailsModel> subscriber) {
        return subscribe(mServerApi.getAppDetails(appId), subscriber);
    }

    public Subscription getAllBusinessesLocation(ResponseSubscriber<List<AppDetailsOnMapModel>> subscriber) {
        return subscribe(mServerApi.getAllBusinessesLocation(), subscriber);
    }



    /**
     * Shared by the four upload methods, which differ only in the form field name and the API
     * endpoint used.
     */
    private MultipartBody.Part createMultipartBody(Uri fileUri, String fieldName, ProgressResponseSubscriber fileUploadProgressListener) {
        // The Uri's path component is used directly as a file-system path, so only the path part
        // of the Uri matters here.
        File file = new File(fileUri.getPath());
        // The listener goes into the request body here and is also passed to subscribe by the
        // caller, so one object receives the body's callbacks and the final response.
        RequestBody requestFile = new ProgressRequestBody(file, fileUploadProgressListener);
        // The multipart part carries the file's own name as the filename, under the given form
        // field name.
        return MultipartBody.Part.createFormData(fieldName, file.getName(), requestFile);
    }

    public Subscription uploadImage(Uri imageFile, ProgressResponseSubscriber<List<UploadedFileModel>> fileUploadProgressListener) {
        // The field name "picture" chooses how the upload is labelled in the form; video, audio
        // and generic files use "video", "audio" and "file".
        MultipartBody.Part body = createMultipartBody(imageFile, "picture", fileUploadProgressListener);
        return subscribe(mServerApi.uploadImage(body), fileUploadProgressListener);
    }

    public Subscription uploadVideo(Uri videoFile, ProgressResponseSubscriber<List<UploadedFileModel>> fileUploadProgressListener) {
        MultipartBody.Part body = createMultipartBody(videoFile, "video", fileUploadProgressListener);
        return subscribe(mServerApi.uploadVideo(body), fileUploadProgressListener);
    }

    public Subscription uploadAudio(Uri audioFile, ProgressResponseSubscriber<List<UploadedFileModel>> fileUploadProgressListener) {
        MultipartBody.Part body = createMultipartBody(audioFile, "audio", fileUploadProgressListener);
        return subscribe(mServerApi.uploadAudio(body), fileUploadProgressListener);
    }

    public Subscription uploadFile(Uri anyFile, ProgressResponseSubscriber<List<UploadedFileModel>> fileUploadProgressListener) {
        MultipartBody.Part body = createMultipartBody(anyFile, "file", fileUploadProgressListener);
        return subscribe(mServerApi.uploadFile(body), fileUploadProgressListener);
    }

    public Subscription downloadImage(String fileName, ResponseSubscriber<ResponseBody> subscriber) {
        // All three downloads use the one downloadFile endpoint. Only the URL built by
        // ServerUrlBuilder (image, video or plain file) differs, and the raw ResponseBody is
        // handed to the subscriber unparsed.
        return subscribe(mServerApi.downloadFile(ServerUrlBuilder.imageUrl(fileName)), subscriber);
    }

    public Subscription downloadVideo(String fileName, ResponseSubscriber<ResponseBody> subscriber) {
        return subscribe(mServerApi.downloadFile(ServerUrlBuilder.videoUrl(fileName)), subscriber);
    }

    public Subscription downloadFile(String fileName, ResponseSubscriber<ResponseBody> subscriber) {
        return subscribe(mServerApi.downloadFile(ServerUrlBuilder.fileUrl(fileName)), subscriber);
    }

    public Subscription getNearbyApps(String uniqueDeviceIdentifier, double longitude, double latitude, int radius, ResponseSubscriber<List<App>> subscriber) {
        return subscribe(mServerApi.getNearbyApps(uniqueDeviceIdentifier, longitude, latitude), subscriber);
    }

    public Subscription installApp(String uniqueDeviceIdentifier, int appId, boolean isInstall, ResponseSubscriber<ResponseBody> subscriber) {
        return subscribe(mServerApi.installApp(uniqueDeviceIdentifier, appId, isInstall), subscriber);
    }

    public Subscription unInstallApp(String uniqueDeviceIdentifier, int appId, ResponseSubscriber<ResponseBody> subscriber) {
        return subscribe(mServerApi.unInstallApp(uniqueDeviceIdentifier, appId), subscriber);
    }

    public Subscription removeApp(String uniqueDeviceIdentifier, int appId, ResponseSubscriber<ResponseBody> subscriber) {
        return subscribe(mServerApi.removeApp(uniqueDeviceIdentifier, appId), subscriber);
    }

    public Subscription getPopularSearches(String uniqueDeviceIdentifier, ResponseSubscriber<List<App>> subscriber) {
        return subscribe(mServerApi.getPopularSearches(uniqueDeviceIdentifier), subscriber);
    }

    public Subscription getSearchesResult(String keyWord, String uniqueDeviceId, ResponseSubscriber<List<App>> subscriber) {
        return subscribe(mServerApi.getSearchesResult(keyWord, uniqueDeviceId), subscriber);
    }

    /**
     * The request is subscribed on a new thread, and every callback is moved to the main thread,
     * so subscribers may touch UI. The wrapper forwards results and completion unchanged and keeps
     * the observable so handleError can subscribe to it again.
     */
    private <T> Subscription subscribe(Observable<T> observable, final ResponseSubscriber<T> subscriber) {
        return observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {
                    @Override
                    public void onCompleted() {
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The original observable is passed along with the error so that, after a
                        // token refresh, the same request can be made again for the same
                        // subscriber.
                        RequestManager.this.handleError(observable, subscriber, e);
                    }

                    @Override
                    public void onNext(T response) {
                        subscriber.onNext(response);
                    }
                });
    }

    /**
     * Gets a request retried once after a token refresh, under three conditions: the error has an
     * HTTP response, its code is 401, and an account exists. In every other case the error reaches
     * the subscriber as it came.
     */
    private <T> void handleError(final Observable<T> observable, final ResponseSubscriber<T> subscriber, final Throwable e) {
        // Every error that reaches this point is treated as a RetrofitException. A failure with no
        // HTTP response, such as no network connection, gives a null response here and takes the
        // else branch.
        Response response = ((RetrofitException) e).getResponse();
        // All three checks must pass. A 401 with no stored account, such as a login with wrong
        // credentials before any account is saved, goes straight to the subscriber without a
        // refresh attempt.
        if (response != null && HttpCodes.UNAUTHORIZED == response.code() && mAccountManager.isAccountExist()) {

            // The refresh body carries only the refresh token stored by the AccountManager.
            RefreshTokenBody body = new RefreshTokenBody();
            body.setToken(mAccountManager.restoreRefreshToken());
            // The refresh goes through refreshToken rather than subscribe, so if the refresh
            // request itself returns 401 it does not trigger another refresh.
            refreshToken(body, new ResponseSubscriber<AccessTokenResponseModel>() {
                @Override
                public void onSuccess(AccessTokenResponseModel model) {
                    // Both new tokens must be stored before the request is repeated, so that the
                    // repeated request can use the new access token. refreshToken delivers on the
                    // main thread, so this runs there.
                    mAccountManager.storeToken(model.accessToken(), model.refreshToken());
                    // The repeat subscribes the caller's subscriber directly instead of going
                    // through subscribe. If it fails again, even with another 401, the error goes
                    // straight to the caller, so each request gets at most one refresh. Example:
                    // getAccount gets 401, the refresh succeeds, getAccount runs again, and its
                    // result or error reaches the subscriber as usual.
                    observable.subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(subscriber);
                }

                @Override
                public void onError(RetrofitException retrofitException, @StringRes Integer errorMessage, String errorDetailedMessage) {
                    // The caller gets the original error from its own request, not the refresh
                    // failure, so it sees the 401 it would have seen without a refresh attempt.
                    subscriber.onError(e);
                }
            });
        } else {
            // Errors that don't qualify for a refresh are passed through unchanged, still on the
            // main thread because of subscribe's observeOn.
            subscriber.onError(e);
        }
    }
}
