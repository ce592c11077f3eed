/*
 * Builds the networking stack as singletons. The stack has a 10 MB HTTP response cache, a Gson
 * that maps snake_case JSON, and an OkHttp client whose interceptors add auth, app id and version
 * headers and report 401 responses on the EventBus. On top of these it provides a Retrofit
 * instance and a Picasso image loader with its own caches. ImageDownloader wraps Picasso for
 * callers. Gson and the OkHttp client feed Retrofit, and Picasso feeds ImageDownloader.
 */
package com.ralvevex.app4023.component.module;

import android.app.Application;
import android.content.Context;
import android.widget.ImageView;

import com.ralvevex.app4023.AppIdStorage;
import com.ralvevex.app4023.component.AccountManager;
import com.ralvevex.app4023.component.network.ImageDownloader;
import com.ralvevex.app4023.component.network.RxErrorHandlingCallAdapterFactory;
import com.ralvevex.app4023.model.eventbus.UnauthorizedReceivedEvent;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.ServerUrlBuilder;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import dagger.Provides;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@dagger.Module
public class RestModule {

    /**
     * The Authorization value is AUTH_PREFIX plus the stored token, so a token abc123 is sent as
     * "bearer abc123".
     */
    private static final String AUTH_HEADER_NAME = "Authorization";
    private static final String AUTH_PREFIX = "bearer ";
    private static final String APP_ID_HEADER_NAME = "appId";
    private static final String VERSION_HEADER_NAME = "appVersion";
    private static final String TAG = RestModule.class.getSimpleName();

    @Provides
    @Singleton
    Cache provideOkHttpCache(Application application) {
        // 10 * 1024 * 1024 = 10,485,760 bytes of response cache, stored in its own folder
        // under the application cache directory.
        int cacheSize = 10 * 1024 * 1024; // 10 MB
        return new Cache(new File(application.getCacheDir(), "http_cache"), cacheSize);
    }

    @Provides
    @Singleton
    Gson provideGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Java field names are written and read as lower case with underscores, so a field
        // userName maps to the JSON key user_name.
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        return gsonBuilder.create();
    }

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient(final AccountManager accountManager, final AppIdStorage appIdStorage, Cache cache) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // OkHttp runs application interceptors in the order they are added. This one runs first,
        // and its chain.proceed call passes control to the version-header interceptor, so the 401
        // check below sees the final response.
        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder ongoing = chain.request().newBuilder();

                // The token is checked on every request rather than captured once, so signing in
                // or out takes effect without rebuilding the client. The app id header is added
                // whether or not a token exists.
                if (accountManager.isTokenExist()) {
                    ongoing.addHeader(AUTH_HEADER_NAME, AUTH_PREFIX + accountManager.restoreAccessToken());
                }

                ongoing.addHeader(APP_ID_HEADER_NAME, String.valueOf(appIdStorage.appId()));

                Request request = ongoing.build();
                Response response = chain.proceed(request);

                // A 401 only posts an UnauthorizedReceivedEvent for subscribers and logs the URL.
                // The response is still returned unchanged to the caller.
                if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    Logger.v(TAG, "Unauthorized request: " + request.url());
                    EventBus.getDefault().post(new UnauthorizedReceivedEvent());
                }

                return response;
            }
        });

        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder ongoing = chain.request().newBuilder();
                ongoing.addHeader(VERSION_HEADER_NAME, "4.14.1");

                return chain.proceed(ongoing.build());
            }
        });

        // Connect, read and write each allow up to 60 seconds before OkHttp fails the call.
        clientBuilder.connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS);

        return clientBuilder.cache(cache).build();
    }

    @Provides
    @Singleton
    Retrofit provideRetrofit(Gson gson, OkHttpClient okHttpClient) {
        // Retrofit tries call adapter factories in the order they are added, so the error-handling
        // factory is consulted before the plain RxJava one. The base URL comes from the app.server
        // system property, with a built-in default when it is unset, and has /api/ appended.
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(System.getProperty("app.server", "https://api.example") + "/api/")
                .client(okHttpClient)
                .build();
    }

    @Provides
    @Singleton
    Picasso providePicasso(Context context) {
        // Images get their own 50 MB disk cache in image_cache, separate from the API client's
        // http_cache. The same figure sizes Picasso's memory cache: 50 * 1024 * 1024 = 52,428,800
        // bytes, which fits an int, so the cast keeps the value.
        File cacheDirectory = new File(context.getCacheDir(), "image_cache");
        long cacheSize = 50 * 1024 * 1024; // 50MB
        Cache cache = new Cache(cacheDirectory, cacheSize);
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder().cache(cache);

        return new Picasso.Builder(context)
                .memoryCache(new LruCache((int)cacheSize))
                .downloader(new OkHttp3Downloader(okHttpClient.build()))
                .build();
    }

    @Provides
    @Singleton
    ImageDownloader provideImageDownloader(final Picasso picasso) {
        // Every method loads through the one injected Picasso. Methods that take an image name
        // resolve it to a full URL with ServerUrlBuilder.imageUrl, while downloadSimpleImage uses
        // the given URL as-is.
        return new ImageDownloader() {
            @Override
            public void downloadArtyGeekImage(File localImage, int placeholderDrawableId, ImageView imageView) {
                picasso.load(localImage).placeholder(placeholderDrawableId).into(imageView);
            }

            @Override
            public void downloadArtyGeekImage(String imageName, int placeholderDrawableId, ImageView imageView) {
                picasso.load(ServerUrlBuilder.imageUrl(imageName)).placeholder(placeholderDrawableId).into(imageView);
            }

            @Override
            public void downloadSimpleImage(String imageUrl, int placeholderDrawableId, ImageView imageView) {
                picasso.load(imageUrl).placeholder(placeholderDrawableId).into(imageView);
            }

            @Override
            public void downloadArtyGeekImage(String imageName, int placeholderDrawableId, int errorDrawableId, ImageView imageView) {
                picasso.load(ServerUrlBuilder.imageUrl(imageName))
                        .placeholder(placeholderDrawableId)
                        .error(errorDrawableId)
                        .into(imageView);
            }

            @Override
            public void downloadResizedArtyGeekImage(String imageName, int resource, int imageSize, ImageView imageView) {
                // resize with the same width and height plus centerInside scales the image to fit
                // within an imageSize square while keeping its aspect ratio.
                picasso.load(ServerUrlBuilder.imageUrl(imageName))
                        .placeholder(resource)
                        .resize(imageSize, imageSize).centerInside()
                        .into(imageView);
            }

            @Override
            public void prefetchArtyGeekImage(String imageName) {
                // fetch downloads into Picasso's caches without a target view, so a later load of
                // the same name can be served from cache.
                picasso.load(ServerUrlBuilder.imageUrl(imageName))
                        .fetch();
            }
        };
    }
}
