/*
 * Header of a feed post showing the author's image, name and creation date, plus a three-dots
 * menu. bindModel loads these from a FeedModel using the MenuController, which must be set first,
 * and keeps the model for the click handlers. Taps on the image or name open the author's profile
 * only when the model marks the author as a client. The menu offers edit and delete to the
 * logged-in author and report to everyone else; its choices either navigate or post a
 * FeedDeleteEvent on the default EventBus.
 */
package com.ralvevex.app4023.view.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.eventbus.feed.FeedDeleteEvent;
import com.ralvevex.app4023.model.feed.FeedModel;
import com.ralvevex.app4023.util.PopupMenuHelper;
import com.ralvevex.app4023.util.TimeUtils;
import com.ralvevex.app4023.util.Utils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class FeedUserInfoView extends RelativeLayout implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    private MenuController mMenuController;
    private TextView mThreeDotsMenuView;
    private ImageView mUserLogoView;
    private TextView mUserNameView;
    private TextView mDateView;

    private FeedModel mFeedModel;

    public FeedUserInfoView(Context context) {
        super(context);
        init();
    }

    public FeedUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FeedUserInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View root = inflate(getContext(), R.layout.feed_user_info_layout, this);
        mThreeDotsMenuView = root.findViewById(R.id.menu_button);
        mUserLogoView = root.findViewById(R.id.user_logo);
        mUserNameView = root.findViewById(R.id.user_name);
        mDateView = root.findViewById(R.id.date);

        mUserNameView.setOnClickListener(this);
        mUserLogoView.setOnClickListener(this);
        mThreeDotsMenuView.setOnClickListener(this);
    }

    public FeedUserInfoView setMenuController(MenuController menuController) {
        mMenuController = menuController;
        return this;
    }

    public void bindModel(FeedModel feedModel) {
        mFeedModel = feedModel;
        // An empty image name sets the local user placeholder without a download; otherwise the
        // downloader is given the generic image placeholder.
        if (Utils.isEmpty(feedModel.userImageName())) {
            mUserLogoView.setImageResource(R.drawable.placeholder_user_image);
        } else {
            mMenuController.getImageDownloader().downloadArtyGeekImage(feedModel.userImageName(), R.drawable.image_placeholder, mUserLogoView);
        }
        // An empty name falls back to the literal Unknown, and the name is tinted with the
        // controller's brand color.
        mUserNameView.setText(Utils.isEmpty(feedModel.userName()) ? "Unknown" : feedModel.userName());
        mUserNameView.setTextColor(mMenuController.getBrandColor());

        mDateView.setText(TimeUtils.getUserMessageFormattedDate(feedModel.createdOn()));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.user_logo:
            case R.id.user_name:
                if (mFeedModel.isClient()) {
                    // The logo view is passed along with the user id for the profile transition.
                    mMenuController.getNavigationController().goProfileWithTransition(mFeedModel.userId(), mUserLogoView);
                }
                break;

            case R.id.menu_button:
                onThreeDotsClicked();
                break;
        }
    }

    private void onThreeDotsClicked() {
        final Integer myId = mMenuController.getLoggedUserId();
        // With no logged-in user the id is null, so the post counts as someone else's and only
        // report gets a true flag.
        final boolean isMyFeed = myId != null && Utils.equalsObjects(mFeedModel.userId(), myId);
        // Each pair holds a menu item id and a flag for PopupMenuHelper, added by the anonymous
        // ArrayList subclass's initializer. For any post, the report flag is always the opposite
        // of the edit and delete flags.
        PopupMenuHelper.show(R.menu.menu_item_feed, mThreeDotsMenuView, this, new ArrayList<Pair<Integer, Boolean>>() {
            {
                add(new Pair<>(R.id.menu_item_report, !isMyFeed));
                add(new Pair<>(R.id.menu_item_edit, isMyFeed));
                add(new Pair<>(R.id.menu_item_delete, isMyFeed));
            }
        });
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_edit:
                mMenuController.getNavigationController().goEditPost(mFeedModel);
                break;
            case R.id.menu_item_delete:
                // This view does not remove the post itself; it only posts the event carrying the
                // bound model.
                FeedDeleteEvent event = new FeedDeleteEvent(mFeedModel);
                EventBus.getDefault().post(event);
                break;
            case R.id.menu_item_report:
                mMenuController.getNavigationController().goFeedReport(mFeedModel.id());
                break;
        }
        return false;
    }
}
