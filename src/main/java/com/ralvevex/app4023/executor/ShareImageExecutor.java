/*
 * Shares a server image with a watermark. share() drops an empty image name and shows the progress
 * dialog on the calling thread. On an IO thread it then downloads the resized image, adds the logo
 * watermark, saves it under Configuration.PROJECT_DIR and passes the file to
 * BitmapUtils.notifyMediaStorage. Back on the main thread it closes the dialog and either starts
 * the share intent with the saved path and text or shows an error toast. The subscription is kept
 * in mSubscription so cancelling the dialog can unsubscribe it.
 */
package com.ralvevex.app4023.executor;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.ralvevex.app4023.Configuration;
import com.ralvevex.app4023.R;
import com.ralvevex.app4023.util.BitmapUtils;
import com.ralvevex.app4023.util.IntentUtils;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.ServerUrlBuilder;
import com.ralvevex.app4023.util.Utils;
import com.ralvevex.app4023.util.toast.ShowToastHelper;
import com.ralvevex.app4023.util.toast.ToastType;

import java.io.File;
import java.io.IOException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ShareImageExecutor extends BaseShareExecutor {

    private static final String TAG = ShareImageExecutor.class.getSimpleName();

    /**
     * Width and height passed to BitmapUtils.getResizedBitmap for the downloaded image.
     */
    private static final int TARGET_WIDTH = 500;
    private static final int TARGET_HEIGHT = 500;

    /**
     * Built once in the constructor, so every share() call works on the same name, text and logo.
     */
    private ShareImage mShareImage;

    public ShareImageExecutor(Context context, String text, String imageName, File logoFile) {
        super(context);
        mShareImage = new ShareImage(imageName, text, logoFile);
    }

    @Override
    public void share() {
        Logger.v(TAG, "share");
        // Observable.just emits synchronously on subscribe(), so the filter and the first doOnNext
        // run on the caller's thread before share() returns. mSubscription is assigned only after
        // that part has run.
        mSubscription = Observable.just(mShareImage)
                .filter(new Func1<ShareImage, Boolean>() {
                    @Override
                    public Boolean call(ShareImage shareImage) {
                        // An empty name ends the chain here, before the dialog, the download or
                        // any toast, so share() does nothing visible.
                        return !Utils.isEmpty(shareImage.getImageName());
                    }
                })
                .doOnNext(new Action1<ShareImage>() {
                    @Override
                    public void call(ShareImage shareImage) {
                        // Runs on the caller's thread before the switch to IO, so share() must be
                        // called from the main thread for the dialog to show.
                        showProgress();
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Func1<ShareImage, Observable<String>>() {
                    @Override
                    public Observable<String> call(ShareImage shareImage) {
                        Bitmap bitmap = downloadBitmap();
                        Observable<String> observable;
                        if (bitmap == null) {
                            // a null path makes the subscriber show the "image too big" error
                            observable = Observable.just((String) null);
                        } else {
                            // The watermark is drawn on the already resized bitmap, using the logo
                            // file given at construction.
                            bitmap = BitmapUtils.addWaterMark(mContext, bitmap, shareImage.getLogoFile());

                            // Plain concatenation: for an image name "a.jpg" the path is
                            // PROJECT_DIR followed directly by "a.jpg", with no separator added
                            // here. The same string is both the save target and the path later
                            // given to the share intent.
                            String imagePath = Configuration.PROJECT_DIR + shareImage.getImageName();
                            File file = BitmapUtils.saveBitmap(bitmap, imagePath);
                            BitmapUtils.notifyMediaStorage(mContext, file);

                            observable = Observable.just(imagePath);
                        }
                        return observable;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String imagePath) {
                        tryCloseProgress();
                        if (imagePath != null) {
                            // The share text comes from the field; the emitted value at this point
                            // carries only the path.
                            IntentUtils.startShareImageIntent(mContext, imagePath, mShareImage.getText());
                        } else {
                            ShowToastHelper.show(mContext, R.string.IMAGE_TOO_BIG, ToastType.ERROR);
                        }
                    }
                })
                .subscribe();
    }

    private void showProgress() {
        Logger.v(TAG, "showProgress");
        mProgressDialog.setMessage(mContext.getResources().getString(R.string.PREPARING_IMAGE));
        mProgressDialog.show();
    }

    /**
     * Asks BitmapUtils.getResizedBitmap for the image at the URL that ServerUrlBuilder.imageUrl
     * builds from the name, at TARGET_WIDTH by TARGET_HEIGHT. An OutOfMemoryError or an
     * IOException both leave the result null, so either failure ends in the same IMAGE_TOO_BIG
     * toast in share().
     */
    private Bitmap downloadBitmap() {
        Logger.v(TAG, "downloadBitmap");
        Bitmap image = null;
        try {
            image = BitmapUtils.getResizedBitmap(mContext,
                    Uri.parse(ServerUrlBuilder.imageUrl(mShareImage.getImageName())),
                    TARGET_WIDTH,
                    TARGET_HEIGHT);
        } catch (OutOfMemoryError error) {
            // Catching the error keeps an oversized image from ending the process; the null result
            // is reported to the user by share().
            Logger.v(TAG, "ERROR: downloadBitmap, OutOfMemoryError");
            image = null;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

}
