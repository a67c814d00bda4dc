package app.client;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import config.BuildFlags;
import http.HttpClient;
import remote.ClientHandle;

/**
 * Keeps one HttpClient per read timeout in seconds, all built from a single shared builder guarded
 * by clientLock.
 */
public class HttpClientPool {

    public static Map<String, ClientHandle> clientsByKey = new HashMap<>();

    public static SparseArray<HttpClient> clientsByTimeout = new SparseArray<>();

    public static volatile HttpClient.HttpClientBuilder clientBuilder = null;

    public static final Object clientLock = new Object();

    public static HttpClient getClient(int readTimeout) {
        // This lookup and the put further down run outside the lock, so two threads can both miss
        // and each build a client for the same timeout.
        HttpClient client = clientsByTimeout.get(readTimeout);
        if (client == null) {
            synchronized (clientLock) {
                if (clientBuilder == null) {
                    clientBuilder = new HttpClient.HttpClientBuilder();
                }
                // Every miss adds the interceptors again to the same shared builder, so each later
                // client carries every interceptor added so far.
                clientBuilder.addInterceptor(new LocalResManager());
                clientBuilder.addInterceptor(new NetworkInterceptor());
                if (BuildFlags.DEBUG) {
                    clientBuilder.addInterceptor(new DebugInterceptor());
                }
                // The read timeout is in seconds, so getClient(30) gives a 30 second read timeout;
                // connect and write stay fixed at 20 seconds.
                clientBuilder.readTimeout(readTimeout, TimeUnit.SECONDS);
                clientBuilder.connectTimeout(20L, TimeUnit.SECONDS);
                clientBuilder.writeTimeout(20L, TimeUnit.SECONDS);
                clientBuilder.retryOnConnectionFailure = true;
                client = new HttpClient(clientBuilder);
            }
            clientsByTimeout.put(readTimeout, client);
        }
        return client;
    }
}
