package com.ralvevex.app4023;

import android.app.WallpaperManager;
import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Takes the place of Robolectric 4.18.1's own WallpaperManager shadow, whose methods name
 * android.app.wallpaper.WallpaperDescription, a class of SDK 36 that SDK 35 lacks, so that
 * WallpaperManager can't load beside it. A device without a wallpaper set: no drawable.
 * Set for all tests in robolectric.properties.
 */
@Implements(WallpaperManager.class)
public class WallpaperShadow {

    @Implementation
    protected Drawable getDrawable() {
        return null;
    }
}
