/*
 * Robolectric tests open the events and tours screens from the drawer menu after start launches
 * the splash screen and follows it to the menu. The events test checks that the list grows page by
 * page as it scrolls and stops at the last page. The tours test checks that there is one tab per
 * category and that the selected tab survives leaving the tours screen and coming back to it with
 * back.
 */
package com.ralvevex.app4023.fragment.kramer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app4023.AppRun;
import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuActivity;
import com.ralvevex.app4023.activity.splash.SplashActivity;
import com.ralvevex.app4023.fragment.kramer.tours.ToursFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Events, paged by the last event's id, and tours, a tab each. */
@RunWith(RobolectricTestRunner.class)
public class EventsToursTest {

    static MenuActivity start() {
        return AppRun.follow(AppRun.launch(SplashActivity.class, AppRun.launcherIntent(SplashActivity.class)), MenuActivity.class);
    }

    @Test
    public void scrollingDownTheEventsLoadsTheNextPagesUntilTheLast() {
        MenuActivity menu = start();
        View events = AppRun.openDrawerItem(menu, "Events").getView();
        RecyclerView list = events.findViewById(R.id.events_recycler);
        assertTrue(AppRun.waitUntil(() -> AppRun.visibleTexts(list).contains("Open studio")));
        // The first page holds five events.
        assertEquals(5, list.getAdapter().getItemCount());
        // Three pages of five, five and two, in the server's order.
        AppRun.clickText(list, "Studio birthday");
        // Clicking the last event's text scrolls the list to it, which loads the remaining pages:
        // 5 + 5 + 2 gives 12 rows, with the date, time and place of that event shown.
        assertEquals(12, list.getAdapter().getItemCount());
        assertTrue(AppRun.visibleTexts(list).containsAll(List.of("Studio birthday", "July 13, 2032", "17:00, Tuesday", "Harbour Quay, Springfield")));
        // The condition never holds, so the looper runs as long as waitUntil allows, giving any
        // further page request time to land. The count must still be 12 afterwards.
        AppRun.waitUntil(() -> false);
        assertEquals(12, list.getAdapter().getItemCount());
        // The activity title stays the events string throughout the paging.
        assertEquals(menu.getString(R.string.EVENTS), menu.getTitle().toString());
    }

    @Test
    public void eachTourHasItsCategorysTabThatShowsItAlsoOnComingBack() {
        MenuActivity menu = start();
        View tours = AppRun.openDrawerItem(menu, "Tours").getView();
        ViewPager pager = tours.findViewById(R.id.tour_viewpager);
        TabLayout tabs = tours.findViewById(R.id.tour_tabs);
        // Tabs appear only after the tours load, one per category, three here.
        assertTrue(AppRun.waitUntil(() -> tabs.getTabCount() == 3));
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        // Tab order follows the categories as the server lists them.
        assertEquals(List.of("City", "Nature", "Food"), titles);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
        assertTrue(AppRun.waitUntil(() -> pager.getCurrentItem() == 2
                && AppRun.visibleTexts(pager).contains("Six tastings in the market hall and its side streets.")));

        // The tours' pages belong to the tours screen, and show again, on the same tab, when it comes back.
        AppRun.openDrawerItem(menu, "Gallery");
        // Back pops the gallery. The tours fragment must return with its pager still on index 2,
        // the Food tab, and show that tab's text again.
        menu.onBackPressed();
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu) instanceof ToursFragment
                && AppRun.visibleTexts(AppRun.currentFragment(menu).getView()).contains("Six tastings in the market hall and its side streets.")));
    }
}
