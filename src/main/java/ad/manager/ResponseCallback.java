package ad.manager;

import analytics.AppAnalyticsReporter;
import app.util2.Logger2;
import cct.CctTransportBackend;
import cctmodel.LogRequest;
import cctmodel.LogResponse;
import cctmodel.ParsedLogResponse;
import coroutines.CoroutineBuilders;
import encoders.DataEncoder;
import errors.RequestError;
import function.Consumer;
import jsonencoders.JsonDataEncoder;
import logutil.Logging;
import media.Player;
import mediautil.ListenerSet;
import mediautil.MutableFlags;
import observable.ObservableCreate;
import reactive.ObservableEmitter;
import reactive.ObservableOnSubscribe;
import requests.Request;
import retries.Retries;
import screen.ErrorBlock;
import screen.ScreenModel;
import sync.SyncGuard;
import workers.UploadWorker;

import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.gson.Gson;
import com.minovik.sdk.mediation.MediationUtil;
import com.minovik.sdk.server.ServerConfigurations;
import com.minovik.sdk.utils.AdLog;
import com.minovik.sdk.utils.SpUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * One class serving several callback interfaces. Each method casts target to the type it expects,
 * so an instance only works for the interface that matches what it was built with.
 */
public final class ResponseCallback implements ObservableOnSubscribe, Consumer, Retries.Function, ListenerSet.IterationFinishedEvent,
        OnSuccessListener, OnEventTrackingSucceededListener, Request.ErrorListener, SyncGuard.CriticalSection {
    public final Object target;

    public ResponseCallback(Object target) {
        this.target = target;
    }

    /**
     * Config response handler. A non-null config is applied and cached with its time. A null body
     * falls back to the locally stored config. Either way it emits exactly one result and
     * completes.
     */
    @Override
    public void accept(Object o) {
        ObservableEmitter emitter = (ObservableEmitter) this.target;
        ServerConfigurations configurations = (ServerConfigurations) o;
        AdLog.LogD("Minovik InitImp", "requestConfig onResponse: " + configurations);
        Boolean result;
        if (configurations != null) {
            SdkManager.getInstance().updateConfigurations(configurations);
            SpUtils.putAdConfig(new Gson().toJson(configurations));
            SpUtils.putRequestTime(System.currentTimeMillis());
            result = Boolean.TRUE;
        } else {
            AppAnalyticsReporter.logEventWithParam(MediationUtil.getContext(), "request_config_error", "errorReason", "body null");
            result = InitImp.loadLocalConfig();
        }
        ObservableCreate.CreateEmitter createEmitter = (ObservableCreate.CreateEmitter) emitter;
        createEmitter.onNext(result);
        createEmitter.onComplete();
    }

    @Override
    public void onError(Request request, RequestError error) {
        ScreenModel model = (ScreenModel) this.target;
        CoroutineBuilders.launch(model, null, null, new ErrorBlock(error, null), 3, null);
    }

    @Override
    public void invoke(Object o, MutableFlags flags) {
        // The target must be the Player. flags is passed on as the events set.
        Player player = (Player) this.target;
        ((Player.EventListener) o).onEvents(player, (Player.Events) flags);
    }

    /**
     * Posts one gzip JSON log batch and maps failures to pseudo status codes. Connection failures
     * return 500 and encoding or write failures return 400, both with no wait.
     */
    public Object apply(Object o) throws IOException {
        CctTransportBackend backend = (CctTransportBackend) this.target;
        CctTransportBackend.HttpRequest request = (CctTransportBackend.HttpRequest) o;
        Logging.debug("CctTransportBackend", "Making request to: %s", request.url);
        HttpURLConnection connection = (HttpURLConnection) request.url.openConnection();
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(backend.readTimeout);
        connection.setDoOutput(true);
        // Redirects are not followed here. A 301, 302 or 307 is returned with the Location URL so
        // the caller can retry there.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.0.0"));
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = request.apiKey;
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // The request body is gzip-compressed JSON
        try (OutputStream outputStream = connection.getOutputStream();
             OutputStream stream = new GZIPOutputStream(outputStream)) {
            DataEncoder encoder = backend.encoder;
            LogRequest body = request.body;
            // The writer is not closed explicitly. Closing the gzip stream at the end of the try
            // block is what finishes the compressed body.
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream));
            ((JsonDataEncoder) encoder).encode(body, writer);
        } catch (ConnectException | UnknownHostException e) {
            Logging.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new CctTransportBackend.HttpResponse(500, null, 0L);
        } catch (EncodingException | IOException e) {
            Logging.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new CctTransportBackend.HttpResponse(400, null, 0L);
        }
        int responseCode = connection.getResponseCode();
        Logging.info("CctTransportBackend", "Status Code: " + responseCode);
        Logging.info("CctTransportBackend", "Content-Type: " + connection.getHeaderField("Content-Type"));
        Logging.info("CctTransportBackend", "Content-Encoding: " + connection.getHeaderField("Content-Encoding"));
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            // Any other non-200 status comes back with no redirect and zero wait. Only a 200 has
            // its body parsed.
            if (responseCode != 200) {
                return new CctTransportBackend.HttpResponse(responseCode, null, 0L);
            }
            try (InputStream inputStream = connection.getInputStream();
                 InputStream stream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                         ? new GZIPInputStream(inputStream) : inputStream) {
                long nextRequestMillis = ((ParsedLogResponse) LogResponse.fromJson(
                        new BufferedReader(new InputStreamReader(stream)))).nextRequestWaitMillis;
                return new CctTransportBackend.HttpResponse(responseCode, null, nextRequestMillis);
            }
        }
        String location = connection.getHeaderField("Location");
        // A redirect without a Location header makes new URL(null) throw, not return.
        return new CctTransportBackend.HttpResponse(responseCode, new URL(location), 0L);
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        for (ActivityTracker.ForegroundListener listener : ((ActivityTracker) target).listeners) {
            listener.onForeground();
        }
        Boolean b = Boolean.TRUE;
        ObservableCreate.CreateEmitter createEmitter = (ObservableCreate.CreateEmitter) emitter;
        createEmitter.onNext(b);
        createEmitter.onComplete();
    }

    @Override
    public void onFinishedEventTrackingSucceeded(AdjustEventSuccess success) {
        Logger2.debug("AdjustStat", "Adjust: TrackingSucceeded: ");
    }

    @Override
    public void onSuccess(Object o) {
        // The target must be the RemoteConfigManager and the result must be a Boolean.
        RemoteConfigManager.a((RemoteConfigManager) target, (Boolean) o);
    }

    @Override
    public Object execute() {
        return ((UploadWorker) target).runWork();
    }
}
