/*
 * An OkHttp interceptor that writes each outgoing request's URL to the debug log under the
 * ServerRequestManager tag. It then continues the chain with the same request, so it returns
 * whatever response the rest of the chain produces.
 */
package app.cache.resource;

import java.io.IOException;

import app.util2.Logger2;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs the URL of every request and passes the request on unchanged.
 */
public final class RequestInterceptor implements Interceptor {
    /**
     * Holds no state, so this one shared instance can be added to any client.
     */
    public static final RequestInterceptor INSTANCE = new RequestInterceptor();

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Interceptor.Chain realChain = chain;
        Request request = realChain.request();
        String url = request.url().toString();
        Intrinsics.checkNotNullExpressionValue(url, "request.url().toString()");
        ServerRequestManager.Companion companion = ServerRequestManager.Companion;
        ServerRequestManager.Companion companion2 = ServerRequestManager.Companion;
        Logger2.debug("ServerRequestManager", "interceptor url: " + url);
        return realChain.proceed(request);
    }
}
