/*
 * Lazily builds one HTTP caching proxy server and returns that same instance on every later call.
 * NetworkPlayer reaches it through the static holder, so all players share one proxy and one cache
 * directory. The build happens on the first getCache call and uses that call's context.
 */
package app.player;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.danikula.videocache.HttpProxyCacheServer;

import java.io.File;

public class ProxyCacheProvider {
    private static final String CACHE_DIR_NAME = "video-cache";
    public File cacheDir;
    public HttpProxyCacheServer cache;

    public HttpProxyCacheServer getCache(Context context) {
        if (cache == null) {
            if (cacheDir == null) {
                // The cache directory is set once, under the context's external cache directory,
                // and never recomputed.
                cacheDir = new File(context.getExternalCacheDir(), CACHE_DIR_NAME);
            }
            // The server is built from the application context, which outlives the caller's
            // component.
            Context appContext = context.getApplicationContext();
            HttpProxyCacheServer.Builder builder = new HttpProxyCacheServer.Builder(appContext);
            File fileNameGenerator = null;
            {
                String state = "";
                try
                {
                    state = Environment.getExternalStorageState();
                }
                catch (NullPointerException e)
                {
                }
                if ("mounted".equals(state))
                {
                    File appCacheDir = new File(new File(
                            new File(Environment.getExternalStorageDirectory(), "Android"),
                            "data"
                    ), appContext.getPackageName()
                    );
                    fileNameGenerator = new File(appCacheDir, "cache");
                    if (!fileNameGenerator.exists())
                    {
                        if (!fileNameGenerator.mkdirs())
                        {
                            Log.w("StorageUtils", "Unable to create external cache directory");
                            fileNameGenerator =  null;
                        }
                    }
                }
            }
            if (fileNameGenerator == null)
            {
                fileNameGenerator = appContext.getCacheDir();
            }
            if (fileNameGenerator == null)
            {
                String cacheDirPath = "/data/data/" + appContext.getPackageName() + "/cache/";
                Log.w("StorageUtils", "Can't define system cache directory! '" + cacheDirPath + "%s' will be used.");
                fileNameGenerator = new File(cacheDirPath);
            }
             new File(fileNameGenerator, CACHE_DIR_NAME);
               // The proxy stores its files in cacheDir and caps them at 512 MiB (536,870,912
               // bytes), which still fits in an int.
               builder.cacheDirectory(this.cacheDir)
                    .maxCacheSize(512 * 1024 * 1024);
            cache = builder.build();
        }
        return cache;
    }

    public static class SingletonHolder {
        public static final ProxyCacheProvider INSTANCE = new ProxyCacheProvider();
    }

}
