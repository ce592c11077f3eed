package com.ralvevex.app4023.component.module;

import com.ralvevex.app4023.component.network.RalveVexApi;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit2.Retrofit;

@dagger.Module
public class ServerApiModule {

    /**
     * retrofit.create builds a proxy implementing every endpoint of RalveVexApi.
     */
    @Provides
    @Singleton
    RalveVexApi providesRalveVexApi(Retrofit retrofit) {
        return retrofit.create(RalveVexApi.class);
    }
}
