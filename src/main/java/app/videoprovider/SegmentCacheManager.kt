/*
 * Keeps shared state for segment images in its companion object, so every instance sees the same
 * values. Each instance acts as a CoroutineScope by delegating to h_2.c().
 */
package app.videoprovider

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.internal.h_2
import com.cydelor.component.videoeditor.bean.SegmentImage
import concurrent.pool.CoroutineScope
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

class SegmentCacheManager(context: Context) : CoroutineScope by h_2.c() {

    companion object {

        val placeholder: SegmentCacheManager? = null

        @SuppressLint("StaticFieldLeak")
        var instance: SegmentCacheManager? = null

        /**
         * Lives in the companion, so all instances and threads share one concurrent map of
         * SegmentImage entries keyed by a Long.
         */
        val segmentImages: ConcurrentHashMap<Long, SegmentImage> = ConcurrentHashMap()

    }

    init {
        val appContext = context.applicationContext
        val mainLooper = Looper.getMainLooper()
        Handler(mainLooper)
        CopyOnWriteArraySet<Any>()
    }
}
