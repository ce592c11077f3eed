/*
 * Sends the dialog's answers through the activity's RequestManager and reports the outcome to the
 * view. Success goes to onSendFeedbackSuccess, and failure, with its string resource id and
 * message, goes to showErrorToast.
 */
package com.ralvevex.app4023.fragment.questions;

import android.support.annotation.StringRes;

import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.component.network.RequestManager;
import com.ralvevex.app4023.component.network.ResponseSubscriber;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.model.feedback.AnswerModel;

import okhttp3.ResponseBody;

class QuestionsPresenter extends QuestionsContract.Presenter {

    private static final String TAG = QuestionsPresenter.class.getSimpleName();
    private final RequestManager mRequestManager;
    private final QuestionsContract.View mView;

    QuestionsPresenter(QuestionsDialogFragment view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
    }

    @Override
    public void sendFeedback(AnswerModel answerBody) {
        // The request's subscription is passed to addSubscription from BasePresenter; the
        // callbacks keep no state and only forward to mView.
        addSubscription(mRequestManager.sendAnswers(answerBody, new ResponseSubscriber<ResponseBody>() {

            @Override
            public void onSuccess(ResponseBody accountResponseModels) {
                mView.onSendFeedbackSuccess();
            }

            @Override
            public void onError(RetrofitException e, @StringRes Integer errorId, String msg) {
                mView.showErrorToast(errorId, msg);
            }
        }));
    }
}
