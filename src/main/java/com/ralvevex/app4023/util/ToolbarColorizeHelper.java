package com.ralvevex.app4023.util;

import android.support.v7.widget.Toolbar;
import android.view.Menu;

/**
 * Paints a toolbar's contents in one colour: title, subtitle, the navigation and overflow icons
 * and the icons of the menu items it holds now.
 */
public class ToolbarColorizeHelper {

    public static void colorizeToolbar(Toolbar toolbar, int color) {
        toolbar.setTitleTextColor(color);
        toolbar.setSubtitleTextColor(color);
        ColorFilterHelper.colorifyDrawable(toolbar.getNavigationIcon(), color);
        ColorFilterHelper.colorifyDrawable(toolbar.getOverflowIcon(), color);
        Menu menu = toolbar.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            ColorFilterHelper.colorifyDrawable(menu.getItem(i).getIcon(), color);
        }
    }
}
