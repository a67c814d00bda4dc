package app.callbacks;

import app.client.GsonConverterFactory;
import app.client.HttpClientPool;
import app.endpoint.Body;
import app.endpoint.Post;
import app.http.HttpBody;
import app.http.ResponseContent;
import app.rest.Call;
import app.rest.ClientHandle;

import com.google.gson.Gson;

public class VerifyClient {
    public ReportApi api;
    public String baseUrl;

    public VerifyClient() {
        super();
        setBaseUrl("http://report.example");
    }

    /**
     * The api is rebuilt only when the URL changes. Client handles are cached per base URL in
     * HttpClientPool.clientsByKey and shared by every instance using that URL.
     */
    public void setBaseUrl(String baseUrl) {
        if (this.baseUrl == null || !this.baseUrl.equals(baseUrl)) {
            this.baseUrl = baseUrl;
            ClientHandle httpClient =
                    (ClientHandle) HttpClientPool.clientsByKey.get(baseUrl);


            if (httpClient == null) {
                synchronized (HttpClientPool.clientLock) {
                    ClientHandle.Builder builder = new ClientHandle.Builder();
                    builder.baseUrl(baseUrl);
                    Gson gson = new Gson();
                    builder.converterFactories.add(new GsonConverterFactory(gson));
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
         * Resolved against baseUrl, so the query parameter goes with every request.
         */
        @Post("billing/inAppBillingVerify/android/report?ifWise=true")
        Call<ResponseContent> reportPurchase(@Body HttpBody request);
    }
}
