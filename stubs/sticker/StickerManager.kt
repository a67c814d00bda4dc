/*
 * Double-checked locking keeps one instance, which holds the application context.
 */
package sticker

import android.content.Context

/**
 * Stand-in for the Lurker effects engine's sticker manager (native engine, cannot be had): one
 * instance per process, made on first use.
 */
class StickerManager private constructor(val context: Context) {
    companion object {
        @Volatile
        private var instance: StickerManager? = null

        @JvmStatic
        fun getInstance(context: Context): StickerManager =
            instance ?: synchronized(this) { instance ?: StickerManager(context.applicationContext).also { instance = it } }
    }
}
