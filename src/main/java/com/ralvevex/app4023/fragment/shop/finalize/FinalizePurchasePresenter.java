/*
 * Sends the finalize screen's three network requests (feedback questions, coupon discount and
 * purchase) and hands each result or error back to the view. Each method builds a
 * ResponseSubscriber whose onSuccess and onError forward to the matching view callback. It then
 * registers the returned subscription through addSubscription from the base presenter. The
 * RequestManager is taken once from the MenuController at construction and is shared by all three
 * requests.
 */
package com.ralvevex.app4023.fragment.shop.finalize;

import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.component.network.RequestManager;
import com.ralvevex.app4023.component.network.ResponseSubscriber;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.model.feedback.FeedbackModel;
import com.ralvevex.app4023.model.shop.DiscountAmount;
import com.ralvevex.app4023.model.shop.PurchaseRequestModel;
import com.ralvevex.app4023.model.shop.PurchaseResponse;
import com.ralvevex.app4023.util.Logger;

import java.util.List;

class FinalizePurchasePresenter extends FinalizePurchaseContract.Presenter {

    private static final String TAG = FinalizePurchasePresenter.class.getSimpleName();

    private final FinalizePurchaseContract.View mView;
    private final RequestManager mRequestManager;

    FinalizePurchasePresenter(FinalizePurchaseContract.View view, MenuController menuController) {
        mView = view;
        // Read once here, so the controller must already supply a request manager when the
        // presenter is built.
        mRequestManager = menuController.getRequestManager();
    }

    @Override
    public void requestFeedbackQuestions(int feedbackType) {
        // feedbackType is passed through unchanged; on success the view receives the whole
        // question list.
        addSubscription(mRequestManager.getQuestions(feedbackType, new ResponseSubscriber<List<FeedbackModel>>() {
            @Override
            public void onSuccess(List<FeedbackModel> response) {
                mView.onRequestFeedbackQuestionsSuccess(response);
            }

            @Override
            public void onError(RetrofitException exception, @Nullable @StringRes Integer errorId, @Nullable String errorMsg) {
                // errorId and errorMsg are both nullable, so the view callback must cope with
                // either or both being absent.
                mView.onRequestFeedbackQuestionsError(errorId, errorMsg);
            }
        }));
    }

    @Override
    public void requestCouponDiscount(String couponText) {
        // couponText is sent exactly as given, with no trimming or empty check in this method.
        addSubscription(mRequestManager.getCouponDiscount(couponText,
                new ResponseSubscriber<DiscountAmount>() {
                    @Override
                    public void onSuccess(DiscountAmount response) {
                        // Only the discount value is logged; the whole DiscountAmount is passed on
                        // to the view.
                        Logger.v(TAG, "getCouponDiscount, onSuccess, discount " + response.discount());
                        mView.onRequestCouponDiscountSuccess(response);
                    }

                    @Override
                    public void onError(RetrofitException exception, @Nullable @StringRes Integer errorId, @Nullable String errorMsg) {
                        Logger.v(TAG, "getCouponDiscount, onError");
                        mView.onRequestCouponDiscountError(errorId, errorMsg);
                    }
                }));
    }

    @Override
    public void requestMakePurchase(PurchaseRequestModel requestModel) {
        Logger.v(TAG, "requestMakePurchase");
        // The request model is sent as the caller built it; on success the PurchaseResponse goes
        // to the view unchanged.
        addSubscription(mRequestManager.makePurchase(requestModel, new ResponseSubscriber<PurchaseResponse>() {
            @Override
            public void onSuccess(PurchaseResponse response) {
                Logger.v(TAG, "makePurchase, onSuccess");
                mView.onRequestMakePurchaseSuccess(response);
            }

            @Override
            public void onError(RetrofitException error, @Nullable Integer errorId, @Nullable String errorMsg) {
                Logger.v(TAG, "makePurchase, onError");
                mView.onRequestMakePurchaseError(errorId, errorMsg);
            }
        }));
    }
}
