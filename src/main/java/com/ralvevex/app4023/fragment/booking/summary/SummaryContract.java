/*
 * Pairs the booking summary view with its presenter. The presenter starts two requests, feedback
 * questions and booking creation, and each outcome returns through a matching success or error
 * method on the view.
 */
package com.ralvevex.app4023.fragment.booking.summary;

import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.model.booking.BookingServiceModel;
import com.ralvevex.app4023.model.booking.BookingStaffModel;
import com.ralvevex.app4023.model.feedback.FeedbackModel;

import java.util.List;

interface SummaryContract {

    interface View {
        void onRequestFeedbackQuestionsSuccess(List<FeedbackModel> feedbackResponse);
        void onRequestFeedbackQuestionsError(Integer errorId, String errorMsg);
        void onRequestMakeBookSuccess();
        void onRequestMakeBookError(Integer errorId, String errorMsg);
    }

    abstract class Presenter extends BasePresenter {
        abstract void requestFeedbackQuestions(int feedbackType);
        /**
         * dateTime is the booking start in epoch milliseconds, the same value the fragment passes
         * to Calendar.setTimeInMillis when it computes the end time.
         */
        abstract void requestMakeBook(BookingStaffModel staffModel, List<BookingServiceModel> services, long dateTime, String comment);
    }
}
