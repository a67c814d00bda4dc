package app.player;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import c6.i1_2;
import c6.k_2;
import c6.n0_2;

import c7.y_2;

import e4.g_2;

import i6.f_2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import r7.j;
import r7.m_2;

public class NetworkPlayer {
    /**
     * Shared across all instances; cached threads are reused and not shut down by this class.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();
    public final Object lock = new Object();
    public final Context context;

    public i1_2 player;
    public Handler handler;

    public NetworkPlayerListener playerListener;
    public e4.b_2 cacheListener;
    public String currentPath;
    public boolean playbackPending = false;
    public y_2.b_2 mediaSourceFactory;
    public g_2 proxyCache;

    public NetworkPlayer(Context context) {
        this.context = context;


        Log.d("NetworkPlayer", "init");

        // Buffer values in milliseconds: 1000 for minimum and playback start, 5000 for maximum.
        int t = 1000;

        // These checks throw if an argument breaks its bound, such as min below playback or max
        // below min.
        k_2.a(t, 0, "bufferForPlaybackMs", "0");
        k_2.a(t, 0, "bufferForPlaybackAfterRebufferMs", "0");

        k_2.a(t, t, "minBufferMs", "bufferForPlaybackMs");
        k_2.a(t, t, "minBufferMs", "bufferForPlaybackAfterRebufferMs");

        k_2.a(5 * t, t, "maxBufferMs", "minBufferMs");
        k_2 loadControl = new k_2(new j(true, 65536), t, 5 * t, t, t, -1, false, 0, false);

        i1_2.b_2 builder = new i1_2.b_2(context);
        // The builder may be used once; the flag is checked before each change and set before
        // building.
        s7.a_2.d(!builder.q);
        builder.f = loadControl;
        s7.a_2.d(!builder.q);
        builder.q = true;
        this.player = new i1_2(builder);


        // Playback starts automatically as soon as a source is prepared.
        setPlayWhenReady(true);
        player.E(new PlayerEventListener(this));
    }

    public void setListener(NetworkPlayerListener playerListener) {
        if (player == null) {
            return;
        }
        // The old listener is unregistered first so it receives no more callbacks after a swap.
        if (this.playerListener != null) {
            player.c.h(this.playerListener);
            player.e.remove(this.playerListener);
        }
        this.playerListener = playerListener;
        if (playerListener != null) {
            this.player.E(playerListener);
            this.player.b(this.playerListener);
        }
    }
    public void setDataSource(String path, boolean withCache) {
        if (player == null) {
            return;
        }
        Log.d("NetworkPlayer", "path :" + path + ", cache:" + withCache);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        boolean isNetworkRequest =
                path.startsWith("http://") || path.startsWith("https://");
        // Non-network paths or cache-off requests bypass the proxy cache and play directly.
        if (!withCache || !isNetworkRequest) {
            setRawSource(path);
        } else {
            if (this.proxyCache == null) {
                this.proxyCache = ProxyCacheProvider.SingletonHolder.INSTANCE.getCache(context);
                if (cacheListener != null) {
                    proxyCache.h(cacheListener, path);
                }
            } else if (cacheListener != null && currentPath != null && !currentPath.equals(path)) {
                proxyCache.k(cacheListener, currentPath);
                proxyCache.h(cacheListener, path);
            }

            // Reports the already cached percentage right away, on a 0..100 scale.
            if (cacheListener != null && proxyCache.f(path)) {
                int percentsAvailable = proxyCache.a(path);
                cacheListener.a(percentsAvailable, path, 100);
            }
            // Cached playback setup runs on the shared executor, off the calling thread.
            executor.submit(new h6.c_2(this, path, 4));
        }
        // Recorded even for direct playback, so a later cached switch can detach from it.
        currentPath = path;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (player == null) {
            return;
        }
        player.q(playWhenReady);
    }

    public final void setRawSource(String raw_path) {
        Log.d("NetworkPlayer", "raw_path :" + raw_path);
        if (player == null) {
            return;
        }
        if (this.mediaSourceFactory == null) {
            this.mediaSourceFactory = new y_2.b_2(new m_2(context), new f_2());
        }
        // A media source is built per call; the factory is created once and reused.
        y_2 mediaSource = this.mediaSourceFactory.a(n0_2.a(raw_path));
        this.player.T(mediaSource);
        this.player.d();
    }

}
