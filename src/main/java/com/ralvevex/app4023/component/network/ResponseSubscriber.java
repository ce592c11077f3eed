/*
 * Adapts an Rx subscriber to Retrofit calls: each emitted value goes to onSuccess, and each error
 * is turned into a string resource id and/or a server message before the abstract onError overload
 * is called. For HTTP errors a 401 gives the unauthorized text; otherwise the JSON error body's
 * message is mapped through ServerErrorConverter, and three account-state messages also post a
 * ShowBlockScreenEvent on the default EventBus.
 */
package com.ralvevex.app4023.component.network;

import android.support.annotation.StringRes;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.model.eventbus.ShowBlockScreenEvent;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.Utils;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import rx.Subscriber;

public abstract class ResponseSubscriber<T> extends Subscriber<T> {

    private static final String TAG = ResponseSubscriber.class.getSimpleName();

    public abstract void onSuccess(T object);
    /**
     * Either argument may be null: errorMsg is set only from a server body, and errorResId stays
     * null for unmapped messages and for error kinds other than HTTP and NETWORK.
     */
    public abstract void onError(RetrofitException error, @StringRes Integer errorResId, String errorMsg);

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
        Logger.v(TAG, "onError, throwable " + throwable.toString());
        // The cast requires every error reaching this subscriber to be a RetrofitException.
        RetrofitException error = (RetrofitException)throwable;
        Logger.v(TAG, "onError, " + error.getKind().toString());
        Integer errorResId = null;
        String errorMsg = null;
        switch (error.getKind()) {
            case HTTP:
                Response response = error.getResponse();
                if (response != null && response.code() == HttpCodes.UNAUTHORIZED) {
                    errorResId = R.string.ERROR_USER_IS_UNAUTHORIZED;
                } else {
                    try {
                        // A body that cannot be read throws IOException and falls back to the
                        // internal server error text; a readable body without a message leaves
                        // both values null.
                        ServerErrorModel errorModel = error.getErrorBodyAs(ServerErrorModel.class);
                        if (errorModel != null && !Utils.isEmpty(errorModel.message())) {
                            errorMsg = errorModel.message();
                            errorResId = ServerErrorConverter.getResourceIdByErrorMessage(errorMsg);
                            if (errorMsg.equals(ServerErrorConverter.ERROR_TRIAL_PERIOD_IS_EXPIRED)
                                || errorMsg.equals(ServerErrorConverter.ERROR_MONTHLY_FEE_IS_EXPIRED)
                                || errorMsg.equals(ServerErrorConverter.ERROR_APPLICATION_IS_STOPPED)) {
                                EventBus.getDefault().post(new ShowBlockScreenEvent());
                            }
                        }
                    } catch (IOException e) {
                        errorResId = R.string.ERROR_AN_INTERNAL_SERVER_ERROR;
                    }
                }
                break;
            case NETWORK:
                errorResId = R.string.ERROR_NO_NETWORK;
                break;
        }
        onError(error, errorResId, errorMsg);
    }

    @Override
    public void onNext(T object) {
        onSuccess(object);
    }
}
