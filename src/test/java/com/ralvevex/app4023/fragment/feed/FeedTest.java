/*
 * Drives the news feed under Robolectric, from the launcher through the menu screen, against the
 * in-process test server. It covers posts of each kind, likes, comments, posting with media,
 * editing, deleting and reporting posts, profiles, sharing and full-screen media. Tests sign in or
 * stay signed out, open the feed with openFeed and find rows with row, which scrolls through the
 * list. Results are checked on screen and on the server, either by HTTP for likes and comments or
 * by reading AppRun.server().store directly. Pickers, the camera and the trimmer are answered by
 * hand through the results Robolectric records for started activities.
 */
package com.ralvevex.app4023.fragment.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app4023.AppRun;
import com.ralvevex.app4023.ShadowFileImageDecoder;
import com.ralvevex.app4023.Configuration;
import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuActivity;
import com.ralvevex.app4023.activity.splash.SplashActivity;
import com.ralvevex.app4023.fragment.feed.newsfeed.NewsFeedFragment;
import com.ralvevex.app4023.fragment.shop.productdetails.ProductDetailsFragment;
import com.ralvevex.app4023.recycler.holder.feed.FeedImageViewHolder;
import com.ralvevex.app4023.recycler.holder.feed.FeedMultipleViewHolder;
import com.ralvevex.app4023.recycler.holder.feed.FeedProductViewHolder;
import com.ralvevex.app4023.recycler.holder.feed.FeedTextOnlyViewHolder;
import com.ralvevex.app4023.recycler.holder.feed.FeedVideoViewHolder;

import android.view.MenuItem;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.ViewFlipper;

import com.ralvevex.app4023.fragment.feed.comments.CommentsFragment;
import com.ralvevex.app4023.fragment.feed.likes.FeedLikesFragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaMetadataRetriever;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.ralvevex.app4023.activity.VideoTrimmerActivity;
import com.ralvevex.app4023.fragment.feed.newpost.NewPostFragment;
import com.ralvevex.app4023.fragment.gallery.FullscreenGalleryVideoFragment;
import com.ralvevex.app4023.model.file.GeekFile;
import com.ralvevex.app4023.model.file.MediaSize;

import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvevex.app4023.activity.FullscreenImageActivity;
import com.ralvevex.app4023.activity.FullscreenImageGalleryActivity;
import com.ralvevex.app4023.activity.FullscreenVideoPlayerActivity;
import com.ralvevex.app4023.fragment.account.AccountTest;
import com.ralvevex.app4023.fragment.account.MyAccountFragment;
import com.ralvevex.app4023.fragment.chat.ChatTest;
import com.ralvevex.app4023.fragment.chat.room.ChatRoomFragment;
import com.ralvevex.app4023.fragment.feed.report.ReportFeedFragment;
import com.ralvevex.app4023.fragment.profile.myprofile.MyProfileFragment;
import com.ralvevex.app4023.fragment.profile.userprofile.UserProfileFragment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

import static org.robolectric.Shadows.shadowOf;

/** The news feed, its posts, likes, comments and the posts' media, run from the launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFileImageDecoder.class)
public class FeedTest {

    /** Starts the app and waits for the news feed's rows. */
    static RecyclerView openFeed(MenuActivity[] menu) {
        // The one-element array gives the caller the menu activity, since the method itself
        // returns the list.
        menu[0] = AppRun.follow(AppRun.launch(SplashActivity.class, AppRun.launcherIntent(SplashActivity.class)), MenuActivity.class);
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu[0]) instanceof NewsFeedFragment));
        RecyclerView feed = AppRun.currentFragment(menu[0]).getView().findViewById(R.id.recycler);
        // Waits for adapter items and for laid-out children, since row only looks at children.
        assertTrue(AppRun.waitUntil(() -> feed.getAdapter().getItemCount() > 0 && feed.getChildCount() > 0));
        return feed;
    }

    /** The row holder whose texts hold the text, scrolling the list to it. */
    static RecyclerView.ViewHolder row(RecyclerView list, String text) {
        // Every search starts from the top, whatever an earlier call scrolled to.
        list.scrollToPosition(0);
        AppRun.waitUntil(() -> list.getChildCount() > 0);
        // Checks the laid-out rows, then scrolls, for at most 50 passes. It stops early once the
        // list cannot scroll further down and then fails with the text it looked for.
        for (int i = 0; i < 50; i++) {
            for (int c = 0; c < list.getChildCount(); c++) {
                if (AppRun.visibleTexts(list.getChildAt(c)).contains(text)) {
                    return list.getChildViewHolder(list.getChildAt(c));
                }
            }
            if (!list.canScrollVertically(1)) {
                break;
            }
            // A half-height step keeps a row cut by the bottom edge on screen in the next pass. An
            // 800 px list, for example, moves 400 px each time.
            list.scrollBy(0, list.getHeight() / 2);
            AppRun.waitUntil(() -> true);
        }
        throw new AssertionError("no row with " + text);
    }

    @Test
    public void theFeedShowsEachKindOfPostInItsOwnRowAndAProductPostOpensTheProduct() {
        MenuActivity[] menu = new MenuActivity[1];
        RecyclerView feed = openFeed(menu);
        // The holder class shows which view type the adapter chose for each kind of post.
        assertEquals(FeedProductViewHolder.class, row(feed, "New in the shop this week").getClass());
        assertEquals(FeedTextOnlyViewHolder.class, row(feed, "Anyone tried the new espresso blend?").getClass());
        assertEquals(FeedImageViewHolder.class, row(feed, "Morning at the cafe").getClass());
        assertEquals(FeedVideoViewHolder.class, row(feed, "A short clip from the tasting").getClass());
        assertEquals(FeedMultipleViewHolder.class, row(feed, "Our new shelves").getClass());

        row(feed, "New in the shop this week").itemView.findViewById(R.id.view_shop_product).performClick();
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu[0]) instanceof ProductDetailsFragment));
        // The product post opens the details of product 1.
        assertEquals(1, AppRun.currentFragment(menu[0]).getArguments().getInt("PRODUCT_ID_EXTRA"));
        // Choosing News in the drawer goes back to the feed, and its rows can be found again.
        assertTrue(AppRun.openDrawerItem(menu[0], "News") instanceof NewsFeedFragment);
        row(feedList(menu[0]), "Our new shelves");
    }

    @Test
    public void aNewUsersLikeIsTakenBackAndAsksToSignIn() {
        MenuActivity[] menu = new MenuActivity[1];
        RecyclerView feed = openFeed(menu);
        View cafe = row(feed, "Morning at the cafe").itemView;
        tap(cafe, R.id.like_button);
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu[0]) instanceof MyAccountFragment));
        // Post 3 is the cafe post, whose share link below also ends in /feed/3. The guest's like
        // never reached the server.
        assertEquals(0, likes(3));
        menu[0].onBackPressed();
        View again = row(feedList(menu[0]), "Morning at the cafe").itemView;
        // Back on the feed, the like is undone on screen too: the likes counter stays hidden.
        assertEquals(View.GONE, again.findViewById(R.id.likes_button).getVisibility());
    }

    /** Taps the item of the popup menu that shows last, which must be offered. */
    static void choose(int itemId) {
        // Robolectric does not show the popup as clickable views, so the chosen item goes straight
        // to the popup's click listener once it is confirmed visible.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem item = popup.getMenu().findItem(itemId);
        assertTrue(item.isVisible());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
    }

    @Test
    public void aLikeShowsAmongTheLikersAndASecondLikeTakesItBack() throws IOException {
        AppRun.signIn("anna@example.com", "secret12");
        MenuActivity[] menu = new MenuActivity[1];
        RecyclerView feed = openFeed(menu);
        View cafe = row(feed, "Morning at the cafe").itemView;
        cafe.findViewById(R.id.like_button).performClick();
        // Polls the server until the like is stored.
        assertTrue(AppRun.waitUntil(() -> likes(3) == 1));
        // Tapping the likes count opens the list of users who liked the post.
        AppRun.clickText(cafe, "1 like");
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu[0]) instanceof FeedLikesFragment));
        View likers = AppRun.currentFragment(menu[0]).getView();
        assertTrue(AppRun.waitUntil(() -> AppRun.visibleTexts(likers).contains("Anna Berg")));

        menu[0].onBackPressed();
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu[0]) instanceof NewsFeedFragment));
        RecyclerView again = AppRun.currentFragment(menu[0]).getView().findViewById(R.id.recycler);
        // A second like on the rebound row removes the like from the server.
        row(again, "Morning at the cafe").itemView.findViewById(R.id.like_button).performClick();
        assertTrue(AppRun.waitUntil(() -> likes(3) == 0));
    }

    @Test
    public void aNewUserWithoutANameCommentsAndLikesAndTheLikersStillShow() throws IOException {
        // A user created by AccountTest without a name comments and likes, and the likers list
        // must still show them as one row.
        AppRun.signIn(AccountTest.newUser("nameless@feed.test"), "secret12");
        MenuActivity[] menu = new MenuActivity[1];
        RecyclerView feed = openFeed(menu);
        row(feed, "Our new shelves").itemView.findViewById(R.id.comments_button).performClick();
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu[0]) instanceof CommentsFragment));
        View screen = AppRun.currentFragment(menu[0]).getView();
        ((EditText) screen.findViewById(R.id.comment_text)).setText("First time here");
        screen.findViewById(R.id.post_comment).performClick();
        assertTrue(AppRun.waitUntil(() -> AppRun.visibleTexts(screen.findViewById(R.id.recycler)).contains("First time here")));

        menu[0].onBackPressed();
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu[0]) instanceof NewsFeedFragment));
        View shelves = row(AppRun.currentFragment(menu[0]).getView().findViewById(R.id.recycler), "Our new shelves").itemView;
        shelves.findViewById(R.id.like_button).performClick();
        AppRun.clickText(shelves, "1 like");
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu[0]) instanceof FeedLikesFragment));
        RecyclerView likers = AppRun.currentFragment(menu[0]).getView().findViewById(R.id.recycler);
        assertTrue(AppRun.waitUntil(() -> likers.getAdapter() != null && likers.getAdapter().getItemCount() == 1));
    }

    /** The post's number of likes on the server. */
    static int likes(int postId) {
        // Asks without a token and counts the entries of the returned array. IOException is
        // rethrown unchecked so the method can be used inside waitUntil lambdas.
        try {
            return new com.google.gson.JsonParser().parse(AppRun.http("GET", "Feed/" + postId + "/Likes", null, null)).getAsJsonArray().size();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void aCommentIsAddedEditedAndDeletedAndTheFeedRowShowsTheCount() throws IOException {
        AppRun.signIn("anna@example.com", "secret12");
        MenuActivity[] menu = new MenuActivity[1];
        RecyclerView feed = openFeed(menu);
        row(feed, "Anyone tried the new espresso blend?").itemView.findViewById(R.id.comments_button).performClick();
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu[0]) instanceof CommentsFragment));
        View screen = AppRun.currentFragment(menu[0]).getView();
        RecyclerView comments = screen.findViewById(R.id.recycler);
        assertTrue(AppRun.waitUntil(() -> AppRun.visibleTexts(comments).contains("Yes, it is great")));

        EditText text = screen.findViewById(R.id.comment_text);
        text.setText("Trying it tomorrow");
        screen.findViewById(R.id.post_comment).performClick();
        assertTrue(AppRun.waitUntil(() -> AppRun.visibleTexts(comments).contains("Trying it tomorrow")));

        // A long click on one's own comment opens its popup menu.
        row(comments, "Trying it tomorrow").itemView.findViewById(R.id.comment_view).performLongClick();
        // Edit puts the comment into the text field, and the next post saves the change.
        choose(R.id.menu_item_edit);
        text.setText("Tried it, lovely");
        screen.findViewById(R.id.post_comment).performClick();
        // Post 2 is the one whose comments are open. The edit must show both on the server and in
        // the list.
        assertTrue(AppRun.waitUntil(() -> comments(2).contains("Tried it, lovely") && AppRun.visibleTexts(comments).contains("Tried it, lovely")));

        text.setText("Forgot to say: great shop");
        screen.findViewById(R.id.post_comment).performClick();
        assertTrue(AppRun.waitUntil(() -> AppRun.visibleTexts(comments).contains("Forgot to say: great shop")));
        row(comments, "Forgot to say: great shop").itemView.findViewById(R.id.comment_view).performLongClick();
        choose(R.id.menu_item_delete);
        // Delete removes the comment from the server and from the list.
        assertTrue(AppRun.waitUntil(() -> !comments(2).contains("Forgot to say") && !AppRun.visibleTexts(comments).contains("Forgot to say: great shop")));
        // Another user's comment offers no menu.
        PopupMenu last = ShadowPopupMenu.getLatestPopupMenu();
        row(comments, "Yes, it is great").itemView.findViewById(R.id.comment_view).performLongClick();
        // The same popup object as before means the long click created no new menu.
        assertTrue(last == ShadowPopupMenu.getLatestPopupMenu());

        menu[0].onBackPressed();
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu[0]) instanceof NewsFeedFragment));
        RecyclerView again = AppRun.currentFragment(menu[0]).getView().findViewById(R.id.recycler);
        View counter = row(again, "Anyone tried the new espresso blend?").itemView.findViewById(R.id.comments_count);
        // Two comments remain: the seeded one and the edited one. The added comment was deleted.
        assertTrue(AppRun.waitUntil(() -> "2".contentEquals(((android.widget.TextView) counter).getText())));

        // A comment already deleted elsewhere: the delete fails, and the post button comes back.
        row(again, "Anyone tried the new espresso blend?").itemView.findViewById(R.id.comments_button).performClick();
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu[0]) instanceof CommentsFragment));
        View reopened = AppRun.currentFragment(menu[0]).getView();
        RecyclerView list = reopened.findViewById(R.id.recycler);
        ((EditText) reopened.findViewById(R.id.comment_text)).setText("Maybe");
        reopened.findViewById(R.id.post_comment).performClick();
        assertTrue(AppRun.waitUntil(() -> AppRun.visibleTexts(list).contains("Maybe")));
        // Deletes the new comment on the server with the app's own stored token, so the app still
        // lists a comment that no longer exists.
        for (JsonElement comment : new JsonParser().parse(comments(2)).getAsJsonArray()) {
            if (comment.getAsJsonObject().get("text").getAsString().equals("Maybe")) {
                AppRun.http("DELETE", "Feed/App/DeleteComment/" + comment.getAsJsonObject().get("id").getAsInt(), token(), null);
            }
        }
        // The app's own delete of that comment then fails.
        row(list, "Maybe").itemView.findViewById(R.id.comment_view).performLongClick();
        choose(R.id.menu_item_delete);
        AppRun.waitUntil(() -> true);
        assertEquals(0, ((ViewFlipper) reopened.findViewById(R.id.post_comment_view_flipper)).getDisplayedChild());
    }

    /** The texts of the post's comments on the server. */
    static String comments(int postId) {
        try {
            // Returns the raw JSON text. Callers either search it with contains or parse it.
            return AppRun.http("GET", "Feed/" + postId + "/Comments", null, null);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A file the device holds, copied from the server's seeded uploads. */
    static File deviceFile(String kind, String name) throws IOException {
        // Places the file in external storage under DCIM and creates the folder if needed.
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        file.getParentFile().mkdirs();
        try (InputStream in = FeedTest.class.getResourceAsStream("/standin/server/data/uploads/" + kind + "/" + name)) {
            // REPLACE_EXISTING lets a test copy the same name again without failing.
            Files.copy(in, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    /** A gallery app that answers the pick intent, as one on the device would. */
    static void installGallery(Uri collection) {
        // Registers a gallery for ACTION_PICK on that collection so the app's pick intent resolves
        // under Robolectric.
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "com.example.gallery.Pick";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_PICK, collection), gallery);
    }

    /** Taps the view and lets the screen settle (ButterKnife takes one tap per looper turn). */
    static void tap(View root, int id) {
        root.findViewById(id).performClick();
        AppRun.waitUntil(() -> true);
    }

    /** Answers the activity the screen started for a result with the data. */
    static ShadowActivity.IntentForResult answer(Activity activity, int resultCode, Intent data) {
        // Fails when the screen started nothing for a result. Otherwise it delivers the result and
        // returns the recorded start.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertTrue(started != null);
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
        return started;
    }

    @Test
    public void aPostWithAPhotoAndAVideoTrimmedTo15sShowsInTheFeedAndAnEmptyPostIsRefused() throws Exception {
        AppRun.signIn("anna@example.com", "secret12");
        installGallery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        installGallery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        File photo = deviceFile("images", "feed_cafe.png");
        File video = deviceFile("videos", "feed_clip.mp4");
        // Gives the clip a 20000 ms duration for the app to read through MediaMetadataRetriever.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "20000");
        MenuActivity[] menu = new MenuActivity[1];
        RecyclerView feed = openFeed(menu);
        // New posts are appended to the store, so the new one is found at this index.
        int before = AppRun.server().store.posts.size();
        AppRun.currentFragment(menu[0]).getView().findViewById(R.id.new_post_button).performClick();
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu[0]) instanceof NewPostFragment));
        View screen = AppRun.currentFragment(menu[0]).getView();

        // Sending with no text and no media is refused with a toast.
        tap(screen, R.id.send_button);
        assertEquals(menu[0].getString(R.string.PLEASE_TYPE_A_COMMENT), ShadowToast.getTextOfLatestToast());

        tap(screen, R.id.pick_photos);
        answer(menu[0], Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        tap(screen, R.id.pick_videos);
        answer(menu[0], Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        // Picking the video makes the app start the trimmer for a result.
        ShadowActivity.IntentForResult trim = shadowOf(menu[0]).getNextStartedActivityForResult();
        assertEquals(VideoTrimmerActivity.class.getName(), trim.intent.getComponent().getClassName());
        // Robolectric does not run the started activity, so the trimmer is built from the recorded
        // intent. Save is pressed, and its result is passed back to the menu.
        VideoTrimmerActivity trimmer = AppRun.started(Robolectric.buildActivity(VideoTrimmerActivity.class, trim.intent).setup().get());
        ((K4LVideoTrimmer) trimmer.findViewById(R.id.videoTrimmer)).onSaveClicked();
        assertTrue(AppRun.waitUntil(trimmer::isFinishing));
        shadowOf(menu[0]).receiveResult(trim.intent, shadowOf(trimmer).getResultCode(), shadowOf(trimmer).getResultIntent());

        ((EditText) screen.findViewById(R.id.comment_text)).setText("Photo and clip of the day");
        tap(screen, R.id.send_button);
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu[0]) instanceof NewsFeedFragment));
        RecyclerView again = AppRun.currentFragment(menu[0]).getView().findViewById(R.id.recycler);
        // A post with a photo and a video is shown in the multiple-media row.
        assertEquals(FeedMultipleViewHolder.class, row(again, "Photo and clip of the day").getClass());

        assertEquals(before + 1, AppRun.server().store.posts.size());
        JsonObject post = AppRun.server().store.posts.get(before);
        JsonArray attachments = post.getAsJsonArray("attachments");
        // Type 0 is the photo and type 1 the video, in the order they were picked.
        assertEquals(0, attachments.get(0).getAsJsonObject().get("type").getAsInt());
        assertEquals(1, attachments.get(1).getAsJsonObject().get("type").getAsInt());
        File uploaded = File.createTempFile("uploaded", ".mp4");
        Files.write(uploaded.toPath(), AppRun.server().store.upload("videos", attachments.get(1).getAsJsonObject().get("fileName").getAsString()).bytes);
        Movie movie = MovieCreator.build(new FileDataSourceImpl(uploaded));
        // The track's duration in milliseconds is its duration in time units times 1000, divided
        // by its timescale. For example, 450000 units at a timescale of 30000 give 15000 ms.
        long ms = movie.getTracks().get(0).getDuration() * 1000 / movie.getTracks().get(0).getTrackMetaData().getTimescale();
        assertEquals(15000, ms);
    }

    @Test
    public void aVideoTheCameraTakesWhileTheScreenIsRecreatedIsStillPosted() throws Exception {
        AppRun.signIn("anna@example.com", "secret12");
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Video";
        // Registers a camera app for ACTION_VIDEO_CAPTURE so the capture intent resolves.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), camera);
        // Attaches MediaScanner under MediaStore's authority, so the provider calls Android makes
        // about the camera's output file are answered.
        Robolectric.buildContentProvider(MediaScanner.class).create(MediaStore.AUTHORITY);
        MenuActivity[] menu = new MenuActivity[1];
        openFeed(menu);
        AppRun.currentFragment(menu[0]).getView().findViewById(R.id.new_post_button).performClick();
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu[0]) instanceof NewPostFragment));
        tap(AppRun.currentFragment(menu[0]).getView(), R.id.take_video);
        ShadowActivity.IntentForResult capture = shadowOf(menu[0]).getNextStartedActivityForResult();
        // The started intent wraps the camera intent in EXTRA_INTENT. The inner intent's
        // EXTRA_OUTPUT gives the file the camera must write.
        Intent take = capture.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        File video = new File(((Uri) take.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The camera writes the clip and answers without data, and meanwhile the app's screen is recreated.
        video.getParentFile().mkdirs();
        Files.copy(deviceFile("videos", "feed_clip.mp4").toPath(), video.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        // The activity is recreated before the result comes back.
        MenuActivity recreated = (MenuActivity) AppRun.recreated(menu[0], menu[0]::recreate);
        // The result goes to the recreated activity with no data, so the clip can only be found
        // through the output file chosen before the recreation.
        shadowOf(recreated).callOnActivityResult(capture.requestCode, Activity.RESULT_OK, null);

        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(recreated) instanceof NewPostFragment));
        View screen = AppRun.currentFragment(recreated).getView();
        ((EditText) screen.findViewById(R.id.comment_text)).setText("Straight from the camera");
        tap(screen, R.id.send_button);
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(recreated) instanceof NewsFeedFragment));
        JsonArray attachments = serverPost("Straight from the camera").getAsJsonArray("attachments");
        // The post's only attachment is stored as a video, type 1.
        assertEquals(1, attachments.get(0).getAsJsonObject().get("type").getAsInt());
    }

    /** The device's media scanner, which Android asks about the file a camera is to write: it answers with the file's own URI. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle scanned = new Bundle();
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return scanned;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The remaining provider methods are not needed here and return null or 0.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    static String token() {
        // Reads the access token the app stores in its default preferences. It is null when no one
        // has signed in.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("ACCESS_TOKEN_PREF", null);
    }

    static RecyclerView feedList(MenuActivity menu) {
        // Waits until the feed is the current fragment before reading its list.
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu) instanceof NewsFeedFragment));
        return AppRun.currentFragment(menu).getView().findViewById(R.id.recycler);
    }

    static JsonObject serverPost(String text) {
        // Reads the server's store in-process and returns the first post whose text matches
        // exactly, or null.
        for (JsonObject post : AppRun.server().store.posts) {
            if (post.get("text").getAsString().equals(text)) {
                return post;
            }
        }
        return null;
    }

    @Test
    public void myOwnPostOffersEditAndDeleteAndBothReachTheServer() throws IOException {
        AppRun.signIn("anna@example.com", "secret12");
        // Creates a post owned by the signed-in user, with one image attachment, directly through
        // the client API.
        AppRun.http("POST", "Feed/Client", token(), "{\"text\": \"Selling my old grinder\", \"attachments\": [{\"fileName\": "
                + "\"feed_cafe.png\", \"type\": 0, \"mediaSize\": {\"width\": 64, \"height\": 48}}]}");
        MenuActivity[] menu = new MenuActivity[1];
        RecyclerView feed = openFeed(menu);
        tap(row(feed, "Selling my old grinder").itemView, R.id.menu_button);
        // One's own post hides Report, and choose requires Edit to be visible.
        assertTrue(!ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.menu_item_report).isVisible());
        choose(R.id.menu_item_edit);
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu[0]) instanceof NewPostFragment));
        View screen = AppRun.currentFragment(menu[0]).getView();
        // The edit screen is filled with the post's current text.
        assertEquals("Selling my old grinder", ((EditText) screen.findViewById(R.id.comment_text)).getText().toString());
        ((EditText) screen.findViewById(R.id.comment_text)).setText("Sold, thanks");
        RecyclerView photos = screen.findViewById(R.id.attachments_recycle);
        assertTrue(AppRun.waitUntil(() -> photos.getChildCount() == 1));
        // Removes the only attachment before saving the edit.
        tap(photos.getChildAt(0), R.id.button_remove);
        tap(screen, R.id.send_button);
        RecyclerView again = feedList(menu[0]);
        assertTrue(AppRun.waitUntil(() -> serverPost("Sold, thanks") != null));
        // After the edit the server keeps the new text with no attachments.
        assertEquals(0, serverPost("Sold, thanks").getAsJsonArray("attachments").size());
        tap(row(again, "Sold, thanks").itemView, R.id.menu_button);
        choose(R.id.menu_item_delete);
        AppRun.waitUntil(() -> true);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.waitUntil(() -> serverPost("Sold, thanks") == null && !AppRun.visibleTexts(again).contains("Sold, thanks")));
    }

    @Test
    public void aReportAsksANewUserToSignInAndThenReachesTheServer() {
        MenuActivity[] menu = new MenuActivity[1];
        RecyclerView feed = openFeed(menu);
        tap(row(feed, "Morning at the cafe").itemView, R.id.menu_button);
        // Another user's post hides Edit and offers Report.
        assertTrue(!ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.menu_item_edit).isVisible());
        choose(R.id.menu_item_report);
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu[0]) instanceof ReportFeedFragment));
        View screen = AppRun.currentFragment(menu[0]).getView();
        tap(screen, R.id.report_option_2);
        tap(screen, R.id.report_button);
        // A guest's report leads to the account screen instead of reaching the server.
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu[0]) instanceof MyAccountFragment));

        AppRun.signIn("anna@example.com", "secret12");
        // After signing in, Back returns to the report screen with the reason still chosen. The
        // next tap sends the report.
        menu[0].onBackPressed();
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu[0]) instanceof ReportFeedFragment));
        int reports = AppRun.server().store.reports.size();
        tap(AppRun.currentFragment(menu[0]).getView(), R.id.report_button);
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu[0]) instanceof NewsFeedFragment));
        JsonObject report = AppRun.server().store.reports.get(reports);
        // The report names post 3, the cafe post the test reported from.
        assertEquals(3, report.get("feedId").getAsInt());
        assertEquals(1, report.get("reason").getAsInt());
    }

    @Test
    public void anotherUsersProfileShowsTheirPostsAndWritingToThemGoesOnInTheirChat() throws IOException {
        // Seeds a message from the other user so the chat opened from the profile already holds
        // it.
        AppRun.http("POST", "Chat/App", ChatTest.token("ben@example.com"), "{\"body\":\"Hello Anna\",\"members\":[{\"id\":1,\"memberType\":1}]}");
        AppRun.signIn("anna@example.com", "secret12");
        MenuActivity[] menu = new MenuActivity[1];
        RecyclerView feed = openFeed(menu);
        // Tapping the author's name opens their profile.
        tap(row(feed, "Morning at the cafe").itemView, R.id.user_name);
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu[0]) instanceof UserProfileFragment));
        View profile = AppRun.currentFragment(menu[0]).getView();
        // The profile is ready once its send message button exists.
        assertTrue(AppRun.waitUntil(() -> profile.findViewById(R.id.send_message_button) != null));
        RecyclerView posts = profile.findViewById(R.id.recycler);
        row(posts, "Our new shelves");
        assertTrue(AppRun.visibleTexts(posts).contains("Ben Cole"));
        // Only that user's posts are listed: the clip post from the feed is absent.
        assertTrue(!AppRun.visibleTexts(posts).contains("A short clip from the tasting"));
        // The row holding the name is the profile's header, which also holds the button that opens
        // the chat.
        tap(row(posts, "Ben Cole").itemView, R.id.send_message_button);
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu[0]) instanceof ChatRoomFragment));
        View room = AppRun.currentFragment(menu[0]).getView();
        assertTrue(AppRun.waitUntil(() -> AppRun.visibleTexts(room.findViewById(R.id.recycler)).contains("Hello Anna")));
    }

    @Test
    public void myProfileShowsMyPostsAndTheTabsTheSettingsAllow() {
        AppRun.signIn("anna@example.com", "secret12");
        MenuActivity[] menu = new MenuActivity[1];
        openFeed(menu);
        MyProfileFragment profile = (MyProfileFragment) AppRun.openDrawerItem(menu[0], "My profile");
        TabLayout tabs = profile.getView().findViewById(R.id.tabs);
        // Waits for at least three tabs. The first three must be posts, purchases and bookings, in
        // that order.
        assertTrue(AppRun.waitUntil(() -> tabs.getTabCount() >= 3));
        assertEquals(menu[0].getString(R.string.MY_POSTS), tabs.getTabAt(0).getText());
        assertEquals(menu[0].getString(R.string.PURCHASES), tabs.getTabAt(1).getText());
        assertEquals(menu[0].getString(R.string.BOOKINGS), tabs.getTabAt(2).getText());
        assertTrue(AppRun.visibleTexts(profile.getView()).contains("Anna Berg"));
        ViewPager pager = profile.getView().findViewById(R.id.viewpager);
        assertTrue(AppRun.waitUntil(() -> AppRun.visibleTexts(pager).contains("A short clip from the tasting")));
        // My posts list the clip post and not the cafe post.
        assertTrue(!AppRun.visibleTexts(pager).contains("Morning at the cafe"));

        // Sharing a video from my posts asks for the storage first, and goes on once it is granted.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView posts = pager.findViewById(R.id.recycler);
        tap(row(posts, "A short clip from the tasting").itemView, R.id.share_button);
        // The share asked for the permission. The request is answered by hand after granting it,
        // with 0, which is PERMISSION_GRANTED.
        ShadowActivity.PermissionsRequest asked = shadowOf(menu[0]).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        menu[0].onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {0});
        assertEquals("video/*", shared(menu[0]).getType());
    }

    /** The next activity started, the share chooser's intent inside it. */
    static Intent shared(Activity activity) {
        // A one-element array lets the lambda hand back the intent it took.
        Intent[] chooser = new Intent[1];
        // A permission request, which Robolectric records as a started activity, is not the share.
        assertTrue(AppRun.waitUntil(() -> (chooser[0] = shadowOf(activity).getNextStartedActivity()) != null
                && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(chooser[0].getAction())));
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        // The chooser carries the intent that is being shared.
        return chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void sharingAPostSendsTheWatermarkedImageOrTheVideoWithTheSharePatternsLink() throws IOException {
        MenuActivity[] menu = new MenuActivity[1];
        RecyclerView feed = openFeed(menu);
        tap(row(feed, "Morning at the cafe").itemView, R.id.share_button);
        Intent image = shared(menu[0]);
        assertEquals("image/*", image.getType());
        // The text is the post's text followed by a link that ends in the post id.
        assertEquals("Morning at the cafe\nhttps://store.example/feed/3", image.getStringExtra(Intent.EXTRA_TEXT));
        // The image is shared as a file that is not empty.
        assertTrue(new File(((Uri) image.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);

        tap(row(feed, "A short clip from the tasting").itemView, R.id.share_button);
        Intent video = shared(menu[0]);
        assertEquals("video/*", video.getType());
        assertEquals("A short clip from the tasting\nhttps://store.example/feed/4", video.getStringExtra(Intent.EXTRA_TEXT));
        File file = new File(((Uri) video.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // The shared video file holds exactly the server's stored clip bytes.
        assertTrue(Arrays.equals(AppRun.server().store.upload("videos", "feed_clip.mp4").bytes, Files.readAllBytes(file.toPath())));

        // Backing out of the progress dialog while the video downloads shares nothing.
        row(feed, "A short clip from the tasting").itemView.findViewById(R.id.share_button).performClick();
        // A new share shows a progress dialog while the video downloads, and the dialog is
        // cancelled as Back would.
        Dialog progress = ShadowDialog.getLatestDialog();
        shadowOf(progress).getOnCancelListener().onCancel(progress);
        // Waits two seconds of wall time so a download still running could finish, then expects
        // nothing was started.
        long end = System.currentTimeMillis() + 2000;
        AppRun.waitUntil(() -> System.currentTimeMillis() >= end);
        assertEquals(null, shadowOf(menu[0]).getNextStartedActivity());
    }

    @Test
    public void anImageAGalleryAndAVideoOpenFullScreen() {
        MenuActivity[] menu = new MenuActivity[1];
        RecyclerView feed = openFeed(menu);
        tap(row(feed, "Morning at the cafe").itemView, R.id.photo);
        // Tapping the photo opens the full-screen image, and its view gets a drawable.
        FullscreenImageActivity image = AppRun.follow(menu[0], FullscreenImageActivity.class);
        ImageView touch = image.findViewById(R.id.touch_image);
        assertTrue(AppRun.waitUntil(() -> touch.getDrawable() != null));

        ViewGroup collage = row(feed, "Our new shelves").itemView.findViewById(R.id.collage_view);
        // The first clickable image of the collage opens a gallery pager of two items.
        clickFirstImage(collage);
        FullscreenImageGalleryActivity gallery = AppRun.follow(menu[0], FullscreenImageGalleryActivity.class);
        ViewPager pager = gallery.findViewById(R.id.view_pager);
        assertTrue(AppRun.waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2));

        // A chat's video message opens it so.
        menu[0].getNavigationController().goVideoFullScreen(touch, "feed_clip.png", "feed_clip.mp4");
        FullscreenVideoPlayerActivity video = AppRun.follow(menu[0], FullscreenVideoPlayerActivity.class);
        // Once the player has prepared the video, its controls show.
        View controls = video.findViewById(R.id.video_view_controller);
        assertTrue(AppRun.waitUntil(() -> controls.getVisibility() == View.VISIBLE));

        // A gallery's video, paused and left, is still paused where it was on coming back.
        menu[0].getNavigationController().goFullScreenGallery(touch, Collections.singletonList(new GeekFile("feed_clip.png", "feed_clip.mp4", new MediaSize())), 0);
        FullscreenImageGalleryActivity clip = AppRun.follow(menu[0], FullscreenImageGalleryActivity.class);
        assertTrue(AppRun.waitUntil(() -> !clip.getSupportFragmentManager().getFragments().isEmpty()));
        FullscreenGalleryVideoFragment page = (FullscreenGalleryVideoFragment) clip.getSupportFragmentManager().getFragments().get(0);
        // Waits until the player exists and is more than 500 ms into the clip.
        assertTrue(AppRun.waitUntil(() -> page.getPlayer() != null && page.getPlayer().getCurrentPosition() > 500));
        page.getView().findViewById(R.id.play_pause).performClick();
        // The position is taken right after pausing and must be unchanged after leaving for 500 ms
        // and coming back.
        int position = page.getPlayer().getCurrentPosition();
        AppRun.away(clip, 500);
        assertFalse(page.getPlayer().isPlaying());
        assertEquals(position, page.getPlayer().getCurrentPosition());
    }

    /**
     * Searches depth first, in child order, for the first ImageView that has a click listener,
     * clicks it and returns true. It returns false when no such image exists.
     */
    static boolean clickFirstImage(View view) {
        if (view instanceof ImageView && view.hasOnClickListeners()) {
            view.performClick();
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickFirstImage(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
