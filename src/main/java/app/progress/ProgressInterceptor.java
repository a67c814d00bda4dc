/*
 * Lets the chain produce the response, then returns a copy whose body is a ProgressBody built from
 * the request URL and the original body.
 */
package app.progress;

import java.io.IOException;

import chain.ChainImpl;

import http.HttpRequest;
import http.HttpResponse;
import http.ResponseInterceptor;

import app.nativead.NativeInstanceFactory;

import network.ClientHandle;

/**
 * Replaces the body of each response with a {@link ProgressBody} wrapper.
 */
public final class ProgressInterceptor implements ResponseInterceptor {

    public final static ProgressInterceptor instance = new ProgressInterceptor();

    @Override
    public final HttpResponse intercept(ResponseInterceptor.CallChain chain) throws IOException {
        ClientHandle offset = LoadingStateTask.handle;
        // Casts to ChainImpl to reach the request directly, so any other CallChain implementation
        // fails with ClassCastException.
        ChainImpl realChain = (ChainImpl) chain;
        HttpRequest request = realChain.request;
        HttpResponse originalResponse = realChain.proceed(request);
        NativeInstanceFactory listeners = NativeInstanceFactory.TYPE_SEVEN;
        HttpResponse.Builder responseBuilder = new HttpResponse.Builder(originalResponse);
        // Only the body changes; every other field comes from originalResponse through the
        // builder.
        responseBuilder.body = new ProgressBody(request.url.urlString, listeners, originalResponse.body);
        return responseBuilder.build();
    }
}
