/*
 * Turns incoming push payloads into system notifications. A JSON string goes through
 * createBaiduPushBundle into the Bundle shape the other post overload takes; post(Bundle) parses
 * the numeric type and sends chat messages to postChatMessage and every other type to
 * postDefaultPush. Both hand the build-and-notify step to the main thread through UI_HANDLER, so
 * show() and the logo bitmaps it caches are used there. Chat notifications are suppressed for own
 * messages, for excluded chats and when the account disables notifications, and a message id is
 * shown at most once.
 */
package com.ralvevex.app4023.component.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuActivity;
import com.ralvevex.app4023.component.AccountManager;
import com.ralvevex.app4023.component.AppConfigStorage;
import com.ralvevex.app4023.component.stat.UnreadMessagesConfig;
import com.ralvevex.app4023.model.account.Account;
import com.ralvevex.app4023.model.chat.ChatMember;
import com.ralvevex.app4023.model.chat.ChatMessage;
import com.ralvevex.app4023.model.chat.MemberType;
import com.ralvevex.app4023.model.settings.AppBrand;
import com.ralvevex.app4023.util.Logger;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.HashSet;
import java.util.Set;

public final class NotificationHandler {

    public static final String TAG = NotificationHandler.class.getSimpleName();

    private static final String TYPE_EXTRA = "type";
    private static final String DATA_EXTRA = "alert";
    private static final String ID_EXTRA = "id";
    private static final String CHAT_MESSAGE_EXTRA = "chatMessage";

    private static final int LIGHTS_ON_MS = 100;
    private static final int LIGHTS_OFF_MS = 3000;
    private static final int CHAT_NOTIFICATION_ID = 100;

    /**
     * Bound to the main looper so notifications are built on the UI thread whichever thread
     * delivers the push.
     */
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    private final Context mContext;
    private final AccountManager mAccountManager;
    private final AppConfigStorage mAppConfigStorage;
    private final Gson mGson;
    private final UnreadMessagesConfig mUnreadMessagesConfig;

    private final NotificationManager mNotificationManager;
    /**
     * Chats whose notifications are suppressed: unregisterChat adds an id and registerChat removes
     * it, so a chat is excluded only between those two calls.
     */
    private final Set<String> mExcludedChatIds = new HashSet<>();
    /**
     * Ids of chat messages already shown; it grows with each new message and is read only in
     * show(ChatMessage).
     */
    private final Set<Integer> mReceivedMessageIds = new HashSet<>();
    /**
     * Large icons created on first use and then reused for the life of this handler.
     */
    private Bitmap mLargeAppLogo, mGeekAppsLogo;

    public NotificationHandler(Context context, AccountManager accountManager, AppConfigStorage appConfigStorage,
                                Gson gson, UnreadMessagesConfig unreadMessagesConfig) {
        mContext = context;
        mAccountManager = accountManager;
        mAppConfigStorage = appConfigStorage;
        mGson = gson;
        mUnreadMessagesConfig = unreadMessagesConfig;

        mNotificationManager = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void registerChat(String chatId) {
        mExcludedChatIds.remove(chatId);
    }

    public void unregisterChat(String chatId) {
        mExcludedChatIds.add(chatId);
    }

    /**
     * Entry point for a raw JSON payload; an unparseable payload yields a null bundle, which
     * post(Bundle) ignores.
     */
    public void post(String baiduCustomContent) {
        Bundle baiduBundle = createBaiduPushBundle(baiduCustomContent);
        Logger.v(TAG, "post baidu, " + baiduBundle);
        post(baiduBundle);
    }

    private Bundle createBaiduPushBundle(String customContentString) {
        Bundle baiduBundle = null;
        BaiduPushModel baiduPush = parseJsonField(customContentString, BaiduPushModel.class);
        if (baiduPush != null) {
            baiduBundle = new Bundle();
            baiduBundle.putString(TYPE_EXTRA, baiduPush.type());
            // The chat message is re-serialized so the bundle carries it as a JSON string under
            // the key post(Bundle) reads and parses back; a missing message becomes the text
            // "null", which parses back to null and is skipped.
            baiduBundle.putString(CHAT_MESSAGE_EXTRA, mGson.toJson(baiduPush.chatMessage()));
            baiduBundle.putString(DATA_EXTRA, baiduPush.data());
            baiduBundle.putString(ID_EXTRA, baiduPush.id());
        }
        return baiduBundle;
    }

    public void post(Bundle pushBundle) {
        Logger.v(TAG, "post " + pushBundle);
        if (pushBundle == null) {
            return;
        }
        // The "type" value must be a decimal integer string; it serves as both the switch key and
        // the notification id. A push without one is ignored.
        int notificationId;
        try {
            notificationId = Integer.parseInt(pushBundle.getString(TYPE_EXTRA));
        } catch (NumberFormatException ex) {
            Logger.v(TAG, "post, ignored push without a valid type");
            return;
        }
        // Example: type "11" takes the chat path; type "4" is shown as a default push with
        // notification id 4, replacing any earlier type-4 notification.
        switch (notificationId) {
            case NotificationIds.NEW_CHAT_MESSAGE:
                String rawChatMessage = pushBundle.getString(CHAT_MESSAGE_EXTRA);
                final ChatMessage chatMessage = parseJsonField(rawChatMessage, ChatMessage.class);
                // A chat payload whose message fails to parse is dropped without a notification.
                if (chatMessage != null) {
                    postChatMessage(chatMessage);
                }
                break;
            default:
                String data = pushBundle.getString(DATA_EXTRA);
                String id = pushBundle.getString(ID_EXTRA);
                Logger.v(TAG, "post notificationId<" + notificationId + ">, data<" + data + ">, id<" + id + ">");
                postDefaultPush(notificationId, data, id);
                break;
        }
    }

    /**
     * Any exception from Gson, such as malformed JSON or a type mismatch, is swallowed and turns
     * into null, so every caller must null-check; a null input also yields null.
     */
    private <T> T parseJsonField(String json, Class<T> classOfType) {
        T parsedJsonField = null;
        try {
            parsedJsonField = mGson.fromJson(json, classOfType);
        } catch (Exception ex) { }
        return parsedJsonField;
    }

    public void postChatMessage(final ChatMessage message) {
        // The unread counter rises for every chat message passed in, before the checks that decide
        // whether a notification is shown.
        mUnreadMessagesConfig.increaseCounter(message.conversationId());

        // A notification also needs a stored account whose settings allow notifications; with no
        // account nothing is shown.
        Account account = mAccountManager.restoreAccount();
        boolean showNotifications = account != null && account.settings().showNotifications();
        if (!message.isOwn()
            && !mExcludedChatIds.contains(message.conversationId())
            && showNotifications) {
            // The checks run on the caller's thread, the notification itself on the main thread.
            UI_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    show(message);
                }
            });
        }
    }

    private void postDefaultPush(final int notificationId, final String data, final String id) {
        UI_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                show(notificationId, data, id);
            }
        });
    }

    /**
     * Default push: the title is the app name and both the collapsed and expanded text are the
     * payload's alert text; the type doubles as the notification id, so a new push of the same
     * type replaces the old one.
     */
    private void show(int notificationId, String data, String id) {
        Uri sound = Uri.parse("android.resource://" + mContext.getPackageName() + "/" + R.raw.notification_sound);
        NotificationCompat.Builder notificationBuilder = createBasicNotification(notificationId)
                .setContentTitle(mContext.getString(R.string.app_name))
                .setSmallIcon(R.drawable.ic_notification)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(data))
                .setContentText(data)
                .setLights(provideBrandColor(), LIGHTS_ON_MS, LIGHTS_OFF_MS)
                .setAutoCancel(true)
                .setSound(sound)
                .setContentIntent(pushNotificationContentPendingIntent(notificationId, data, id));
        mNotificationManager.notify(notificationId, notificationBuilder.build());
    }

    /**
     * Only the tracker-message type gets a large icon; other types show just the small icon.
     */
    private NotificationCompat.Builder createBasicNotification(int notificationId) {
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext);
        switch (notificationId) {
            case NotificationIds.GEEK_TRACKER_MESSAGE:
                notificationBuilder.setLargeIcon(geekAppsLogo());
                break;
        }
        return notificationBuilder;
    }

    private void show(final ChatMessage message) {
        Logger.v(TAG, "show, message " + message);

        // A message id that was already shown is dropped before any notification work.
        if (mReceivedMessageIds.contains(message.id())) {
            Logger.v(TAG, "show, message already has been shown");
            return;
        } else {
            mReceivedMessageIds.add(message.id());
        }

        ChatMember owner = message.owner();
        // Admin messages show the app logo; any other member type shows the generated
        // brand-colored icon.
        Bitmap icon = owner.memberType() == MemberType.ADMIN ? appLogo() : geekAppsLogo();
        Uri sound = Uri.parse("android.resource://" + mContext.getPackageName() + "/" + R.raw.chat_message_sound);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext)
                .setContentTitle(owner.fullName())
                .setSmallIcon(R.drawable.ic_message)
                .setLargeIcon(icon)
                .setLights(provideBrandColor(), LIGHTS_ON_MS, LIGHTS_OFF_MS)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message.body()))
                .setContentText(message.body())
                .setAutoCancel(true)
                .setContentIntent(chatNotificationContentPendingIntent(message))
                .setSound(sound);
        // All chat messages share one fixed id, outside the range of the NotificationIds codes, so
        // each new message replaces the previous chat notification instead of stacking.
        mNotificationManager.notify(CHAT_NOTIFICATION_ID, notificationBuilder.build());
    }

    private Intent pushNotificationContentIntent(int notificationId, String data, String id) {
        Intent intent = new Intent(mContext, MenuActivity.class);
        intent.putExtras(MenuActivity.createNotificationExtras(notificationId, data, id));
        // If MenuActivity is already in the task, the activities above it are cleared so the
        // notification lands on the menu screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    private PendingIntent pushNotificationContentPendingIntent(int notificationId, String data, String id) {
        Intent intent = pushNotificationContentIntent(notificationId, data, id);
        // FLAG_ONE_SHOT lets this intent be sent only once. Each type has its own request code, so
        // each notification in the shade opens its own screen, and a new push of a type updates it.
        return PendingIntent.getActivity(mContext, notificationId, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private Intent chatNotificationContentIntent(ChatMessage chatMessage) {
        // The action marks this intent as coming from a chat notification, and the extra carries
        // the whole message.
        Intent intent = new Intent(mContext, MenuActivity.class);
        intent.setAction(NotificationActions.ACTION_CHAT_NOTIFICATION_OPENED);
        intent.putExtra(NotificationExtras.CHAT_MESSAGE_EXTRA, chatMessage);
        return intent;
    }

    private PendingIntent chatNotificationContentPendingIntent(ChatMessage chatMessage) {
        Intent intent = chatNotificationContentIntent(chatMessage);
        // Request code 0 with FLAG_CANCEL_CURRENT cancels the previous chat notification's intent
        // and replaces it, so a tap delivers the latest message, matching the single shared chat
        // notification id.
        return PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Decoded from the logo drawable on first use and cached; it is reached only from the
     * main-thread show path.
     */
    private Bitmap appLogo() {
        if (mLargeAppLogo == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.outHeight =
                    mContext.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height);
            options.outWidth =
                    mContext.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width);

            mLargeAppLogo = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.logo, options);
        }
        return mLargeAppLogo;
    }

    /**
     * Builds the icon once: a brand-colored circle from Lollipop on, a filled square below it,
     * with the notification icon scaled to 65% and centered. The color is read only at that point,
     * so later brand changes do not recolor the cached icon.
     */
    private Bitmap geekAppsLogo() {
        if (mGeekAppsLogo == null) {
            synchronized (NotificationHandler.class) {
                if (mGeekAppsLogo == null) {
                    int iconHeight = mContext.getResources().
                            getDimensionPixelSize(android.R.dimen.notification_large_icon_height);
                    int iconWidth = mContext.getResources().
                            getDimensionPixelSize(android.R.dimen.notification_large_icon_width);
                    mGeekAppsLogo = Bitmap.createBitmap(iconWidth, iconHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(mGeekAppsLogo);

                    int centerX = iconWidth / 2;
                    int centerY = iconHeight / 2;
                    // The radius is the smaller half-side so the circle fits a non-square icon;
                    // for example 128x96 px gives radius 48.
                    int radius = centerX > centerY ? centerY : centerX;

                    Paint bkgrPaint = new Paint();
                    bkgrPaint.setColor(provideBrandColor());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        canvas.drawCircle(centerX, centerY, radius, bkgrPaint);
                    } else {
                        canvas.drawRect(0, 0, iconWidth, iconHeight, bkgrPaint);
                    }

                    Bitmap defaultIcon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_notification);
                    // Example for a 64x64 px icon: 64*0.65 = 41.6 truncates to 41, and the drawn
                    // offset is (64-41)/2 = 11 px on each axis.
                    int newWidth = (int)(iconWidth * 0.65);
                    int newHeight = (int)(iconHeight * 0.65);
                    defaultIcon = Bitmap.createScaledBitmap(defaultIcon, newWidth, newHeight, false);

                    canvas.drawBitmap(defaultIcon, (canvas.getWidth() - defaultIcon.getWidth()) / 2,
                            (canvas.getHeight() - defaultIcon.getHeight()) / 2, null);
                }
            }
        }
        return mGeekAppsLogo;
    }

    /**
     * Prefers the color parsed from the stored app brand and falls back to the primary color
     * resource when there is no brand or it has no parsed color.
     */
    private int provideBrandColor() {
        Logger.v(TAG, "provideBrandColor");
        AppBrand appBrand = mAppConfigStorage.appBrand();
        if (appBrand != null && appBrand.parsedColor() != null) {
            return appBrand.parsedColor();
        } else {
            return mContext.getResources().getColor(R.color.colorPrimary);
        }
    }

    /**
     * Gson target for the JSON payload; its serialized names match the bundle keys, and type must
     * be a decimal string for post(Bundle) to accept the push.
     */
    private static class BaiduPushModel {

        @SerializedName("type")
        String mType;
        @SerializedName("chatMessage")
        ChatMessage mChatMessage;
        @SerializedName("alert")
        String mData;
        @SerializedName("id")
        String mId;

        public String type() {
            return mType;
        }

        public ChatMessage chatMessage() {
            return mChatMessage;
        }

        public String data() {
            return mData;
        }

        public String id() {
            return mId;
        }

        @Override
        public String toString() {
            return BaiduPushModel.class.getSimpleName() + ", type<" + mType +
                    ">, chatMessage<" + mChatMessage +">, data<" + mData +">, id<" + mId + ">";
        }
    }
}
