/*
 * Drives the news feed screen: it loads the feed list, deletes posts, toggles likes and shares
 * posts through RequestManager calls, and forwards each result or error to the view. It also pulls
 * single pending items (a new post, edited owner data, a comment counter, an edited post) out of
 * local repositories and hands them to the view. The app id, brand, settings and screen title are
 * read once in the constructor from the MenuController's config. A share runs through one
 * ShareHelper, which is held from shareFeed until a permission result arrives or the screen
 * pauses.
 */
package com.ralvevex.app4023.fragment.feed.newsfeed;

import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.component.network.RequestManager;
import com.ralvevex.app4023.component.network.ResponseSubscriber;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.db.model.feed.RCommentCounterModel;
import com.ralvevex.app4023.db.model.feed.REditOwnerModel;
import com.ralvevex.app4023.db.repository.feed.CommentCounterRepository;
import com.ralvevex.app4023.db.repository.feed.EditFeedRepository;
import com.ralvevex.app4023.db.repository.feed.EditOwnerRepository;
import com.ralvevex.app4023.db.repository.feed.IncomingFeedRepository;
import com.ralvevex.app4023.model.feed.EditFeedModel;
import com.ralvevex.app4023.model.feed.FeedModel;
import com.ralvevex.app4023.model.settings.AppBrand;
import com.ralvevex.app4023.model.settings.AppSettings;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.ShareHelper;

import java.util.List;

import okhttp3.ResponseBody;

class NewsFeedPresenter extends NewsFeedContract.Presenter {

    private static final String TAG = NewsFeedPresenter.class.getSimpleName();

    private final NewsFeedContract.View mView;
    private final RequestManager mRequestManager;

    private final int mAppId;
    private final AppBrand mAppBrand;
    private final AppSettings mAppSettings;
    private final String mServerScreenTitle;

    /**
     * Set by shareFeed and cleared after a permission result is forwarded; null means no share is
     * waiting, which onPause and onRequestPermissionsResult both check.
     */
    private ShareHelper mShareHelper;
    /**
     * These repositories are created lazily on first use, and the null check means each is passed
     * to addCloseable only once.
     */
    private IncomingFeedRepository mIncomingFeedRepository;
    private EditOwnerRepository mEditOwnerRepository;
    private CommentCounterRepository mCommentCounterRepository;
    private EditFeedRepository mEditFeedRepository;

    NewsFeedPresenter(NewsFeedContract.View view, MenuController menuController) {
        mView = view;

        mRequestManager = menuController.getRequestManager();
        mAppId = menuController.appId();
        mAppBrand = menuController.appConfigStorage().appBrand();
        mAppSettings = menuController.appConfigStorage().appSettings();
        // The title comes from the navigation item at index 0 and is cached; serverScreenTitle
        // returns this same value.
        mServerScreenTitle = menuController.appConfigStorage().findNavigationItemTitle(0);
    }

    @Override
    public void onPause() {
        Logger.v(TAG, "onPause");

        // Only a share that shareFeed started and that no permission result has yet finished can
        // be cancelled here.
        if (mShareHelper != null) {
            mShareHelper.attemptCancelTask();
        }
    }

    @Override
    public void shareFeed(Fragment fragment, FeedModel model) {
        Logger.v(TAG, "shareFeed");

        // Each call builds a new helper and replaces any earlier one, so a later permission result
        // reaches only the latest share.
        mShareHelper = new ShareHelper(fragment, getSharedText(model), model.firstAttachment(), mRequestManager,
                                                                                                mAppBrand);
        mShareHelper.share();
    }

    private String getSharedText(FeedModel model) {
        // Example: text Hi and id 42 give Hi, a newline, then the link built for the string 42
        // from the share config.
        return model.text() + "\n"
                + ShareHelper.getFeedShareLink(mAppSettings.getShareConfig(), String.valueOf(model.id()));
    }

    @Override
    public void requestFeedDelete(final FeedModel feed) {
        Logger.v(TAG, "requestFeedDelete");

        // The view drops the post only after the server confirms; on failure the list is left as
        // it is and an error is shown.
        addSubscription(mRequestManager.deleteFeed(feed.id(), new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                mView.deleteFeed(feed);
            }

            @Override
            public void onError(RetrofitException exception, @Nullable @StringRes Integer errorId, @Nullable String errorMsg) {
                mView.showErrorMessage(exception, errorId, errorMsg);
            }
        }));
    }

    @Override
    public void requestToggleLike(FeedModel feed, RecyclerView.Adapter adapter) {
        Logger.v(TAG, "requestToggleLike");

        // A fresh subscriber per tap keeps each request's feed and adapter apart; it is registered
        // before request so the subscription is tracked before the call starts.
        ToggleLikeSubscriber mToggleLikeSubscriber = new ToggleLikeSubscriber(mRequestManager);
        addSubscription(mToggleLikeSubscriber);
        mToggleLikeSubscriber.request(feed, adapter, mOnToggleLikeError);
    }

    /**
     * One listener is shared by every like request; it only forwards the error to the view, while
     * the subscriber itself rolls the like back.
     */
    private final ToggleLikeSubscriber.OnErrorListener mOnToggleLikeError = new ToggleLikeSubscriber.OnErrorListener() {
        @Override
        public void onError(RetrofitException exception, @Nullable @StringRes Integer errorId, @Nullable String errorMsg) {
            mView.showErrorMessage(exception, errorId, errorMsg);
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        Logger.v(TAG, "onRequestPermissionsResult");

        // The helper is dropped after one result, so a second result with no new share is ignored.
        if (mShareHelper != null) {
            mShareHelper.onRequestPermissionsResult(requestCode, grantResults);
            mShareHelper = null;
        }
    }

    @Override
    public void tryGetIncomingPost() {
        if (mIncomingFeedRepository == null) {
            mIncomingFeedRepository = new IncomingFeedRepository();
            addCloseable(mIncomingFeedRepository);
        }
        // Only the first pending post is taken per call; it is removed after the view gets it so
        // it is not added twice.
        FeedModel newFeed = mIncomingFeedRepository.first();
        if (newFeed != null) {
            mView.addNewFeed(newFeed);
            mIncomingFeedRepository.remove(newFeed);
        }
    }

    @Override
    public void tryGetEditedOwnerModel() {
        if (mEditOwnerRepository == null) {
            mEditOwnerRepository = new EditOwnerRepository();
            addCloseable(mEditOwnerRepository);
        }
        // Uses the same take-one-then-remove pattern as tryGetIncomingPost, here for edited owner
        // data.
        REditOwnerModel rEditOwnerModel = mEditOwnerRepository.first();
        if (rEditOwnerModel != null) {
            mView.updateOwnerData(rEditOwnerModel);
            mEditOwnerRepository.remove(rEditOwnerModel);
        }
    }

    @Override
    public void tryGetCommentsCounter() {
        if (mCommentCounterRepository == null) {
            mCommentCounterRepository = new CommentCounterRepository();
            addCloseable(mCommentCounterRepository);
        }
        RCommentCounterModel rCommentCounterModel = mCommentCounterRepository.first();
        mView.updateCommentCounter(rCommentCounterModel);
        mCommentCounterRepository.remove(rCommentCounterModel);
    }

    @Override
    public void tryGetEditFeed() {
        if (mEditFeedRepository == null) {
            mEditFeedRepository = new EditFeedRepository();
            addCloseable(mEditFeedRepository);
        }
        // The same pattern applies to an edited post: the view applies it, then it is removed from
        // the repository.
        EditFeedModel editFeedModel = mEditFeedRepository.first();
        if (editFeedModel != null) {
            mView.editFeed(editFeedModel);
            mEditFeedRepository.remove(editFeedModel);
        }
    }

    @Override
    public boolean canUserPostFeed() {
        return mAppSettings.canUserPostFeed();
    }

    @Override
    public String serverScreenTitle() {
        return mServerScreenTitle;
    }

    @Override
    public void requestFeedList() {
        Logger.v(TAG, "requestFeedList");
        // The list is requested for the app id read in the constructor; success and failure both
        // reach the view through the subscriber below.
        addSubscription(mRequestManager.getFeedList(mAppId, createGetFeedListSubscriber()));
    }

    private ResponseSubscriber<List<FeedModel>> createGetFeedListSubscriber() {
        return new ResponseSubscriber<List<FeedModel>>() {
            @Override
            public void onSuccess(List<FeedModel> response) {
                Logger.v(TAG, "createGetFeedListSubscriber, onSuccess");
                mView.onFeedListRequestSuccess(response);
            }

            @Override
            public void onError(RetrofitException exception, @Nullable @StringRes Integer errorId,
                                @Nullable String errorMsg) {
                Logger.v(TAG, "createGetFeedListSubscriber, onError");
                mView.onFeedListRequestError(exception, errorId, errorMsg);
            }
        };
    }
}
