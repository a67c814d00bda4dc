package com.minovik.sdk.server;

import ag.g_2;

import com.minovik.sdk.utils.AdLog;
import com.minovik.sdk.utils.CommonConstants;

import java.util.concurrent.TimeUnit;

import ti.x_2;

import ui.f_2;

import vi.a_2;

/**
 * Builds the HTTP interface lazily against mHost; setHost only has effect if called before the
 * first init.
 */
public class AdModelDataSourceImpl implements AdModelDataSource {
    private AdModelConfigServer configServer;
    private String mHost = CommonConstants.BETA;

    @Override
    public void init() {
        // Repeated init calls keep the first client, so a later host change is ignored.
        if (configServer != null) {
            return;
        }
        AdLog.LogD("init datasource host = " + mHost);

        x_2.b_2 builder = new x_2.b_2();
        builder.a(mHost);

        // The call adapter and converter factories are registered before the client is built; the
        // service proxy is created from these lists.
        f_2 callAdapterFactory = new f_2(null, false);
        builder.e.add(callAdapterFactory);

        a_2 converterFactory = a_2.c();
        builder.d.add(converterFactory);

        // A fresh client is copied into a new builder so only the 30 second timeout differs from
        // defaults.
        oh.x_2 baseClient = new oh.x_2(new oh.x_2.b_2());
        oh.x_2.b_2 clientBuilder = new oh.x_2.b_2(baseClient);
        clientBuilder.b(30L, TimeUnit.SECONDS);

        builder.c(new oh.x_2(clientBuilder));

        configServer = builder.b().b(AdModelConfigServer.class);
    }

    @Override
    public g_2<ServerConfigurations> getAllAdModelConfig(String packageName, int platform, int version) {
        // Throws a NullPointerException if init has not run, because configServer is still null.
        return configServer.getAllAdModelConfig(packageName, platform, version);
    }

    @Override
    public g_2<ServerConfigurations> getAllAdModelConfig(String packageName, int platform, String country, int version) {
        return configServer.getAllAdModelConfig(packageName, platform, country, version);
    }

    @Override
    public void setHost(String host) {
        this.mHost = host;
    }
}
