/*
 * Retrofit asks this factory for an adapter for each service method. It delegates to
 * RxJavaCallAdapterFactory and, when that returns an adapter, wraps it. The wrapper keeps the
 * delegate's response type and adapts calls the same way, but adds onErrorResumeNext to any
 * resulting Observable so every error is mapped to a RetrofitException before subscribers see it.
 */
package com.ralvevex.app4023.component.network;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.functions.Func1;

/**
 * Wraps RxJavaCallAdapterFactory so that every failure reaches subscribers as a RetrofitException:
 * an error status keeps its response, an IOException becomes a network error, and anything else
 * is unexpected.
 */
public class RxErrorHandlingCallAdapterFactory extends CallAdapter.Factory {

    private final RxJavaCallAdapterFactory mOriginal;

    private RxErrorHandlingCallAdapterFactory() {
        mOriginal = RxJavaCallAdapterFactory.create();
    }

    public static CallAdapter.Factory create() {
        return new RxErrorHandlingCallAdapterFactory();
    }

    @SuppressWarnings("unchecked")
    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        CallAdapter<?, ?> adapter = mOriginal.get(returnType, annotations, retrofit);
        // Not an Rx type: another factory has to handle it.
        if (adapter == null) {
            return null;
        }
        // The cast drops the wildcards so the wrapper can pass calls through; the Retrofit
        // instance is kept so HTTP errors can later convert their error bodies.
        return new RxCallAdapterWrapper<>(retrofit, (CallAdapter<Object, Object>) adapter);
    }

    private static class RxCallAdapterWrapper<R> implements CallAdapter<R, Object> {

        private final Retrofit mRetrofit;
        private final CallAdapter<R, Object> mWrapped;

        RxCallAdapterWrapper(Retrofit retrofit, CallAdapter<R, Object> wrapped) {
            mRetrofit = retrofit;
            mWrapped = wrapped;
        }

        @Override
        public Type responseType() {
            return mWrapped.responseType();
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object adapt(Call<R> call) {
            Object adapted = mWrapped.adapt(call);
            // Any other adapted type is returned as it is, without error mapping.
            if (!(adapted instanceof Observable)) {
                return adapted;
            }
            // The original error is replaced by an error Observable carrying the mapped exception,
            // so the stream still ends with onError.
            return ((Observable<Object>) adapted).onErrorResumeNext(new Func1<Throwable, Observable<Object>>() {
                @Override
                public Observable<Object> call(Throwable throwable) {
                    return Observable.error(asRetrofitException(throwable));
                }
            });
        }

        private RetrofitException asRetrofitException(Throwable throwable) {
            // An exception that is already a RetrofitException passes through, so it is not
            // wrapped twice.
            if (throwable instanceof RetrofitException) {
                return (RetrofitException) throwable;
            }
            if (throwable instanceof HttpException) {
                Response response = ((HttpException) throwable).response();
                // The URL comes from the raw OkHttp request behind the response, and the message
                // becomes, for example, "404 Not Found".
                return RetrofitException.httpError(response.raw().request().url().toString(), response, mRetrofit);
            }
            if (throwable instanceof IOException) {
                return RetrofitException.networkError((IOException) throwable);
            }
            return RetrofitException.unexpectedError(throwable);
        }
    }
}
