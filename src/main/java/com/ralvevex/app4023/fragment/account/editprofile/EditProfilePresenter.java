/*
 * Carries out the edit-profile screen's server requests and reports results back to its view. The
 * request and account managers come from the menu controller at construction; each request method
 * hands a subscriber to the request manager and registers the result through addSubscription. On
 * success, account responses are stored in the account manager before the view is told, and other
 * results go straight to the view; every error is shown as a toast with its message id and raw
 * text. Edited owner models go into a repository created on first use.
 */
package com.ralvevex.app4023.fragment.account.editprofile;

import android.net.Uri;

import com.ralvevex.app4023.Configuration;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.component.AccountManager;
import com.ralvevex.app4023.component.network.ProgressResponseSubscriber;
import com.ralvevex.app4023.component.network.RequestManager;
import com.ralvevex.app4023.component.network.ResponseSubscriber;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.db.model.feed.REditOwnerModel;
import com.ralvevex.app4023.db.repository.feed.EditOwnerRepository;
import com.ralvevex.app4023.model.account.Account;
import com.ralvevex.app4023.model.file.UploadedFileModel;
import com.ralvevex.app4023.util.Logger;

import java.io.File;
import java.util.List;

import okhttp3.ResponseBody;

class EditProfilePresenter extends EditProfileContract.Presenter {

    private static final String TAG = EditProfilePresenter.class.getSimpleName();

    private final RequestManager mRequestManager;
    private final AccountManager mAccountManager;
    private final EditProfileContract.View mView;

    /**
     * Null until the first addEditedOwnerModel call, which is why it is not final.
     */
    private EditOwnerRepository mEditOwnerRepository;

    EditProfilePresenter(EditProfileContract.View view, MenuController controller) {
        mView = view;
        mRequestManager = controller.getRequestManager();
        mAccountManager = controller.getAccountManager();
    }

    @Override
    public void addEditedOwnerModel(REditOwnerModel model) {
        // Registered through addCloseable only at creation, so adding many models registers the
        // repository just once.
        if (mEditOwnerRepository == null) {
            mEditOwnerRepository = new EditOwnerRepository();
            addCloseable(mEditOwnerRepository);
        }
        mEditOwnerRepository.add(model);
    }

    @Override
    public void requestGetAccount() {
        addSubscription(mRequestManager.getAccount(new ResponseSubscriber<Account>() {
            @Override
            public void onSuccess(Account response) {
                Logger.v(TAG, "getAccount, onSuccess");
                // The account is stored before the view callback, so anything onAccountReceived
                // reads from the account manager already reflects this response.
                mAccountManager.storeAccount(response);
                mView.onAccountReceived(response);
            }

            @Override
            public void onError(RetrofitException retrofitException, Integer errorMsgId, String errorRawMsg) {
                Logger.v(TAG, "getAccount, onError");
                mView.showErrorToast(errorMsgId, errorRawMsg);
            }
        }));
    }

    @Override
    public void requestChangeImage() {
        // Uploads whatever file sits at the fixed picked-picture path, so the picked image must
        // already be written there before this is called.
        addSubscription(mRequestManager.uploadImage(Uri.fromFile(new File(Configuration.PICKED_USER_PIC_PATH)),
                new ProgressResponseSubscriber<List<UploadedFileModel>>() {
                    @Override
                    public void onProgress(int progress) {
                        // Progress is only logged; the view gets no progress updates.
                        Logger.v(TAG, "uploadImage, onProgress " + progress);
                    }

                    @Override
                    public void onSuccess(List<UploadedFileModel> response) {
                        Logger.v(TAG, "uploadImage, onSuccess");
                        // Only the first uploaded file's name reaches the view; a null or empty
                        // list ends the request with no view callback and no error shown.
                        if (response != null && !response.isEmpty()) {
                            UploadedFileModel fileModel = response.get(0);
                            mView.onImageChanged(fileModel.fileName());
                        }
                    }

                    @Override
                    public void onError(RetrofitException retrofitException, Integer errorMsgId, String errorRawMsg) {
                        Logger.v(TAG, "uploadImage, onError");
                        mView.showErrorToast(errorMsgId, errorRawMsg);
                    }
                }));
    }

    @Override
    public void requestChangePassword(String oldPassword, String newPassword) {
        addSubscription(mRequestManager.changePassword(oldPassword, newPassword, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "changePassword, onSuccess");
                // The response body is not read; success alone triggers onPasswordChanged.
                mView.onPasswordChanged();
            }

            @Override
            public void onError(RetrofitException retrofitException, Integer errorMsgId, String errorRawMsg) {
                Logger.v(TAG, "changePassword, onError");
                mView.showErrorToast(errorMsgId, errorRawMsg);
            }
        }));
    }

    @Override
    public void requestSaveAccount(Account account) {
        addSubscription(mRequestManager.saveAccount(account, new ResponseSubscriber<Account>() {
            @Override
            public void onSuccess(Account response) {
                Logger.v(TAG, "saveAccount, onSuccess, " + response);
                // The server's returned account is cached, and the view receives that same account.
                mAccountManager.storeAccount(response);
                mView.onAccountSaved(response);
            }

            @Override
            public void onError(RetrofitException retrofitException, Integer errorMsgId, String errorRawMsg) {
                Logger.v(TAG, "saveAccount, onError");
                mView.showErrorToast(errorMsgId, errorRawMsg);
            }
        }));
    }
}
