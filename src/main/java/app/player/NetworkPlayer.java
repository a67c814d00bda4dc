/*
 * Wraps an ExoPlayer instance for progressive playback of local or remote media, and can route
 * http and https URLs through a shared caching proxy. setDataSource chooses between direct
 * playback and the proxy. Proxy URLs are resolved on a shared thread pool and handed back to the
 * main thread, where setRawSource builds the media source and prepares the player. A generation
 * counter, bumped by every source request, lets late proxy results be dropped. After release the
 * player field is null and every public call returns without effect.
 */
package app.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetworkPlayer {
    public static final ExecutorService executor = Executors.newCachedThreadPool();
    public final Object lock = new Object();
    public final Context context;

    public SimpleExoPlayer player;
    public Handler handler;

    public NetworkPlayerListener playerListener;
    public CacheListener cacheListener;
    public String currentPath;
    public boolean playbackPending = false;
    public ProgressiveMediaSource.Factory mediaSourceFactory;
    public HttpProxyCacheServer proxyCache;
    private int sourceGeneration;

    public NetworkPlayer(Context context) {
        this.context = context;


        Log.d("NetworkPlayer", "init");

        // Buffer limits: at least 1 s and at most 5 s buffered, and 1 s needed before playback
        // starts or resumes after a rebuffer.
        int t = 1000;

        DefaultLoadControl.Builder loadControlBuilder = new DefaultLoadControl.Builder();
        loadControlBuilder.setAllocator(new DefaultAllocator(true, 65536));
        loadControlBuilder.setBufferDurationsMs(t, 5 * t, t, t);
        DefaultLoadControl loadControl = loadControlBuilder.build();

        SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(context);
        builder.setLoadControl(loadControl);
        this.player = builder.build();


        // Playback starts on its own once preparation finishes. The internal listener registered
        // next drives the ready notification.
        setPlayWhenReady(true);
        player.addListener(new PlayerEventListener(this));
    }

    public void setListener(NetworkPlayerListener playerListener) {
        if (player == null) {
            return;
        }
        // The previous listener is detached from both event and video callbacks before the new one
        // is attached, so swapping never leaves it registered twice. Passing null only detaches.
        if (this.playerListener != null) {
            player.removeListener((com.google.android.exoplayer2.Player.EventListener) this.playerListener);
            player.removeVideoListener(this.playerListener);
        }
        this.playerListener = playerListener;
        if (playerListener != null) {
            this.player.addListener((com.google.android.exoplayer2.Player.EventListener) playerListener);
            this.player.addVideoListener(this.playerListener);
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
        if (!withCache || !isNetworkRequest) {
            setRawSource(path);
        } else {
            // The cache listener follows the current URL: on first use it is registered for this
            // path, and on later calls it is moved from the previous path to the new one.
            if (this.proxyCache == null) {
                this.proxyCache = ProxyCacheProvider.SingletonHolder.INSTANCE.getCache(context);
                if (cacheListener != null) {
                    proxyCache.registerCacheListener(cacheListener, path);
                }
            } else if (cacheListener != null && currentPath != null && !currentPath.equals(path)) {
                proxyCache.unregisterCacheListener(cacheListener, currentPath);
                proxyCache.registerCacheListener(cacheListener, path);
            }

            // An already cached URL reports its percentage right away, before the proxy URL is
            // even resolved.
            if (cacheListener != null && proxyCache.isCached(path)) {
                int percentsAvailable = proxyCache.getCachePercents(path);
                cacheListener.onCacheAvailable(percentsAvailable, path, 100);
            }
            // Example: a request takes generation 4. If another setDataSource or setRawSource runs
            // before its proxy URL comes back, the counter moves past 4 and the stale URL is
            // dropped on the main thread.
            final int generation = ++sourceGeneration;
            executor.submit(() -> {
                String proxyUrl = proxyCache.getProxyUrl(path);
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (generation == sourceGeneration) {
                        setRawSource(proxyUrl);
                    }
                });
            });
        }
        currentPath = path;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (player == null) {
            return;
        }
        player.setPlayWhenReady(playWhenReady);
    }

    public void play() {
        if (player == null) {
            return;
        }
        player.play();
    }

    public void seekTo(long positionMs) {
        if (player == null) {
            return;
        }
        player.seekTo(positionMs);
    }

    public void release() {
        if (player == null) {
            return;
        }
        player.release();
        player = null;
    }

    public final void setRawSource(String raw_path) {
        Log.d("NetworkPlayer", "raw_path :" + raw_path);
        // Bumped before the null check, so any direct source, even one set after release,
        // invalidates pending proxy results.
        sourceGeneration++;
        if (player == null) {
            return;
        }
        if (this.mediaSourceFactory == null) {
            this.mediaSourceFactory = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(context), new DefaultExtractorsFactory());
        }
        ProgressiveMediaSource mediaSource = this.mediaSourceFactory.createMediaSource(MediaItem.fromUri(raw_path));
        this.player.setMediaSource(mediaSource);
        this.player.prepare();
    }

}
