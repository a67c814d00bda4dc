/*
 * Sends the request over the exchange and reads the response as the final step of the interceptor
 * chain. Request headers go out first; if the method allows a body and one is present, an optional
 * Expect: 100-continue round trip decides whether the body is written. The request is then
 * finished and response headers are read, re-reading once after a 100 reply. A body is attached:
 * empty for a WebSocket 101, otherwise a stream wrapped by the exchange. IO failures while
 * writing, flushing, finishing or opening the body are passed to exchange.trackFailure before
 * being rethrown.
 */
package http;

import java.io.IOException;
import java.net.ProtocolException;

import common.HttpMethods;
import connection.Exchange;
import internal.Util;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.RealBufferedSink;
import okio.RealBufferedSource;
import okio.Sink;
import okio.Source;

/**
 * It makes a network call to the server.
 */
public final class CallServerInterceptor implements Interceptor {
  public final boolean forWebSocket;

  public CallServerInterceptor(boolean forWebSocket) {
    this.forWebSocket = forWebSocket;
  }

  @Override public Response intercept(Chain chain) throws IOException {
    RealInterceptorChain realChain = (RealInterceptorChain) chain;
    Exchange exchange = realChain.exchange;
    // The chain must already carry an exchange; without one, nothing can be written, so it fails
    // at once.
    if (exchange == null) {
      throw new IllegalStateException();
    }

    Request request = realChain.request;
    // Taken before the headers are written and stored as sentRequestAtMillis in every response
    // build below.
    long sentRequestMillis = System.currentTimeMillis();

    try {
      exchange.codec.writeRequestHeaders(request);
    } catch (IOException e) {
      exchange.trackFailure(e);
      throw e;
    }

    Response.Builder responseBuilder = null;
    if (HttpMethods.permitsRequestBody(request.method) && request.body != null) {
      // Headers are flushed and response headers are read before any body is sent; a non-null
      // builder means the server has already answered, so the body is skipped.
      if ("100-continue".equalsIgnoreCase(request.headers.get("Expect"))) {
        try {
          exchange.codec.flushRequest();
        } catch (IOException e) {
          exchange.trackFailure(e);
          throw e;
        }
        responseBuilder = exchange.readResponseHeaders(true);
      }

      if (responseBuilder == null) {


        Sink requestBodyOut = exchange.createRequestBody(request, false);

        RealBufferedSink bufferedRequestBody = new RealBufferedSink(requestBodyOut);
        // Close flushes the buffered bytes into the request body sink and closes that sink before
        // finishRequest runs.
        request.body.writeTo(bufferedRequestBody);
        bufferedRequestBody.close();
      } else {


        // The request ends here without its body being written, and the call is told through
        // messageDone.
        exchange.call.messageDone(exchange, true, false, null);



        // Only a non-multiplexed connection is barred from new exchanges here; a multiplexed one
        // goes on serving others.
        if (!exchange.getConnection().isMultiplexed()) {
          exchange.codec.connection().noNewExchanges();
        }
      }
    } else {
      exchange.call.messageDone(exchange, true, false, null);
    }

    try {
      exchange.codec.finishRequest();
    } catch (IOException e) {
      exchange.trackFailure(e);
      throw e;
    }

    // Still null unless the early 100-continue read already produced a response.
    if (responseBuilder == null) {
      responseBuilder = exchange.readResponseHeaders(false);
    }

    responseBuilder.request = request;
    responseBuilder.handshake = exchange.getConnection().handshake;
    responseBuilder.sentRequestAtMillis = sentRequestMillis;
    responseBuilder.receivedResponseAtMillis = System.currentTimeMillis();
    Response response = responseBuilder.build();

    int code = response.code;
    // Only one interim 100 is skipped; a second 100 would be returned as the response itself.
    if (code == 100) {
      // 服务器返回 100 Continue 时，再次读取响应头。

      responseBuilder = exchange.readResponseHeaders(false);

      responseBuilder.request = request;
      responseBuilder.handshake = exchange.getConnection().handshake;
      responseBuilder.sentRequestAtMillis = sentRequestMillis;
      responseBuilder.receivedResponseAtMillis = System.currentTimeMillis();
      response = responseBuilder.build();

      code = response.code;
    }

    // For an upgrade, the response gets the empty body, and the stream after 101 is not wrapped as
    // a response body.
    if (forWebSocket && code == 101) {



      Response.Builder builder = new Response.Builder(response);
      builder.body = Util.EMPTY_RESPONSE;
      response = builder.build();
    } else {
      Response.Builder builder = new Response.Builder(response);
      RealResponseBody body;
      try {
        String contentType = response.headers.get("Content-Type");
        long contentLength = exchange.codec.reportedContentLength(response);
        Source rawSource = exchange.codec.openResponseBody(response);
        // The raw source is wrapped in an inner ResponseBodySource bound to this exchange,
        // together with the reported length, and then buffered.
        Exchange.ResponseBodySource source = exchange.new ResponseBodySource(rawSource, contentLength);
        body = new RealResponseBody(contentType, contentLength, new RealBufferedSource(source));
      } catch (IOException e) {
        exchange.trackFailure(e);
        throw e;
      }
      builder.body = body;
      response = builder.build();
    }

    // A close request from either side stops new exchanges on this connection, but this response
    // is still returned.
    if ("close".equalsIgnoreCase(response.request.headers.get("Connection"))
        || "close".equalsIgnoreCase(response.headers.get("Connection"))) {
      exchange.codec.connection().noNewExchanges();
    }

    // A length of -1 passes because only values above zero fail; for example, a 204 with length 12
    // throws "HTTP 204 had non-zero Content-Length: 12".
    if ((code == 204 || code == 205) && response.body.contentLength() > 0) {
      throw new ProtocolException(
          "HTTP " + code + " had non-zero Content-Length: " + response.body.contentLength());
    }

    return response;
  }
}
