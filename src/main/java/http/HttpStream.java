/*
 * Contract for carrying one request and its response: headers and a body Sink go out, the request
 * is flushed and finished, then response headers and a body Source are read, with cancel and
 * connection access.
 */
package http;

import java.io.IOException;

import javax.annotation.Nullable;

import connection.RealConnection;
import okhttp3.Request;
import okhttp3.Response;
import okio.Sink;
import okio.Source;

/** Encodes HTTP requests and decodes HTTP responses. */
public interface HttpStream {
  Sink createRequestBody(Request request, long contentLength) throws IOException;

  void writeRequestHeaders(Request request) throws IOException;

  void flushRequest() throws IOException;

  void finishRequest() throws IOException;


  /**
   * Declared nullable, so callers must handle a null builder before using it.
   */
  @Nullable Response.Builder readResponseHeaders(boolean expectContinue) throws IOException;

  long reportedContentLength(Response response) throws IOException;

  Source openResponseBody(Response response) throws IOException;

  RealConnection connection();

  void cancel();

}
