/*
 * Pairs the feedback questions dialog with its presenter: the presenter sends an AnswerModel and
 * reports success or an error back through View.
 */
package com.ralvevex.app4023.fragment.questions;

import android.support.annotation.StringRes;

import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.model.feedback.AnswerModel;

interface QuestionsContract {
    interface View {
        void showErrorToast(@StringRes Integer errorId, String errorMsg);
        void onSendFeedbackSuccess();
    }

    abstract class Presenter extends BasePresenter {
        abstract void sendFeedback(AnswerModel answerModel);
    }
}
