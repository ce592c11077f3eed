/*
 * Builds a horizontal collage of two to four attachment tiles, each taking an equal share of space
 * through weight-1 layout params. A caller must pass a MenuController via setMenuController before
 * setAttachments, because every tile asks it for the image downloader as soon as the tile is
 * built, and asks it for navigation when tapped. setAttachments picks a layout by list size,
 * createTile picks an image or video tile per attachment, and every tile opens the full-screen
 * gallery over the whole list at its own index.
 */
package com.ralvevex.app4023.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.adapter.ToGeekFileConverter;
import com.ralvevex.app4023.model.file.ServerAttachment;
import com.ralvevex.app4023.model.file.ServerAttachmentType;
import com.ralvevex.app4023.util.MeasureUtils;

import java.util.List;

public class CollageView extends LinearLayout {

    private List<ServerAttachment> mAttachments;
    private MenuController mMenuController;
    /**
     * One match-parent, weight-1 params object is reused for every tile and column, so siblings
     * split their row or column evenly.
     */
    private LinearLayout.LayoutParams mLayoutParams;

    public CollageView(Context context) {
        super(context);
        init();
    }

    public CollageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CollageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
        setOrientation(HORIZONTAL);
    }

    /**
     * On each tap the listener converts the whole attachment list, not just this item, and passes
     * position so the gallery opens on the tapped tile.
     */
    private ImageView createImage(final int position, String imageName) {
        final ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(mLayoutParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        mMenuController.getImageDownloader().downloadArtyGeekImage(imageName, R.drawable.image_placeholder, imageView);
        imageView.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                mMenuController.getNavigationController().goFullScreenGallery(imageView, new ToGeekFileConverter().convert(mAttachments), position);
            }
        });
        return imageView;
    }

    /**
     * A video tile is the normal image tile with a 48dp video icon centered on top, so tapping it
     * still opens the gallery through createImage's listener.
     */
    private FrameLayout createVideo(int position, String imageName) {
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.setLayoutParams(mLayoutParams);

        ImageView imageView = createImage(position, imageName);
        frameLayout.addView(imageView);

        ImageView icon = new ImageView(getContext());

        Resources resources = getResources();
        icon.setLayoutParams(new FrameLayout.LayoutParams(MeasureUtils.dp2px(resources, 48), MeasureUtils.dp2px(resources, 48), Gravity.CENTER));
        icon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_post_attach_video));
        frameLayout.addView(icon);

        return frameLayout;
    }

    /**
     * Video attachments load their thumbnail name; every other type loads its file name.
     */
    private View createTile(int position) {
        ServerAttachment attachment = mAttachments.get(position);
        // type 1 is a video attachment
        if (attachment.type() == ServerAttachmentType.VIDEO)
            return createVideo(position, attachment.thumbnail());
        return createImage(position, attachment.fileName());
    }

    private LinearLayout createVerticalLinearLayout() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(VERTICAL);
        linearLayout.setLayoutParams(mLayoutParams);
        return linearLayout;
    }

    public CollageView setMenuController(MenuController menuController) {
        mMenuController = menuController;
        return this;
    }

    /**
     * Null lists and lists of size 0 or 1 throw. Old tiles are removed first, so each call
     * rebuilds from scratch. Size 2 gives two side-by-side tiles, and size 3 gives tile 0 on the
     * left with tiles 1 and 2 stacked on the right. Four or more give two stacked columns of tiles
     * 0 to 3. With six items, for example, tiles 4 and 5 are never drawn but can still be reached
     * in the gallery.
     */
    public void setAttachments(List<ServerAttachment> attachments) {
        if (attachments == null || attachments.size() <= 1)
            throw new IllegalArgumentException("images must be not null and more than 1");

        mAttachments = attachments;
        removeAllViews();

        switch (attachments.size()) {
            case 2:
                addView(createTile(0));
                addView(createTile(1));
                break;
            case 3:
                addView(createTile(0));
                LinearLayout rightImages = createVerticalLinearLayout();
                rightImages.addView(createTile(1));
                rightImages.addView(createTile(2));
                addView(rightImages);
                break;
            default:
                LinearLayout leftImages = createVerticalLinearLayout();
                leftImages.addView(createTile(0));
                leftImages.addView(createTile(1));
                addView(leftImages);
                rightImages = createVerticalLinearLayout();
                rightImages.addView(createTile(2));
                rightImages.addView(createTile(3));
                addView(rightImages);
                break;
        }
    }
}
