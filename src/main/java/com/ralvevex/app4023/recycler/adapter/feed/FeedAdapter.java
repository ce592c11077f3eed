package com.ralvevex.app4023.recycler.adapter.feed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.account.UserProfile;
import com.ralvevex.app4023.model.eventbus.feed.FeedFocusLostEvent;
import com.ralvevex.app4023.model.eventbus.feed.FeedFocusReachedEvent;
import com.ralvevex.app4023.model.feed.FeedModel;
import com.ralvevex.app4023.recycler.holder.feed.FeedImageViewHolder;
import com.ralvevex.app4023.recycler.holder.feed.FeedMultipleViewHolder;
import com.ralvevex.app4023.recycler.holder.feed.FeedProductViewHolder;
import com.ralvevex.app4023.recycler.holder.feed.FeedTextOnlyViewHolder;
import com.ralvevex.app4023.recycler.holder.feed.FeedUserProfileViewHolder;
import com.ralvevex.app4023.recycler.holder.feed.FeedVideoViewHolder;
import com.ralvevex.app4023.recycler.holder.feed.PlayableViewHolder;

import java.util.List;

/**
 * Drives a feed list whose rows are built from FeedModel entries, with an optional user profile
 * header at position 0 when a profile is given. When the header is present, every other adapter
 * position is shifted by one against the model list, and getItem undoes that shift.
 * getItemViewType maps each model type to a view type, onCreateViewHolder picks the layout and
 * holder class for it, and bind casts the holder back by recomputing that type. One like animation
 * and one collapse-state array are shared by all holders. Binds that carry payloads skip the full
 * bind and only start or stop single-video rows when focus events arrive.
 */
public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types used by this adapter; product image and product video rows share one layout and
     * one holder class.
     */
    private static final int VIEW_TYPE_USER_PROFILE = 0;
    private static final int VIEW_TYPE_TEXT_ONLY = 1;
    private static final int VIEW_TYPE_IMAGE = 2;
    private static final int VIEW_TYPE_VIDEO = 3;
    private static final int VIEW_TYPE_MULTIPLE = 4;
    private static final int VIEW_TYPE_PRODUCT_IMAGE = 5;
    private static final int VIEW_TYPE_PRODUCT_VIDEO = 6;

    private final List<FeedModel> mFeeds;
    private final UserProfile mUserProfile;
    /**
     * Loaded once in the constructor, and the same instance is handed to every image, video and
     * multiple holder.
     */
    private final Animation mLikeAnimation;
    private final MenuController mMenuController;
    /**
     * One array shared by every holder and passed with the adapter position on each bind; it lives
     * in the adapter rather than in any holder.
     */
    private final SparseBooleanArray mCollapseStatus;

    public FeedAdapter(Context context, List<FeedModel> modelsList, UserProfile userProfile,
            MenuController menuController) {
        mFeeds = modelsList;
        mUserProfile = userProfile;
        mMenuController = menuController;
        mLikeAnimation = AnimationUtils.loadAnimation(context, R.anim.like_appear);
        mCollapseStatus = new SparseBooleanArray();
    }

    @Override
    public int getItemCount() {
        // The header adds one row: five feeds with a profile give six rows, and five without one
        // give five.
        return mUserProfile != null ? mFeeds.size() + 1 : mFeeds.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // The header check comes first, so getItem is never asked for position 0 while the header
        // is present, which would index -1.
        if (mUserProfile != null && position == 0) {
            type = VIEW_TYPE_USER_PROFILE;
        } else {
            FeedModel model = getItem(position);
            switch (model.type()) {
                case FeedModel.TYPE_TEXT_ONLY:
                    type = VIEW_TYPE_TEXT_ONLY;
                    break;
                case FeedModel.TYPE_IMAGE:
                    type = VIEW_TYPE_IMAGE;
                    break;
                case FeedModel.TYPE_VIDEO:
                    type = VIEW_TYPE_VIDEO;
                    break;
                case FeedModel.TYPE_MULTIPLE:
                    type = VIEW_TYPE_MULTIPLE;
                    break;
                case FeedModel.TYPE_PRODUCT_IMAGE:
                    type = VIEW_TYPE_PRODUCT_IMAGE;
                    break;
                case FeedModel.TYPE_PRODUCT_VIDEO:
                    type = VIEW_TYPE_PRODUCT_VIDEO;
                    break;
                default:
                    // An unrecognised model type stops here, so onCreateViewHolder is only ever
                    // called with one of the seven constants.
                    throw new IllegalStateException("Unknown item type for " + model);
            }
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root;
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case VIEW_TYPE_USER_PROFILE:
                root = inflater.inflate(R.layout.item_feed_user_header, parent, false);
                holder = new FeedUserProfileViewHolder(root, mMenuController, mUserProfile);
                break;
            case VIEW_TYPE_TEXT_ONLY:
                root = inflater.inflate(R.layout.item_feed_text_only, parent, false);
                holder = new FeedTextOnlyViewHolder(root, mMenuController);
                break;
            case VIEW_TYPE_IMAGE:
                root = inflater.inflate(R.layout.item_feed_image, parent, false);
                holder = new FeedImageViewHolder(root, mLikeAnimation, mMenuController);
                break;
            case VIEW_TYPE_VIDEO:
                root = inflater.inflate(R.layout.item_feed_video, parent, false);
                holder = new FeedVideoViewHolder(root, mLikeAnimation, mMenuController);
                break;
            case VIEW_TYPE_MULTIPLE:
                root = inflater.inflate(R.layout.item_feed_multiple, parent, false);
                holder = new FeedMultipleViewHolder(root, mLikeAnimation, mMenuController);
                break;
            case VIEW_TYPE_PRODUCT_IMAGE:
            // Both product types fall through to the same layout and holder.
            case VIEW_TYPE_PRODUCT_VIDEO:
                root = inflater.inflate(R.layout.item_feed_product, parent, false);
                holder = new FeedProductViewHolder(root, mMenuController);
                break;
            default:
                throw new IllegalStateException("There's no type that matches " + viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind(holder, position);
    }

    /**
     * Null or empty payloads mean a full bind; otherwise the row is not rebound and only the
     * events are dispatched.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> events) {
        if (events == null || events.isEmpty()) {
            bind(holder, position);
        } else {
            dispatchEvents(holder, position, events);
        }
    }

    private FeedModel getItem(int position) {
        // With a profile, position 3 reads mFeeds index 2; without one it reads index 3.
        return mUserProfile != null ? mFeeds.get(position - 1) : mFeeds.get(position);
    }

    /**
     * Takes an adapter position, so with a header a model at list index 2 must be passed as 3.
     */
    public void updateFeedData(int position) {
        notifyItemChanged(position);
    }

    private void bind(RecyclerView.ViewHolder holder, int position) {
        // The type is computed again from the position rather than read from the holder, so each
        // cast below relies on onCreateViewHolder having built the matching class for that type.
        int type = getItemViewType(position);
        switch (type) {
            case VIEW_TYPE_USER_PROFILE:
                ((FeedUserProfileViewHolder)holder).bind();
                break;
            case VIEW_TYPE_TEXT_ONLY:
                ((FeedTextOnlyViewHolder)holder).bind(getItem(position), mCollapseStatus, position);
                break;
            case VIEW_TYPE_IMAGE:
                ((FeedImageViewHolder)holder).bind(getItem(position), mCollapseStatus, position);
                break;
            case VIEW_TYPE_VIDEO: {
                FeedVideoViewHolder itemViewHolder = (FeedVideoViewHolder)holder;
                itemViewHolder.bind(getItem(position), mCollapseStatus, position);
                // Marked after every bind, so RecyclerView will not reuse a video holder for
                // another position.
                itemViewHolder.setIsRecyclable(false);
                break;
            }
            case VIEW_TYPE_MULTIPLE:
                ((FeedMultipleViewHolder)holder).bind(getItem(position), mCollapseStatus, position);
                break;
            case VIEW_TYPE_PRODUCT_IMAGE:
            case VIEW_TYPE_PRODUCT_VIDEO:
                ((FeedProductViewHolder)holder).bind(getItem(position), mCollapseStatus, position);
                break;
            // getItemViewType returns one of the seven constants or throws, so this branch does
            // nothing.
            default:
                break;
        }
    }

    private void dispatchEvents(RecyclerView.ViewHolder holder, int position, List<Object> events) {
        // Holders that cannot play ignore all payloads, leaving the row exactly as it was.
        if (!(holder instanceof PlayableViewHolder)) {
            return;
        }
        // Events run in list order, and only single-video items react: if a list holds a reached
        // event and then a lost one, play runs before stop.
        for (Object event: events) {
            if (event instanceof FeedFocusReachedEvent && getItem(position).isSingleVideo()) {
                ((PlayableViewHolder)holder).play();
            }
            if (event instanceof FeedFocusLostEvent && getItem(position).isSingleVideo()) {
                ((PlayableViewHolder)holder).stop();
            }
        }
    }
}
