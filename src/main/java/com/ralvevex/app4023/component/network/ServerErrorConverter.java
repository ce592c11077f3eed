/*
 * Maps the error codes the server sends as message strings to localized string resource ids.
 * ResponseSubscriber calls getResourceIdByErrorMessage with the non-empty message from
 * ServerErrorModel and keeps the raw string alongside the id, so codes missing here still reach
 * the callback as text. The public constants name codes that other classes compare against;
 * ResponseSubscriber uses three of them to decide when to post the block-screen event.
 */
package com.ralvevex.app4023.component.network;

import com.ralvevex.app4023.R;

public class ServerErrorConverter {

    /**
     * Each constant's value equals its own name, and as compile-time constants they also serve as
     * case labels in the switch below, so changing a value changes both the comparison and the
     * mapping.
     */
    public static final String ERROR_TIME_FOR_BOOKING_IS_NOT_FREE = "ERROR_TIME_FOR_BOOKING_IS_NOT_FREE";
    public static final String ERROR_TRIAL_PERIOD_IS_EXPIRED = "ERROR_TRIAL_PERIOD_IS_EXPIRED";
    public static final String ERROR_MONTHLY_FEE_IS_EXPIRED = "ERROR_MONTHLY_FEE_IS_EXPIRED";
    public static final String ERROR_APPLICATION_IS_STOPPED = "ERROR_APPLICATION_IS_STOPPED";
    public static final String ERROR_COUPON_HAS_BEEN_USED = "ERROR_COUPON_HAS_BEEN_USED";

    /**
     * Matches the whole string exactly and case-sensitively, so a code in lower case or with extra
     * whitespace falls through to null. The argument must not be null, because a switch on a null
     * String throws NullPointerException; the caller checks for emptiness first. Returns Integer
     * rather than int so that null can mean no mapping.
     */
    public static Integer getResourceIdByErrorMessage(String errorMessage) {
        Integer errorResId;
        // To support a new server code, add a case with the exact string and a matching string
        // resource; every case except the first pairs a code with the resource of the same name.
        switch (errorMessage) {
            // The one code without the ERROR_ prefix; it shares its resource with the text
            // ResponseSubscriber shows when an error body cannot be read.
            case "AN_INTERNAL_SERVER_ERROR":
                errorResId = R.string.ERROR_AN_INTERNAL_SERVER_ERROR;
                break;
            case "ERROR_USERNAME_OR_PASSWORD_IS_INVALID":
                errorResId = R.string.ERROR_USERNAME_OR_PASSWORD_IS_INVALID;
                break;
            case "ERROR_CONFIRMATION_CODE_IS_INVALID":
                errorResId = R.string.ERROR_CONFIRMATION_CODE_IS_INVALID;
                break;
            case "ERROR_CATEGORY_ID_IS_INCORRECT":
                errorResId = R.string.ERROR_CATEGORY_ID_IS_INCORRECT;
                break;
            case "ERROR_SERVICE_ID_IS_INCORRECT":
                errorResId = R.string.ERROR_SERVICE_ID_IS_INCORRECT;
                break;
            case "ERROR_STAFF_ID_IS_INCORRECT":
                errorResId = R.string.ERROR_STAFF_ID_IS_INCORRECT;
                break;
            case "ERROR_CATEGORY_PRODUCT_ID_IS_INCORRECT":
                errorResId = R.string.ERROR_CATEGORY_PRODUCT_ID_IS_INCORRECT;
                break;
            case "ERROR_PRODUCT_ID_IS_INCORRECT":
                errorResId = R.string.ERROR_PRODUCT_ID_IS_INCORRECT;
                break;
            case "ERROR_PARENT_PRODUCT_ID_IS_INCORRECT":
                errorResId = R.string.ERROR_PARENT_PRODUCT_ID_IS_INCORRECT;
                break;
            case "ERROR_ACCOUNT_ALREADY_EXISTS":
                errorResId = R.string.ERROR_ACCOUNT_ALREADY_EXISTS;
                break;
            // ERROR_APP_ID_IS_INVALID here and ERROR_APP_ID_IS_INCORRECT below are distinct codes
            // with separate resources.
            case "ERROR_APP_ID_IS_INVALID":
                errorResId = R.string.ERROR_APP_ID_IS_INVALID;
                break;
            case "ERROR_ACCOUNT_WITH_SAME_EMAIL_ALREADY_EXISTS":
                errorResId = R.string.ERROR_ACCOUNT_WITH_SAME_EMAIL_ALREADY_EXISTS;
                break;
            case "ERROR_ACCOUNT_WITH_SAME_PHONENUMBER_ALREADY_EXISTS":
                errorResId = R.string.ERROR_ACCOUNT_WITH_SAME_PHONENUMBER_ALREADY_EXISTS;
                break;
            case "ERROR_SUB_PRODUCT_ID_IS_INCORRECT":
                errorResId = R.string.ERROR_SUB_PRODUCT_ID_IS_INCORRECT;
                break;
            case "ERROR_DAY_OF_WEEK_IS_INCORRECT":
                errorResId = R.string.ERROR_DAY_OF_WEEK_IS_INCORRECT;
                break;
            case "ERROR_TIME_FOR_BOOKING_HAS_INTERSECTION_WITH_LUNCH_TIME":
                errorResId = R.string.ERROR_TIME_FOR_BOOKING_HAS_INTERSECTION_WITH_LUNCH_TIME;
                break;
            case "ERROR_TIME_FOR_BOOKING_IS_EXPIRED":
                errorResId = R.string.ERROR_TIME_FOR_BOOKING_IS_EXPIRED;
                break;
            case "ERROR_CLIENT_ID_IS_INCORRECT":
                errorResId = R.string.ERROR_CLIENT_ID_IS_INCORRECT;
                break;
            case "ERROR_BOOKING_ID_IS_INCORRECT":
                errorResId = R.string.ERROR_BOOKING_ID_IS_INCORRECT;
                break;
            case "ERROR_APP_ID_IS_INCORRECT":
                errorResId = R.string.ERROR_APP_ID_IS_INCORRECT;
                break;
            case "ERROR_FEED_ID_IS_INCORRECT":
                errorResId = R.string.ERROR_FEED_ID_IS_INCORRECT;
                break;
            case "ERROR_PURCHASE_ID_IS_INCORRECT":
                errorResId = R.string.ERROR_PURCHASE_ID_IS_INCORRECT;
                break;
            case "ERROR_CURRENCY_ID_IS_INCORRECT":
                errorResId = R.string.ERROR_CURRENCY_ID_IS_INCORRECT;
                break;
            case "ERROR_PASSWORD_IS_INVALID":
                errorResId = R.string.ERROR_PASSWORD_IS_INVALID;
                break;
            case "ERROR_PHONE_NUMBER_FOR_PURCHASE_IS_REQUIRED":
                errorResId = R.string.ERROR_PHONE_NUMBER_FOR_PURCHASE_IS_REQUIRED;
                break;
            case "ERROR_PHONE_NUMBER_FOR_BOOKING_IS_REQUIRED":
                errorResId = R.string.ERROR_PHONE_NUMBER_FOR_BOOKING_IS_REQUIRED;
                break;
            case "ERROR_TIME_FOR_BOOKING_IS_NOT_AVAILABLE":
                errorResId = R.string.ERROR_TIME_FOR_BOOKING_IS_NOT_AVAILABLE;
                break;
            case "ERROR_COUPON_CODE_IS_INVALID":
                errorResId = R.string.ERROR_COUPON_CODE_IS_INVALID;
                break;
            case "ERROR_PRODUCT_QUANTITY_IS_INCORRECT":
                errorResId = R.string.ERROR_PRODUCT_QUANTITY_IS_INCORRECT;
                break;
            case "ERROR_USER_IS_BLOCKED":
                errorResId = R.string.ERROR_USER_IS_BLOCKED;
                break;
            case "ERROR_COUPON_IS_EXPIRED":
                errorResId = R.string.ERROR_COUPON_IS_EXPIRED;
                break;
            case ERROR_TIME_FOR_BOOKING_IS_NOT_FREE:
                errorResId = R.string.ERROR_TIME_FOR_BOOKING_IS_NOT_FREE;
                break;
            // These three codes also trigger the block screen in ResponseSubscriber, which
            // compares against the same constants.
            case ERROR_TRIAL_PERIOD_IS_EXPIRED:
                errorResId = R.string.ERROR_TRIAL_PERIOD_IS_EXPIRED;
                break;
            case ERROR_MONTHLY_FEE_IS_EXPIRED:
                errorResId = R.string.ERROR_MONTHLY_FEE_IS_EXPIRED;
                break;
            case ERROR_APPLICATION_IS_STOPPED:
                errorResId = R.string.ERROR_APPLICATION_IS_STOPPED;
                break;
            case ERROR_COUPON_HAS_BEEN_USED:
                errorResId = R.string.ERROR_COUPON_HAS_BEEN_USED;
                break;
            // Unknown codes return null; ResponseSubscriber then passes only the raw message, so
            // the callback must cope with a null resource id.
            default:
                errorResId = null;
                break;
        }
        return errorResId;
    }
}
