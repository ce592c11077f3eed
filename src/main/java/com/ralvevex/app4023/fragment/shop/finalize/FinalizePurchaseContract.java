/*
 * Declares the two sides of the purchase-finalizing screen: a presenter that issues three requests
 * (make purchase, coupon discount, feedback questions) and a view that receives each result
 * through a paired success or error callback.
 */
package com.ralvevex.app4023.fragment.shop.finalize;

import android.support.annotation.StringRes;

import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app4023.model.feedback.FeedbackModel;
import com.ralvevex.app4023.model.shop.DiscountAmount;
import com.ralvevex.app4023.model.shop.PurchaseRequestModel;
import com.ralvevex.app4023.model.shop.PurchaseResponse;

import java.util.List;

interface FinalizePurchaseContract {

    interface View extends OnDrawerOptionEnabled {

        void onRequestMakePurchaseSuccess(PurchaseResponse purchaseResponse);

        void onRequestMakePurchaseError(Integer messageId, String errorMessage);

        void onRequestCouponDiscountSuccess(DiscountAmount discount);

        /**
         * Only this error callback marks its id as an Android string resource.
         */
        void onRequestCouponDiscountError(@StringRes Integer stringId, String errorMessage);

        void onRequestFeedbackQuestionsSuccess(List<FeedbackModel> loadedFeedbackModels);

        void onRequestFeedbackQuestionsError(Integer stringId, String errorMessage);
    }

    /**
     * The request methods are package-private abstract, so a concrete presenter must live in this
     * package.
     */
    abstract class Presenter extends BasePresenter {

        abstract void requestMakePurchase(PurchaseRequestModel purchaseRequestModel);

        abstract void requestCouponDiscount(String couponCode);

        abstract void requestFeedbackQuestions(int termId);
    }
}
