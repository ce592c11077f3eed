/*
 * Shares a server video. share() shows the progress dialog, starts the download through
 * RequestManager.downloadVideo and stores the returned subscription so that cancelling the dialog
 * stops it. On success the response body is written to a file named SHARED_VIDEO_NAME, and a share
 * intent starts with that path and the share text. On failure the dialog closes and an error toast
 * appears.
 */
package com.ralvevex.app4023.executor;

import android.content.Context;
import android.support.annotation.StringRes;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.component.network.RequestManager;
import com.ralvevex.app4023.component.network.ResponseSubscriber;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.util.ExternalFilePathUtils;
import com.ralvevex.app4023.util.IntentUtils;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.toast.ShowToastHelper;
import com.ralvevex.app4023.util.toast.ToastType;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.functions.Action1;

public class ShareVideoExecutor extends BaseShareExecutor {

    private static final String TAG = ShareVideoExecutor.class.getSimpleName();
    /**
     * Fixed name, so every shared video is written under the same file name as the one before it.
     */
    private static final String SHARED_VIDEO_NAME = "shared_video.mp4";

    private ShareVideo mShareVideo;
    /**
     * Supplied by the caller and used only to start the download.
     */
    private final RequestManager mRequestManager;

    public ShareVideoExecutor(Context context, String videoName, String shareText, RequestManager requestManager) {
        super(context);
        mShareVideo = new ShareVideo(videoName, shareText);
        mRequestManager = requestManager;
    }

    @Override
    public void share() {
        Logger.v(TAG, "share");
        // Both steps run synchronously on the thread that calls share(), which must be the main
        // thread because of the dialog. Only starting the request happens inside this Observable,
        // so mSubscription holds the request itself and cancel() stops its callbacks below.
        Observable.just(mShareVideo)
                       .doOnNext(new Action1<ShareVideo>() {
                            @Override
                            public void call(ShareVideo shareVideo) {
                                showProgress();
                            }
                        })
                        .doOnNext(new Action1<ShareVideo>() {
                            @Override
                            public void call(ShareVideo shareVideo) {
                                // Reads the field rather than the emitted shareVideo; both are the
                                // same object because the chain starts from mShareVideo.
                                mSubscription = mRequestManager.downloadVideo(mShareVideo.getVideoName(), new ResponseSubscriber<ResponseBody>() {
                                    @Override
                                    public void onSuccess(ResponseBody response) {
                                        tryCloseProgress();
                                        // The body is written to disk before the intent starts,
                                        // and the path returned here is what the share intent
                                        // receives.
                                        String videoPath = ExternalFilePathUtils.writeResponseBodyToDisk(mContext, SHARED_VIDEO_NAME, response);
                                        IntentUtils.startShareVideoIntent(mContext, videoPath, mShareVideo.getShareText());
                                    }

                                    @Override
                                    public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                                        // Closes the dialog first so it does not stay open behind
                                        // the error toast.
                                        tryCloseProgress();
                                        // Prefers the message id resolved by the network layer,
                                        // and falls back to the generic DOWNLOADING_VIDEO_ERROR
                                        // text when errorId is null.
                                        ShowToastHelper.show(mContext, errorId != null ? errorId : R.string.DOWNLOADING_VIDEO_ERROR, ToastType.ERROR);
                                    }
                                });
                            }
                        })
                        .subscribe();
    }

    /**
     * The dialog is created once per executor in the base class, and its message is set here on
     * each share() call before showing.
     */
    private void showProgress() {
        Logger.v(TAG, "showProgress");
        mProgressDialog.setMessage(mContext.getResources().getString(R.string.PREPARING_VIDEO));
        mProgressDialog.show();
    }

}
