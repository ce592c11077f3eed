package com.ralvevex.app4023.fragment.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app4023.AppRun;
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

import com.ralvevex.app4023.fragment.feed.comments.CommentsFragment;
import com.ralvevex.app4023.fragment.feed.likes.FeedLikesFragment;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPopupMenu;

import static org.robolectric.Shadows.shadowOf;

/** The news feed, its posts, likes, comments and the posts' media, run from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    /** Starts the app and waits for the news feed's rows. */
    static RecyclerView openFeed(MenuActivity[] menu) {
        menu[0] = AppRun.follow(AppRun.launch(SplashActivity.class, AppRun.launcherIntent(SplashActivity.class)), MenuActivity.class);
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu[0]) instanceof NewsFeedFragment));
        RecyclerView feed = AppRun.currentFragment(menu[0]).getView().findViewById(R.id.recycler);
        assertTrue(AppRun.waitUntil(() -> feed.getAdapter().getItemCount() > 0 && feed.getChildCount() > 0));
        return feed;
    }

    /** The row holder whose texts hold the text, scrolling the list to it. */
    static RecyclerView.ViewHolder row(RecyclerView list, String text) {
        list.scrollToPosition(0);
        AppRun.waitUntil(() -> true);
        for (int i = 0; i < 50; i++) {
            for (int c = 0; c < list.getChildCount(); c++) {
                if (AppRun.visibleTexts(list.getChildAt(c)).contains(text)) {
                    return list.getChildViewHolder(list.getChildAt(c));
                }
            }
            if (!list.canScrollVertically(1)) {
                break;
            }
            list.scrollBy(0, list.getHeight() / 2);
            AppRun.waitUntil(() -> true);
        }
        throw new AssertionError("no row with " + text);
    }

    @Test
    public void theFeedShowsEachKindOfPostInItsOwnRowAndAProductPostOpensTheProduct() {
        MenuActivity[] menu = new MenuActivity[1];
        RecyclerView feed = openFeed(menu);
        assertEquals(FeedProductViewHolder.class, row(feed, "New in the shop this week").getClass());
        assertEquals(FeedTextOnlyViewHolder.class, row(feed, "Anyone tried the new espresso blend?").getClass());
        assertEquals(FeedImageViewHolder.class, row(feed, "Morning at the cafe").getClass());
        assertEquals(FeedVideoViewHolder.class, row(feed, "A short clip from the tasting").getClass());
        assertEquals(FeedMultipleViewHolder.class, row(feed, "Our new shelves").getClass());

        row(feed, "New in the shop this week").itemView.findViewById(R.id.view_shop_product).performClick();
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu[0]) instanceof ProductDetailsFragment));
        assertEquals(1, AppRun.currentFragment(menu[0]).getArguments().getInt("PRODUCT_ID_EXTRA"));
    }

    /** Taps the item of the popup menu that shows last, which must be offered. */
    static void choose(int itemId) {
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
        assertTrue(AppRun.waitUntil(() -> likes(3) == 1));
        AppRun.clickText(cafe, "1 like");
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu[0]) instanceof FeedLikesFragment));
        View likers = AppRun.currentFragment(menu[0]).getView();
        assertTrue(AppRun.waitUntil(() -> AppRun.visibleTexts(likers).contains("Anna Berg")));

        menu[0].onBackPressed();
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu[0]) instanceof NewsFeedFragment));
        RecyclerView again = AppRun.currentFragment(menu[0]).getView().findViewById(R.id.recycler);
        row(again, "Morning at the cafe").itemView.findViewById(R.id.like_button).performClick();
        assertTrue(AppRun.waitUntil(() -> likes(3) == 0));
    }

    /** The post's number of likes on the server. */
    static int likes(int postId) {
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

        row(comments, "Trying it tomorrow").itemView.findViewById(R.id.comment_view).performLongClick();
        choose(R.id.menu_item_edit);
        text.setText("Tried it, lovely");
        screen.findViewById(R.id.post_comment).performClick();
        assertTrue(AppRun.waitUntil(() -> comments(2).contains("Tried it, lovely") && AppRun.visibleTexts(comments).contains("Tried it, lovely")));

        text.setText("Forgot to say: great shop");
        screen.findViewById(R.id.post_comment).performClick();
        assertTrue(AppRun.waitUntil(() -> AppRun.visibleTexts(comments).contains("Forgot to say: great shop")));
        row(comments, "Forgot to say: great shop").itemView.findViewById(R.id.comment_view).performLongClick();
        choose(R.id.menu_item_delete);
        assertTrue(AppRun.waitUntil(() -> !comments(2).contains("Forgot to say") && !AppRun.visibleTexts(comments).contains("Forgot to say: great shop")));
        // Another user's comment offers no menu.
        PopupMenu last = ShadowPopupMenu.getLatestPopupMenu();
        row(comments, "Yes, it is great").itemView.findViewById(R.id.comment_view).performLongClick();
        assertTrue(last == ShadowPopupMenu.getLatestPopupMenu());

        menu[0].onBackPressed();
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu[0]) instanceof NewsFeedFragment));
        RecyclerView again = AppRun.currentFragment(menu[0]).getView().findViewById(R.id.recycler);
        View counter = row(again, "Anyone tried the new espresso blend?").itemView.findViewById(R.id.comments_count);
        assertTrue(AppRun.waitUntil(() -> "2".contentEquals(((android.widget.TextView) counter).getText())));
    }

    /** The texts of the post's comments on the server. */
    static String comments(int postId) {
        try {
            return AppRun.http("GET", "Feed/" + postId + "/Comments", null, null);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
