package com.minovik.sdk.server;

import ag.g_2;

/**
 * Source of placement configuration; init must run before either fetch method is called.
 */
public interface AdModelDataSource {
    void init();

    g_2<ServerConfigurations> getAllAdModelConfig(String packageName, int platform, int version);

    g_2<ServerConfigurations> getAllAdModelConfig(String packageName, int platform, String country, int version);

    void setHost(String host);
}
