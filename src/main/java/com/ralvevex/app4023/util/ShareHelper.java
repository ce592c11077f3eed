/*
 * Shares text from a fragment, optionally with an image or video attachment. The constructor picks
 * one ShareTaskProvider based on the attachment. share() then asks for write access to external
 * storage when that provider needs it. Once the permission is granted, or when it is not needed,
 * the provider builds and runs a ShareExecutor. The hosting fragment must forward permission
 * results to onRequestPermissionsResult, or a share waiting on the permission never continues. It
 * can call attemptCancelTask to stop an executor that is still running.
 */
package com.ralvevex.app4023.util;

import android.Manifest;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.component.network.RequestManager;
import com.ralvevex.app4023.executor.ShareExecutor;
import com.ralvevex.app4023.executor.ShareImageExecutor;
import com.ralvevex.app4023.executor.ShareVideoExecutor;
import com.ralvevex.app4023.model.file.ServerAttachment;
import com.ralvevex.app4023.model.file.ServerAttachmentType;
import com.ralvevex.app4023.model.settings.AppBrand;
import com.ralvevex.app4023.model.settings.ShareConfig;
import com.ralvevex.app4023.util.permission.OnPermissionDeniedListener;
import com.ralvevex.app4023.util.permission.OnPermissionGrantedListener;
import com.ralvevex.app4023.util.permission.PermissionHelper;

import java.io.File;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.schedulers.Schedulers;

public class ShareHelper {
    private static final String TAG = ShareHelper.class.getSimpleName();

    private ShareTaskProvider mShareTaskProvider;

    private final Context mContext;
    private final Fragment mFragment;

    /**
     * Created anew by each share() that needs storage; until then it is null, so permission
     * results that arrive earlier are ignored.
     */
    private PermissionHelper mPermissionHelper;
    /**
     * Kept after executeShare so attemptCancelTask can reach it; it is null when the provider
     * returned no executor, which the text provider always does.
     */
    private ShareExecutor mShareExecutor;

    public ShareHelper(Fragment fragment, String sharedText, ServerAttachment serverAttachment,
                       RequestManager requestManager, AppBrand appBrand) {
        mContext = fragment.getContext();
        mFragment = fragment;
        // A missing attachment, or one with an empty file name, falls back to a text-only share,
        // as does any type other than IMAGE or VIDEO.
        if (serverAttachment == null || Utils.isEmpty(serverAttachment.fileName())) {
            mShareTaskProvider = new TextShareTaskProvider(mContext, sharedText);
        } else {
            switch (serverAttachment.type()) {
                case ServerAttachmentType.IMAGE:
                    mShareTaskProvider = new ImageShareTaskProvider(mContext,appBrand, serverAttachment.fileName(), sharedText);
                    break;
                case ServerAttachmentType.VIDEO:
                    mShareTaskProvider = new VideoShareTaskProvider(mContext, requestManager, serverAttachment.fileName(), sharedText);
                    break;
                default:
                    mShareTaskProvider = new TextShareTaskProvider(mContext, sharedText);
            }
        }
    }

    public void share() {
        attemptShare();
    }

    /**
     * Must be called from the fragment's own permission callback; it passes the result to the
     * helper made by the last share().
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull int[] grantResults) {
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
        }
    }

    public void attemptCancelTask() {
        if (mShareExecutor != null && !mShareExecutor.isCancelled()) {
            mShareExecutor.cancel();
        }
    }

    private void attemptShare() {
        Logger.v(TAG, "attemptImageShare");
        // Image and video providers return true here and go through the permission request; text
        // shares run at once.
        if (mShareTaskProvider.needExternalStorage()) {
            OnPermissionGrantedListener permissionGrantedListener = new OnPermissionGrantedListener() {
                @Override
                public void onPermissionGranted() {
                    executeShare();
                }
            };
            OnPermissionDeniedListener permissionDeniedListener = PermissionHelper.createToastOnDeniedListener(mContext,
                    R.string.PERMISSION_STORAGE_TO_SHARE);
            // The granted listener goes on into executeShare, so sharing resumes only after the
            // permission result has been forwarded.
            mPermissionHelper = new PermissionHelper(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    permissionGrantedListener,
                    permissionDeniedListener);
            mPermissionHelper.attemptRequestPermissions(mFragment);
        } else {
            Logger.v(TAG, "attemptImageShare, permission granted, execute sharing");
            executeShare();
        }
    }

    /**
     * Every literal occurrence of the replaceable key in the feed pattern is replaced by the feed
     * id: pattern "feed/{id}" with key "{id}" and id "42" gives "feed/42".
     */
    public static String getFeedShareLink(ShareConfig shareConfig, String feedId) {
        return shareConfig.getFeedPattern().replace(shareConfig.getReplaceableKey(), feedId);
    }

    private void executeShare() {
        Logger.v(TAG, "executeWatermarkShare");
        // The text provider starts its share inside provide() and returns null, so the null check
        // skips share() for it.
        mShareExecutor = mShareTaskProvider.provide();
        if (mShareExecutor != null) {
            mShareExecutor.share();
        }
    }

    private static class ImageShareTaskProvider implements ShareTaskProvider {

        private final String mShareText;
        private final Context mContext;
        private final AppBrand mAppBrand;
        private final String mShareImageName;

        ImageShareTaskProvider(Context context, AppBrand appBrand, String shareImageName, String shareText) {
            mContext = context;
            mAppBrand = appBrand;
            mShareImageName = shareImageName;
            mShareText = shareText;
        }

        @Override
        public boolean needExternalStorage() {
            return true;
        }

        @Override
        public ShareExecutor provide() {
            return Utils.isEmpty(mShareImageName) ? null :
                    new ShareImageExecutor(mContext, mShareText, mShareImageName, getLogoFile());
        }

        /**
         * Returns the local watermark file only when the brand's watermark is non-empty, the local
         * path is non-empty and that file exists; otherwise null goes to the executor.
         */
        private File getLogoFile() {
            String watermarkLocalPath = mAppBrand.localWatermark(mContext);
            boolean fileExist = !(
                    Utils.isEmpty(mAppBrand.watermark())
                            || Utils.isEmpty(watermarkLocalPath)
                            || !new File(watermarkLocalPath).exists()
            );

            File returnFile = null;
            if (fileExist) {
                Logger.v(TAG, "getLogoFile, return local file");
                returnFile = new File(watermarkLocalPath);
            } else {
                Logger.v(TAG, "getLogoFile, null, use drawable");
            }
            return returnFile;
        }
    }

    private static class VideoShareTaskProvider implements ShareTaskProvider {

        private final String mShareVideoName;
        private final String mShareText;
        private final Context mContext;
        private final RequestManager mRequestManager;

        VideoShareTaskProvider(Context context, RequestManager requestManager,
                               String shareVideoName, String shareText) {
            mContext = context;
            mRequestManager = requestManager;
            mShareVideoName = shareVideoName;
            mShareText = shareText;
        }

        @Override
        public boolean needExternalStorage() {
            return true;
        }

        @Override
        public ShareExecutor provide() {
            // An empty video name yields no executor, so executeShare does nothing.
            return Utils.isEmpty(mShareVideoName) ? null :
                    new ShareVideoExecutor(mContext, mShareVideoName, mShareText, mRequestManager);
        }
    }

    private static class TextShareTaskProvider implements ShareTaskProvider {

        private final String mShareText;
        private final Context mContext;

        TextShareTaskProvider(Context context, String shareText) {
            mContext = context;
            mShareText = shareText;
        }

        @Override
        public boolean needExternalStorage() {
            return false;
        }

        @Override
        public ShareExecutor provide() {
            // Starts the text share intent on an RxJava io thread instead of returning an
            // executor, so attemptCancelTask has nothing to cancel for text shares.
            Observable.fromCallable(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    IntentUtils.startShareTextIntent(mContext, mShareText);
                    return null;
                }
            })
            .subscribeOn(Schedulers.io())
            .subscribe();
            return null;
        }
    }

    /**
     * needExternalStorage decides whether share() first requests the storage permission; provide
     * returns the executor to run, or null.
     */
    public interface ShareTaskProvider {
        boolean needExternalStorage();
        ShareExecutor provide();
    }
}
