/*
 * Builds the full-screen gallery pager's pages, each inflated from gallery_pager_item and loaded
 * with a resized copy of the item's image. The placeholder is white or black to match the
 * template's fullscreen background. Every page is tagged with a string made from its position,
 * which lets resetCurrentZoom find the page at the pager's current item and reset its zoom. Pages
 * are removed when the pager destroys them, and the page view itself serves as the key object.
 */
package com.ralvevex.app4023.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.gallery.GalleryItem;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.view.TouchImageView;
import com.ralvevex.app4023.view.VelocityViewPager;

import java.util.List;

public class GalleryItemsPagerAdapter extends PagerAdapter {

    private static final String TAG = GalleryItemsPagerAdapter.class.getSimpleName();

    private static final int TARGET_SIZE = 500;
    private static final int TOUCH_IMAGE_ID = R.id.touch_image;

    private final List<GalleryItem> mItems;
    private final MenuController mMenuController;

    public GalleryItemsPagerAdapter(List<GalleryItem> items, 
                                    MenuController menuController) {
        mItems = items;
        mMenuController = menuController;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) container.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Logger.v(TAG, "instantiateItem, position " + position);

        View itemView = inflater.inflate(R.layout.gallery_pager_item, null);

        ImageView imageView = itemView.findViewById(R.id.touch_image);

        GalleryItem item = mItems.get(position);

        boolean isWhiteBackground = mMenuController.getTemplate().isWhiteGalleryFullscreen();

        int placeholderResId = isWhiteBackground ? R.drawable.image_placeholder_white : R.drawable.image_placeholder_black;

        mMenuController.getImageDownloader().downloadResizedArtyGeekImage(item.imageName(), placeholderResId, TARGET_SIZE, imageView);

        // The tag must come from viewTag so that resetCurrentZoom can find this page; position 3
        // gives "view_tag3".
        itemView.setTag(viewTag(position));

        container.addView(itemView, 0);

        return itemView;
    }

    /**
     * Finds the current page by its position tag and resets the zoom on its touch image; it does
     * nothing when the page has no such image.
     */
    public static void resetCurrentZoom(VelocityViewPager pager) {
        View view = pager.findViewWithTag(viewTag(pager.getCurrentItem()));
        TouchImageView imageView = view.findViewById(TOUCH_IMAGE_ID);
        if (imageView ==  null) {
            return;
        }
        imageView.resetZoom();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;

    }

    /**
     * Shared by instantiateItem and resetCurrentZoom, so the tag that is written and the tag that
     * is searched for always match.
     */
    private static String viewTag(int position) {
        return "view_tag" + position;
    }
}
