/*
 * Builds a Retrofit proxy for AdModelConfigServer on the first init call and forwards both
 * configuration lookups to it. The base URL is fixed at that moment, so setHost only has an effect
 * before init. After the proxy exists, init returns early and later host changes are ignored. init
 * must run before either lookup, because both dereference configServer.
 */
package com.minovik.sdk.server;

import com.minovik.sdk.utils.AdLog;
import com.minovik.sdk.utils.CommonConstants;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class AdModelDataSourceImpl implements AdModelDataSource {
    private AdModelConfigServer configServer;
    /**
     * Default base URL, replaced by setHost and read only inside init.
     */
    private String mHost = CommonConstants.BETA;

    @Override
    public void init() {
        // Makes init idempotent: a second call keeps the first client and the base URL it was
        // built with.
        if (configServer != null) {
            return;
        }
        AdLog.LogD("init datasource host = " + mHost);

        Retrofit.Builder builder = new Retrofit.Builder();
        // The system property "minovik.host" points a run at another config server.
        builder.baseUrl(System.getProperty("minovik.host", mHost));

        RxJava2CallAdapterFactory callAdapterFactory = RxJava2CallAdapterFactory.create();
        builder.addCallAdapterFactory(callAdapterFactory);

        GsonConverterFactory converterFactory = GsonConverterFactory.create();
        builder.addConverterFactory(converterFactory);

        OkHttpClient baseClient = new OkHttpClient.Builder().build();
        OkHttpClient.Builder clientBuilder = baseClient.newBuilder();
        // Only the connect timeout is raised, to 30 seconds; read and write timeouts keep the
        // OkHttp defaults.
        clientBuilder.connectTimeout(30L, TimeUnit.SECONDS);

        builder.client(clientBuilder.build());

        // create returns a dynamic proxy whose methods issue the HTTP calls described by the
        // interface annotations.
        configServer = builder.build().create(AdModelConfigServer.class);
    }

    @Override
    public Observable<ServerConfigurations> getAllAdModelConfig(String packageName, int platform, int version) {
        return configServer.getAllAdModelConfig(packageName, platform, version);
    }

    @Override
    public Observable<ServerConfigurations> getAllAdModelConfig(String packageName, int platform, String country, int version) {
        return configServer.getAllAdModelConfig(packageName, platform, country, version);
    }

    @Override
    public void setHost(String host) {
        this.mHost = host;
    }
}
