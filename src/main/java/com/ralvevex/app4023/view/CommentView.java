/*
 * Shows one comment as avatar, name, date and linkified text, inflated from comment_layout into
 * this vertical layout. setData fills the views and wires profile navigation only for client
 * authors. A long press on the inflated content offers edit and delete only when long tap is
 * enabled and the logged-in user wrote the comment. The chosen action is not handled here: it is
 * posted to the default EventBus as an edit or delete event carrying the current model.
 */
package com.ralvevex.app4023.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.component.network.ImageDownloader;
import com.ralvevex.app4023.model.eventbus.feed.CommentDeleteEvent;
import com.ralvevex.app4023.model.eventbus.feed.CommentEditEvent;
import com.ralvevex.app4023.model.feed.FeedModel;
import com.ralvevex.app4023.util.PopupMenuHelper;
import com.ralvevex.app4023.util.TextViewLinkUtils;
import com.ralvevex.app4023.util.TimeUtils;
import com.ralvevex.app4023.util.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

public class CommentView extends LinearLayout implements View.OnLongClickListener, PopupMenu.OnMenuItemClickListener {

    private CircleImageView mUserLogoView;
    private TextView mUserNameView;
    private TextView mDateView;
    private TextView mCommentView;
    private TextView mThreeDotsMenuView;
    private FeedModel mComment;
    private ImageDownloader mImageDownloader;
    private MenuController mMenuController;
    /**
     * Defaults to false, so the long-press menu stays off until setIsOnLongClickEnabled(true) is
     * called.
     */
    private boolean mIsLongTapEnabled;

    public CommentView(Context context) {
        super(context);
        init();
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        View root = inflate(getContext(), R.layout.comment_layout, this);
        // Inflating with this view as parent returns this view itself, so the long-click listener
        // covers the whole comment.
        root.setOnLongClickListener(this);
        mThreeDotsMenuView = root.findViewById(R.id.menu_button);
        mUserLogoView = root.findViewById(R.id.user_logo);
        mUserNameView = root.findViewById(R.id.user_name);
        mDateView = root.findViewById(R.id.date);
        mCommentView = root.findViewById(R.id.user_comment);
    }

    public void setImageDownloader(ImageDownloader imageDownloader) {
        mImageDownloader = imageDownloader;
    }

    public void setMenuView(MenuController menuController) {
        mMenuController = menuController;
    }

    public void setIsOnLongClickEnabled(boolean enabled) {
        mIsLongTapEnabled = enabled;
    }

    /**
     * The downloader is optional: when a user image name exists but no downloader is set, the logo
     * keeps whatever it showed before. setMenuView must be called before a client author's name or
     * logo is tapped, since the listener reads the controller at click time.
     */
    public void setData(final FeedModel model, int userNameColor) {
        mComment = model;

        if (Utils.isEmpty(model.userImageName()))
            mUserLogoView.setImageResource(R.drawable.placeholder_user_image);
        else if (mImageDownloader != null)
            mImageDownloader.downloadArtyGeekImage(model.userImageName(), R.drawable.image_placeholder, mUserLogoView);

        if (model.isClient()) {
            OnClickListener onLogoNameClickedListener = new OnClickListener() {
                @Override public void onClick(View v) {
                    mMenuController.getNavigationController().goProfile(model.userId());
                }
            };
            mUserNameView.setOnClickListener(onLogoNameClickedListener);
            mUserLogoView.setOnClickListener(onLogoNameClickedListener);
        } else {
            mUserNameView.setOnClickListener(null);
            mUserLogoView.setOnClickListener(null);
            mUserNameView.setClickable(false);
            mUserLogoView.setClickable(false);
        }

        // The three-dots button is hidden on every setData call, so its actions are reached only
        // through the long press.
        mThreeDotsMenuView.setVisibility(View.GONE);

        mUserNameView.setText(Utils.isEmpty(model.userName()) ? "Unknown" : model.userName());
        mUserNameView.setTextColor(userNameColor);

        mDateView.setText(TimeUtils.getUserMessageFormattedDate(model.createdOn()));

        mCommentView.setText(model.text());
        TextViewLinkUtils.makeTextViewClickable(mCommentView);
    }

    @Override public boolean onLongClick(View v) {
        if (mIsLongTapEnabled) {
            Integer myId = mMenuController.getLoggedUserId();
            // A missing logged-in id or an unset comment yields false, so no menu is shown.
            boolean isMyPost = (myId != null && mComment != null && Utils.equalsObjects(mComment.userId(), myId));
            if (isMyPost)
                PopupMenuHelper.show(R.menu.menu_item_comment, mUserNameView, this);
        }

        // The press is reported as consumed even when no menu appears.
        return true;
    }

    @Override public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_edit:
                EventBus.getDefault().post(new CommentEditEvent(mComment));
                break;
            case R.id.menu_item_delete:
                EventBus.getDefault().post(new CommentDeleteEvent(mComment));
                break;
        }

        return false;
    }
}
