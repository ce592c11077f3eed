/*
 * Bar of like, likes count, comments and share controls for one feed post. Chained setters give it
 * the MenuController, the like animation and an image view owned by the parent post view.
 * bindModel then sets icons from the controller's template, the counts and the liked state, and
 * cancels any animation left running from an earlier model. A like tap flips the state on the
 * shared FeedModel, posts a FeedLikeEvent on the default EventBus and updates the count locally,
 * and a share tap posts a FeedShareEvent. Taps on the likes count or comments navigate by the post
 * id.
 */
package com.ralvevex.app4023.view.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.eventbus.feed.FeedLikeEvent;
import com.ralvevex.app4023.model.eventbus.feed.FeedShareEvent;
import com.ralvevex.app4023.model.feed.FeedModel;
import com.ralvevex.app4023.model.template.AbstractTemplate;
import com.ralvevex.app4023.util.MultipleClickPreventer;

import org.greenrobot.eventbus.EventBus;

public class FeedSocialOptionsView extends FrameLayout implements View.OnClickListener {

    private ImageView mLikeButtonView;
    private TextView mLikesButton;
    private ImageView mCommentsIconView;
    private TextView mCommentsCountView;
    private ImageView mShareButtonView;

    /**
     * Optional together with mAnimatedLikeView: if either is null, starting and cancelling the
     * animation do nothing.
     */
    private Animation mLikeAnimation;

    private ImageView mAnimatedLikeView;
    private MenuController mMenuController;

    private FeedModel mFeedModel;

    public FeedSocialOptionsView(Context context) {
        super(context);
        init();
    }

    public FeedSocialOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FeedSocialOptionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View root = inflate(getContext(), R.layout.feed_social_options_layout, this);
        mLikeButtonView = root.findViewById(R.id.like_button);
        mLikesButton = root.findViewById(R.id.likes_button);

        mCommentsIconView = root.findViewById(R.id.comments_icon);
        mCommentsCountView = root.findViewById(R.id.comments_count);

        mShareButtonView = root.findViewById(R.id.share_button);

        mLikesButton.setOnClickListener(this);
        mLikeButtonView.setOnClickListener(this);
        mShareButtonView.setOnClickListener(this);
        root.findViewById(R.id.comments_button).setOnClickListener(this);
    }

    public FeedSocialOptionsView setAnimatedLikeView(ImageView animatedLikeView) {
        mAnimatedLikeView = animatedLikeView;
        return this;
    }

    public FeedSocialOptionsView setLikeAnimation(Animation likeAnimation) {
        mLikeAnimation = likeAnimation;
        return this;
    }

    public FeedSocialOptionsView setMenuController(MenuController menuController) {
        mMenuController = menuController;
        return this;
    }

    public void bindModel(FeedModel feedModel) {
        mFeedModel = feedModel;

        // The controller must be set before bindModel. The template supplies the comments and
        // share icons here and, through setLiked, the like icons.
        AbstractTemplate template = mMenuController.getTemplate();
        mCommentsIconView.setImageResource(template.feedCommentsIcon());
        mShareButtonView.setImageResource(template.feedShareIcon());

        mCommentsCountView.setText(String.valueOf(feedModel.commentsCount()));

        updateLikeCount(feedModel.likesCount());
        setLiked(feedModel.isLiked());
        // Cancelling on every bind stops a like animation started under an earlier bound model
        // from still showing.
        cancelLikeAnimation();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.likes_button:
                mMenuController.getNavigationController().goFeedLikes(mFeedModel.id());
                break;
            case R.id.like_button:
                onLikeClicked();
                break;
            case R.id.comments_button:
                mMenuController.getNavigationController().goFeedComments(mFeedModel.id());
                break;
            case R.id.share_button:
                onShareClicked();
                break;
        }
    }

    private void onLikeClicked() {
        // The FeedModel is changed in place. The event carries that same object, posted after its
        // liked flag flips and before its count changes.
        boolean newIsLiked = !mFeedModel.isLiked();
        mFeedModel.setIsLiked(newIsLiked);
        setLiked(newIsLiked);
        EventBus.getDefault().post(new FeedLikeEvent(mFeedModel));
        // Example: with 3 likes and not liked, a tap gives liked, 4 likes and the animation; a
        // second tap gives unliked and 3 likes, with no animation.
        int likesCount = newIsLiked ? (mFeedModel.likesCount() + 1) : (mFeedModel.likesCount() - 1);
        mFeedModel.setLikesCount(likesCount);
        updateLikeCount(likesCount);
        if (newIsLiked) {
            startLikeAnimation();
        }
    }

    private void onShareClicked() {
        MultipleClickPreventer.prevent(mShareButtonView);
        EventBus.getDefault().post(new FeedShareEvent(mFeedModel));
    }

    private void startLikeAnimation() {
        if (mLikeAnimation != null && mAnimatedLikeView != null) {
            mAnimatedLikeView.setVisibility(VISIBLE);
            // The listener is replaced on each start. When the animation ends, it hides whatever
            // mAnimatedLikeView holds at that moment.
            mLikeAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mAnimatedLikeView.setVisibility(INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mAnimatedLikeView.startAnimation(mLikeAnimation);
        }
    }

    private void cancelLikeAnimation() {
        if (mLikeAnimation != null && mAnimatedLikeView != null) {
            mLikeAnimation.cancel();
            mAnimatedLikeView.clearAnimation();
            // INVISIBLE rather than GONE, matching the end callback, so the image keeps its layout
            // space.
            mAnimatedLikeView.setVisibility(INVISIBLE);
        }
    }

    private void updateLikeCount(int likesCount) {
        // Zero likes hides the count entirely. Otherwise the LIKE plural resource picks its form
        // by the count, which is also passed as the format argument.
        mLikesButton.setVisibility(likesCount == 0 ? GONE : VISIBLE);
        mLikesButton.setText(mLikesButton.getResources().getQuantityString(R.plurals.LIKE, likesCount, likesCount));
    }

    private void setLiked(boolean isLiked) {
        // Reads the template on each call, so it also needs the controller to be set.
        mLikeButtonView.setImageResource(isLiked ? mMenuController.getTemplate().feedLikeIconPressed() : mMenuController.getTemplate().feedLikeIconNormal());
    }
}
