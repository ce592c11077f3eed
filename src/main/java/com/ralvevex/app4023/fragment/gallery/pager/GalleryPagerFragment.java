/*
 * Shows an album's photos full screen in a swipeable pager, with like and share buttons on a
 * bottom pane. The album name, the item list and the start position arrive in the arguments. On
 * Lollipop and later, a copy of the start photo is shown over the pager for the shared-element
 * transition and hidden 200 ms after the transition ends. Likes are optimistic: toggleLike changes
 * the item at once, the presenter sends the request, and undoLike reverses the change on error or
 * if the screen stops before an answer comes. mLikeToggleReceiving and mLikeToggleItem hold that
 * pending state. The like indicator follows the pager whenever scrolling settles.
 */
package com.ralvevex.app4023.fragment.gallery.pager;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.view.ViewPager;
import android.transition.Transition;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.adapter.GalleryItemsPagerAdapter;
import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.model.file.ServerAttachment;
import com.ralvevex.app4023.model.gallery.GalleryItem;
import com.ralvevex.app4023.model.tool.ShareMessageBuilder;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.ErrorHelper;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.MultipleClickPreventer;
import com.ralvevex.app4023.util.ShareHelper;
import com.ralvevex.app4023.util.ViewUtils;
import com.ralvevex.app4023.util.listener.SimpleTransitionListener;
import com.ralvevex.app4023.view.TransitionFragment;
import com.ralvevex.app4023.view.VelocityViewPager;

import java.io.Serializable;
import java.util.List;

public class GalleryPagerFragment extends TransitionFragment implements GalleryPagerContract.View {

    public static final String TAG = GalleryPagerFragment.class.getSimpleName();

    private static final String ALBUM_NAME_EXTRA = "ALBUM_NAME_EXTRA";
    private static final String ITEMS_EXTRA = "ITEMS_EXTRA";
    private static final String POSITION_EXTRA = "POSITION_EXTRA";
    /**
     * Set only on Lollipop and later. onViewCreated reads it and then removes it, so the overlay
     * photo is shown for the first view creation only.
     */
    private static final String SHOULD_ANIMATE_TRANSITION_EXTRA = "SHOULD_ANIMATE_TRANSITION_EXTRA";

    @BindView(R.id.view_pager) VelocityViewPager mViewPager;
    @BindView(R.id.bottom_pane) LinearLayout mBottomPane;
    @BindView(R.id.animated_like) ImageView mAnimatedLike;
    @BindView(R.id.likes_count) TextView mLikesCount;
    @BindView(R.id.root) FrameLayout mRoot;
    @BindView(R.id.share_button) ImageView mShareButton;

    @BindView(R.id.like_button) ImageView mLikeButton;
    /**
     * Icon for the not-liked state, chosen by background color in initAppearance;
     * updateLikeIndicator uses it for any item that is not liked.
     */
    @DrawableRes private int mLikeNormal;

    @BindView(R.id.gallery_photo) ImageView mGalleryPhoto;
    @BindView(R.id.gallery_photo_background) View mGalleryPhotoBackground;

    private List<GalleryItem> mItems;
    private Animation mLikeAnimation;
    private MenuController mMenuController;
    private GalleryPagerContract.Presenter mPresenter;
    /**
     * Read from the template in onViewCreated; it selects the white or black variants of
     * backgrounds, icons, placeholder and text color.
     */
    private boolean mIsWhiteBackground;
    /**
     * Held from a share tap until a permission result arrives, which clears it; onPause cancels
     * the helper's task.
     */
    private ShareHelper mShareHelper;
    /**
     * True from a like tap until the server answers. onStop checks it to reverse a like whose
     * answer never came.
     */
    private boolean mLikeToggleReceiving = false;
    /**
     * The item the pending like was sent for. It is kept apart from the current page, because the
     * user may swipe before the answer arrives.
     */
    private GalleryItem mLikeToggleItem;

    public static GalleryPagerFragment newInstance(String albumName, List<GalleryItem> items, int position) {
        GalleryPagerFragment pagerFragment = new GalleryPagerFragment();

        Bundle bundle = new Bundle();
        bundle.putString(ALBUM_NAME_EXTRA, albumName);
        // The whole list goes into the arguments, so the pager rebuilds from it without making
        // another request.
        bundle.putSerializable(ITEMS_EXTRA, (Serializable) items);
        bundle.putInt(POSITION_EXTRA, position);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bundle.putBoolean(SHOULD_ANIMATE_TRANSITION_EXTRA, true);
        }

        pagerFragment.setArguments(bundle);
        return pagerFragment;
    }

    public GalleryPagerFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The listener is attached in onCreate, before the transition runs. When the
            // transition ends, the overlay photo and its backdrop are hidden after 200 ms so the
            // pager page beneath takes over.
            Transition transition = (Transition) getSharedElementEnterTransition();
            if (transition != null) {
                transition.addListener(new SimpleTransitionListener() {
                    @Override
                    public void onTransitionEnd(Transition transition) {
                        ViewUtils.setVisibilityDelayed(mGalleryPhoto, View.GONE, 200);
                        ViewUtils.setVisibilityDelayed(mGalleryPhotoBackground, View.GONE, 200);
                    }
                });
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");

        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_gallery_item_pager, container, false);

        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        // Order matters here: the presenter and the background flag need mMenuController from
        // onAttach, and initAppearance below reads mIsWhiteBackground.
        mPresenter = new GalleryPagerPresenter(this, mMenuController);
        mIsWhiteBackground = mMenuController.getTemplate().isWhiteGalleryFullscreen();

        Bundle bundle = getArguments();
        mItems = (List<GalleryItem>) bundle.getSerializable(ITEMS_EXTRA);
        int initialItemPosition = bundle.getInt(POSITION_EXTRA);
        // The flag is removed once it has been used, so a later rebuild of the view from the same
        // arguments leaves the overlay hidden.
        if (bundle.getBoolean(SHOULD_ANIMATE_TRANSITION_EXTRA, false)) {
            mGalleryPhotoBackground.setVisibility(View.VISIBLE);
            mGalleryPhoto.setVisibility(View.VISIBLE);
            bundle.remove(SHOULD_ANIMATE_TRANSITION_EXTRA);
        }

        mLikeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.like_appear);
        mViewPager.setOnPageChangeListener(this);
        // The limit is the item count, so every page stays built: with 20 items, up to 20
        // off-screen pages are kept on each side.
        mViewPager.setOffscreenPageLimit(mItems.size());
        mViewPager.setAdapter(new GalleryItemsPagerAdapter(mItems, mMenuController));
        // The start position is used unchecked here and below, so it must be a valid index into
        // mItems.
        mViewPager.setCurrentItem(initialItemPosition);
        initAppearance();

        // Fills the indicator for the start page; after this, onPageScrollStateChanged keeps it up
        // to date.
        updateLikeIndicator(initialItemPosition);

        final int placeholderRes = mIsWhiteBackground? R.drawable.image_placeholder_white : R.drawable.image_placeholder_black;
        String currentImageName = mItems.get(initialItemPosition).imageName();
        // The overlay loads the same image as the start page, with a placeholder that matches the
        // background, so the transition lands on the same picture.
        mMenuController.getImageDownloader().downloadArtyGeekImage(currentImageName, placeholderRes, mGalleryPhoto);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");

        getActivity().setTitle(getArguments().getString(ALBUM_NAME_EXTRA));
    }

    /**
     * Every choice here follows mIsWhiteBackground, so that flag must be set first. mLikeNormal is
     * set here too, and updateLikeIndicator needs it, which is why this runs before the first
     * indicator update.
     */
    private void initAppearance() {
        mBottomPane.setBackgroundResource(mIsWhiteBackground? R.drawable.white_gradient_title_bg :
                R.drawable.black_gradient_title_bg);
        mLikeNormal = mIsWhiteBackground? R.drawable.ic_gallery_grey_like_normal : R.drawable.ic_gallery_white_like_normal;
        int backgroundColor = mIsWhiteBackground? Color.WHITE : Color.BLACK;
        mRoot.setBackgroundColor(backgroundColor);
        mGalleryPhotoBackground.setBackgroundColor(backgroundColor);
        mLikeButton.setImageResource(mLikeNormal);
        int shareButtonResource = mIsWhiteBackground? R.drawable.ic_gallery_grey_share : R.drawable.ic_gallery_white_share;
        mShareButton.setImageResource(shareButtonResource);
        mLikesCount.setTextColor(mIsWhiteBackground? Color.parseColor("#adadad") : Color.WHITE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.v(TAG, "onRequestPermissionsResult, requestCode[" + requestCode + "]");

        // Only the helper from the latest share tap receives the result, and it is dropped
        // afterwards, so a later permission result with no share pending is ignored.
        if (mShareHelper != null) {
            mShareHelper.onRequestPermissionsResult(requestCode, grantResults);
            mShareHelper = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");

        if (mShareHelper != null) {
            // Cancels the helper's running work when the screen leaves the foreground; the helper
            // itself stays until a permission result arrives.
            mShareHelper.attemptCancelTask();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.v(TAG, "onStop");

        // A like whose answer has not arrived is reversed locally when the screen stops, so the
        // item does not keep a change the server never confirmed.
        if (mLikeToggleReceiving) {
            mLikeToggleReceiving = false;
            undoLike();
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    private void updateLikeIndicator(int position) {
        Logger.v(TAG, "updateLikeIndicator");

        // Reads the item's current state, so the indicator also reflects the changes made by
        // toggleLike and undoLike.
        GalleryItem item = mItems.get(position);
        mLikesCount.setText(String.valueOf(item.likesCount()));
        mLikeButton.setImageResource(item.isLiked() ? R.drawable.ic_gallery_like_pressed : mLikeNormal);
    }

    private void startLikeAnimation() {
        mAnimatedLike.setVisibility(View.VISIBLE);
        // The listener is set again on each start, and it hides the heart image once the animation
        // ends.
        mLikeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mAnimatedLike.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        mAnimatedLike.startAnimation(mLikeAnimation);
    }

    private void toggleLike() {
        GalleryItem item = currentItem();
        boolean isLiked = !item.isLiked();
        item.setIsLiked(isLiked);
        // Example: an unliked item with 4 likes becomes liked with 5, and tapping again makes it
        // unliked with 4.
        item.setLikesCount(isLiked ? item.likesCount() + 1 : item.likesCount() - 1);

        // The heart animation plays only when liking, never when unliking.
        if (isLiked) {
            startLikeAnimation();
        }

        updateLikeIndicator(mViewPager.getCurrentItem());
    }

    private GalleryItem currentItem() {
        return mItems.get(mViewPager.getCurrentItem());
    }

    @OnClick(R.id.like_button)
    public void onLikeClicked() {
        Logger.v(TAG, "onLikeClicked");

        // Repeat taps are held off first, because every tap flips the item and sends a request.
        MultipleClickPreventer.prevent(mLikeButton);
        toggleLike();

        mLikeToggleReceiving = true;
        // The item is captured after the local flip, so undoLike reverses this exact item even if
        // the page changes before the answer arrives.
        mLikeToggleItem = currentItem();
        mPresenter.requestToggleLike(mLikeToggleItem.id());
    }

    @OnClick(R.id.share_button)
    public void onShareClicked() {
        Logger.v(TAG, "onShareClicked");

        // The share-count request goes out before the share flow starts, whether or not the user
        // completes the share.
        mPresenter.requestIncrementAmountOfShares(currentItem().id());
        MultipleClickPreventer.prevent(mShareButton);
        String shareMessage = ShareMessageBuilder.createShareGalleryMessage(getContext(),
                mMenuController.appConfigStorage().appSettings().getShareConfig().getApp());
        // The helper is kept in a field because its permission outcome comes back later, through
        // onRequestPermissionsResult.
        mShareHelper = new ShareHelper(this, shareMessage,
                new ServerAttachment(mItems.get(mViewPager.getCurrentItem()).imageName(), 0),
                null,
                mMenuController.appConfigStorage().appBrand());
        mShareHelper.share();
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Zoom is reset on every scroll callback, and these callbacks fire repeatedly while the
        // pages move.
        GalleryItemsPagerAdapter.resetCurrentZoom(mViewPager);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            // idle scroll state
            case ViewPager.SCROLL_STATE_IDLE:
                Logger.v(TAG, "onPageScrollStateChanged");

                // Once the pager is idle, its current page is applied again and the like indicator
                // follows it; other scroll states do nothing.
                int currentPosition = mViewPager.getCurrentItem();
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(currentPosition);
                }

                updateLikeIndicator(currentPosition);

                break;
        }
    }

    @Override
    public void onToggleLikeSuccess() {
        // Success only clears the pending flag, because the optimistic change already shows the
        // outcome.
        mLikeToggleReceiving = false;
    }

    @Override
    public void onToggleLikeError(@StringRes Integer errorId, String errorMsg) {
        mLikeToggleReceiving = false;

        ErrorHelper.showToast(getContext(), errorId, errorMsg);

        // The change on mLikeToggleItem is reversed; the flag was cleared above, so onStop will
        // not undo it a second time.
        undoLike();
    }

    /**
     * Reverses the optimistic change on the item whose like was sent, which may no longer be the
     * page shown.
     */
    private void undoLike() {
        // Example: a like that raised the count from 4 to 5 drops back to 4, unliked. The refresh
        // below redraws the current page, which is unchanged if the user has swiped to another
        // item.
        boolean isLiked = !mLikeToggleItem.isLiked();
        mLikeToggleItem.setIsLiked(isLiked);
        mLikeToggleItem.setLikesCount(isLiked ? mLikeToggleItem.likesCount() + 1 : mLikeToggleItem.likesCount() - 1);
        updateLikeIndicator(mViewPager.getCurrentItem());
    }
}
