package com.ralvevex.app4023.component.network;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The single error type subscribers receive from a server call. The kind says whether the server
 * answered with an error status, the network failed, or something else went wrong.
 */
public class RetrofitException extends RuntimeException {

    public enum Kind {
        /**
         * The server answered with a non-2xx status; the response is kept.
         */
        HTTP,
        /**
         * An IOException while talking to the server.
         */
        NETWORK,
        /**
         * Anything else, for example a body that could not be parsed.
         */
        UNEXPECTED
    }

    private final String mUrl;
    private final Response mResponse;
    private final Kind mKind;
    private final Retrofit mRetrofit;

    RetrofitException(String message, String url, Response response, Kind kind, Throwable exception, Retrofit retrofit) {
        super(message, exception);
        mUrl = url;
        mResponse = response;
        mKind = kind;
        mRetrofit = retrofit;
    }

    public static RetrofitException httpError(String url, Response response, Retrofit retrofit) {
        String message = response.code() + " " + response.message();
        return new RetrofitException(message, url, response, Kind.HTTP, null, retrofit);
    }

    public static RetrofitException networkError(IOException exception) {
        return new RetrofitException(exception.getMessage(), null, null, Kind.NETWORK, exception, null);
    }

    public static RetrofitException unexpectedError(Throwable exception) {
        return new RetrofitException(exception.getMessage(), null, null, Kind.UNEXPECTED, exception, null);
    }

    /**
     * The requested URL, or null when no HTTP answer was received.
     */
    public String getUrl() {
        return mUrl;
    }

    /**
     * The HTTP response for Kind.HTTP; null for the other kinds.
     */
    public Response getResponse() {
        return mResponse;
    }

    public Kind getKind() {
        return mKind;
    }

    /**
     * Reads the error body with the Retrofit instance's converter. Returns null when there is no
     * response or no body. The body can be read only once.
     */
    public <T> T getErrorBodyAs(Class<T> type) throws IOException {
        if (mResponse == null || mResponse.errorBody() == null || mRetrofit == null) {
            return null;
        }
        Converter<ResponseBody, T> converter = mRetrofit.responseBodyConverter(type, new Annotation[0]);
        return converter.convert(mResponse.errorBody());
    }
}
