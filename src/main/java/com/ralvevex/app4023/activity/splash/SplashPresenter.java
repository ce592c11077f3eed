/*
 * Runs the splash startup sequence: request storage and location permissions, fetch the app
 * config, validate and store it, fetch missing brand images, then hand off to the menu.
 * attemptRequestAppConfig builds a PermissionHelper whose granted path also starts the location
 * service, while both paths call requestAppConfig. The config is checked for navigation, brand and
 * settings validity in that order, and only a fully valid config is stored and leads on to image
 * downloads. attemptImageDownloading fetches at most one image per pass and runs again after each
 * saved file, so the brand image comes before the watermark. Both RxJava subscriptions are
 * cancelled in onDestroy.
 */
package com.ralvevex.app4023.activity.splash;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.ralvevex.app4023.component.AppConfigStorage;
import com.ralvevex.app4023.component.network.RequestManager;
import com.ralvevex.app4023.component.network.ResponseSubscriber;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.model.settings.AppBrand;
import com.ralvevex.app4023.model.settings.AppConfig;
import com.ralvevex.app4023.model.template.AbstractTemplate;
import com.ralvevex.app4023.model.template.TemplateFactory;
import com.ralvevex.app4023.util.ExternalFilePathUtils;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.Utils;
import com.ralvevex.app4023.util.permission.OnPermissionDeniedListener;
import com.ralvevex.app4023.util.permission.OnPermissionGrantedListener;
import com.ralvevex.app4023.util.permission.PermissionHelper;

import java.io.File;

import okhttp3.ResponseBody;

import rx.Subscription;

class SplashPresenter implements SplashContract.Presenter {

    private static final String TAG = SplashPresenter.class.getSimpleName();

    /**
     * Passed to PermissionHelper as one set; which listener runs is decided there.
     */
    private static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    private final SplashContract.View mView;
    private final Context mContext;
    private final RequestManager mRequestManager;
    private final AppConfigStorage mAppConfigStorage;

    private Subscription mAppConfigSubscription;
    /**
     * Holds only the most recent image download; each new download replaces it.
     */
    private Subscription mImageDownloaderSubscriber;
    /**
     * Replaced on each attemptRequestAppConfig call and null until the first one, which is why
     * onRequestPermissionsResult checks it.
     */
    private PermissionHelper mPermissionHelper;

    SplashPresenter(SplashActivity activity) {
        mContext = activity;
        mView = activity;
        mRequestManager = activity.getRequestManager();
        mAppConfigStorage = activity.appConfigStorage();
    }

    @Override
    public void onDestroy() {
        Logger.v(TAG, "onDestroy");
        if (mAppConfigSubscription != null && !mAppConfigSubscription.isUnsubscribed()) {
            mAppConfigSubscription.unsubscribe();
        }
        if (mImageDownloaderSubscriber != null && !mImageDownloaderSubscriber.isUnsubscribed()) {
            mImageDownloaderSubscriber.unsubscribe();
        }
    }

    @Override
    public void attemptRequestAppConfig(final Activity activity, final int appId) {
        Logger.v(TAG, "attemptRequestAppConfig");
        OnPermissionGrantedListener onPermissionGrantedListener = new OnPermissionGrantedListener() {

            @Override
            public void onPermissionGranted() {
                Logger.v(TAG, "onPermissionGranted");
                // The location service starts only on the granted path; the config request follows
                // either way, so a denial doesn't block startup.
                mView.startUserLocationService();
                requestAppConfig(appId);
            }
        };
        OnPermissionDeniedListener onPermissionDeniedListener = new OnPermissionDeniedListener() {

            @Override
            public void onPermissionDenied() {
                Logger.v(TAG, "onPermissionDenied");
                requestAppConfig(appId);
            }
        };
        mPermissionHelper = new PermissionHelper(REQUIRED_PERMISSIONS, onPermissionGrantedListener, onPermissionDeniedListener);
        mPermissionHelper.attemptRequestPermissions(activity);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull int[] grantResults) {
        Logger.v(TAG, "onRequestPermissionsResult");
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
        }
    }

    private void requestAppConfig(int appId) {
        Logger.v(TAG, "requestAppConfig");
        // Kept so onDestroy can cancel a request still in flight when the screen is destroyed.
        mAppConfigSubscription = mRequestManager.getAppConfig(appId, new ResponseSubscriber<AppConfig>() {

            @Override
            public void onSuccess(AppConfig response) {
                Logger.v(TAG, "requestAppConfig, onSuccess, " + response);
                onAppConfigReceived(response);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "requestAppConfig, onError");
                // On failure the splash stays open with the error toast shown, and a swipe refresh
                // can retry.
                mView.cancelRefreshing();
                mView.showErrorToast(errorId, errorMsg);
            }
        });
    }

    private void onAppConfigReceived(AppConfig appConfig) {
        Logger.v(TAG, "onAppConfigReceived " + appConfig);
        // A null config is treated as an unknown app: the user is told and the splash closes
        // without opening the menu.
        if (appConfig == null) {
            mView.showToast("This application doesn't exist");
            mView.closeView();
        } else {
            mView.cancelRefreshing();
            // The font is applied before validation, so it is set even when a check below fails.
            AbstractTemplate template = TemplateFactory.create(appConfig.brand().templateType());
            String fontName = template.getFontName();
            mView.setDefaultFont(fontName);

            // Only the first failing check is reported; any failure leaves the config unstored and
            // the splash open without a menu start.
            if (!appConfig.isNavigationItemsValid()) {
                mView.showToast("Navigation settings are wrong");
            } else if (!appConfig.isBrandValid()) {
                mView.showToast("The application brand wasn't set up");
            } else if (!appConfig.isSettingsValid()) {
                mView.showToast("The application settings is invalid");
            } else {
                mAppConfigStorage.store(appConfig);
                attemptImageDownloading();
            }
        }
    }

    private void attemptImageDownloading() {
        Logger.v(TAG, "attemptImageDownloading");
        AppBrand appBrand = mAppConfigStorage.appBrand();
        // The brand image is checked before the watermark, and a name that is empty or whose local
        // file already exists is skipped. With both named and missing locally, the first pass
        // fetches the brand image; once a later pass finds it on disk, it moves on to the
        // watermark.
        if (!Utils.isEmpty(appBrand.imageName()) && !isLocalImageExist(appBrand.localImagePath(mContext))) {
            downloadImage(appBrand.imageName());
        } else if (!Utils.isEmpty(appBrand.watermark()) && !isLocalImageExist(appBrand.localWatermark(mContext))) {
            downloadImage(appBrand.watermark());
        } else {
            mView.startMenuActivity();
        }
    }

    private boolean isLocalImageExist(String localPath) {
        // An empty path counts as a missing file.
        return !Utils.isEmpty(localPath) && new File(localPath).exists();
    }

    private void downloadImage(String imageName) {
        Logger.v(TAG, "downloadImage <" + imageName + ">");
        // Without write access the images can't be saved, so the download is skipped and the menu
        // opens directly.
        if (PermissionHelper.isPermissionGranted(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestImageDownloading(imageName);
        } else {
            mView.startMenuActivity();
        }
    }

    private void requestImageDownloading(String imageName) {
        Logger.v(TAG, "requestImageDownloading");
        Integer color = mAppConfigStorage.appBrand().parsedColor();
        // Progress uses the brand colour when it parses and falls back to gray otherwise.
        mView.showProgress(color != null ? color : Color.GRAY);
        mImageDownloaderSubscriber = mRequestManager.downloadImage(imageName, new ResponseSubscriber<ResponseBody>() {

            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "createImageDownloaderSubscriber, onSuccess");
                mView.cancelRefreshing();
                String writtenToDisk = ExternalFilePathUtils.writeResponseBodyToDisk(mContext, imageName, response);
                Logger.v(TAG, "createImageDownloaderSubscriber, writtenToDisk: " + writtenToDisk);
                if (Utils.isEmpty(writtenToDisk)) {
                    // A write failure isn't fatal; the menu opens without the image.
                    mView.startMenuActivity();
                } else {
                    // Re-runs the checks so the next missing image is fetched or, once none
                    // remain, the menu opens.
                    attemptImageDownloading();
                }
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "createImageDownloaderSubscriber, onError");
                mView.cancelRefreshing();
                // A download error is shown but doesn't stop startup; the menu still opens.
                mView.showErrorToast(errorId, errorMsg);
                mView.startMenuActivity();
            }
        });
    }
}
