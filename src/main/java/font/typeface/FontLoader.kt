/*
 * Loads Typeface objects either from a file path or from the app's assets. The load runs on the IO
 * dispatcher, and each successful result is kept in a map keyed by the name the caller passes. The
 * single instance comes from a synchronized lazy in the companion, so every caller shares one
 * cache. A failed load returns null and is not cached, so the next call tries again.
 */
package font.typeface

import android.content.Context
import android.graphics.Typeface
import android.util.Log
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class FontLoader private constructor() {

    // typeface 缓存，是系统还是自定义的
    private val typefaceCache = mutableMapOf<String, Typeface>()

    /**
     * Returns null at once if either argument is null; a later call with the same fontName returns
     * the cached typeface whatever path it passes.
     */
    suspend fun getSdkTypeFace(fontName: String?, path: String?): Typeface? {
        if (fontName == null || path == null) {
            return null
        }
        var value: Typeface? = typefaceCache[fontName]
        if (value != null) {
            return value
        }

        try {
            withContext(Dispatchers.IO) {
                value = Typeface.createFromFile(path)
            }
        } catch (t: Exception) {
            Log.e("fontdev", "type---${t}")
        }

        value?.let {
            typefaceCache[fontName] = it
        }
        return value
    }


    suspend fun getDefaultTypeFace(context: Context): Typeface? {
        return getTypeFace(context, "fonts/Lato-Regular-2.ttf")
    }

    suspend fun getTypeFace(context: Context, fontName: String): Typeface? {
        var value: Typeface? = typefaceCache[fontName]
        if (value != null) {
            return value
        }

        // Unlike getSdkTypeFace, failures here are dropped without logging, and the asset path
        // itself serves as the cache key.
        try {
            withContext(Dispatchers.IO) {
                value = Typeface.createFromAsset(context.assets, fontName)
            }
        } catch (t: Exception) {}

        value?.let {
            typefaceCache[fontName] = it
        }
        return value
    }

    companion object TypefaceToolCompanion {
        private val instance: Lazy<FontLoader> = lazy(LazyThreadSafetyMode.SYNCHRONIZED,
            { FontLoader() })
        val Instance: FontLoader
            get() {
                return instance.value
            }

        init {
            // font name to file name table, built here but never read
            val map = HashMap<String, String>()
            map["Playball-Regular"] = "Playball"
            map["ComicNeueAngular"] = "ComicNeue-Angular-Regular.otf"
            map["PlayfairDisplay-Italic"] = "PlayfairDisplay-Italic-6"
            map["Lato-Italic"] = "Lato-Italic-10"
            map["PlayfairDisplay-BoldItalic"] = "PlayfairDisplay-BoldItalic-5"
            map["Lato-Light"] = "Lato-Light-11"
            map["788-CAI978"] = "788-CAI978"
            map["Perpetua"] = "Perpetua.TTF"
        }

    }

}
