/*
 * Holds a ReportApi that posts purchase reports as a raw request body. Retrofit instances are
 * cached per base URL in the shared HttpClientPool, so clients that point at the same URL reuse
 * one instance.
 */
package app.callbacks;

import app.client.HttpClientPool;

import com.google.gson.Gson;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class VerifyClient {
    public ReportApi api;
    public String baseUrl;

    public VerifyClient() {
        super();
        setBaseUrl("http://report.example");
    }

    public void setBaseUrl(String baseUrl) {
        // Setting the current URL again does nothing and keeps the existing api.
        if (this.baseUrl == null || !this.baseUrl.equals(baseUrl)) {
            this.baseUrl = baseUrl;
            Retrofit httpClient =
                    (Retrofit) HttpClientPool.clientsByKey.get(baseUrl);


            // On a miss, a Retrofit with a Gson converter and a pooled HTTP client is built and
            // stored under the URL while the shared lock is held.
            if (httpClient == null) {
                synchronized (HttpClientPool.clientLock) {
                    Retrofit.Builder builder = new Retrofit.Builder();
                    builder.baseUrl(baseUrl);
                    Gson gson = new Gson();
                    builder.addConverterFactory(GsonConverterFactory.create(gson));
                    builder.client(HttpClientPool.getClient(20));
                    httpClient = builder.build();

                    HttpClientPool.clientsByKey.put(baseUrl, httpClient);
                }
            }

            api = httpClient.create(ReportApi.class);
        }
    }

    public interface ReportApi {
        /**
         * The path is resolved against the current base URL.
         */
        @POST("billing/inAppBillingVerify/android/report?ifWise=true")
        Call<ResponseBody> reportPurchase(@Body RequestBody request);
    }
}
