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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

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
}
