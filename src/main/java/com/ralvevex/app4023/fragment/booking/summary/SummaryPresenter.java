/*
 * Sends the summary screen's two network requests, feedback questions and booking creation,
 * through the request manager and passes each outcome to the matching view callback. Each
 * subscription is handed to addSubscription from the base presenter. Apart from the view and the
 * request manager the presenter keeps no state, so repeated calls make independent requests.
 */
package com.ralvevex.app4023.fragment.booking.summary;

import android.support.annotation.StringRes;

import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.component.network.RequestManager;
import com.ralvevex.app4023.component.network.ResponseSubscriber;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.model.booking.BookingServiceModel;
import com.ralvevex.app4023.model.booking.BookingStaffModel;
import com.ralvevex.app4023.model.feedback.FeedbackModel;
import com.ralvevex.app4023.util.Logger;

import java.util.List;

import okhttp3.ResponseBody;

class SummaryPresenter extends SummaryContract.Presenter {

    private static final String TAG = SummaryPresenter.class.getSimpleName();

    private final SummaryContract.View mView;
    private final RequestManager mRequestManager;

    SummaryPresenter(SummaryContract.View view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
    }

    @Override
    public void requestFeedbackQuestions(int feedbackType) {
        // feedbackType goes through unchanged; choosing its value is up to the caller.
        addSubscription(mRequestManager.getQuestions(feedbackType, new ResponseSubscriber<List<FeedbackModel>>() {
            @Override
            public void onSuccess(List<FeedbackModel> response) {
                mView.onRequestFeedbackQuestionsSuccess(response);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                // Both error values are forwarded as they are; errorId is an Integer, so it may be
                // null when it reaches the view.
                mView.onRequestFeedbackQuestionsError(errorId, errorMsg);
            }
        }));
    }

    @Override
    public void requestMakeBook(BookingStaffModel staffModel, List<BookingServiceModel> services, long dateTime, String comment) {
        Logger.v(TAG, "requestMakeBook");
        // The response body is never read: success only signals that the call finished without
        // error, and the view builds its receipt from its own fields.
        addSubscription(mRequestManager.makeBook(staffModel, services, dateTime, comment, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "makeBook, onSuccess");
                mView.onRequestMakeBookSuccess();
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "makeBook, onError");
                mView.onRequestMakeBookError(errorId, errorMsg);
            }
        }));
    }
}
