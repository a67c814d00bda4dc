package app.cache.resource;

import java.io.IOException;

import app.util2.Logger2;

import h0.c_2;

import oh.a0_2;
import oh.e0_2;
import oh.u_2;

/**
 * Logs the URL of every request and passes the request on unchanged.
 */
public final class RequestInterceptor implements u_2 {
    public static final RequestInterceptor INSTANCE = new RequestInterceptor();

    @Override
    public final e0_2 a(u_2.a_2 chain) throws IOException {
        sh.f_2 realChain = (sh.f_2) chain;
        a0_2 request = realChain.e;
        String url = request.a.i;
        c_2.e(url, "request.url().toString()");
        ServerRequestManager.Companion companion = ServerRequestManager.Companion;
        ServerRequestManager.Companion companion2 = ServerRequestManager.Companion;
        Logger2.debug("ServerRequestManager", c_2.o("interceptor url: ", url));
        // The request goes on unchanged, and the response from the rest of the chain is returned
        // as is.
        return realChain.b(request, realChain.b, realChain.c);
    }
}
