package app.client;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Keeps one OkHttpClient per read timeout in seconds, all built from a single shared builder guarded
 * by clientLock.
 */
public class HttpClientPool {

    public static Map<String, Retrofit> clientsByKey = new HashMap<>();

    public static SparseArray<OkHttpClient> clientsByTimeout = new SparseArray<>();

    public static volatile OkHttpClient.Builder clientBuilder = null;

    public static final Object clientLock = new Object();

    public static OkHttpClient getClient(int readTimeout) {
        // This lookup and the put further down run outside the lock, so two threads can both miss
        // and each build a client for the same timeout.
        OkHttpClient client = clientsByTimeout.get(readTimeout);
        if (client == null) {
            synchronized (clientLock) {
                if (clientBuilder == null) {
                    clientBuilder = new OkHttpClient.Builder();
                }
                // The vendor layer's own interceptors (LocalResManager, NetworkInterceptor and a
                // debug one) are not in this tree; the clients are plain OkHttp clients.
                // The read timeout is in seconds, so getClient(30) gives a 30 second read timeout;
                // connect and write stay fixed at 20 seconds.
                clientBuilder.readTimeout(readTimeout, TimeUnit.SECONDS);
                clientBuilder.connectTimeout(20L, TimeUnit.SECONDS);
                clientBuilder.writeTimeout(20L, TimeUnit.SECONDS);
                clientBuilder.retryOnConnectionFailure(true);
                client = clientBuilder.build();
            }
            clientsByTimeout.put(readTimeout, client);
        }
        return client;
    }
}
