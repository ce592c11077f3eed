/*
 * Inflates a menu resource into a popup anchored to a view, optionally shows or hides chosen
 * items, attaches the click listener and shows the popup.
 */
package com.ralvevex.app4023.util;

import android.support.annotation.MenuRes;
import android.util.Pair;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import java.util.List;

public class PopupMenuHelper {

    public static void show(@MenuRes int menuRes, View anchorView, PopupMenu.OnMenuItemClickListener listener) {
        // A null visibility list leaves every item as the menu resource defines it.
        show(menuRes, anchorView, listener, null);
    }

    public static void show(@MenuRes int menuRes, View anchorView, PopupMenu.OnMenuItemClickListener listener, List<Pair<Integer, Boolean>> menuItemsVisibility) {
        PopupMenu popup = new PopupMenu(anchorView.getContext(), anchorView);
        popup.inflate(menuRes);
        if (menuItemsVisibility != null) {
            Menu menu = popup.getMenu();
            for (Pair<Integer, Boolean> itemVisibility : menuItemsVisibility) {
                // Each pair is an item id and its visibility, and an id not present in the menu
                // makes findItem return null, so this call throws.
                menu.findItem(itemVisibility.first).setVisible(itemVisibility.second);
            }
        }
        popup.setOnMenuItemClickListener(listener);
        popup.show();
    }
}
