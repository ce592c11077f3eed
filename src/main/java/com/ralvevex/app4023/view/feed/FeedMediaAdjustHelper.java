/*
 * Sets a feed media container to full width and to a height that keeps the first media item's
 * aspect ratio at the screen width, falling back to a fixed 400 dp height.
 */
package com.ralvevex.app4023.view.feed;

import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ralvevex.app4023.model.feed.FeedModel;
import com.ralvevex.app4023.model.file.MediaSize;
import com.ralvevex.app4023.util.MeasureUtils;

public class FeedMediaAdjustHelper {

    private final static int DEFAULT_MEDIA_CONTAINER_HEIGHT_DP = 400;

    public static void adjustMediaContainerHeight(FrameLayout mediaContainer, FeedModel feedModel) {
        Resources resources = mediaContainer.getResources();
        int displayWidth = resources.getDisplayMetrics().widthPixels;
        int newHeight = MeasureUtils.dp2px(resources, DEFAULT_MEDIA_CONTAINER_HEIGHT_DP);
        MediaSize mediaSize = feedModel.firstMediaSize();
        if (mediaSize != null) {
            int itemWidth = mediaSize.width();
            int itemHeight = mediaSize.height();
            // Both branches work out to displayWidth × height / width. With a 1080 px display,
            // 600×800 gives 1440 px and 1600×900 gives 607 px after truncation. A null size or any
            // zero side keeps the dp default.
            if (itemWidth != 0 && itemHeight != 0) {
                boolean isPortrait = itemHeight > itemWidth;
                if (isPortrait) {
                    float ratio = ((float) itemHeight) / itemWidth;
                    newHeight = (int) (displayWidth * ratio);
                } else {
                    float ratio = ((float) itemWidth) / itemHeight;
                    newHeight = (int) (displayWidth / ratio);
                }
            }
        }
        // The cast requires the container's parent to be a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mediaContainer.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = newHeight;
        mediaContainer.setLayoutParams(lp);
    }
}
