/*
 * Retrofit calls onResponse for every HTTP status, errors included, and onFailure only when no
 * response arrives or it cannot be converted, so a 500 is logged as its code; both log only while
 * BillingManager's debug flag is on.
 */
package app.report;

import android.util.Log;

import app.callbacks.BillingManager;
import app.callbacks.VerifyClient;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer of the purchase report POST (VerifyClient.ReportApi); it only logs, in debug.
 */
public class ReportCallback implements Callback<ResponseBody> {
    /**
     * Held only to put its baseUrl in the log line.
     */
    public final VerifyClient client;

    public ReportCallback(VerifyClient client) {
        this.client = client;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (BillingManager.getInstance().debug) Log.e("SendService", "report " + client.baseUrl + " -> " + response.code());
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        if (BillingManager.getInstance().debug) Log.e("SendService", "report failed " + t);
    }
}
