/*
 * Carries out the user feed actions for the view: toggling likes and deleting feeds through
 * RequestManager, sharing through ShareHelper, and reporting failures back through
 * showErrorMessage. The request manager, brand and settings are read once from MenuController at
 * construction. Like and delete subscriptions are handed to addSubscription from BasePresenter.
 * Only the latest ShareHelper is kept, so pause and permission results reach just the most recent
 * share.
 */
package com.ralvevex.app4023.fragment.feed.userfeed;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.component.network.RequestManager;
import com.ralvevex.app4023.component.network.ResponseSubscriber;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.fragment.feed.newsfeed.ToggleLikeSubscriber;
import com.ralvevex.app4023.model.feed.FeedModel;
import com.ralvevex.app4023.model.settings.AppBrand;
import com.ralvevex.app4023.model.settings.AppSettings;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.ShareHelper;

import okhttp3.ResponseBody;

class UserFeedPresenter extends UserFeedContract.Presenter {

    private static final String TAG = UserFeedPresenter.class.getSimpleName();

    private final RequestManager mRequestManager;
    private final AppBrand mAppBrand;
    private final AppSettings mAppSettings;

    private final UserFeedContract.View mView;

    /**
     * Null until the first share, so onPause and onRequestPermissionsResult check it before use.
     */
    private ShareHelper mShareHelper;

    /**
     * One listener is shared by every like request and forwards each failure to the view.
     */
    private final ToggleLikeSubscriber.OnErrorListener mOnToggleLikeError = new ToggleLikeSubscriber.OnErrorListener() {
        @Override
        public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
            mView.showErrorMessage(exception, errorId, errorMsg);
        }
    };

    UserFeedPresenter(UserFeedContract.View view, MenuController menuController) {
        mRequestManager = menuController.getRequestManager();
        mAppBrand = menuController.appConfigStorage().appBrand();
        mAppSettings = menuController.appConfigStorage().appSettings();
        mView = view;
    }

    @Override
    public void onPause() {
        Logger.v(TAG, "onPause");

        if (mShareHelper != null) {
            mShareHelper.attemptCancelTask();
        }
    }

    @Override
    public void requestToggleLike(FeedModel feed, RecyclerView.Adapter adapter) {
        Logger.v(TAG, "requestToggleLike");

        // A new subscriber per request, so likes on different feeds each get their own request.
        ToggleLikeSubscriber mToggleLikeSubscriber = new ToggleLikeSubscriber(mRequestManager);
        addSubscription(mToggleLikeSubscriber);
        mToggleLikeSubscriber.request(feed, adapter, mOnToggleLikeError);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull int[] grantResults) {
        Logger.v(TAG, "onRequestPermissionsResult");

        if (mShareHelper != null) {
            mShareHelper.onRequestPermissionsResult(requestCode, grantResults);
        }
    }

    @Override
    public void shareFeed(Fragment fragment, FeedModel model) {
        Logger.v(TAG, "shareFeed");

        // Replaces any previous helper. Later pause and permission calls reach only this one.
        mShareHelper = new ShareHelper(fragment, getSharedText(model), model.firstAttachment(),
                mRequestManager, mAppBrand);
        mShareHelper.share();
    }

    @Override
    public void requestFeedDelete(final FeedModel feed) {
        Logger.v(TAG, "requestFeedDelete");

        // The view removes the feed only in onSuccess, and the response body is ignored. On
        // failure the list stays as it was.
        addSubscription(mRequestManager.deleteFeed(feed.id(),
                new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                mView.deleteFeed(feed);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                mView.showErrorMessage(exception, errorId, errorMsg);
            }
        }));
    }

    private String getSharedText(FeedModel model) {
        // The feed text and the share link are joined by a newline. For text "Hi" and id 42 the
        // result is "Hi\n" followed by the link built from the share config and "42".
        return model.text() + "\n" + ShareHelper.getFeedShareLink(mAppSettings.getShareConfig(), String.valueOf(model.id()));
    }
}
