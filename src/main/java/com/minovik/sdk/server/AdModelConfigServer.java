/*
 * Retrofit declaration of two GET endpoints that return ad-slot configuration as an Observable;
 * the four-argument variant calls a different path and adds a country query.
 */
package com.minovik.sdk.server;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AdModelConfigServer {
    @GET("/adSlot/listAdModelConfigNew")
    Observable<ServerConfigurations> getAllAdModelConfig(@Query("packageName") String bundle, @Query("platform") int pl, @Query("version") int v);

    @GET("/adSlot/listAdModelConfig")
    Observable<ServerConfigurations> getAllAdModelConfig(@Query("packageName") String bundle, @Query("platform") int pl, @Query("country") String country, @Query("version") int v);
}
