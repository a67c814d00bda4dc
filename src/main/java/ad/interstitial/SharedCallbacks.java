package ad.interstitial;

import android.content.Context;
import android.net.Uri;
import android.util.JsonReader;

import ad.manager.AbstractBidAds;
import ad.manager.AdInstance;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.exoplayer2.drm.DrmEventListener;
import com.google.firebase.FirebaseCommonRegistrar;

import container.ContainerExtractor;

import events.ResultCallback;

import extractor.Extractor;
import extractor.ExtractorsFactory;

import handlers.ErrorConsumer;

import java.util.Map;

import persistence.SQLiteEventStore;

import platforminfo.VersionExtractor;

import serialization.JsonParser;

// One stateless object serving several unrelated callback interfaces.
public final class SharedCallbacks implements AbstractBidAds.AdInstanceFactory, SQLiteEventStore.Function, VersionExtractor, ExtractorsFactory, ResultCallback.ResultListener, JsonParser.ParserCallback, ErrorConsumer {
    /**
     * Each constant is a separate instance of the same class; the names label the role each caller
     * uses it for, but all share the same behaviour.
     */
    public static final SharedCallbacks channelLoader = new SharedCallbacks();
    public static final SharedCallbacks extractorFactory = new SharedCallbacks();
    public static final SharedCallbacks installerResolver = new SharedCallbacks();
    public static final SharedCallbacks closeAction = new SharedCallbacks();
    public static final SharedCallbacks exceptionMapper = new SharedCallbacks();

    @Override
    public Object apply(Object obj) {
        Throwable cause = (Throwable) obj;
        // Used as a function on a Throwable; it never returns and always throws, keeping the given
        // cause.
        throw new SynchronizationException("Timed out while trying to open db.", cause);
    }

    @Override
    public String extract(Object obj) {
        Context context = (Context) obj;
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // A missing installer package yields an empty string rather than null.
        return installerPackageName != null ? FirebaseCommonRegistrar.safeValue(installerPackageName) : "";
    }

    @Override
    public AdInstance create() {
        // As the ad instance factory, every created instance is an interstitial.
        return new InterstitialInstance();
    }

    public Extractor[] defaultExtractors() {
        return new Extractor[]{new ContainerExtractor()};
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        // The Uri and header map are ignored; every source gets the same single-extractor list.
        return defaultExtractors();
    }

    @Override
    public Object parse(JsonReader jsonReader) {
        return JsonParser.parseValue(jsonReader);
    }

    @Override
    public void release(Object obj) {
        ((DrmEventListener.EventDispatcher) obj).dispatch();
    }
}
