/*
 * Runs the app's chat screens end to end under Robolectric against the test server. Each test
 * seeds conversations with HTTP calls made as other users, launches the app through SplashActivity
 * into MenuActivity, and then checks both the screen and what the server stored. Robolectric only
 * records startService calls, so deliverChatIntents hands the queued intents to the one
 * ChatService kept in mChat. joinHub waits for that service's hub connection before the test
 * expects server pushes on screen. The nested Link stands between the app and the server so that
 * one test can drop the network and bring it back.
 */
package com.ralvevex.app4023.fragment.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.github.signalr4j.client.ConnectionState;
import com.github.signalr4j.client.hubs.HubConnection;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvevex.app4023.AppRun;
import com.ralvevex.app4023.ShadowFileImageDecoder;
import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuActivity;
import com.ralvevex.app4023.activity.splash.SplashActivity;
import com.ralvevex.app4023.fragment.account.MyAccountFragment;
import com.ralvevex.app4023.fragment.chat.history.ChatHistoryFragment;
import com.ralvevex.app4023.fragment.chat.room.ChatRoomFragment;
import com.ralvevex.app4023.fragment.chat.search.ChatSearchFragment;
import com.ralvevex.app4023.service.ChatService;
import com.talvonex.holdinglibrary.HoldingButtonLayout;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The chat: the chat list, the chat with the business, finding users and talking in a room. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFileImageDecoder.class)
public class ChatTest {

    /**
     * Controller of the single ChatService a test creates. It stays null in tests that never start
     * the service, and leaveTheHub relies on that to skip the disconnect.
     */
    private ServiceController<ChatService> mChat;

    /**
     * Runs after each test. Only tests that started the service disconnect it, and the intents
     * that follow are delivered at once so the service handles them within this test.
     */
    @After
    public void leaveTheHub() {
        if (mChat != null) {
            ChatService.disconnect(RuntimeEnvironment.getApplication());
            deliverChatIntents();
        }
    }

    /** Hands the app's startService calls to one ChatService, as Android would. */
    private ChatService deliverChatIntents() {
        Application app = RuntimeEnvironment.getApplication();
        // Drains Robolectric's record of started services. Each getNextStartedService call removes
        // one intent, so the loop ends once every queued intent has been taken. Intents for other
        // services are taken and dropped.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (ChatService.class.getName().equals(intent.getComponent().getClassName())) {
                // The service is created only for the first intent. Later intents go through
                // onStartCommand to the same instance, as repeated startService calls would on a
                // device.
                if (mChat == null) {
                    mChat = Robolectric.buildService(ChatService.class, intent).create();
                }
                // Flags and start id are both passed as zero.
                mChat.withIntent(intent).startCommand(0, 0);
            }
        }
        // Null when no intent for ChatService was ever queued.
        return mChat == null ? null : mChat.get();
    }

    /** Delivers the chat service's intents and waits until it has joined the hub. */
    private void joinHub() throws ReflectiveOperationException {
        // The hub connection is a private field, so it is read by reflection. The intents are
        // delivered first, which creates the service that holds the field.
        Field field = ChatService.class.getDeclaredField("mHubConnection");
        field.setAccessible(true);
        ChatService service = deliverChatIntents();
        HubConnection connection = (HubConnection) field.get(service);
        // Waits for the signalr4j state to reach Connected, so that messages posted afterwards can
        // be pushed to the running app.
        assertTrue(AppRun.waitUntil(() -> connection.getState() == ConnectionState.Connected));
    }

    /**
     * Signs in at the server's Token endpoint with the password grant and the shared test
     * password, and returns the access_token field. It is public and static, so other test classes
     * can act as a seeded user.
     */
    public static String token(String email) throws IOException {
        return new JsonParser().parse(AppRun.http("POST", "Token", null,
                "grant_type=password&username=" + email + "&password=secret12")).getAsJsonObject()
                .get("access_token").getAsString();
    }

    /** A call as the user outside the app, with a JSON body. */
    private static JsonObject call(String method, String path, String token, String json) throws IOException {
        // Builds the URL from the server's base plus /api/, and sends the app id header and the
        // bearer token with every call.
        HttpURLConnection connection = (HttpURLConnection)
                new URL(AppRun.server().url() + "/api/" + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("appId", "4023");
        connection.setRequestProperty("Authorization", "bearer " + token);
        // A JSON body, when there is one, is written before the response is read. Reading the
        // response then sends the request.
        if (json != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.getOutputStream().write(json.getBytes("UTF-8"));
        }
        // HttpURLConnection's getInputStream throws for an error status, so a refused call fails
        // the test instead of returning a value.
        String body = new String(connection.getInputStream().readAllBytes(), "UTF-8");
        // Returns null for an empty body. Callers that read fields from the result must only use
        // endpoints that answer with a JSON object.
        return body.isEmpty() ? null : new JsonParser().parse(body).getAsJsonObject();
    }

    /** Waits until the server's state, read outside the app, meets the condition. */
    private static boolean waitForServer(Callable<Boolean> condition) {
        // Checked exceptions from the condition, such as a server call's IOException, are rethrown
        // unchecked so the condition fits AppRun.waitUntil's lambda.
        return AppRun.waitUntil(() -> {
            try {
                return condition.call();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private static MenuActivity start() {
        // Launches the splash screen with a launcher intent and follows it to the menu screen,
        // which hosts every chat fragment.
        return AppRun.follow(AppRun.launch(SplashActivity.class, AppRun.launcherIntent(SplashActivity.class)), MenuActivity.class);
    }

    /** The last message of the user's conversation with a member of that name, as the server keeps it. */
    private static JsonObject lastMessageWith(String token, String name) throws IOException {
        // Lists the caller's conversations and matches the serialized members array as plain text.
        // Callers wrap the name in JSON quotes so it matches one whole string value and not part
        // of a longer one.
        for (JsonElement conversation : new JsonParser().parse(AppRun.http("GET", "Chat/App", token, null)).getAsJsonArray()) {
            if (conversation.getAsJsonObject().get("members").toString().contains(name)) {
                return conversation.getAsJsonObject().getAsJsonObject("lastMessage");
            }
        }
        // Null when no conversation lists a member by that name.
        return null;
    }

    /** The texts of the drawer's Chat row: its title and its unread badge. */
    private static List<String> chatRowTexts(RecyclerView drawer) {
        // Only laid-out rows are children of a RecyclerView, so the drawer must first be scrolled
        // to the Chat row. An empty result means the row is off screen. The unread badge shows up
        // as another text of the same row.
        for (int i = 0; i < drawer.getChildCount(); i++) {
            List<String> texts = AppRun.visibleTexts(drawer.getChildAt(i));
            if (texts.contains("Chat")) {
                return texts;
            }
        }
        return Collections.emptyList();
    }

    private static String rowText(RecyclerView list, int position, int id) {
        // Null while the position has no laid-out holder, which waitUntil callers treat as "not
        // yet".
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return row == null ? null : ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    /** Taps the toolbar's menu item once the screen shows it. */
    private static void tapMenuItem(MenuActivity menu, int id) {
        // Checks isShown and not mere presence, so the item is on the visible toolbar before it is
        // clicked.
        assertTrue(AppRun.waitUntil(() -> menu.findViewById(id) != null && menu.findViewById(id).isShown()));
        menu.findViewById(id).performClick();
    }

    /** Opens the room of the conversation with Ben from the chat list. */
    private static ChatRoomFragment openRoomWithBen(MenuActivity menu, Fragment chatList) {
        // Waits until the named row is laid out before clicking it, then waits until the room
        // fragment has replaced the list.
        RecyclerView list = chatList.getView().findViewById(R.id.recycler);
        assertTrue(AppRun.waitUntil(() -> AppRun.visibleTexts(list).contains("Ben Cole")));
        AppRun.clickText(list, "Ben Cole");
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu) instanceof ChatRoomFragment));
        return (ChatRoomFragment) AppRun.currentFragment(menu);
    }

    /** Types the text into the room's composer and taps send. */
    private static void send(ChatRoomFragment room, String text) {
        // The message field is found through the send button's parent, so the text goes into the
        // composer that holds that button.
        View sendButton = room.getView().findViewById(R.id.send_message);
        ((EditText) ((View) sendButton.getParent()).findViewById(R.id.message_text)).setText(text);
        sendButton.performClick();
    }

    /** The status icon of the room's row with the text: its date's left drawable. */
    private static int statusIcon(ChatRoomFragment room, String text) {
        RecyclerView list = room.getView().findViewById(R.id.recycler);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (AppRun.visibleTexts(row).contains(text)) {
                // The status is the first compound drawable, the left one, of the row's date.
                // Robolectric's drawable shadow reports the resource id the drawable was created
                // from.
                Drawable icon = ((TextView) row.findViewById(R.id.message_date)).getCompoundDrawables()[0];
                // Returns 0 when the date has no icon. The -1 below means no laid-out row holds
                // the text.
                return icon == null ? 0 : shadowOf(icon).getCreatedFromResId();
            }
        }
        return -1;
    }

    /** The shown retry button of the room's row with the text, or null. */
    private static View retryButton(ChatRoomFragment room, String text) {
        RecyclerView list = room.getView().findViewById(R.id.recycler);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A row counts only when its retry button is shown. A message that was sent keeps its
            // button hidden and gives null, just as a missing row does.
            if (AppRun.visibleTexts(row).contains(text) && row.findViewById(R.id.retry_button).isShown()) {
                return row.findViewById(R.id.retry_button);
            }
        }
        return null;
    }

    /** Taps the attach option and answers the picker the app opens with the file, as a gallery or file app would. */
    private static void attach(MenuActivity menu, ChatRoomFragment room, int option, File file) {
        // The attach button opens the options panel. The empty wait then gives the screen a looper
        // turn before the option is tapped.
        room.getView().findViewById(R.id.attach_file).performClick();
        AppRun.waitUntil(() -> true);
        room.getView().findViewById(option).performClick();
        // The option starts a picker for a result. The picker is answered with RESULT_OK and the
        // file's URI as its data.
        ShadowActivity.IntentForResult picker = shadowOf(menu).getNextStartedActivityForResult();
        shadowOf(menu).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static File file(String name, byte[] bytes) throws IOException {
        // Writes into the app's cache directory and overwrites any file with that name.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    private static int count(View row, int id) {
        RecyclerView list = row.findViewById(id);
        // Gives 0 when the row has no list with that id or the list is hidden, and otherwise the
        // adapter's item count.
        return list == null || !list.isShown() ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void aNewUserOpeningTheChatIsSentToTheSignIn() {
        // No sign-in is stored, so opening Chat shows the account screen instead of the list.
        MenuActivity menu = start();
        AppRun.openDrawerItem(menu, "Chat");
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu) instanceof MyAccountFragment));
    }

    @Test
    public void theChatListShowsTheNewestFirstAMessageOverTheHubMovesItsOneUpAndTheBadgeCountsUnreadChats() throws Exception {
        String anna = token("anna@example.com");
        String ben = token("ben@example.com");
        String benToAnna = "{\"body\":\"Hello Anna\",\"members\":[{\"id\":1,\"memberType\":1}]}";
        // A first message from the other user is stored before the app starts. The conversation
        // with support is opened by the signed-in user, and its id is kept so that support can
        // answer in it.
        call("POST", "Chat/App", ben, benToAnna);
        String toSupport = call("POST", "Chat/App", anna, "{\"body\":\"Is the shop open?\",\"members\":[{\"memberType\":0}]}")
                .get("conversationId").getAsString();
        AppRun.signIn("anna@example.com", "secret12");
        MenuActivity menu = start();
        // The hub is joined before the next posts, so they reach the running app as pushes.
        joinHub();

        // Two messages in one chat and one in another: two unread chats.
        call("POST", "Chat/App", ben, benToAnna);
        call("POST", "Chat/App", ben, benToAnna);
        call("POST", "Chat/App", token("support@example.com"), "{\"body\":\"We are open\",\"conversationId\":\"" + toSupport + "\"}");
        RecyclerView drawer = menu.findViewById(R.id.navigation_recycler);
        // Brings the drawer's lower rows into view so chatRowTexts can find the Chat row among the
        // laid-out children. The badge must reach 2, one for each chat with unread messages, not 3
        // for the messages.
        drawer.scrollToPosition(5);
        assertTrue(AppRun.waitUntil(() -> chatRowTexts(drawer).contains("2")));

        RecyclerView list = AppRun.openDrawerItem(menu, "Chat").getView().findViewById(R.id.recycler);
        // Support answered last, so its conversation tops the list, which is ordered newest first.
        assertTrue(AppRun.waitUntil(() -> "Studio Support".equals(rowText(list, 0, R.id.user_name))));
        // A new message pushed from the other user moves that conversation to position 0, with its
        // text as the preview.
        call("POST", "Chat/App", ben, "{\"body\":\"Are you there?\",\"members\":[{\"id\":1,\"memberType\":1}]}");
        assertTrue(AppRun.waitUntil(() -> "Are you there?".equals(rowText(list, 0, R.id.user_comment))));
        assertEquals("Ben Cole", rowText(list, 0, R.id.user_name));

        // Reading Ben's chat leaves one unread.
        openRoomWithBen(menu, AppRun.currentFragment(menu));
        // Leaving the room goes back to the chat list.
        menu.onBackPressed();
        // The drawer is scrolled again because the Chat row has to be laid out again to be read.
        drawer.scrollToPosition(5);
        assertTrue(AppRun.waitUntil(() -> chatRowTexts(drawer).contains("1")));
    }

    @Test
    public void theChatWithTheBusinessReachesItsSupport() throws Exception {
        AppRun.signIn("anna@example.com", "secret12");
        MenuActivity menu = start();
        AppRun.openDrawerItem(menu, "Chat");
        // Opens the conversation with the business from the chat list's toolbar. The room's title
        // then reads Support.
        tapMenuItem(menu, R.id.menu_item_chat_with_admin);
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu) instanceof ChatRoomFragment));
        assertEquals("Support", menu.getTitle());
        ChatRoomFragment room = (ChatRoomFragment) AppRun.currentFragment(menu);
        send(room, "Do you deliver on Sundays?");
        assertTrue(AppRun.waitUntil(() -> AppRun.visibleTexts(room.getView()).contains("Do you deliver on Sundays?")));
        // Reads back as the support account and finds the conversation by the sender's first name
        // in its members. The body and the owner's first name must match what was sent.
        JsonObject received = lastMessageWith(token("support@example.com"), "\"Anna\"");
        assertEquals("Do you deliver on Sundays?", received.get("body").getAsString());
        assertEquals("Anna", received.getAsJsonObject("owner").get("firstName").getAsString());
    }

    @Test
    public void aUserFoundByTheSearchGetsTheMessageThatStartsTheChat() throws Exception {
        AppRun.signIn("anna@example.com", "secret12");
        MenuActivity menu = start();
        AppRun.openDrawerItem(menu, "Chat");
        tapMenuItem(menu, R.id.menu_item_search_user);
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu) instanceof ChatSearchFragment));
        View search = AppRun.currentFragment(menu).getView();
        // The search screen lists users before anything is typed.
        assertTrue(AppRun.waitUntil(() -> AppRun.visibleTexts(search).contains("Ben Cole")));
        ((EditText) search.findViewById(R.id.edit_search)).setText("cole");
        // Typing part of a surname narrows the results to exactly one user's name and that row's
        // Chat button.
        assertTrue(AppRun.waitUntil(() -> AppRun.visibleTexts(search.findViewById(R.id.recycler)).equals(Arrays.asList("Ben Cole", "Chat"))));
        AppRun.clickText(search.findViewById(R.id.recycler), "Chat");
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu) instanceof ChatRoomFragment));
        assertEquals("Ben Cole", menu.getTitle());
        send((ChatRoomFragment) AppRun.currentFragment(menu), "Hi Ben, it is Anna");
        String ben = token("ben@example.com");
        // Reads back as the receiving user. The null check comes first because the conversation
        // may not exist on the server until the send completes.
        assertTrue(waitForServer(() -> lastMessageWith(ben, "\"Anna\"") != null
                && "Hi Ben, it is Anna".equals(lastMessageWith(ben, "\"Anna\"").get("body").getAsString())));
    }

    @Test
    public void inARoomBothMembersSeeTheMessagesTheTypingAndTheSeenMarks() throws Exception {
        String ben = token("ben@example.com");
        // Keeps the conversation id for the calls made from the other side.
        String conversation = call("POST", "Chat/App", ben, "{\"body\":\"Hello Anna\",\"members\":[{\"id\":1,\"memberType\":1}]}")
                .get("conversationId").getAsString();
        AppRun.signIn("anna@example.com", "secret12");
        MenuActivity menu = start();
        ChatRoomFragment room = openRoomWithBen(menu, AppRun.openDrawerItem(menu, "Chat"));
        assertTrue(AppRun.waitUntil(() -> AppRun.visibleTexts(room.getView()).contains("Hello Anna")));
        // Joined after the room is open, so the typing, message and seen pushes below arrive while
        // the room is shown.
        joinHub();

        send(room, "Hi Ben!");
        // The sent icon appears once the server has accepted the message.
        assertTrue(AppRun.waitUntil(() -> statusIcon(room, "Hi Ben!") == R.drawable.ic_message_sent));
        JsonArray messages = call("GET", "Chat/App/" + conversation, ben, null).getAsJsonArray("messages");
        // As the receiving user, the last message of the conversation is the one just sent. Its id
        // is used below to mark it seen.
        JsonObject mine = messages.get(messages.size() - 1).getAsJsonObject();
        assertEquals("Hi Ben!", mine.get("body").getAsString());
        // Anna has read Ben's message: its mark is on for him.
        assertEquals(1, messages.get(messages.size() - 2).getAsJsonObject().get("status").getAsInt());

        // The other user's typing notice shows the room's typing indicator.
        call("PUT", "Chat/IsTyping", ben, "{\"conversationId\":\"" + conversation + "\"}");
        View typing = room.getView().findViewById(R.id.is_typing);
        assertTrue(AppRun.waitUntil(typing::isShown));
        call("POST", "Chat/App", ben, "{\"body\":\"Fine, thanks\",\"conversationId\":\"" + conversation + "\"}");
        assertTrue(AppRun.waitUntil(() -> AppRun.visibleTexts(room.getView()).contains("Fine, thanks")));
        // A new message from the same sender hides the indicator again.
        assertFalse(typing.isShown());

        // Marking the sent message seen by its id switches its icon from sent to seen.
        call("PUT", "Chat/Seen", ben, "{\"conversationId\":\"" + conversation + "\",\"messageId\":" + mine.get("id") + "}");
        assertTrue(AppRun.waitUntil(() -> statusIcon(room, "Hi Ben!") == R.drawable.ic_message_seen));
    }

    @Test
    public void aPhotoAVideoAFileAndAVoiceMessageGoOutTogether() throws Exception {
        String ben = token("ben@example.com");
        call("POST", "Chat/App", ben, "{\"body\":\"Send me the pictures\",\"members\":[{\"id\":1,\"memberType\":1}]}");
        AppRun.signIn("anna@example.com", "secret12");
        MenuActivity menu = start();
        ChatRoomFragment room = openRoomWithBen(menu, AppRun.openDrawerItem(menu, "Chat"));
        // The device's gallery answers the photo and video pickers.
        for (Uri media : new Uri[]{MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.EXTERNAL_CONTENT_URI}) {
            // Registers a handler for each ACTION_PICK intent so the pickers resolve in
            // Robolectric's package manager.
            ResolveInfo gallery = new ResolveInfo();
            gallery.activityInfo = new ActivityInfo();
            gallery.activityInfo.packageName = "com.example.gallery";
            gallery.activityInfo.name = "com.example.gallery.Pick";
            shadowOf(menu.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PICK, media), gallery);
        }
        byte[] png;
        // Real PNG bytes from the test resources give the photo a decodable image. The video and
        // file only carry short text bytes.
        try (InputStream in = getClass().getResourceAsStream("/standin/server/data/uploads/images/brand_4023.png")) {
            png = in.readAllBytes();
        }
        // Three attachments are added one after another to the same message before anything is
        // sent.
        attach(menu, room, R.id.pick_photos, file("beach.png", png));
        attach(menu, room, R.id.pick_videos, file("waves.mp4", "video of the waves".getBytes("UTF-8")));
        attach(menu, room, R.id.pick_files, file("menu.pdf", "%PDF-1.4 menu".getBytes("UTF-8")));

        // The voice message: held on the holding button, recorded for a second and a half, released.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        room.getView().findViewById(R.id.attach_file).performClick();
        HoldingButtonLayout options = room.getView().findViewById(R.id.attach_options);
        View voice = room.getView().findViewById(R.id.take_voice);
        // Waits for layout, since the touch point below is computed from the button's size and
        // position.
        assertTrue(AppRun.waitUntil(() -> voice.getWidth() > 0));
        int[] layout = new int[2];
        int[] button = new int[2];
        options.getLocationInWindow(layout);
        voice.getLocationInWindow(button);
        // The touch point is the voice button's centre in the options layout's own coordinates,
        // which dispatchTouchEvent expects. For example, a button at window (300, 900) sized 100
        // by 60, inside a layout at (0, 800), gives x 350 and y 130.
        float x = button[0] - layout[0] + voice.getWidth() / 2f;
        float y = button[1] - layout[1] + voice.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // The press uses the same time as both down time and event time.
        options.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // mVoiceFile is the file the fragment records into. It is read by reflection once
        // recording has started.
        Field recording = ChatRoomFragment.class.getDeclaredField("mVoiceFile");
        recording.setAccessible(true);
        assertTrue(AppRun.waitUntil(() -> room.getView().findViewById(R.id.recording_container).isShown()));
        // Keeps the button held until more than 2000 ms have passed since the press, then releases
        // it.
        assertTrue(AppRun.waitUntil(() -> SystemClock.uptimeMillis() > down + 2000));
        byte[] sound = "the voice".getBytes("UTF-8");
        // Writes known bytes into the recording, so the upload can be compared with the voice text
        // later.
        Files.write(((File) recording.get(room)).toPath(), sound);
        // The release reuses the press's down time and coordinates and ends the hold, which sends
        // the message.
        options.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));

        // All four attachments arrive in one message.
        assertTrue(waitForServer(() -> lastMessageWith(ben, "\"Anna\"").getAsJsonArray("attachments").size() == 4));
        // Maps each attachment's type number to the upload folder it is stored under: 0 images, 1
        // videos, 2 sounds, 4 files. Index 3 is never used.
        String[] kinds = {"images", "videos", "sounds", null, "files"};
        StringBuilder types = new StringBuilder();
        for (JsonElement attachment : lastMessageWith(ben, "\"Anna\"").getAsJsonArray("attachments")) {
            int type = attachment.getAsJsonObject().get("type").getAsInt();
            types.append(type);
            // Fetches each stored file by its folder and file name. A missing file answers with
            // text that contains NOT_FOUND.
            String stored = AppRun.http("GET", "uploads/" + kinds[type] + "/" + attachment.getAsJsonObject().get("fileName").getAsString(), ben, null);
            assertFalse(stored, stored.contains("NOT_FOUND"));
            if (type == 2) {
                assertEquals("the voice", stored);
            }
        }
        // The types in stored order read 0, 1, 4, 2: photo, video, file, then the voice.
        assertEquals("0142", types.toString());
        // In the room the message's photo and video go together, the file and the voice apart.
        RecyclerView rows = room.getView().findViewById(R.id.recycler);
        assertTrue(AppRun.waitUntil(() -> {
            // The newest message is the list's last laid-out child.
            View row = rows.getChildAt(rows.getChildCount() - 1);
            return count(row, R.id.image_video_recycler) == 2 && count(row, R.id.file_recycler) == 1
                    && count(row, R.id.audio_recycler) == 1;
        }));
    }

    @Test
    public void aMessageThatFailsToSendStaysMarkedWithItsFileAndGoesOutOnRetryAfterTheRoomIsLeft() throws Exception {
        String ben = token("ben@example.com");
        call("POST", "Chat/App", ben, "{\"body\":\"Can you send the menu?\",\"members\":[{\"id\":1,\"memberType\":1}]}");
        AppRun.signIn("anna@example.com", "secret12");
        // The link is opened before start(), so the redirected app.server property is already in
        // place when the app launches. The try also closes it, which restores the property, if an
        // assertion fails.
        try (Link link = new Link()) {
            MenuActivity menu = start();
            ChatRoomFragment room = openRoomWithBen(menu, AppRun.openDrawerItem(menu, "Chat"));
            assertTrue(AppRun.waitUntil(() -> AppRun.visibleTexts(room.getView()).contains("Can you send the menu?")));
            // An empty message is not sent.
            send(room, "  ");
            // Attaching alone sends nothing. The overlay then shows that the upload has finished.
            attach(menu, room, R.id.pick_files, file("menu.pdf", "%PDF-1.4 menu".getBytes("UTF-8")));
            assertTrue(AppRun.waitUntil(() -> room.getView().findViewById(R.id.upload_done_overlay).isShown()));
            // Neither the blank text nor the attachment produced a message, so the other user's
            // message is still the last one.
            assertEquals("Can you send the menu?", lastMessageWith(ben, "\"Anna\"").get("body").getAsString());

            // Cuts the network and drops the connections already open, so this send fails.
            link.set(false);
            send(room, "Here is the menu");
            assertTrue(AppRun.waitUntil(() -> retryButton(room, "Here is the menu") != null));
            // The network is restored before leaving, so that only the retry is tested with a
            // working link.
            link.set(true);
            menu.onBackPressed();
            assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu) instanceof ChatHistoryFragment));
            // The reopened room shows the failed message with its retry button again, so the
            // failure is kept beyond the fragment that sent it.
            ChatRoomFragment again = openRoomWithBen(menu, AppRun.currentFragment(menu));
            assertTrue(AppRun.waitUntil(() -> retryButton(again, "Here is the menu") != null));
            retryButton(again, "Here is the menu").performClick();
            assertTrue(waitForServer(() -> "Here is the menu".equals(lastMessageWith(ben, "\"Anna\"").get("body").getAsString())));
            JsonArray attachments = lastMessageWith(ben, "\"Anna\"").getAsJsonArray("attachments");
            // The attachment stayed with the failed message and goes out with the retry.
            assertEquals("menu.pdf", attachments.get(0).getAsJsonObject().get("displayName").getAsString());
            assertTrue(AppRun.waitUntil(() -> retryButton(again, "Here is the menu") == null
                    && AppRun.visibleTexts(again.getView()).contains("Here is the menu")));
        }
    }

    /**
     * The app's network: it reaches the server through this link, which the test cuts and
     * restores as a network that drops and comes back.
     */
    private static final class Link implements Closeable {
        /**
         * Port 0 lets the system choose a free port on the loopback address, with a backlog of 50
         * connections.
         */
        private final ServerSocket mSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        /**
         * Holds both sockets of each live connection so set(false) can cut them. It is a
         * copy-on-write list because the accept thread adds to it while the test thread iterates
         * it.
         */
        private final List<Socket> mOpen = new CopyOnWriteArrayList<>();
        /**
         * Field initializers run before the constructor body, so this holds the real server
         * address before the constructor replaces the property. close puts it back.
         */
        private final String mServer = System.getProperty("app.server");
        /**
         * Volatile because the accept thread reads it while the test thread changes it.
         */
        private volatile boolean mUp = true;

        Link() throws IOException {
            // Points app.server at the link's own port.
            System.setProperty("app.server", "http://127.0.0.1:" + mSocket.getLocalPort());
            new Thread(() -> {
                // Runs until close shuts the server socket. accept then throws, the exception is
                // caught and the loop test ends.
                while (!mSocket.isClosed()) {
                    try {
                        Socket app = mSocket.accept();
                        // While the link is down, each new connection is closed at once, so the
                        // app's request fails.
                        if (!mUp) {
                            app.close();
                            continue;
                        }
                        Socket server = new Socket(InetAddress.getLoopbackAddress(), Integer.parseInt(mServer.replaceAll(".*:", "")));
                        mOpen.add(app);
                        mOpen.add(server);
                        // One pipe for each direction joins the app and the server.
                        pipe(app, server);
                        pipe(server, app);
                    } catch (IOException e) {
                        // The link is closed.
                    }
                }
            }).start();
        }

        private static void pipe(Socket from, Socket to) {
            new Thread(() -> {
                try {
                    // transferTo copies until the sending side ends or fails.
                    from.getInputStream().transferTo(to.getOutputStream());
                } catch (IOException e) {
                    // Either side is gone.
                }
                // Both sockets are closed when one direction ends, which also ends the pipe
                // running the other way.
                closeQuietly(from);
                closeQuietly(to);
            }).start();
        }

        private static void closeQuietly(Socket socket) {
            try {
                socket.close();
            } catch (IOException e) {
                // Already closed.
            }
        }

        void set(boolean up) {
            mUp = up;
            if (!up) {
                // Cuts every live connection, so requests already in flight fail along with new
                // ones.
                for (Socket socket : mOpen) {
                    closeQuietly(socket);
                }
                mOpen.clear();
            }
        }

        @Override
        public void close() throws IOException {
            set(false);
            mSocket.close();
            System.setProperty("app.server", mServer);
        }
    }
}
