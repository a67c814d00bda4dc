package app.player;

import ah.n_2;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import e4.g_2;

import f4.e_2;

import java.io.File;

public class ProxyCacheProvider {
    private static final String CACHE_DIR_NAME = "video-cache";
    public File cacheDir;
    public g_2 cache;

    /**
     * Lazily creates the cache once; later calls return the same instance whatever context is
     * passed.
     */
    public g_2 getCache(Context context) {
        if (cache == null) {
            if (cacheDir == null) {
                // The cache directory is set only on first use; getExternalCacheDir may return
                // null, giving a relative path.
                cacheDir = new File(context.getExternalCacheDir(), CACHE_DIR_NAME);
            }
            Context appContext = context.getApplicationContext();
            h4.a_2 nameGenerator = new h4.a_2(appContext);
            File fileNameGenerator = null;
            {
                String state = "";
                // A null pointer from the storage state query is swallowed, leaving the state
                // empty so the external branch is skipped.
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
            // Last fallback builds a fixed internal path from the package name.
            if (fileNameGenerator == null)
            {
                String cacheDirPath = "/data/data/" + appContext.getPackageName() + "/cache/";
                Log.w("StorageUtils", "Can't define system cache directory! '" + cacheDirPath + "%s' will be used.");
                fileNameGenerator = new File(cacheDirPath);
            }
             new File(fileNameGenerator, CACHE_DIR_NAME);
               // The cache uses cacheDir from above, not the directory resolved in this block,
               // with a 512 MB limit (512 * 1024 * 1024 bytes).
               e4.c_2 diskUsageAwareCache = new e4.c_2(this.cacheDir,
                    new n_2(),  new e_2(512 * 1024 * 1024),nameGenerator,new j4.n_2());
            cache = new g_2(diskUsageAwareCache,null);
        }
        return cache;
    }

    /**
     * Holder idiom: the instance is created on first access and the JVM makes that thread-safe.
     */
    public static class SingletonHolder {
        public static final ProxyCacheProvider INSTANCE = new ProxyCacheProvider();
    }

}
