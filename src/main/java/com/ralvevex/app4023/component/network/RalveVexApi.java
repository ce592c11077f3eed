/*
 * Retrofit service interface for the app's HTTP endpoints. Each method returns an RxJava
 * Observable that emits either the decoded reply or the raw ResponseBody, and Retrofit's RxJava
 * adapter sends the request when the Observable is subscribed, and again on each new subscription.
 * Paths are relative to the base URL the Retrofit instance was built with. Each argument's
 * annotation decides where it travels: path segment, query string, header, JSON body, form field
 * or multipart part. The store calls identify the device by header, while register and the
 * settings calls put the identifier in the path.
 */
package com.ralvevex.app4023.component.network;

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

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface RalveVexApi {

    /**
     * Query parameters are appended in declaration order, so getNearbyApps(id, 10.5, 20.25)
     * requests Store/Nearby?Longitude=10.5&Latitude=20.25 with the UniqueDeviceIdentifier header
     * set; Retrofit skips a header whose value is null.
     */
    @GET("Store/Nearby")
    Observable<List<App>> getNearbyApps(@Header("UniqueDeviceIdentifier") String uniqueDeviceIdentifier,
                                        @Query("Longitude") double longitude, @Query("Latitude") double latitude);

    /**
     * The boolean path value is rendered as text, so installApp(id, 7, true) posts to
     * Store/Install/7/true.
     */
    @POST("Store/Install/{appId}/{fromSearch}")
    Observable<ResponseBody> installApp(@Header("UniqueDeviceIdentifier") String uniqueDeviceIdentifier,
                                        @Path("appId") int appId, @Path("fromSearch") boolean fromSearch);

    @POST("Store/Remove/{appId}")
    Observable<ResponseBody> removeApp(@Header("UniqueDeviceIdentifier") String uniqueDeviceIdentifier,
                                       @Path("appId") int appId);

    @POST("Store/Uninstall/{appId}")
    Observable<ResponseBody> unInstallApp(@Header("UniqueDeviceIdentifier") String uniqueDeviceIdentifier,
                                          @Path("appId") int appId);

    /**
     * The keywords go in the query string, URL-encoded by Retrofit, and the same header identifies
     * the device as in the other Store calls.
     */
    @GET("Store/Search")
    Observable<List<App>> getSearchesResult(@Header("UniqueDeviceIdentifier") String uniqueDeviceIdentifier,
                                            @Query("keywords") String keywords);

    @GET("Store/Search/Popular")
    Observable<List<App>> getPopularSearches(@Header("UniqueDeviceIdentifier") String uniqueDeviceIdentifier);

    /**
     * Form keys are sent exactly as written, so the login argument travels under email and the
     * other keys keep their capital letters; the device identifier is a path segment here, not a
     * header.
     */
    @FormUrlEncoded
    @POST("account/register/{uniqueDeviceIdentifier}")
    Observable<AccessTokenResponseModel> register(@Field("email") String login, @Field("Password") String password,
                                                  @Field("AppId") int appId, @Path("uniqueDeviceIdentifier") String uniqueDeviceId);
    
    /**
     * Posts the credentials as a form body to Token; the caller supplies grant_type, role and
     * appId, and a successful reply is decoded into AccessTokenResponseModel, the same type
     * register and refreshToken return.
     */
    @FormUrlEncoded
    @POST("Token")
    Observable<AccessTokenResponseModel> login(@Field("username") String login, @Field("password") String password,
                                               @Field("grant_type") String grant, @Field("role") int role,
                                               @Field("appId") int appId);

    /**
     * Sends a RefreshTokenBody as the request body; with a Gson converter its field goes out under
     * the JSON key token.
     */
    @POST("account/App/RefreshToken")
    Observable<AccessTokenResponseModel> refreshToken(@Body RefreshTokenBody tokenBody);

    /**
     * Push registration is split by provider: GCM and Baidu tokens go to different PUT paths, each
     * with its own body model.
     */
    @PUT("Client/DeviceToken")
    Observable<ResponseBody> registerGcmDevice(@Body RegisterGcmDeviceModel registerGcmDeviceModel);

    @PUT("Client/BaiduDevice")
    Observable<ResponseBody> registerBaiduDevice(@Body RegisterBaiduDeviceModel registerBaiduDeviceModel);

    @PUT("Client/ContactInfo")
    Observable<ResponseBody> changeContactInfo(@Body ClientContactInfo contactInfo);

    @PUT("Client/ChangePassword")
    Observable<ResponseBody> changePassword(@Body ChangePasswordRequest request);

    @PUT("Chat/IsTyping")
    Observable<ResponseBody> sendIsTyping(@Body ConversationId request);

    @PUT("Chat/Seen")
    Observable<ResponseBody> sendSeen(@Body ChatSeenModel chatSeenModel);

    /**
     * Unlike the other chat writes, sending a message decodes the created ChatMessage from the
     * reply.
     */
    @POST("Chat/App")
    Observable<ChatMessage> sendMessage(@Body ChatCreateMessage message);

    @PUT("Comment")
    Observable<ResponseBody> editComment(@Body EditCommentModel body);

    @POST("Purchase")
    Observable<PurchaseResponse> makePurchase(@Body PurchaseRequestModel purchaseModel);

    @POST("Booking/App")
    Observable<ResponseBody> makeBook(@Body BookingReceiptModel body);

    @POST("Booking/App/Decline")
    Observable<ResponseBody> declineBooking(@Body BookingId body);

    @POST("Feed/App/Like")
    Observable<ResponseBody> toggleFeedLike(@Body ToggleFeedLikeModel toggleFeedLikeModel);

    @POST("Feed/Client")
    Observable<FeedModel> postFeed(@Body NewFeedModel body);

    /**
     * Editing a feed decodes the reply as EditFeedModel, while postFeed decodes a FeedModel.
     */
    @PUT("Feed/Client")
    Observable<EditFeedModel> editFeed(@Body EditFeedModel body);

    /**
     * The new comment comes back as a FeedModel, the same type getFeedComments lists.
     */
    @POST("Feed/App/AddComment")
    Observable<FeedModel> postComment(@Body NewCommentModel body);

    @GET("Feed/{id}/Likes")
    Observable<List<LikeModel>> getFeedLikes(@Path("id") int feedId);

    @GET("Feed/{id}/Comments")
    Observable<List<FeedModel>> getFeedComments(@Path("id") int feedId);

    /**
     * Each upload sends a single multipart part that the caller builds with its own form name and
     * media type, and the reply is decoded as a list of UploadedFileModel.
     */
    @Multipart
    @POST("Upload")
    Observable<List<UploadedFileModel>> uploadImage(@Part MultipartBody.Part image);

    @Multipart
    @POST("Upload/Sound")
    Observable<List<UploadedFileModel>> uploadAudio(@Part MultipartBody.Part audio);

    /**
     * The convert=true query is fixed in the relative URL, so every video upload carries it.
     */
    @Multipart
    @POST("Upload/Video?convert=true")
    Observable<List<UploadedFileModel>> uploadVideo(@Part MultipartBody.Part video);

    @Multipart
    @POST("Upload/File")
    Observable<List<UploadedFileModel>> uploadFile(@Part MultipartBody.Part file);

    /**
     * conversationId is a String path segment, URL-encoded by Retrofit before substitution.
     */
    @GET("Chat/App/{conversationId}")
    Observable<ChatMessagesResponse> getConversationMessages(@Path("conversationId") String conversationId);

    @GET("Chat/App")
    Observable<List<ChatConversation>> getConversations();

    @GET("Chat/App/Support")
    Observable<ChatConversation> getConversationWithAdmin();

    @POST("Feed/App/AddReport")
    Observable<ResponseBody> reportFeed(@Body ReportModel report);

    @GET("Product/ByPurchase/{purchaseId}")
    Observable<List<ShopProductModel>> getPurchaseProducts(@Path("purchaseId") int purchaseId);

    @GET("Staff/App/{appId}")
    Observable<List<BookingStaffModel>> getStaffList(@Path("appId") int appId);

    /**
     * Both ids fill the path in order, so getStaffServices(3, 8) fetches Staff/App/3/8.
     */
    @GET("Staff/App/{appId}/{staffId}")
    Observable<BookingServicesModel> getStaffServices(@Path("appId") int appId, @Path("staffId") int staffId);

    /**
     * getCalendar and getFreeHours post the same CalendarRequestModel body but decode the reply as
     * month days and as free hours of a day respectively.
     */
    @POST("Booking/App/GetCalendar")
    Observable<List<BookingMonthDay>> getCalendar(@Body CalendarRequestModel body);

    @POST("Booking/App/GetFreeHoursByDay")
    Observable<List<BookingDayHour>> getFreeHours(@Body CalendarRequestModel body);

    @GET("Feed/App/{appId}")
    Observable<List<FeedModel>> getFeedList(@Path("appId") int appId);

    @GET("CategoryProduct/app/{parentId}")
    Observable<List<ShopCategoryModel>> getShopCategories(@Path("parentId") String parentId);

    @GET("Product/App/ByCategory/{categoryId}")
    Observable<List<ShopProductModel>> getShopCategoryProducts(@Path("categoryId") int inPageCategoryId);

    @GET("Product/App/{id}")
    Observable<ShopProductModel> getProductInfo(@Path("id") int productId);

    @POST("Wish")
    Observable<ResponseBody> addProductToWishlist(@Body ProductIdModel productId);

    @GET("Wish")
    Observable<List<ShopProductModel>> getWishProducts();

    @DELETE("Wish/{id}")
    Observable<ResponseBody> deleteProductFromWishlist(@Path("id") int id);

    /**
     * The coupon code is placed in the path and URL-encoded, so characters such as spaces are
     * escaped instead of breaking the route.
     */
    @GET("Coupon/{couponCode}")
    Observable<DiscountAmount> getCouponDiscount(@Path("couponCode") String couponCode);

    @GET("Feedback/App/{type}")
    Observable<List<FeedbackModel>> getQuestions(@Path("type") int formType);

    @POST("Answer/Create")
    Observable<ResponseBody> sendAnswer(@Body AnswerModel answerModel);

    @GET("AppDetails/App/{appId}")
    Observable<AppDetailsModel> getAppDetails(@Path("appId") int appId);

    @GET("AppDetails/AppAllOnMap")
    Observable<List<AppDetailsOnMapModel>> getAllBusinessesLocation();

    @GET("Application/AppConfig/{appId}")
    Observable<AppConfig> getAppConfig(@Path("appId") int appId);

    /**
     * Retrofit omits a null query value, so getAppEvents(null) requests plain AppEvent while
     * getAppEvents(42L) requests AppEvent?appEventId=42; the boxed Long is what allows null.
     */
    @GET("AppEvent")
    Observable<EventsModel> getAppEvents(@Query("appEventId") Long lastEventId);

    @GET
    Observable<ResponseBody> downloadFile(@Url String url);

    @POST("AlbumFiles/Like")
    Observable<ResponseBody> toggleAlbumItemLike(@Body ToggleAlbumItemLikeModel toggleItemLikeModel);

    @POST("AlbumFiles/IncrementAmountOfShares/{albumFileId}")
    Observable<ResponseBody> incrementAmountOfShares(@Path("albumFileId") int albumFileId);

    @GET("Album")
    Observable<List<GalleryAlbum>> getGalleryAlbums();

    @GET("AlbumFiles/{albumId}")
    Observable<List<GalleryItem>> getGalleryAlbumItems(@Path("albumId") int albumId);

    @POST("account/App/ForgotPassword")
    Observable<ResponseBody> forgetPassword(@Body ForgetPasswordRequest requestBody);

    @GET("Client/MyProfile")
    Observable<MyProfile> getMyProfile();

    @GET("Client/GetMe")
    Observable<Account> getAccount();

    /**
     * saveAccount PUTs the whole Account as JSON and decodes the Account returned in the reply.
     */
    @PUT("Client")
    Observable<Account> saveAccount(@Body Account account);

    @GET("Client/App/Search")
    Observable<List<User>> searchUsers(@Query("keywords") String keywords);

    @GET("Client/Profile/{id}")
    Observable<UserProfile> getUserProfile(@Path("id") int userId);

    /**
     * Despite the method name, this posts an UnregisterDeviceModel body to Client/Logout.
     */
    @POST("Client/Logout")
    Observable<ResponseBody> unRegisterDevice(@Body UnregisterDeviceModel unregisterDeviceModel);

    /**
     * Reading and writing settings share one URL keyed by the device identifier: GET decodes
     * AccountSettings and the PUT below sends one as the JSON body.
     */
    @GET("Settings/Device/{uniqueDeviceIdentifier}")
    Observable<AccountSettings> getSettings(@Path("uniqueDeviceIdentifier") String uniqueDeviceIdentifier);

    @PUT("Settings/Device/{uniqueDeviceIdentifier}")
    Observable<ResponseBody> setSettings(@Body AccountSettings settings, @Path("uniqueDeviceIdentifier") String uniqueDeviceIdentifier);

    @PUT("PushTracker/Location")
    Observable<ResponseBody> sendLocation(@Body DeviceLocationModel location);

    @GET("AppTour")
    Observable<List<TourModel>> getTours();

    /**
     * The deletes pass the id in different ways: bookings and purchases use a query parameter, so
     * deleteBooking(5) calls DELETE Booking?bookingId=5, while feeds and comments put the id in
     * the path.
     */
    @DELETE("Booking")
    Observable<ResponseBody> deleteBooking(@Query("bookingId") int id);

    @DELETE("Purchase")
    Observable<ResponseBody> deletePurchase(@Query("purchaseId") int id);

    @DELETE("Feed/Client/{id}")
    Observable<ResponseBody> deleteFeed(@Path("id") int id);

    @DELETE("Feed/App/DeleteComment/{id}")
    Observable<ResponseBody> deleteComment(@Path("id") int id);
}
