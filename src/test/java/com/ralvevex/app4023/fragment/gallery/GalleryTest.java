/*
 * Robolectric tests drive the gallery from the drawer menu and check both the screens and the
 * server store that AppRun.server() exposes. openFile walks from the album list into the first
 * album and then to the full-screen pager, waiting for each screen and its rows before tapping,
 * and returns the pager's root view. serverFile reads the same album's file back from the store by
 * position. The signed-in test expects a like and a share to raise the server's counters, and the
 * signed-out test expects its like to be undone.
 */
package com.ralvevex.app4023.fragment.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralvevex.app4023.AppRun;
import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuActivity;
import com.ralvevex.app4023.activity.splash.SplashActivity;
import com.ralvevex.app4023.fragment.account.MyAccountFragment;
import com.ralvevex.app4023.fragment.gallery.items.GalleryItemsFragment;
import com.ralvevex.app4023.fragment.gallery.pager.GalleryPagerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The gallery: albums, an album's photos and videos, paging through them, like and share. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /** Opens the drawer's gallery, the first album and its file at the position, in the full-screen pager. */
    static View openFile(MenuActivity menu, int position) {
        RecyclerView albums = AppRun.openDrawerItem(menu, "Gallery").getView().findViewById(R.id.recycler);
        // Album rows exist only once the list has loaded, so the first album's four-photo label
        // must show before row 0 is tapped.
        assertTrue(AppRun.waitUntil(() -> AppRun.visibleTexts(albums).contains("4 photos")));
        albums.getChildAt(0).findViewById(R.id.album_preview).performClick();
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu) instanceof GalleryItemsFragment));
        RecyclerView files = AppRun.currentFragment(menu).getView().findViewById(R.id.recycler);
        // The album holds four files, so the position passed in must be 0 to 3, and the rows must
        // be bound before one is clicked.
        assertTrue(AppRun.waitUntil(() -> files.getChildCount() == 4));
        files.getChildAt(position).findViewById(R.id.photo).performClick();
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu) instanceof GalleryPagerFragment));
        ViewPager pager = AppRun.currentFragment(menu).getView().findViewById(R.id.view_pager);
        // The pager is ready once it holds four pages, one per file.
        assertTrue(AppRun.waitUntil(() -> pager.getChildCount() == 4));
        return AppRun.currentFragment(menu).getView();
    }

    /**
     * Reads the first album's file straight from the server store, so the tests can check what the
     * app sent to the server rather than what it shows.
     */
    static JsonObject serverFile(int position) {
        return AppRun.server().store.info.getAsJsonArray("albums").get(0).getAsJsonObject()
                .getAsJsonArray("files").get(position).getAsJsonObject();
    }

    @Test
    public void aUserOpensAnAlbumPagesThroughItsFilesLikesOneAndSharesIt() {
        AppRun.signIn("anna@example.com", "secret12");
        MenuActivity menu = AppRun.follow(AppRun.launch(SplashActivity.class, AppRun.launcherIntent(SplashActivity.class)), MenuActivity.class);
        View pager = openFile(menu, 1);
        TextView likes = pager.findViewById(R.id.likes_count);
        // File 1 starts with no likes, and paging to file 2 switches the counter to that file's 5.
        assertEquals("0", likes.getText().toString());
        ((ViewPager) pager.findViewById(R.id.view_pager)).setCurrentItem(2, true);
        assertTrue(AppRun.waitUntil(() -> likes.getText().toString().equals("5")));

        // The count shows 6 at once, before the server answers, and the server's copy of file 2
        // must then reach 6 too.
        pager.findViewById(R.id.like_button).performClick();
        assertEquals("6", likes.getText().toString());
        assertTrue(AppRun.waitUntil(() -> serverFile(2).get("amountOfLikes").getAsInt() == 6));
        // Shares are read before the tap, so the check is relative: the share must raise the
        // stored count by exactly one.
        int shares = serverFile(2).get("amountOfShares").getAsInt();
        pager.findViewById(R.id.share_button).performClick();
        Intent[] share = new Intent[1];
        // The share starts a chooser whose EXTRA_INTENT holds the image intent, and the array lets
        // the lambda keep the intent it polled.
        assertTrue(AppRun.waitUntil(() -> (share[0] = shadowOf(menu).getNextStartedActivity()) != null));
        Intent image = share[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", image.getType());
        assertTrue(image.getStringExtra(Intent.EXTRA_TEXT).contains("https://store.example/app/4023"));
        assertEquals(shares + 1, serverFile(2).get("amountOfShares").getAsInt());
    }

    @Test
    public void aNewUsersLikeIsUndoneAndTheSignUpOpens() {
        MenuActivity menu = AppRun.follow(AppRun.launch(SplashActivity.class, AppRun.launcherIntent(SplashActivity.class)), MenuActivity.class);
        TextView likes = openFile(menu, 0).findViewById(R.id.likes_count);
        AppRun.currentFragment(menu).getView().findViewById(R.id.like_button).performClick();
        // Without a sign-in, the like first raises file 0's 3 to 4. The app then opens the account
        // screen and puts the count back to 3, and the server's count stays at 3.
        assertEquals("4", likes.getText().toString());
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu) instanceof MyAccountFragment));
        assertEquals("3", likes.getText().toString());
        assertEquals(3, serverFile(0).get("amountOfLikes").getAsInt());
    }
}
